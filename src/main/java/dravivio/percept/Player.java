/*
 * A seen player: a visible object that also records its team and uniform number.
 */
package dravivio.percept;

import dravivio.math.Vector3f;

public class Player extends VisibleObject {

	private String team;
	private int unum;
	
	public Player(String team, int unum, Vector3f vector)
	{
		// The object name joins team and number, e.g. team A and unum 7 give A-7; the setters
		// below do not update it.
		super(team + "-" + unum, vector);
		this.team = team;
		this.unum = unum;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public int getUnum() {
		return unum;
	}

	public void setUnum(int unum) {
		this.unum = unum;
	}
}
