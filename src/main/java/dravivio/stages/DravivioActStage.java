package dravivio.stages;

import badef.act.Action;
import badef.act.ICommand;
import badef.core.Agent;
import badef.network.ConnSocket;
import badef.stages.Stage;

import dravivio.act.HingeJointCommand;
import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;

import java.io.IOException;

/**
 * The "act" stage sends the agent's current action to the server.
 */
public class DravivioActStage extends Stage {

    SimsparkWorldModel wm;
    SimsparkCommandBuffer effector;

    /**
     * Constructor
     * @param agent the agent using this stage.
     */
    public DravivioActStage(Agent agent) {
        super(agent);
        wm = (SimsparkWorldModel) agent.getWorldModel();
        effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
    }

    /**
     * Acts in the environment.
     * @param params Additional parameters needed to perform the action.
     */
    @Override
    public void execute(Object... params) {

        long initialTime = System.currentTimeMillis();

        // The command buffer supplies the action chosen for this cycle, which may hold no
        // commands.
        Action action = effector.getAction();

        // An empty action repeats the previous first command, or a default joint command
        if (action.isEmpty()) {

            // The action stored under the previous sensation; null on the first cycle, before
            // anything has been stored.
            Action lastAction = wm.getAction(wm.getSensationCount() - 1);

            ICommand command = null;
            if (lastAction == null) {
                // With no earlier action, a zero-valued hinge joint command is used, so the
                // message sent is never empty.
                command = new HingeJointCommand("rae3", 0.0);
            } else {
                command = lastAction.getFirstCommand();
            }

            action.addCommand(command.getName(), command);
        }

        // Stored under the current sensation count, which the next cycle's count-1 lookup reads
        // back.
        wm.addAction(wm.getSensationCount(), action);
        // Only the first action ever stored is kept here.
        if (wm.getFirstAction() == null) {
            wm.setFirstAction(action);
        }

        try {
            ConnSocket socket = this.agent.getSocket();
            socket.write(action.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        wm.addTimeAct(wm.getSensationCount(), System.currentTimeMillis() - initialTime);
    }
}
