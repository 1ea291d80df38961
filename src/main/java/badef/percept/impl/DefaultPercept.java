package badef.percept.impl;

import badef.percept.IPercept;

/**
 * Percepção padrão, sem interpretação, apenas como base.
 *
 */
public class DefaultPercept implements IPercept {

    /**
     * Every instance reports the same fixed name.
     */
    public String getName() {
        return "DefaultPercept";
    }

}
