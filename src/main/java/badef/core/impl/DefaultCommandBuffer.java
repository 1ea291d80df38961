package badef.core.impl;

import badef.act.ICommand;
import badef.core.Agent;
import badef.core.CommandBuffer;

/**
 * Default implementation of a command buffer.
 */
public class DefaultCommandBuffer extends CommandBuffer
{
    public DefaultCommandBuffer(Agent agent)
    {
        super(agent);
    }

    /**
     * Public override with an empty body: commands passed here are not stored, so the inherited
     * action stays empty.
     */
    public void addCommand(ICommand command)
    {

    }
}
