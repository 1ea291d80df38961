package dravivio.percept;

import badef.percept.IPercept;

import dravivio.math.Vector3f;

public class GyroPercept implements IPercept {

	private String name;
	private Vector3f rates;
	
	/**
	 * @param rates Angular rates about the x, y and z axes.
	 */
	public GyroPercept(String name, Vector3f rates)
	{
		this.name = name;
		this.rates = rates;
	}
	
	public String getName() {
		return name;
	}
}
