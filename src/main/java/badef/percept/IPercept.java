package badef.percept;

/**
 * A interface IPercept é marca o tipo básico para todos os tipos de
 * percepção/sensação. Toda percepção deve ser implementada a partir desta
 * interface.
 *
 */
public interface IPercept {

    /**
     * Recupera o nome da classe.
     *
     * @return Nome da classe.
     */
    String getName();
}
