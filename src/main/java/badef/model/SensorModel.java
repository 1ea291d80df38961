package badef.model;

/**
 * Superclass of the sensor models; a percept is filed under the sensor's type and name.
 */
public abstract class SensorModel {

	private String name;
	private String type;

	public SensorModel(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

}
