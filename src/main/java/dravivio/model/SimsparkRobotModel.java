/*
 * Adds an rsg file path to RobotModel; subclasses set it with setRsgFile, and it stays null until
 * they do.
 */
package dravivio.model;

import badef.model.RobotModel;

/**
 * Modelo de Robot con especificaciones a simspark
 *
 */
public abstract class SimsparkRobotModel extends RobotModel {

    protected String rsgFile;

    public SimsparkRobotModel(String name) {
        super(name);
    }

    public String getRsgFile() {
        return rsgFile;
    }

    protected void setRsgFile(String rsgFile) {
        this.rsgFile = rsgFile;
    }
}
