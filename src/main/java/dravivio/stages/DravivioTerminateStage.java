package dravivio.stages;

import badef.core.Agent;
import badef.network.ConnSocket;
import badef.stages.Stage;

import dravivio.core.DravivioAgent;

/**
 * The terminate stage, which closes the connection to the server.
 */
public class DravivioTerminateStage extends Stage {

    /**
     * Constructor
     * @param agent the agent using this stage.
     */
    public DravivioTerminateStage(Agent agent) {
        super(agent);
    }

    /**
     * Gets the agent as a DravivioAgent.
     * @return the agent as a DravivioAgent.
     */
    public DravivioAgent getAgent() {
        return (DravivioAgent) this.agent;
    }

    /**
     * Closes the agent's socket, ignoring any error.
     * @param params the specific parameters for the agent.
     */
    @Override
    public void execute(Object... params) {
        ConnSocket socket = this.getAgent().getSocket();
        // Errors while closing are ignored, so this stage never fails.
        try {
            socket.close();
        } catch (Exception e) {
        }
    }
}
