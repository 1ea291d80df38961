/*
 * Collects one vision reading: named visible objects, seen players grouped by team and then id,
 * and the agent's own position when reported; the factory fills it child by child.
 */
package dravivio.percept;

import badef.percept.IPercept;

import dravivio.math.Vector3f;

import java.util.LinkedHashMap;
import java.util.Map;

public class VisionPercept implements IPercept {

	/**
	 * Insertion-ordered and keyed by object name; inserting a name again replaces its object.
	 */
	private Map<String, VisibleObject> visibleObjects;
	// team -> (id -> Player )
	private Map<String, Map<String, Player> > players;
	private Vector3f myPosition;
	
	public VisionPercept()
	{
		this.visibleObjects = new LinkedHashMap<String, VisibleObject>();
		this.players = new LinkedHashMap<String, Map<String, Player> >();
		// Stays null unless a mypos child was parsed.
		this.myPosition = null;
	}
	
	public VisibleObject getVisibleObject(String name)
	{
		return this.visibleObjects.get(name);
	}
	
	public void insertVisibleObject(String name, VisibleObject object)
	{
		this.visibleObjects.put(name, object);
	}
	
	/**
	 * Returns null when the team was never inserted or has no player under that id.
	 */
	public Player getPlayer(String team, String name)
	{
		Map<String, Player> mapTeam = this.players.get(team);
		if( mapTeam == null)
			return null;
		
		return mapTeam.get(name);
	}
	
	public void insertPlayer(String team, String name, Player player)
	{
		Map<String, Player> mapTeam = this.players.get(team);
		
		if( mapTeam == null)
		{
			mapTeam = new LinkedHashMap<String, Player>();
			this.players.put(team, mapTeam);
		}
		
		mapTeam.put(name, player);
	}

	public Vector3f getMyPosition() {
		return this.myPosition;
	}

	public void setMyPosition(Vector3f myPosition) {
		this.myPosition = myPosition;
	}
	
	/**
	 * Returns the live maps, so changes made through them alter this percept.
	 */
	public Map<String, VisibleObject> getVisibleObjectsMap()
	{
		return this.visibleObjects;
	}
	
	public Map<String, Map<String, Player> > getPlayersMap()
	{
		return this.players;
	}

	public String getName() {
		return super.toString();
	}
}
