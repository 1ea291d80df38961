package badef.act.impl;

import badef.act.ICommand;

/**
 * Default command implementation
 */
public class DefaultCommand implements ICommand {
	/**
	 * Gets the name of the command.
	 * 
	 * @return The name of this Command.
	 */
	public String getName()
	{
		// Every instance shares this name, so a buffer keeps only the last one.
		return "DefaultCommand";
	}
}
