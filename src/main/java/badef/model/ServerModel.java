package badef.model;

/**
 * Superclass that describes the server an agent plays in.
 */
public abstract class ServerModel {

	/** Name of the server, fixed by each subclass. */
	protected String name;

	public ServerModel(String name) {
		this.name = name;
	}

}
