/*
 * Holds one hinge joint's name and angle, both fixed at construction.
 */
package dravivio.percept;

import badef.percept.IPercept;

public class HingeJointPercept implements IPercept {

	private String name;
	private double angle;
	
	public HingeJointPercept(String name, double angle)
	{
		this.name = name;
		this.angle = angle;
	}
	
	public String getName() {
		return name;
	}
	/**
	 * Read-only; there is no setter.
	 */
	public double getAngle() {
		return angle;
	}
}
