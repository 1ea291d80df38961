package badef.core.impl;

import badef.core.Agent;
import badef.core.TerminationCondition;

/**
 * An implementation of Termination Condition for an agent.
 *
 */
public class DefaultTerminationCondition extends TerminationCondition
{
    public DefaultTerminationCondition(Agent agent)
    {
        super(agent);
    }

    public boolean terminate()
    {
        // Never asks to stop, so checkTermination keeps the agent active every cycle.
        return false;
    }
}
