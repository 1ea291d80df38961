package badef.percept;

import java.util.HashMap;
import java.util.Map;

/**
 * Representa uma mensagem advinda do mundo exterior. A mensagem easta dividida
 * em duas partes: parte interpretada, que consiste de objetos IPercept que
 * revelam as percepções. E uma parte "não-processada", representada pela
 * variável plainMessage.
 *
 */
public class Message {

    /**
     * ID da sensação (sensation)
     */
    private int sensationId;
    /**
     * Mensagem sem nenhum processamente
     */
    private String plainMessage;
    /**
     * Percepções
     */
    private Map<String, Map<String, IPercept>> mapPercept;

    /**
     * Construtor.
     */
    public Message() {
        // Sensation id defaults to -1 and the plain message to "".
        this(-1, "");
    }

    /**
     * Construtor.
     *
     * @param plainMessage Mensagem não processada.
     */
    public Message(String plainMessage) {
        this(-1, plainMessage);
    }

    /**
     * Construtor.
     *
     * @param sensationId ID da sensação.
     * @param plainMessage Mensagem não processada.
     */
    public Message(int sensationId, String plainMessage) {
        this.sensationId = sensationId;
        this.plainMessage = plainMessage;
        this.mapPercept = new HashMap<String, Map<String, IPercept>>();
    }

    /**
     * Construtor que faz uma cópia.
     *
     * @param m Message a ser cópiada.
     */
    public Message(Message m) {
        // Copies only the outer map. The per-type maps are shared, so addPercept on a type both
        // hold changes the original as well.
        this.sensationId = m.getSensationId();
        this.plainMessage = m.getPlainMessage();
        this.mapPercept = new HashMap<String, Map<String, IPercept>>(m.mapPercept);
    }

    /**
     * Função polimórfica para copiar a mensagem.
     *
     * @return Cópia da Mensagem original.
     */
    public Message copy() {
        // Same sharing as the copy constructor. The result is built with new Message().
        Message m = new Message();

        m.sensationId = this.getSensationId();
        m.plainMessage = this.getPlainMessage();
        m.mapPercept = new HashMap<String, Map<String, IPercept>>(this.mapPercept);

        return m;
    }

    /**
     * Recupera o ID da sensação.
     *
     * @return ID da sensação.
     */
    public int getSensationId() {
        return this.sensationId;
    }

    /**
     * Especifica o ID da Sensação.
     *
     * @param sensationId ID da sensação.
     */
    public void setSensationId(int sensationId) {
        this.sensationId = sensationId;
    }

    /**
     * Recupera a mensagem.
     *
     * @return Mensagem não processada.
     */
    public String getPlainMessage() {
        return plainMessage;
    }

    /**
     * Especifica a mensagem não processada.
     *
     * @param plainMessage Uma mensagem a não ser processada.
     */
    public void setPlainMessage(String plainMessage) {
        this.plainMessage = plainMessage;
    }

    /**
     * Recupera uma percepção tipada e nomeada.
     *
     * @param type Tipo da percepção.
     * @param name Nome da percepção.
     * @return Objeto IPercept.
     */
    public IPercept getPercept(String type, String name) {
        // Returns null when either the type or the name is not present.
        Map<String, IPercept> mapNamePercept = this.mapPercept.get(type);

        if (mapNamePercept == null) {
            return null;
        }

        return mapNamePercept.get(name);
    }

    /**
     * Adiciona uma percepção à mensagem.
     *
     * @param type Tipo da percepção.
     * @param name Nome da percepção.
     * @param percept Percepção a ser atribuída.
     */
    public void addPercept(String type, String name, IPercept percept) {
        // The per-type map is created on first use. The same type and name replaces the earlier
        // percept.
        Map<String, IPercept> mapNamePercept = this.mapPercept.get(type);

        if (mapNamePercept == null) {
            mapNamePercept = new HashMap<String, IPercept>();
        }

        mapNamePercept.put(name, percept);
        this.mapPercept.put(type, mapNamePercept);
    }

    @Override
    public String toString() {
        // A null plain message prints as "".
        return getPlainMessage() == null ? "" : getPlainMessage();
    }
}
