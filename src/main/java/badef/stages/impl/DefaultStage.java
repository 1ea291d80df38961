package badef.stages.impl;

import badef.core.Agent;
import badef.stages.Stage;

/**
 * Stage básico que não executa nenhuma ação.
 *
 */
public class DefaultStage extends Stage {

    public DefaultStage(Agent agent) {
        super(agent);
    }

    /**
     * Does nothing; params are ignored.
     */
    @Override
    public void execute(Object... params) {
    }
}
