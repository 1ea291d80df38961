/*
 * Holds a universal joint's name and its two angles, all fixed at construction.
 */
package dravivio.percept;

import badef.percept.IPercept;

public class UniversalJointPercept implements IPercept {

	private String name;
	private double angle1;
	private double angle2;
	
	public UniversalJointPercept(String name, double angle1, double angle2)
	{
		this.name = name;
		this.angle1 = angle1;
		this.angle2 = angle2;
	}
	
	public String getName() {
		return name;
	}
	/**
	 * The two angles come back through separate getters, in the order the constructor received
	 * them.
	 */
	public double getAngle1() {
		return angle1;
	}
	public double getAngle2() {
		return angle2;
	}
}
