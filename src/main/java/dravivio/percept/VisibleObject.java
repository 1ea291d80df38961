package dravivio.percept;

import badef.percept.IPercept;

import dravivio.math.Vector3f;

/**
 * An object seen by the agent.
 */
public class VisibleObject implements IPercept {

	private String name;
	private Vector3f vector;
	
	/**
	 * @param vector Polar vector: distance, horizontal and vertical angle in degrees.
	 */
	public VisibleObject(String name, Vector3f vector)
	{
		this.name = name;
		this.vector = vector;
	}
	
	public String getName() {
		return name;
	}
	public Vector3f getVector() {
		return vector;
	}
}
