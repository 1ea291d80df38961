package dravivio.stages;

import badef.core.Agent;
import badef.stages.Stage;

/**
 * An extra stage that performs no work.
 */
public class DravivioExtraStage extends Stage {

    /**
     * Constructor
     * @param agent the agent using this stage.
     */
    public DravivioExtraStage(Agent agent) {
        // Holds no state of its own, so execute leaves the agent unchanged.
        super(agent);
    }

    /**
     * Does nothing.
     * @param params Additional parameters needed to perform the action.
     */
    @Override
    public void execute(Object... params) {
    }
}
