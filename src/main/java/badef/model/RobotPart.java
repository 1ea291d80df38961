package badef.model;

/**
 * A body part of a robot.
 */
public class RobotPart {

	public enum RobotPartType {
		SPHERE
	}

	private String name;
	private RobotPartType type;
	private double x;
	private double y;
	private double z;
	private double size;
	private double mass;

	/**
	 * @param name Name of the part.
	 * @param type Shape of the part.
	 * @param x Position of the part on the x axis.
	 * @param y Position of the part on the y axis.
	 * @param z Position of the part on the z axis.
	 * @param size Size of the part (the radius of a sphere).
	 * @param mass Mass of the part, the last of the five numbers.
	 */
	public RobotPart(String name, RobotPartType type, double x, double y, double z, double size, double mass) {
		this.name = name;
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
		this.size = size;
		this.mass = mass;
	}

	public RobotPart(RobotPart part) {
		this(part.name, part.type, part.x, part.y, part.z, part.size, part.mass);
	}

	public String getName() {
		return name;
	}

	public double getMass() {
		return mass;
	}

}
