package dravivio.percept;

import badef.percept.IPercept;

/**
 * A message heard at a time, from a direction, or from this agent itself.
 */
public class HearPercept implements IPercept {

	private double time;
	private double direction;
	private String message;
	private boolean self;
	
	public HearPercept(double time, double direction, String message, boolean self)
	{
		this.time = time;
		this.direction = direction;
		this.message = message;
		this.self = self;
	}

	@Override
	public String getName() {
		return super.toString();
	}
}
