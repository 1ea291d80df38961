package badef.core;

import badef.act.Action;
import badef.act.ICommand;

/**
 * <b>CommandBuffer.java:</b>
 *
 * CommandBuffer holds the planned actions for an Agent.
 */
public abstract class CommandBuffer
{
    protected Agent agent;
    protected Action action;

    public CommandBuffer(Agent agent)
    {
        this.agent = agent;
        action = new Action();
    }

    /**
     * Keys by command name, so a later command with the same name replaces the earlier one but
     * keeps its original position in the action.
     */
    protected void addCommand(ICommand command)
    {
        action.addCommand(command.getName(),command);
    }

    public Action getAction()
    {
        return action;
    }
}
