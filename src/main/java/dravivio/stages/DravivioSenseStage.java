package dravivio.stages;

import badef.core.Agent;
import badef.localization.Localization;
import badef.network.ConnSocket;
import badef.percept.Message;
import badef.stages.Stage;

import dravivio.core.DravivioAgent;
import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.percept.GameStatePercept;
import dravivio.percept.SimsparkMessage;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The sense stage. This stage is performed when an agent wants to know
 * the current status of the world.
 */
public class DravivioSenseStage extends Stage {

    private boolean inited;
    private Message startUpMessage;

    /**
     * Constructor
     * @param agent the agent using this stage.
     */
    public DravivioSenseStage(Agent agent) {
        super(agent);
    }

    /**
     * Get the agent as a DravivioAgent.
     * @return the DravivioAgent
     */
    public DravivioAgent getAgent() {
        return (DravivioAgent) this.agent;
    }

    /**
     * Updates the perception of the agent.
     * @param params Additional parameters needed to perform the action.
     */
    @Override
    public void execute(Object... params) {

        ConnSocket socket = this.getAgent().getSocket();
        SimsparkWorldModel wm = this.getAgent().getWorldModel();
        SimsparkCommandBuffer effector = this.getAgent().getCommandBuffer();
        String message = null;
        try {
            // A failed read is fatal and ends the process with status 1.
            message = socket.read();
        } catch (Exception e) {
            this.agent.getLogger().fatal("ERROR: Could not read socket.", e);
            System.exit(1);
        }

        // The first message received triggers the init command instead of being processed
        if (inited == false) {
            String init = "(init (unum " + wm.getUnum() + ")"
                    + "(teamname " + wm.getTeamName() + "))";
            try {
                // For example, unum 3 gives "(init (unum 3)(teamname T))" for team name T.
                socket.write(init);
            } catch (IOException ex) {
                Logger.getLogger(DravivioSenseStage.class.getName()).log(Level.SEVERE, null, ex);
            }
            // Set even if the write failed, so init is never resent.
            inited = true;
            return;
        }
        Message msg = this.getAgent().getMessageFactory().getMessageInstance(message);
        GameStatePercept GS = ((SimsparkMessage) msg).getGameStatePercept();

        // Messages are ignored until one carries the team side
        if (startUpMessage == null) {
            // These returns skip the count increment, so unsided messages never get a sensation
            // id.
            if (GS == null || GS.getTeamSide() == null) {
                return;
            }
            startUpMessage = msg;
            wm.updateOneTimeInfo(msg);
            System.out.println("Startup");
        }
        wm.setStartUpMessage(startUpMessage);
        // Incremented before storing, so the first stored message has id 1 and matches the key the
        // act stage uses.
        wm.setSensationCount(wm.getSensationCount() + 1);
        msg.setSensationId(wm.getSensationCount());
        effector.prepare();
        // Sense time excludes the socket read and parsing above.
        long initialTime = System.currentTimeMillis();
        wm.updateOneTimeInfo(msg);
        wm.addMessage(wm.getSensationCount(), msg);
        // The first message and the first localization are both taken at count 1.
        if (wm.getSensationCount() == 1) {
            wm.setFirstMessage(msg);
        }
        Localization localization = this.getAgent().getLocalizationFactory().getLocalizationInstance(msg);
        wm.addLocalization(wm.getSensationCount(), localization);
        if (wm.getSensationCount() == 1) {
            wm.setFirstLocalization(localization);
        }
        wm.addTimeSense(wm.getSensationCount(), System.currentTimeMillis() - initialTime);
        // The old value is the message stored for the previous sensation.
        PropertyChangeEvent event = new PropertyChangeEvent(this, "message", wm.getMessage(wm.getSensationCount() - 1), wm.getMessage());

        this.agent.firePropertyChange(event);
    }
}
