package badef.model;

/**
 * Superclass of the joint models: a joint is read through its sensor and driven through its
 * effector.
 */
public abstract class JointModel {

	protected String name;
	protected String type;
	private String sensorName;
	private String effectorName;

	public JointModel(String name, String sensorName, String effectorName, String type) {
		this.name = name;
		this.sensorName = sensorName;
		this.effectorName = effectorName;
		this.type = type;
	}

	/**
	 * Name of the perceptor that reports this joint's angle.
	 */
	public String getSensorName() {
		return sensorName;
	}

	/**
	 * Name of the effector that moves this joint.
	 */
	public String getEffectorName() {
		return effectorName;
	}

}
