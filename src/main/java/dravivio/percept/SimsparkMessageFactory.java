/*
 * Turns a raw simulator S-expression string into a SimsparkMessage holding typed percepts.
 * getMessageInstance parses each top-level predicate, maps its name to a PredName through the
 * alias table and hands it to the matching static parse method. The result is stored under the
 * kind's key plus a second key: empty for time, game state and vision, the sensor's n value for
 * joints, gyro and force, and a running counter for hear. Unknown predicate names are logged to
 * standard error and skipped.
 */
package dravivio.percept;

import badef.core.Agent;
import badef.parser.Predicate;
import badef.parser.SExpParser;
import badef.percept.Message;
import badef.percept.MessageFactory;

import dravivio.math.Vector3f;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimsparkMessageFactory extends MessageFactory<String> {

	/**
	 * Predicate names as they appear in the text, one for each percept kind the factory handles.
	 */
	public static enum PredName {
		TIME ("time"),
		GAMESTATE ("GS"),
		VISION ("See"),
		JOINT_HINGE ("HJ"),
		JOINT_UNIVERSAL ("UJ"),
		GYROSCOPE ("GYR"),
		FRP("FRP"),
		HEAR("hear");
	    String name;
	    
	    PredName(String name) {
	        this.name = name;
	    }
	    
	    /**
	     * Filled by the static block once all constants exist; lookup is exact and case-sensitive.
	     */
	    private static Map<String, PredName> mapAlias = new HashMap<String, PredName>();
	    
	    static {
	        for (PredName p : PredName.values()) {
	            mapAlias.put(p.name, p);
	        }
	    }
	    
	    /**
	     * Throws IllegalArgumentException for a name not in the table, which getMessageInstance
	     * catches so that it can skip the predicate.
	     */
	    public static PredName valueOfAlias(String name) {
	        PredName p = mapAlias.get(name);
	        if (p == null) 
	        	throw new IllegalArgumentException(name);
	        return p;
	    }
	}
	
	public SimsparkMessageFactory(Agent agent)
	{
		super(agent);
	}
	
	private static TimePercept parseTime(Predicate predicate)
	{
		// Rounds the now value to two decimals, half up, e.g. 12.3456 becomes 12.35.
		double now = new BigDecimal(predicate.getDoubleValue("now")).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		return new TimePercept(now);
	}
	
	private static GameStatePercept parseGameState(Predicate predicate)
	{
		double gameTime = predicate.getDoubleValue("t");
		String playMode = predicate.getValue("pm");
		String unumStr = predicate.getValue("unum");
		// Stays -1 when the unum value is absent.
		int unum = -1;
		
		if( unumStr != null)
			unum = Integer.parseInt( unumStr);
		
		String team = predicate.getValue("team");
		
		return new GameStatePercept(gameTime, playMode, unum, team);
	}
	
	private static VisionPercept parseVision(Predicate predicate)
	{
		VisionPercept visionPercept = new VisionPercept();
		
		// Each player seen is a child named P, so the children are read by order, not by name.
		for(Predicate flagPred : predicate.getChildrenList())
		{
			
			if( flagPred.getName().equals("mypos")) {
				// The mypos coordinates are read through the parent predicate by name, not from
				// flagPred.
				List<String> myPos = predicate.getValues("mypos");
				Vector3f myPosVec = new Vector3f(Double.parseDouble(myPos.get(0)),
											Double.parseDouble(myPos.get(1)),
											Double.parseDouble(myPos.get(2)));
				visionPercept.setMyPosition(myPosVec);
			}
			else
			{
				// Every other child must carry a pol list of at least three numbers, taken in
				// order as the three vector components.
				List<String> pol = flagPred.getValues("pol");
				Vector3f sense = new Vector3f(Double.parseDouble(pol.get(0)),
											Double.parseDouble(pol.get(1)),
											Double.parseDouble(pol.get(2)));
				// other player
				if( flagPred.getName().equals("P"))
				{
					String team = flagPred.getValue("team");
					int unum = flagPred.getIntValue("id");
					
					Player player = new Player(team, unum, sense);
					// Players are filed by team, then by id as a string; a repeat of the same team
					// and id replaces the earlier entry.
					visionPercept.insertPlayer(player.getTeam(), "" + player.getUnum(), player);
				}
				else 
				{
					// Other objects are keyed by their predicate name, so when two children share
					// a name only the last is kept.
					VisibleObject object = new VisibleObject(flagPred.getName(), sense);
					visionPercept.insertVisibleObject(object.getName(), object);
				}
			}
		}
		
		return visionPercept;
	}

	private static HingeJointPercept parseHingeJointInfo(Predicate predicate)
	{
		String name = predicate.getValue("n");
		double angle = predicate.getDoubleValue("ax");
		
		return new HingeJointPercept(name, angle);
	}

	private static UniversalJointPercept parseUniversalJointInfo(Predicate predicate)
	{
		String name = predicate.getValue("n");
		double angle1 = predicate.getDoubleValue("ax1");
		double angle2 = predicate.getDoubleValue("ax2");
		
		return new UniversalJointPercept(name, angle1, angle2);
	}
	
	private static GyroPercept parseGyro(Predicate predicate)
	{
		String name = predicate.getValue("n");
		
		List<String> rt = predicate.getValues("rt");
		Vector3f speed = new Vector3f(Double.parseDouble(rt.get(0)),
				Double.parseDouble(rt.get(1)),
				Double.parseDouble(rt.get(2)));
		
		return new GyroPercept(name, speed);
	}
	
	private static ForceResistancePercept parseForceResistance(Predicate predicate)
	{
		String name = predicate.getValue("n");
		
		List<String> contactPoint = predicate.getValues("c");
		Vector3f point = new Vector3f(Double.parseDouble(contactPoint.get(0)),
				Double.parseDouble(contactPoint.get(1)),
				Double.parseDouble(contactPoint.get(2)));
		
		List<String> contactForce = predicate.getValues("f");
		Vector3f force = new Vector3f(Double.parseDouble(contactForce.get(0)),
				Double.parseDouble(contactForce.get(1)),
				Double.parseDouble(contactForce.get(2)));
		
		return new ForceResistancePercept(name, point, force);
	}
	
	// can hear messages from self or from other player
	private static HearPercept parseHear(Predicate predicate)
	{
		// Values are read by position: time, then direction, then the message text.
		List<String> values = predicate.getValues();
		double time = Double.parseDouble(values.get(0));
		double direction = 0;
		boolean self = false;
		try {
			// A second value that is not a number marks the message as heard from self and leaves
			// direction at 0; e.g. 12.3, -45.0, hi gives direction -45 and self false.
			direction = Double.parseDouble(values.get(1));
		}
		catch(NumberFormatException exc)
		{
			self = true;
		}
		String message = values.get(2);
		
		return new HearPercept(time, direction, message, self);
	}
	
	public Message getMessageInstance(String plainMessage)
	{
		SimsparkMessage message = new SimsparkMessage(plainMessage);

		// parse the string
		List<Predicate> predList = SExpParser.parseAll(plainMessage);
		
		// Counter used as the second key for hear percepts, so several in one message are stored
		// under 0, 1, 2 and do not share one key.
		int idHearPercept = 0;
		
		// build percepts from parse tree
		for(Predicate predicate: predList)
		{
			PredName predName;
			try {
				predName = PredName.valueOfAlias(predicate.getName());
			} catch (IllegalArgumentException e) {
				System.err.println("(Perceptor) skipping unknown predicate " + predicate.getName());
				continue;
			}
			switch(predName)
			{
				case TIME:
					TimePercept timePercept = parseTime(predicate);
					// Stored with an empty second key, as the SimsparkMessage getters expect.
					message.addPercept(PredName.TIME.toString(), "", timePercept);
					break;
				case GAMESTATE:
					GameStatePercept gameStatePercept = parseGameState(predicate);
					message.addPercept(PredName.GAMESTATE.toString(), "", gameStatePercept);
					break;
				case VISION:
					VisionPercept visionPercept = parseVision(predicate);
					message.addPercept(PredName.VISION.toString(), "", visionPercept);
					break;
				case JOINT_HINGE:
					HingeJointPercept hingeJointPercept = parseHingeJointInfo(predicate);
					// Joint, gyro and force percepts are keyed by their n value so that each
					// sensor can be fetched by name.
					message.addPercept(PredName.JOINT_HINGE.toString(), hingeJointPercept.getName(), 
										hingeJointPercept);
					break;
				case JOINT_UNIVERSAL:
					UniversalJointPercept universalJointPercept = parseUniversalJointInfo(predicate);
					message.addPercept(PredName.JOINT_UNIVERSAL.toString(), universalJointPercept.getName(), 
								universalJointPercept);
					break;
				case GYROSCOPE:
					GyroPercept gyroPercept = parseGyro(predicate);
					message.addPercept(PredName.GYROSCOPE.toString(), gyroPercept.getName(), 
								gyroPercept);
					break;
				case FRP:
					ForceResistancePercept forceResistantPercept = parseForceResistance(predicate);
					message.addPercept(PredName.FRP.toString(), forceResistantPercept.getName(), 
								forceResistantPercept);
					break;
				case HEAR:
					HearPercept hearPercept = parseHear(predicate);
					message.addPercept(PredName.HEAR.toString(), "" + idHearPercept, 
								hearPercept);
					idHearPercept ++ ;
					break;
				default:
					System.err.println("(Perceptor) skipping unknown predicate " + predicate.getName());
					break;
			}
		}
		
		return message;
	}
}
