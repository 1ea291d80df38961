package badef.act;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <b>Action.java:</b>
 * 
 * Collection of Commands to execute.
 */
public class Action {
	/**
	 * Insertion-ordered, so getFirstCommand and toString follow add order; re-adding a name
	 * replaces the command but keeps its place.
	 */
	private Map<String, ICommand> mapCommands;

	public Action() {
		mapCommands = new LinkedHashMap<String, ICommand>();
	}

	/**
	 * Creates an action holding the same commands as the given one.
	 */
	public Action(Action a) {
		// Copies the map only; both actions share the same command objects.
		mapCommands = new LinkedHashMap<String, ICommand>(a.mapCommands);
	}

	/**
	 * Returns the copy of this action.
	 */

	public Action copy() {
		Action a = new Action();
		a.mapCommands = new LinkedHashMap<String, ICommand>(mapCommands);
		return a;
	}

	/**
	 * Adds a command to this Action.
	 */
	public void addCommand(String name, ICommand command) {
		mapCommands.put(name, command);
	}

	/**
	 * Gets the command map of this Action.
	 */
	public Map<String, ICommand> getMapCommands() {
		// Returns the live map, so changes through it affect this action.
		return mapCommands;
	}

	/**
	 * Get a command from this Action.
	 * 
	 * @return The specified command or null if not found.
	 */
	public ICommand getCommand(String name) {
		return mapCommands.get(name);
	}

	/**
	 * Tell if action has commands or not.
	 * 
	 * @return Whether the map is empty or not.
	 */

	public boolean isEmpty() {
		return mapCommands.size() == 0;
	}

	/**
	 * Get the first command.
	 * 
	 * @return First command of this action.
	 */
	public ICommand getFirstCommand() {
		// Throws ArrayIndexOutOfBoundsException when there are no commands; check isEmpty first.
		return (ICommand) mapCommands.values().toArray()[0];
	}

	public String toString() {
		String s = "";

		for (Map.Entry<String, ICommand> entry : mapCommands.entrySet()) {
			ICommand command = entry.getValue();
			// Commands are joined with no separator.
			s += command.toString();
		}

		return s;
	}
}
