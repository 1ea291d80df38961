package dravivio.stages;

import badef.core.Agent;
import badef.network.ConnSocket;
import badef.stages.Stage;

import dravivio.core.DravivioAgent;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.SimsparkRobotModel;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The DravivioInitStage is used to initialize the various modules needed by the
 * agent.
 */
public class DravivioInitStage extends Stage {

    /**
     * Constructor
     * @param agent the agent using this stage.
     */
    public DravivioInitStage(Agent agent) {
        super(agent);
    }

    /**
     * Gets the agent as a DravivioAgent.
     * @return the agent as a DravivioAgent.
     */
    public DravivioAgent getAgent() {
        return (DravivioAgent) agent;
    }

    /**
     * Executes the stage of initialization.
     * @param params the specific parameters for the agent.
     */
    @Override
    public void execute(Object... params) {

        // The banner is logged only outside training mode.
        if (!this.agent.isTrainingMode()) {
            this.agent.getLogger().info("" + System.getProperty("line.separator") + this.agent.about());
        }
        SimsparkWorldModel wm = this.getAgent().getWorldModel();
        // Initialised before the socket opens, since the address and port come from the world
        // model.
        wm.init();
        try {
            ConnSocket socket = this.agent.getSocket();
            socket.open(wm.getConnectionAddress(), wm.getConnectionPort());
            SimsparkRobotModel rm = (SimsparkRobotModel) this.agent.getRobotModel();
            // For example, a robot model file "r.rsg" gives "(scene r.rsg)".
            String scene = "(scene " + rm.getRsgFile() + ")";
            socket.write(scene);
        } catch (Exception ex) {
            Logger.getLogger(DravivioInitStage.class.getName()).log(Level.SEVERE, null, ex);
            System.exit(1);
        }
    }
}
