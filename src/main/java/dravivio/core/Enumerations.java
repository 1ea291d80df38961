package dravivio.core;

/**
 * Each value field equals the constant's position in its declaration. Keep them in step when
 * adding or reordering constants.
 */
public interface Enumerations {

	/**
	 * Enumeration for the server type.
	 */
	public enum ServerType{
		
		SERVERTYPE_SIMSPARK(0),
		SERVERTYPE_WEBOTS(1);
		
		int value;
		
		ServerType(int value){
			
			this.value = value;
		}
		
		public int getValue(){
			
			return value;
		}
	}
	
	/**
	 * Enumeration for the robot type.
	 */
	public enum RobotType{
		
		ROBOTTYPE_SOCCERBOT_058(0),
		ROBOTTYPE_NAO(1);
		
		int value;
		
		RobotType(int value){
			
			this.value = value;
		}
		
		public int getValue(){
			
			return value;
		}
	}
	
	/**
	 * Enumeration for the Flag IDs.
	 */
	public enum FlagID{
		
		FID_FLAG1L(0),
		FID_FLAG2L(1),
		FID_FLAG1R(2),
		FID_FLAG2R(3),
		FID_GOAL1L(4),
		FID_GOAL2L(5),
		FID_GOAL1R(6),
		FID_GOAL2R(7),
		FID_BALL(8);
		
		int value;
		
		FlagID(int value){
			
			this.value = value;
		}
		
		public int getValue(){
			
			return value;
		}
	}
	
	/**
	 * Enumeration for the sensor types.
	 */
	public enum SensorType{
		
		TIME(0),
		GAMESTATE(1),
		VISION(2),
		JOINT_HINGE(3),
		JOINT_UNIVERSAL(4),
		GYROSCOPE(5),
		FRP(6);
		
		int value;
		
		SensorType(int value){
			
			this.value = value;
		}
		
		public int getValue(){
			
			return value;
		}
	}
	
	/**
	 * Enumeration for the effector types.
	 */
	public enum EffectorType{
		
		JOINT_HINGE(0),
		JOINT_UNIVERSAL(1),
		BEAM(2);
		
		int value;
		
		EffectorType(int value){
			
			this.value = value;
		}
		
		public int getValue(){
			
			return value;
		}
	}
	
	/**
     * Enumeration for the behavior types.
     */
    public enum BehaviorType{
    	
    	BEHAVIORTYPE_REST(0, "Rest"),
    	BEHAVIORTYPE_GOTO(1, "GoTo"),
    	BEHAVIORTYPE_KICK(2, "Kick"),
    	BEHAVIORTYPE_TURN(3, "Turn"),
    	BEHAVIORTYPE_STANDUP(4, "StandUp"),
    	BEHAVIORTYPE_DROP(5, "Drop"),
    	BEHAVIORTYPE_JUMP(6, "Jump");
    	
    	int value;
    	String name;
    	
    	BehaviorType(int value, String name){
    		
    		this.value = value;
    		this.name = name;
    	}
    	
    	public int getValue(){
    		
    		return value;
    	}
    	
    	public String getName(){
    		
    		return name;
    	}
    	
    	/**
    	 * Returns the short name, not the constant name. DravivioAgent uses it as the behavior
    	 * key, so renaming a constant's name changes those keys.
    	 */
    	@Override
    	public String toString(){
    		return name;
    	}
    }

}
