package dravivio.core;

import badef.core.Agent;
import badef.enumerations.SoccerEnumerations.PlayMode;
import badef.enumerations.SoccerEnumerations.Team;
import badef.enumerations.SoccerEnumerations.TeamSide;
import badef.model.JointModel;
import badef.model.impl.HingeJointModel;
import badef.model.impl.UniversalJointModel;
import badef.percept.IPercept;
import badef.percept.Message;
import badef.worldmodel.IArticulatedRobotWorldModel;
import badef.worldmodel.SoccerWorldModel;

import dravivio.control.IController;
import dravivio.control.PIDController;
import dravivio.core.Enumerations.FlagID;
import dravivio.localization.DravivioLocalization;
import dravivio.math.Matrix;
import dravivio.math.Vector3f;
import dravivio.percept.GameStatePercept;
import dravivio.percept.HingeJointPercept;
import dravivio.percept.Player;
import dravivio.percept.SimsparkMessage;
import dravivio.percept.UniversalJointPercept;
import dravivio.percept.VisibleObject;
import dravivio.percept.VisionPercept;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides utilities for dealing with the SPark Simulator. It supports
 * information retrieval from Adapters (Sensations), actions issuance (Actions),
 * and configuration of SPark Specific parameters.
 * 
 */
public class SimsparkWorldModel<S, J> extends SoccerWorldModel implements
		IArticulatedRobotWorldModel<S, J> {

	/** Start up message **/
	private Message startUpMessage;
	
	/** Every agent position **/
	private Map<Integer, Vector3f> mapInitialPosition;
	
	/** Every agent rotation **/
	private Map<Integer, Double> mapInitialRotation;

	/** Joint controllers **/
	private Map<J, IController> mapJointControllers;
	
	/** Perceptors' map **/
	public Map<String, PlayMode> mapPlayMode;
	/**
	 * mapFlagId and mapFlagString must stay exact inverses. Flag and ball lookups go through
	 * mapFlagString to reach the names used by the vision percept.
	 */
	public Map<String, FlagID> mapFlagId;
	public Map<FlagID, String> mapFlagString;
	
	/** Effectors' map **/
	public Map<J, Double> mapJointLastCommand;
	
	/**
	 * Constructor.
	 * 
	 * @param agent
	 *            The agent.
	 */
	public SimsparkWorldModel(Agent agent) {
		super(agent);
		
		// Timing
		this.setSimulationStep(0.02);
		// The sensation counter starts at 0, and it is the reference point for every time-indexed
		// lookup below.
		this.setSensationCount(0);
		// Message and action histories are capped at 200 entries. With a 0.02 step, that covers
		// 200 × 0.02 = 4 seconds of simulation.
		this.setMessageMaxHistory(200);
		this.setActionMaxHistory(200);

		// Connection
		this.setConnectionAddress("127.0.0.1");
		this.setConnectionPort(3100);

		// ObjectState
		this.setUnum(1);
		this.setTeamname("Dravivio3D");
		this.setTeamSide(TeamSide.TEAMSIDE_NONE);

		// TrimState
		this.setFieldLength(12.0);
		this.setFieldWidth(8.0);
		this.setGoalWidth(1.4);
		this.setGoalHeight(0.8);
		this.setGoalDepth(0.4);
		this.setPenaltyAreaLength(1.2);
		this.setPenaltyAreaWidth(2.6);
		this.setFreeKickDistance(1.3);
		this.setGoalKickDistance(1.0);
		this.setBorderSize(10.0);

		this.setBallRadius(0.042);
		this.setBallDensity(2.0);
		this.setBallAngularDrag(0.2);
		this.setBallLinearDrag(0.4);

		// Used for adjusting agent's initial place
		startUpMessage = null;
		mapInitialPosition = new LinkedHashMap<Integer, Vector3f>();
		// Depends on setFieldLength having run above. With a length of 12.0 this puts unum 1 at x
		// = -6 + 0.5 = -5.5, half a metre in front of its own goal line.
		mapInitialPosition.put(1, new Vector3f(-getFieldLength() / 2.0 + 0.5, 0.0, 0.0));
		mapInitialPosition.put(2, new Vector3f(-1.4, 0.8, 0.0));
		mapInitialPosition.put(3, new Vector3f(-1.4, -1.4, 0.0));
		mapInitialPosition.put(4, new Vector3f(-0.15, 0.05, 0.0));
		
		mapInitialRotation = new LinkedHashMap<Integer, Double>();
		mapInitialRotation.put(1, 0.0);
		// Faces unum 2 toward the field centre. With the player at (-1.4, 0.8), atan2(0.8, -1.4)
		// is about 150.26 degrees, and subtracting 180 gives about -29.74 degrees, the heading
		// from (-1.4, 0.8) to (0, 0).
		mapInitialRotation.put(2, -180.0 + Math.toDegrees(Math.atan2(mapInitialPosition.get(2).getY(), mapInitialPosition.get(2).getX())));
		mapInitialRotation.put(3, 0.0);
		mapInitialRotation.put(4, 0.0);
	};

	/**
	 * Initialize World Model
	 */
	public void init() {
		// Initialize joint controllers
		mapJointControllers = new LinkedHashMap<J, IController>();
		// Controllers are created before the perceptor and effector maps. All three depend on the
		// joint list or constants, not on each other.
		initMapJointControllers();
		
		// Initialize maps
		mapPlayMode = new LinkedHashMap<String, PlayMode>();
		mapFlagId = new LinkedHashMap<String, FlagID>();
		mapFlagString = new LinkedHashMap<FlagID, String>();
		initPerceptorMaps();
		
		// Initialize last command info
		mapJointLastCommand = new LinkedHashMap<J, Double>();
		initEffectorMaps();
	}

	/**
	 * PID parameter calibration
	 */
	private void initMapJointControllers() {
		// Controller parameters
		double Kd = 0.000;
		double Ki = 0.000;
		double Kp = 0.1;

		// Others
		boolean activateI = true;
		boolean activateD = true;

		// Joint controllers
		List<J> joints = (List<J>) this.agent.getRobotModel().getJointList();
		// Builds one controller per joint of the robot model. Init must run after the robot model
		// lists its joints and after simulationStep is set, because each PID controller captures
		// that step.
		for (J joint : joints) {
			mapJointControllers.put(joint, new PIDController(Kp, Ki, Kd, this.simulationStep, activateI, activateD));
		}
	}
	
	/**
	 * Initialize Perceptors Maps Simspark Agent.
	 */
	private void initPerceptorMaps() {
		mapPlayMode.put("BeforeKickOff", PlayMode.PM_BEFORE_KICKOFF);
		mapPlayMode.put("KickOff_Left", PlayMode.PM_KICKOFF_LEFT);
		mapPlayMode.put("KickOff_Right", PlayMode.PM_KICKOFF_RIGHT);
		mapPlayMode.put("PlayOn", PlayMode.PM_PLAYON);
		mapPlayMode.put("KickIn_Left", PlayMode.PM_KICKIN_LEFT); 
		mapPlayMode.put("KickIn_Right", PlayMode.PM_KICKIN_RIGHT);
		mapPlayMode.put("corner_kick_left", PlayMode.PM_CORNER_KICK_LEFT);
		mapPlayMode.put("corner_kick_right", PlayMode.PM_CORNER_KICK_RIGHT);
		mapPlayMode.put("goal_kick_left", PlayMode.PM_GOAL_KICK_LEFT);
		mapPlayMode.put("goal_kick_right", PlayMode.PM_GOAL_KICK_RIGHT);
		mapPlayMode.put("offside_left", PlayMode.PM_OFFSIDE_LEFT);
		mapPlayMode.put("offside_right", PlayMode.PM_OFFSIDE_RIGHT);
		mapPlayMode.put("GameOver", PlayMode.PM_GAMEOVER);
		mapPlayMode.put("Goal_Left", PlayMode.PM_GOAL_LEFT);
		mapPlayMode.put("Goal_Right", PlayMode.PM_GOAL_RIGHT);
		mapPlayMode.put("free_kick_left", PlayMode.PM_FREE_KICK_LEFT);
		mapPlayMode.put("free_kick_right", PlayMode.PM_FREE_KICK_RIGHT);
		mapPlayMode.put("unknown", PlayMode.PM_NONE);
		
		mapFlagId.put("F1L", FlagID.FID_FLAG1L);
		mapFlagId.put("F1R", FlagID.FID_FLAG1R);
		mapFlagId.put("F2L", FlagID.FID_FLAG2L);
		mapFlagId.put("F2R", FlagID.FID_FLAG2R);
		mapFlagId.put("G1L", FlagID.FID_GOAL1L);
		mapFlagId.put("G1R", FlagID.FID_GOAL1R);
		mapFlagId.put("G2L", FlagID.FID_GOAL2L);
		mapFlagId.put("G2R", FlagID.FID_GOAL2R);
		mapFlagId.put("B", FlagID.FID_BALL);
		
		mapFlagString.put(FlagID.FID_FLAG1L, "F1L");
	    mapFlagString.put(FlagID.FID_FLAG1R, "F1R");
	    mapFlagString.put(FlagID.FID_FLAG2L, "F2L");
	    mapFlagString.put(FlagID.FID_FLAG2R, "F2R");
	    mapFlagString.put(FlagID.FID_GOAL1L, "G1L");
	    mapFlagString.put(FlagID.FID_GOAL1R, "G1R");
	    mapFlagString.put(FlagID.FID_GOAL2L, "G2L");
	    mapFlagString.put(FlagID.FID_GOAL2R, "G2R");
	    mapFlagString.put(FlagID.FID_BALL, "B");
	}
	
	/**
	 * Initialize Effectors Maps Simspark Agent.
	 */
	private void initEffectorMaps() {
		List<J> joints = (List<J>) agent.getRobotModel().getJointList();
		for (J joint : joints)
			mapJointLastCommand.put(joint, 0.0);
	}

	/**
	 * Set controller parameters
	 * 
	 * @param Kp
	 *            Kp Parameter
	 * @param Ki
	 *            Ki Parameter
	 * @param Kd
	 *            Kd Parameter
	 */
	public void setControllerParameters(double Kp, double Ki, double Kd) {
		List<J> joints = (List<J>) this.agent.getRobotModel().getJointList();
		for (J joint : joints) {
			((PIDController) mapJointControllers.get(joint)).setParameters(Kp, Ki, Kd);
		}
	}

	/**
	 * Restore controller default parameters
	 */
	public void restoreControllerDefaultParameters() {
		List<J> joints = (List<J>)this.agent.getRobotModel().getJointList();
		for (J joint : joints)
			((PIDController) mapJointControllers.get(joint)).restoreDefaultValues();
	}

	/**
	 * Gets a joint controller
	 * 
	 * @param jid
	 *            The joint identifier
	 * 
	 * @return The IController joint
	 */
	public IController getJointController(Object jid) {
		return mapJointControllers.get(jid);
	}

	/**
	 * Gets theoretical agent position
	 * 
	 * @return the theoretical position vector
	 */
	public Vector3f getMyDebugPosition() {
		return this.getMyDebugPosition(0);
	}

	/**
	 * Gets theoretical agent position
	 * 
	 * @param time
	 *            the sensation index
	 * @return the theoretical position vector, or null if no message exists
	 */
	public Vector3f getMyDebugPosition(int time) {
		// Messages are keyed by sensationCount - time, so time 0 is the latest sensation and
		// larger values go back in history. A missing entry gives null here instead of throwing.
		SimsparkMessage message = (SimsparkMessage) this.mapMessages.get(
				this.getSensationCount() - time);

		if (message == null)
			return null;

		// Reads the position reported in the vision percept rather than the localization estimate
		// used by getMyPosition.
		return message.getVisionPercept().getMyPosition().copy();
	}
	
	/**
	 * Gets the time of the first message
	 * 
	 * @return the time of the first message
	 */
	public double getFirstMessageTime() {
		return ((SimsparkMessage) this.getFirstMessage()).getTimePercept().getNow();
	}
	
	/**
	 * Gets the initial message
	 * 
	 * @return The initial message
	 */
	public Message getStartUpMessage() {
		// Hands out a copy, so callers cannot change the stored startup message. The setter stores
		// the given reference as is.
		return (this.startUpMessage != null) ?
				startUpMessage.copy() : null;
	}

	/**
	 * Sets the initial message
	 * 
	 * @param startUpMessage The initial message
	 */
	public void setStartUpMessage(Message startUpMessage) {
		this.startUpMessage = startUpMessage;
	}

	/**
	 * Gets the agent's uniform number
	 * 
	 * @return The uniform number
	 */
	@Override
	public int getUnum() {
		return super.getUnum();
	}

	/**
	 * Gets the actual simulation (sensation) time
	 * 
	 * @return The simulation time
	 */
	public double getTime() {
		return this.getTime(0);
	}

	/**
	 * Returns the agent sensation time (if exists)
	 * 
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * 
	 * @return the agent sensation time
	 */
	public double getTime(int time) {
		// A missing message yields 0.0 here, while position, rotation and play-mode lookups throw
		// IllegalArgumentException instead.
		SimsparkMessage message = (SimsparkMessage) this.mapMessages.get(
				this.getSensationCount() - time);

		if (message == null)
			return 0.0;

		return message.getTimePercept().getNow();
	}

	/**
	 * Gets the actual game (sensation) time
	 * 
	 * @return The game time
	 */
	public double getGameTime() {
		return this.getGameTime(0);
	}

	/**
	 * Returns the agent sensation game time (if exists)
	 * 
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * 
	 * @return the agent sensation game time
	 */
	public double getGameTime(int time) {
		SimsparkMessage message = (SimsparkMessage) this.mapMessages.get(
				this.getSensationCount() - time);

		if (message == null)
			return 0.0;

		return message.getGameStatePercept().getTime();
	}

	/**
	 * Gets the agent initial position
	 * 
	 * @return Agent's initial position.
	 */
	public Vector3f getMyInitialPosition() {
		// Only unums 1 to 4 have entries. Any other number gets null from the map, and copy() then
		// throws NullPointerException.
		return mapInitialPosition.get(this.getUnum()).copy();
	}
	
	/**
	 * Gets the agent initial rotation
	 * 
	 * @return Agent's initial rotation.
	 */
	public Double getMyInitialRotation() {
		// Returns null for unums without an entry; there is no default rotation.
		return mapInitialRotation.get(this.getUnum());
	}
	
	/**
	 * Gets current agent position
	 * 
	 * @return the agent position vector
	 */
	public Vector3f getMyPosition() {
		return this.getMyPosition(0);
	}

	/**
	 * Gets theoretical agent position
	 * 
	 * @param time
	 *            the integer index reference (0 == now, 1 == past, etc.)
	 * 
	 * @return the theoretical position vector
	 */
	public Vector3f getMyPosition(int time) {
		// Localization entries share the sensationCount - time key with messages. A missing entry
		// throws IllegalArgumentException.
		DravivioLocalization loc = (DravivioLocalization) this.mapLocalization
				.get(this.getSensationCount() - time);

		if (loc == null)
			throw new IllegalArgumentException("MyPosition information does "
					+ "not exists for time " + time + ".");

		return loc.getMyPosition().copy();
	}
	
	/**
	 * Gets current agent rotation
	 * 
	 * @return the agent rotation matrix
	 */
	public Matrix getMyRotation() {
		return this.getMyRotation(0);
	}

	/**
	 * Returns the agent rotation matrix in an specific moment
	 * 
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * @return the agent rotation matrix
	 */
	public Matrix getMyRotation(int time) {
		DravivioLocalization loc = (DravivioLocalization) this.mapLocalization
				.get(this.getSensationCount() - time);

		if (loc == null)
			throw new IllegalArgumentException("MyRotation information does "
					+ "not exists for time " + time + ".");

		return loc.getMyRotation().copy();
	}

	/**
	 * Gets theoretical ball position
	 * 
	 * @return the theoretical ball position vector
	 */
	public Vector3f getBallPosition() {
		return this.getBallPosition(0);
	}

	/**
	 * Gets theoretical ball position
	 * 
	 * @param time
	 *            the integer index reference (0 == now, 1 == past, etc.)
	 * 
	 * @return the theoretical ball position vector
	 */
	public Vector3f getBallPosition(int time) {
		DravivioLocalization loc = (DravivioLocalization) this.mapLocalization
				.get(this.getSensationCount() - time);

		if (loc == null)
			throw new IllegalArgumentException("BallPosition information does "
					+ "not exists for time " + time + ".");

		return loc.getBallPosition().copy();
	}

	/**
	 * Gets the distance between the agent and the ball on the ground plane.
	 * 
	 * @return The euclidian distance in the XY-Plane.
	 */
	public Double getBallDistanceXY() {
		return this.getBallDistanceXY(0);
	}

	/**
	 * Returns the distance between the agent and the ball on the ground plane.
	 * 
	 * @param time
	 *            The sensation reference index.
	 * @return The euclidian distance in the XY-Plane.
	 */
	public Double getBallDistanceXY(int time) {
		Vector3f ballPosition = this.getBallPosition(time);
		Vector3f myPosition = this.getMyPosition(time);
		if ((ballPosition == null) || (myPosition == null))
			throw new IllegalArgumentException("BallDistanceXY information "
					+ "does not exists for time " + time + ".");

		// The difference is taken in 3D and its z is then cleared, so height is ignored. A ball at
		// (1, 1, 0.042) and an agent at (0, 0, 0.3) are sqrt(2), about 1.414, apart.
		Vector3f ballRelPosition = ballPosition.substract(myPosition);
		ballRelPosition.setZ(0.0);
		return ballRelPosition.length();
	}
	
	/**
	 * Gets the direction between the agent and the ball in a plane.
	 * 
	 * @return The angle in the XY-Plane.
	 */
	public Double getBallDirectionXY() {
		return this.getBallDirectionXY(0);
	}

	/**
	 * Gets the direction between the agent and the ball on the ground plane.
	 * 
	 * @param time
	 *            The sensation reference index.
	 * @return The direction in the XY-Plane (null if the ball is not seen).
	 */
	public Double getBallDirectionXY(int time) {
		String ball = this.mapFlagString.get(FlagID.FID_BALL);
		SimsparkMessage msg = (SimsparkMessage) this.mapMessages.get(this.getSensationCount() - time);
		if (msg == null)
			throw new IllegalArgumentException("BallDirectionXY information "
					+ "does not exists for time " + time + ".");
		VisionPercept vision = msg.getVisionPercept();
		VisibleObject obj = vision == null ? null : vision.getVisibleObject(ball);
		// Null means the ball was not seen in that sensation.
		return obj == null ? null : new Double(obj.getVector().getY());
	}

	/**
	 * Gets theoretical player position
	 * 
	 * @param team
	 *            the player team
	 * @param unum
	 *            the player unum
	 * 
	 * @return the theoretical player position vector
	 */
	public Vector3f getPlayerPosition(Team team, int unum) {
		return this.getPlayerPosition(team, unum, 0);
	}

	/**
	 * Gets theoretical player position
	 * 
	 * @param team
	 *            the player team
	 * @param unum
	 *            the player unum
	 * @param time
	 *            the integer index reference (0 == now, 1 == past, etc.)
	 * 
	 * @return the theoretical player position vector
	 */
	public Vector3f getPlayerPosition(Team team, int unum, int time) {
		DravivioLocalization loc = (DravivioLocalization) this.mapLocalization
				.get(this.getSensationCount() - time);

		if (loc == null)
			throw new IllegalArgumentException("PlayerPosition information "
					+ "does not exists for time " + time + ".");

		if (team == Team.MY_TEAM) {
			// Teammates and opponents are keyed by the uniform number as a string. A player the
			// localization does not know returns null rather than throwing.
			if(loc.getTeammatePosition("" + unum) == null)
				return null;
			return loc.getTeammatePosition("" + unum).copy();
		}
		else if (team == Team.ENEMY_TEAM) {
			if(loc.getOpponentPosition("" + unum) == null)
				return null;
			return loc.getOpponentPosition("" + unum).copy();
		}
		else
			throw new IllegalArgumentException("Incorrect Team information.");
	}

	/**
	 * Returns the agent play mode.
	 * 
	 * @return The agent play mode (if exists)
	 */
	public PlayMode getPlayMode() {
		return this.getPlayMode(0);
	}
	
	/**
	 * Returns the agent play mode.
	 * 
	 * @param time The sensation reference index (if exists)
	 * 
	 * @return The agent play mode (if exists)
	 */
	public PlayMode getPlayMode(int time) {
		SimsparkMessage message = (SimsparkMessage) this.mapMessages.get(
				this.getSensationCount() - time);

		if (message == null)
			throw new IllegalArgumentException("Play Mode does not "
					+ "exists for time " + time + ".");

		String playMode = message.getGameStatePercept().getPlayMode();
		// A play-mode string not registered in initPerceptorMaps returns null, not PM_NONE. Only
		// the literal "unknown" maps to PM_NONE.
		return this.mapPlayMode.get(playMode);
	}

	/**
	 * Gets the current sensor values (perceptor section)
	 * 
	 * @param sid
	 *            Sensor identifier
	 * @return The sensor values
	 */
	public IPercept getSensor(S sid) {
		return this.getSensor(sid, 0);
	}
	
	/**
	 * Gets the current sensor values (perceptor section)
	 * 
	 * @param sid Sensor identifier
	 * @param time The Percept index reference 
	 * 
	 * @return The sensor values
	 */
	public IPercept getSensor(S sid, int time) {
		Message message = this.mapMessages
				.get(this.getSensationCount() - time);
		if (message == null) {
			throw new IllegalArgumentException("Sensor(" + sid + ") informa"
					+ "tion does not exists for time " + time + ".");
		}

		// String concatenation turns a null type or name into the text "null" before the percept
		// lookup.
		String sensorType = "" + agent.getRobotModel().getSensorModel(sid).getType();
		String sensorName = "" + agent.getRobotModel().getSensorModel(sid).getName();
		return message.getPercept(sensorType, sensorName);
	}

	/**
	 * Gets the current Joint Value
	 * 
	 * @param jid
	 *            Joint identifier
	 * @return The angle value
	 */
	public double getAngle(J jid) {
		return getAngle(jid, 0);
	}

	/**
	 * Gets the current Joint angle
	 * 
	 * @param jid
	 *            Joint identifier
	 * @param time
	 *            The sensation index reference (0 == actual, 1 == past, etc.)           
	 * @return The angle value
	 */
	public double getAngle(J jid, int time) {
		Message message = this.mapMessages
				.get(this.getSensationCount() - time);
		if (message == null) {
			throw new IllegalArgumentException("Joint(" + jid + ") information "
					+ "does not exists for time " + time + ".");
		}

		JointModel jointModel = this.agent.getRobotModel().getJointModel(jid);
		String sensorName = jointModel.getSensorName();

		IPercept percept = null;
		Double angle = null;
		if ((jointModel instanceof UniversalJointModel)) {
			percept = message.getPercept(
					Enumerations.SensorType.JOINT_UNIVERSAL.toString(),
					sensorName);
			// A universal joint carries two joint ids under one sensor. getId0 reads angle1 and
			// getId1 reads angle2, so the order of ids in the model decides which axis is
			// returned.
			if (((UniversalJointModel) jointModel).getId0().equals(jid))
				angle = ((UniversalJointPercept) percept).getAngle1();
			else if (((UniversalJointModel) jointModel).getId1().equals(jid))
				angle = ((UniversalJointPercept) percept).getAngle2();
		} else if ((jointModel instanceof HingeJointModel)) {
			percept = message.getPercept(
					Enumerations.SensorType.JOINT_HINGE.toString(), sensorName);
			angle = ((HingeJointPercept) percept).getAngle();
		}

		// An id matching neither universal axis, or a joint model of any other type, yields 0.0
		// rather than an exception.
		if (angle == null)
			return 0.0;

		return angle;
	}

	/**
	 * Gets the Joint last command
	 * 
	 * @param jid
	 *            Joint identifier
	 * @return The angle value
	 */
	public double getJointLastCommand(J jid) {
		// Unboxing the stored Double throws NullPointerException for a joint not registered in
		// initEffectorMaps.
		return mapJointLastCommand.get(jid);
	}

	/**
	 * Sets the Joint last command
	 * 
	 * @param jid
	 *            Joint identifier
	 * @param d
	 *            The angle value
	 */
	public void setJointLastCommand(J jid, double d) {
		mapJointLastCommand.put(jid, d);
	}
	
	/**
	 * Returns agent actual rotation to X axis (in degrees)
	 * 
	 * @return agent roll
	 */
	public double getMyRoll() {
		return this.getMyRoll(0);
	}

	/**
	 * Returns agent rotation to X axis (in degrees)
	 * 
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * @return agent roll
	 */
	public double getMyRoll(int time) {
		// Uses row 2 of the rotation matrix. An identity rotation gives -atan2(0, 1) = 0 degrees
		// of roll.
		return -Math.toDegrees(Math.atan2(-this.getMyRotation(time).get(2, 0),
				Math.sqrt(Math.pow(this.getMyRotation(time).get(2, 1), 2)
						+ Math.pow(this.getMyRotation(time).get(2, 2), 2))));
	}

	/**
	 * Returns agent actual rotation to Y axis (in degrees)
	 * 
	 * @return agent pitch
	 */
	public double getMyPitch() {
		return this.getMyPitch(0);
	}

	/**
	 * Returns agent rotation to Y axis (in degrees)
	 * 
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * @return agent pitch
	 */
	public double getMyPitch(int time) {
		// An identity rotation gives atan2(0, 1.0001) = 0 degrees of pitch.
		return Math.toDegrees(Math.atan2(this.getMyRotation(time).get(2, 1),
				this.getMyRotation(time).get(2, 2) + 1e-4));
	}

	/**
	 * Returns agent actual rotation to Z axis (in degrees)
	 * 
	 * @return agent yaw
	 */
	public double getMyYaw() {
		return this.getMyYaw(0);
	}

	/**
	 * Returns agent rotation to Z axis (in degrees)
	 * 
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * @return agent yaw
	 */
	public double getMyYaw(int time) {
		// The 90 degrees shifts the result, so an identity rotation gives atan2(0, 1.0001) = 0,
		// which becomes a yaw of 90. The 1e-4 is added to the cosine term before atan2.
		return Math.toDegrees(Math.atan2(this.getMyRotation(time).get(1, 0),
				this.getMyRotation(time).get(0, 0) + 1e-4)) + 90.0;
	}

	/**
	 * Returns player relative vector information (perceived, if exists)
	 * 
	 * @param team 
	 *            the other player team
	 * @param unum 
	 *            the other player number
	 * 
	 * @return the other object relative vector (null if it does not exists
	 *         now)
	 */
	public Vector3f getPlayerRelativeVector(Team team, int unum) {
		return this.getPlayerRelativeVector(team, unum, 0);
	}
	
	/**
	 * Returns player relative vector information (perceived, if exists)
	 * 
	 * @param team
	 *            the other player team
	 * @param unum
	 *            the other player number
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * @return the other object relative vector (null if it does not exists
	 *         now)
	 */
	public Vector3f getPlayerRelativeVector(Team team, int unum, int time) {
		SimsparkMessage message = (SimsparkMessage) this.mapMessages
				.get(this.getSensationCount() - time);
		if (message == null)
			throw new IllegalArgumentException("Information "
					+ "does not exists for time " + time + ".");
	
		String teamName = null;
		// A team value other than MY_TEAM or ENEMY_TEAM leaves teamName null for the lookup.
		if (team == Team.MY_TEAM) teamName = this.getTeamName();
		else if (team == Team.ENEMY_TEAM) teamName = this.getOpponentTeamName();
		Vector3f vec = null;
		VisionPercept vision = message.getVisionPercept();
		Player player = vision == null ? null : vision.getPlayer(teamName, "" + unum);
		
		// Null means the player was not seen in that sensation.
		if (player != null) {
			vec = player.getVector();
		}
	
		return vec;
	}
	
	/**
	 * Returns flag relative vector information (perceived, if exists)
	 * 
	 * @param fid 
	 *            flag identifier
	 * 
	 * @return the other object relative vector (null if it does not exists
	 *         now)
	 */
	public Vector3f getFlagRelativeVector(FlagID fid) {
		return this.getFlagRelativeVector(fid, 0);	
	}
	
	/**
	 * Returns flag relative vector information (perceived, if exists)
	 * 
	 * @param fid
	 *            flag identifier
	 * @param time
	 *            the sensation index (0 == now, 1 == past, etc.)
	 * @return the other object relative vector (null if it does not exists
	 *         now)
	 */
	public Vector3f getFlagRelativeVector(FlagID fid, int time) {
		SimsparkMessage message = (SimsparkMessage) this.mapMessages
				.get(this.getSensationCount() - time);
		if (message == null)
			throw new IllegalArgumentException("Information "
					+ "does not exists for time " + time + ".");
	
		String name = this.mapFlagString.get(fid);
		Vector3f flag = null;
		VisionPercept vision = message.getVisionPercept();
		VisibleObject obj = vision == null ? null : vision.getVisibleObject(name);

		// Null means the flag was not seen in that sensation.
		if(obj != null) {
			flag = obj.getVector();
		}
	
		return flag;
	}

	/**
	 * Updates one time information
	 */
	public void updateOneTimeInfo(Message message) {
		GameStatePercept gameStatePercept = ((SimsparkMessage) message).getGameStatePercept();
		
		// A null team side leaves the previous side unchanged. Any string other than "left" or
		// "right" resets it to TEAMSIDE_NONE.
		if (gameStatePercept.getTeamSide() != null) {
			if (gameStatePercept.getTeamSide().equals("left")) {
				this.setTeamSide(TeamSide.TEAMSIDE_LEFT);
			} else if (gameStatePercept.getTeamSide().equals("right")) {
				this.setTeamSide(TeamSide.TEAMSIDE_RIGHT);
			} else {
				this.setTeamSide(TeamSide.TEAMSIDE_NONE);
			}
		}
		
		VisionPercept visionPercept = ((SimsparkMessage) message).getVisionPercept();
		// Learn the opponent team name from the first other team seen
		if (visionPercept != null && getOpponentTeamName() == null) {
			// Runs only while the opponent name is still null, so the first foreign team name seen
			// is kept for the rest of the game.
			for (String opponentName : visionPercept.getPlayersMap().keySet()) {
				if (!opponentName.equals(getTeamName())) {
					setOpponentTeamname(opponentName);
					break;
				}
			}
		}
	}

	/**
	 * Gets the Field Dimensions.
	 */
	private void computeFieldDimensions() {
		// SAS triangle for width
		double sideA1 = this.getFlagRelativeVector(FlagID.FID_FLAG1R).getX();
		double sideB1 = this.getFlagRelativeVector(FlagID.FID_FLAG1L).getX();
		double angle1 = Math.toRadians(Math.abs(this.getFlagRelativeVector(FlagID.FID_FLAG1L).getY()) - Math.abs(this.getFlagRelativeVector(FlagID.FID_FLAG1R).getY()));
		double sideC1 = Math.sqrt(sideA1*sideA1 + sideB1*sideB1 - 2*sideA1*sideB1*Math.cos(angle1));
		
		// SAS triangle for length
		double sideA2 = this.getFlagRelativeVector(FlagID.FID_FLAG1L).getX();
		double sideB2 = this.getFlagRelativeVector(FlagID.FID_FLAG2L).getX();
		double angle2 = Math.toRadians(Math.abs(this.getFlagRelativeVector(FlagID.FID_FLAG2L).getY() + 360) - Math.abs(this.getFlagRelativeVector(FlagID.FID_FLAG1L).getY()));
		double sideC2 = Math.sqrt(sideA2*sideA2 + sideB2*sideB2 - 2*sideA2*sideB2*Math.cos(angle2));
	}

	/**
	 * Gets the goal position.
	 *
	 * @param team (Right or left goal).
	 * @return Goal position.
	 */
	public Vector3f getGoalPosition(Team team) {
		// Egocentric and never mirrored by team side, unlike getLandmarkAbsoluteLocation. With a
		// length of 12 the own goal is at x = -6 and the other at x = 6. Any team other than
		// MY_TEAM gets the enemy goal.
		Vector3f myGoal = new Vector3f(-getFieldLength()/2.0, 0.0, 0.0);
		Vector3f enemyGoal = new Vector3f(getFieldLength()/2.0, 0.0, 0.0);
	
		if (team == Team.MY_TEAM)
			return myGoal;
		else 
			return enemyGoal;
	}
	
	/**
	 * Gets the landmark absolute location.
	 *
	 * @param id landmark which location is going to be obtained.
	 * @return landmark's location.
	 */
	public Vector3f getLandmarkAbsoluteLocation(FlagID id) {
		Vector3f location = null;
		switch (id) {
		case FID_FLAG1L: location = new Vector3f(-getFieldLength()/2.0, getFieldWidth()/2.0, 0.375); break;
		case FID_FLAG2L: location = new Vector3f(-getFieldLength()/2.0, -getFieldWidth()/2.0, 0.375); break;
		case FID_FLAG1R: location = new Vector3f(getFieldLength()/2.0, getFieldWidth()/2.0, 0.375); break;
		case FID_FLAG2R: location = new Vector3f(getFieldLength()/2.0, -getFieldWidth()/2.0, 0.375); break;
		// The goal posts use half the goal width, so with a width of 1.4, G1L is at (-6, -0.7,
		// 0.375).
		case FID_GOAL1L: location = new Vector3f(-getFieldLength()/2.0, -getGoalWidth()/2.0, 0.375); break;
		case FID_GOAL2L: location = new Vector3f(-getFieldLength()/2.0, getGoalWidth()/2.0, 0.375); break;
		case FID_GOAL1R: location = new Vector3f(getFieldLength()/2.0, -getGoalWidth()/2.0, 0.375); break; 
		case FID_GOAL2R: location = new Vector3f(getFieldLength()/2.0, getGoalWidth()/2.0, 0.375); break;
		default: break;
		}
		
		// Mirrors x and y when playing on the right, so landmark coordinates stay in a frame where
		// the own goal is at negative x. With a 12 x 8 field, F1L is (-6, 4, 0.375) on the left
		// side and (6, -4, 0.375) on the right. Ball and any other id stay null.
		if (location != null && getTeamSide() == TeamSide.TEAMSIDE_RIGHT) {
			location = new Vector3f(-location.getX(), -location.getY(), location.getZ());
		}
		
		return location;
	}
	
	/**
	 * Gets team side.
	 *
	 * @param team own team or enemy team.
	 * @return it team side.
	 */
	public TeamSide getTeamSide(Team team) {
		if (team == Team.MY_TEAM){
			return getTeamSide();
		}
		// When the own side is TEAMSIDE_NONE, the enemy is reported as TEAMSIDE_LEFT. Any side
		// other than left maps to left.
		return (getTeamSide() == TeamSide.TEAMSIDE_LEFT) ? TeamSide.TEAMSIDE_RIGHT : TeamSide.TEAMSIDE_LEFT;
	}
	
	/**
	 * Gets a boolean indicating if a kickoff by my team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if kickoff is happening.
	 */
	public boolean isKickOff (Team team) {
		TeamSide teamSide = getTeamSide(team);
		// With the own side still TEAMSIDE_NONE, the own team checks the right-side kickoff mode.
		// Each isX method throws IllegalArgumentException when no current message exists, through
		// getPlayMode.
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_KICKOFF_LEFT : PlayMode.PM_KICKOFF_RIGHT;
		return getPlayMode() == playMode;
	}
	
	/**
	 * Gets a boolean indicating if a KickIN by some team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if kickIN is happening.
	 */
	public boolean isKickIn (Team team) {
		TeamSide teamSide = getTeamSide(team);
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_KICKIN_LEFT : PlayMode.PM_KICKIN_RIGHT;
		return getPlayMode() == playMode;
	}
	
	/**
	 * Gets a boolean indicating if a cornerKICK by my team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if corner kick is happening.
	 */
	public boolean isCornerKick (Team team) {
		TeamSide teamSide = getTeamSide(team);
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_CORNER_KICK_LEFT : PlayMode.PM_CORNER_KICK_RIGHT;
		return getPlayMode() == playMode;
	}
	
	/**
	 * Gets a boolean indicating if a GoalKick by my team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if goal kick is happening.
	 */
	public boolean isGoalKick (Team team) {
		TeamSide teamSide = getTeamSide(team);
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_GOAL_KICK_LEFT : PlayMode.PM_GOAL_KICK_RIGHT;
		return getPlayMode() == playMode;
	}

	/**
	 * Gets a boolean indicating if a FreeKICK by my team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if free kick is happening.
	 */
	public boolean isFreeKick (Team team) {
		TeamSide teamSide = getTeamSide(team);
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_FREE_KICK_LEFT : PlayMode.PM_FREE_KICK_RIGHT;
		return getPlayMode() == playMode;
	}
	
	/**
	 * Gets a boolean indicating if a Offside by the given team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if offside is happening.
	 */
	public boolean isOffside (Team team) {
		TeamSide teamSide = getTeamSide(team);
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_OFFSIDE_LEFT : PlayMode.PM_OFFSIDE_RIGHT;
		return getPlayMode() == playMode;
	}
	
	/**
	 * Gets a boolean indicating if a Goal by some team is about to happen.
	 *
	 * @param team egocentric teams.
	 * @return a boolean indicating if a goal is happening.
	 */
	public boolean isGoal (Team team) {
		TeamSide teamSide = getTeamSide(team);
		PlayMode playMode = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_GOAL_LEFT : PlayMode.PM_GOAL_RIGHT;
		return getPlayMode() == playMode;
	}

	/**
	 * Finalizes the world model
	 */
	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}
}
