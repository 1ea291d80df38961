package dravivio.model;

import badef.model.ServerModel;

/**
 * Modelo de servidor concreto a Simspark
 *
 */
public class SimsparkServerModel extends ServerModel {

    /**
     * Takes no arguments and always passes the fixed name "Simspark" to ServerModel.
     */
    public SimsparkServerModel() {
        super("Simspark");
    }
}
