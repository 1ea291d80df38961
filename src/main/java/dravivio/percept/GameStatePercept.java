/*
 * Carries the game-state values parsed from a GS predicate: game time, play mode, uniform number
 * and team side, set in the constructor and replaceable by setters.
 */
package dravivio.percept;

import badef.percept.IPercept;

public class GameStatePercept implements IPercept {

	private double time;
	private String playMode;
	/**
	 * Holds -1 when the predicate had no unum value.
	 */
	private int unum;
	private String teamSide;
	
	public GameStatePercept(double time, String playMode, int unum, String teamSide)
	{
		this.time = time;
		this.playMode = playMode;
		this.unum = unum;
		this.teamSide = teamSide;
	}
	
	public double getTime() {
		return time;
	}
	public void setTime(double time) {
		this.time = time;
	}
	public String getPlayMode() {
		return playMode;
	}
	public void setPlayMode(String playMode) {
		this.playMode = playMode;
	}
	public int getUnum() {
		return unum;
	}
	public void setUnum(int unum) {
		this.unum = unum;
	}
	public String getTeamSide() {
		return teamSide;
	}
	public void setTeamSide(String teamSide) {
		this.teamSide = teamSide;
	}

	/**
	 * Returns Object's identity string (class name and hash), so it differs from one instance to
	 * the next.
	 */
	@Override
	public String getName() {
		return super.toString();
	}
}
