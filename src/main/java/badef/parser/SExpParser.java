package badef.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Interpretador do formato-S que faz uso de predicados.
 *
 */
public class SExpParser {

    /**
     * A token listed here is never taken as a name, so the next token becomes the name: (nd x 1)
     * yields name x with value 1.
     */
    private static List<String> invalidPredicateNames;
    private static List<Predicate> predicates;
    /**
     * Every '(' takes one pool entry, including empty and nested ones. Input with more than 200
     * makes getNextPredicate throw IndexOutOfBoundsException.
     */
    private static int maxPredicates = 200;
    private static int predNum = 0;

    static {
        invalidPredicateNames = new ArrayList<String>();
        invalidPredicateNames.add("nd");
        predicates = new ArrayList<Predicate>();
        for (int i = 0; i < maxPredicates; i++) {
            predicates.add(new Predicate());
        }
    }

    private SExpParser() {
    }

    private static Predicate getNextPredicate() {
        return predicates.get(predNum++);
    }
    
    /**
     * Clears every pooled Predicate, so predicates returned by an earlier parseAll are emptied and
     * refilled.
     */
    private static void clearPredicatePool() {
        for (Predicate predicate : predicates) {
            predicate.clear();
        }
        predNum = 0;
    }
    
    /**
     * parseAll returns this same list instance every time.
     */
    private static List<Predicate> preds = new ArrayList<Predicate>();

    /**
     * Verifica os caracteres individualmente
     *
     * @param s padrao de caracteres para verificacao
     * @param c string a verificar
     * @param pos posicao na string em procurar
     * @return true se o caracter se encaixa no padrao especificado
     */
    public static boolean testChar(String s, String c, int pos) {
        if (pos>=c.length())
            return false;
        int lim = s.length();
        boolean ret = false;
        for (int i = 0; i < lim; i++) {
            if (c.charAt(pos) == s.charAt(i)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Recupera o valor e o nome de cada parâmetro do predicado em uma
     * determinada posição de um string. Chamada recursiva para cada novo
     * predicado encontrado.
     *
     * @param data String a ser parseada
     * @param pred Predicado
     * @return Posição na string
     */
    public static int parse(String data, Predicate pred, int head) {

        // Pula caracteres de espaço
        while (testChar(" \t\r\n", data, head)) {
            head++;
        }

        if (data.charAt(head) != '(') {
            System.err.println("Column " + head + " Syntax error. '(' Missing");
            return -1;
        }

        // vai para o próximo
        head++;

        // extrai os campos
        for (; head < data.length(); head++) {

            if (testChar(" \t\r\n", data, head)) {
                continue;
            }

            // Caso (parênteses)
            if (data.charAt(head) == ')') {
                break;
            }
            // Caso caso seja outro predicado
            if (data.charAt(head) == '(') {

                // The child's ')' index comes back into head, and the loop's head++ steps past it.
                Predicate pp = getNextPredicate();
                if ((head = parse(data, pp, head)) == -1) {
                    return -1;
                }

                // Keys are "0", "1", ... from getNextChildId. An unnamed child such as () is
                // dropped but still uses its pool entry.
                if (!pp.getName().equals("")) // para suportar lista vazia
                {
                    pred.addChild("" + pred.getNextChildId(), pp);
                }

            } // Caso seja um atributo / parâmetro
            else {

                // A token ends at whitespace, ')' or end of input. '(' does not end it, so a(b is
                // one token.
                int tail = head + 1;

                // procura o final da copia
                boolean test = testChar(" \t\r\n)", data, tail);
                while (tail < data.length() && !test) {
                    tail++;
                    test = testChar(" \t\r\n)", data, tail);
                }


                if (pred.getName().equals("")) {
                    // verifica se o nome do predicado é válido / exitente
                    if (!invalidPredicateNames.contains(data.substring(head, tail))) {
                        pred.setName(data.substring(head, tail));
                    }
                } else {
                    pred.addValue(data.substring(head, tail));
                }

                // If tail is on whitespace, the loop's head++ skips it. On ')' the break leaves
                // head there.
                head = tail;

                if (head >= data.length() || data.charAt(head) == ')') {
                    break;
                }
            }
        }

        // Columns are 0-based indexes into data.
        if (head >= data.length()) {
            System.err.println("Column " + head + " Syntax error. Out of bounds");
            return -1;
        } else {
            if (data.charAt(head) != ')') {
                System.err.println("Column " + head + " Syntax error. ')' Missing");
                return -1;
            }
        }

        return head;
    }

    /**
     * Parsea todos os predicados de uma dada string no formato-S
     * @param data String contendo os dados dos predicados
     * @return Array de Predicate
     */
    public static List<Predicate> parseAll(String data) {
        
        clearPredicatePool();
        preds.clear();
            
        for (int head = 0; head < data.length(); head++) {
            // Whitespace after the last predicate ends the input.
            while (testChar(" \t\r\n", data, head)) {
                head++;
            }
            if (head >= data.length()) {
                break;
            }
            Predicate pred = getNextPredicate();

            if ((head = SExpParser.parse(data, pred, head)) == -1) {
                return null;
            }

            preds.add(pred);
        }

        return preds;
    }

    /**
     * Both calls return the same list, so both lines print the second parse. The first top-level
     * predicate has no name and holds P1, P2 and P3.
     */
    public static void main(String[] args) {

        String s = "((P1 1 2 3)(P2 1 2)(P3 4 5))(P4 Aaa Bb C)(P5 10.2 14.4 1.0)";
        List<Predicate> predList = SExpParser.parseAll(s);
        List<Predicate> predList2 = SExpParser.parseAll(s);
        System.out.println(predList);
        System.out.println(predList2);
    }
}
