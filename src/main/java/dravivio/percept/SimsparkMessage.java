/*
 * Wraps a Message and adds typed getters that look up stored percepts by sensor kind and cast them
 * to their percept class.
 */
package dravivio.percept;

import badef.percept.Message;

import dravivio.core.Enumerations.SensorType;

public class SimsparkMessage extends Message {

	public SimsparkMessage(String plainMessage)
	{
		super(plainMessage);
	}
	
	public SimsparkMessage(int sensationId, String plainMessage)
	{
		super(sensationId, plainMessage);
	}
	
	public SimsparkMessage(Message m)
	{
		super(m);
	}
	
	/**
	 * Time, game state and vision occur once per message, so they are looked up with an empty
	 * second key; the getters below take the sensor's name instead.
	 */
	public TimePercept getTimePercept()
	{
		return (TimePercept) this.getPercept(SensorType.TIME.toString(), "");
	}
	
	public GameStatePercept getGameStatePercept()
	{
		return (GameStatePercept) this.getPercept(SensorType.GAMESTATE.toString(), "");
	}
	
	public VisionPercept getVisionPercept()
	{
		return (VisionPercept) this.getPercept(SensorType.VISION.toString(), "");
	}
	
	/**
	 * The cast fails with ClassCastException if a percept of another type is stored under this
	 * key.
	 */
	public HingeJointPercept getHingeJointPercept(String name)
	{
		return (HingeJointPercept) this.getPercept(SensorType.JOINT_HINGE.toString(), name);
	}
	
	public UniversalJointPercept getUniversalJointPercept(String name)
	{
		return (UniversalJointPercept) this.getPercept(SensorType.JOINT_UNIVERSAL.toString(), name);
	}
	
	public GyroPercept getGyroPercept(String name)
	{
		return (GyroPercept) this.getPercept(SensorType.GYROSCOPE.toString(), name);
	}
	
	public ForceResistancePercept getForceResistancePercept(String name)
	{
		return (ForceResistancePercept) this.getPercept(SensorType.FRP.toString(), name);
	}
	
}
