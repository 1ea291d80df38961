package badef.act;

/**
 * <b>ICommand.java:</b>
 * 
 * Interface for commands.
 */
public interface ICommand {
	/**
	 * CommandBuffer uses this as the map key, so equal names overwrite.
	 */
	public String getName();
}
