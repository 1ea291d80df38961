package badef.model;

/**
 * Superclass of the effector models.
 */
public abstract class EffectorModel {

	protected String name;
	protected String type;

	public EffectorModel(String name, String type) {
		this.name = name;
		this.type = type;
	}

}
