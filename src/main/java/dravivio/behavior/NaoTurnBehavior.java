/*
 * A behavior that issues no commands: reset clears its parameters, start time and done flag, and
 * execute does nothing, so done stays false after reset.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;

public class NaoTurnBehavior extends Behavior {
    
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param;
    private double initialTime;
    
    public NaoTurnBehavior(Agent agent){
        super(agent);
        this.wm = (SimsparkWorldModel) agent.getWorldModel();
        this.effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }
    
    @Override
    public void reset() {
        super.reset();
        this.param = null;
        this.initialTime = -1;
        this.done = false;
    }
    
    /**
     * Empty, so the command buffer receives nothing from this behavior.
     */
    @Override
    public void execute() {
    }
}
