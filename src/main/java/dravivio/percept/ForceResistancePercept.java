/*
 * Holds one force-resistance sensor reading as the factory parses it: the sensor name (the lookup
 * key within a message), the contact point and the force vector, each a three-component vector.
 */
package dravivio.percept;

import badef.percept.IPercept;

import dravivio.math.Vector3f;

public class ForceResistancePercept implements IPercept {

	private String name;
	private Vector3f point;
	private Vector3f force;
	
	public ForceResistancePercept(String name, Vector3f point, Vector3f force)
	{
		this.name = name;
		this.point = point;
		this.force = force;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Vector3f getPoint() {
		return point;
	}
	public void setPoint(Vector3f point) {
		this.point = point;
	}
	public Vector3f getForce() {
		return force;
	}
	public void setForce(Vector3f force) {
		this.force = force;
	}
	
}
