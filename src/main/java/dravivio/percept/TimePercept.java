/*
 * Holds the simulation time reported in a time message.
 */
package dravivio.percept;

import badef.percept.IPercept;

public class TimePercept implements IPercept {

	private double now;
	
	public TimePercept(double now)
	{
		this.now = now;
	}
	
	public double getNow() {
		return now;
	}

	/**
	 * A TimePercept has no name field, so this returns Object.toString: the class name followed by
	 * the identity hash code.
	 */
	@Override
	public String getName() {
		return super.toString();
	}
}
