/*
 * Drives a simulated humanoid's walk towards a target point while lining up with a view point.
 * Each execute() call reads the time, the foot pressure percepts, the robot's own pose and the
 * ball and goal positions, and turns them into a planar distance and signed angles. It then fills
 * lastParam according to the current WalkState and hands it to walk(), which advances four phase
 * oscillators coupled to the left/right foot pressure balance and sends joint targets to the
 * command buffer. Last, a transition table picks the next state; robot number 1 uses a shorter
 * table and returns early. A state change sets initialTime to -1, so the next call restarts the
 * clock and takes a new startParam snapshot from lastParam.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;
import badef.enumerations.SoccerEnumerations;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.math.Vector3f;
import dravivio.model.NaoRobotModel;
import dravivio.percept.ForceResistancePercept;
import dravivio.util.Util;

import java.util.Arrays;

public class NaoWalkBehavior extends Behavior {

	/**
	 * Controller states; every state except INIT and BALANCING is entered only from BALANCING, and
	 * each one goes back to BALANCING when it ends.
	 */
	private enum WalkState {
		INIT, BALANCING, WALK, BACKWARDS, TURN, SURROUND, SIDESTEP, APPROACH, STOP;
	};

	private enum WalkDirection {
		FORWARD(0), BACKWARD(1), NONE(2);

		int value;

		private WalkDirection(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	};

	private enum TurnDirection {
		LEFT(0), RIGHT(1), NONE(2);

		int value;

		private TurnDirection(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	};

	private enum SurroundDirection {
		LEFT(0), RIGHT(1), NONE(2);

		int value;

		private SurroundDirection(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	};

	private enum SideStepDirection {
		LEFT(0), RIGHT(1), NONE(2);

		int value;

		private SideStepDirection(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	};

	/**
	 * Which feet bear load; execute() derives it from which foot pressure percepts are present.
	 */
	private enum WalkPhase {
		SINGLE_SUPPORT_RIGHT(0), SINGLE_SUPPORT_LEFT(1), DOUBLE_SUPPORT(2), NONE(
				3);

		int value;

		private WalkPhase(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	};

	private SimsparkWorldModel wm;
	private SimsparkCommandBuffer effector;

	/**
	 * Working gait vector rebuilt by reset(); indices 0 to 5 are the roll, pitch, forward-swing
	 * and turn targets blended into lastParam, 6 sets the oscillator rate wc and 7 the coupling
	 * gain Kc.
	 */
	private double[] param;
	private double[] paramOriginal;

	/**
	 * Public tuning vector that reset() copies into param; if it is set to null, reset() falls
	 * back to paramOriginal.
	 */
	public double[] trainParam;

	/**
	 * Vector actually passed to walk(), read there as hip roll, ankle roll, pitch, hip swing,
	 * ankle swing and turn amplitudes; reset() zeroes it, so after a reset the first startParam
	 * snapshot is all zeros.
	 */
	private double[] lastParam;
	private double[] startParam;
	/**
	 * Joint angles captured on the first INIT call after a reset and used by walk() as rest
	 * offsets for hip, knee, ankle, shoulder and elbow.
	 */
	private double[] restParam;

	/**
	 * Left-minus-right pressure balance for the current step and the two before it, each between
	 * -1 and 1.
	 */
	private double[] cop;
	/**
	 * Phase offsets for oscillators 1 to 4 (0, π/2, π, 3π/2), so the right-leg pair runs half a
	 * cycle behind the left-leg pair.
	 */
	private double[] alpha;
	private double[] phiC;

	/**
	 * -1 marks "restart the clock"; execute() replaces it with the current time and clears
	 * startParam.
	 */
	private double initialTime;
	/**
	 * Base oscillator rate in radians per second; the default param[6] of 6 gives 6·π/2 ≈ 9.42.
	 */
	private double wc;
	private double Kc;
	/**
	 * Extra hip pitch added to the rest hip angle in walk(); only INIT and BACKWARDS recompute it,
	 * and every other state keeps the last value.
	 */
	private double torso;
	private double torsoMax;
	private boolean printHeader;

	private WalkState state;
	private WalkPhase walkPhase;

	/**
	 * Running sums of absolute and squared roll, pitch and yaw, one sample per execute() call;
	 * dividing by myOrientationCount gives the means, e.g. sums of 30 over 600 calls give 0.05.
	 */
	public double myRollSum = 0;
	public double myPitchSum = 0;
	public double myYawSum = 0;
	public double myRollSquareSum = 0;
	public double myPitchSquareSum = 0;
	public double myYawSquareSum = 0;
	public int myOrientationCount = 0;

	/**
	 * reset() does not clear these phase durations, so they accumulate across resets; it only
	 * restarts the timing of the current phase, in simulation time.
	 */
	private double timeWalkPhaseChange = 0.0;
	public double timeSingleSupportRight = 0.0;
	public double timeSingleSupportLeft = 0.0;
	public double timeDoubleSupport = 0.0;

	private Double myPosX0;
	private Double myPosX1;
	private Double myTime0;
	private Double myTime1;

	private boolean sideStep;
	/**
	 * Strafe amplitude; its magnitude stays 4, and each SURROUND call sets its sign from the
	 * direction to the goal.
	 */
	private double Astrafe = 4;

	private double Ahip_ankle_s_max = 25.0;
	/**
	 * Lowest forward swing amplitude WALK allows as it nears the target.
	 */
	private double Ahip_ankle_s_min = 5.0;

	private Vector3f destinationPoint;
	private Vector3f viewPoint;
	private double coneWidth;

	private int lastSingleSupportSimStep;

	/**
	 * wm must be assigned before reset() runs, because reset() reads the simulation time from it.
	 */
	public NaoWalkBehavior(Agent agent) {
		super(agent);

		wm = (SimsparkWorldModel) agent.getWorldModel();
		effector = (SimsparkCommandBuffer) agent.getCommandBuffer();

		paramOriginal = new double[] { 5.0, 5.0, 12.0, 35.0, 26.25, 8.0, 6.0,
				5.0 };
		// trainParam starts as a copy, so tuning it leaves the defaults in paramOriginal
		// unchanged.
		trainParam = Arrays.copyOf(paramOriginal, paramOriginal.length);

		reset();
	}

	@Override
	public void reset() {
		super.reset();

		if(trainParam == null) {
			param = Arrays.copyOf(paramOriginal, paramOriginal.length);
		} else {
			param = Arrays.copyOf(trainParam, trainParam.length);
		}
		lastParam = new double[param.length];

		// wc and Kc are fixed here, so changes to param[6] or param[7] after a reset take effect
		// only at the next reset.
		wc = param[6] * (Math.PI / 2.0);
		Kc = param[7];

		// Forces INIT to capture the current posture again as the rest pose.
		restParam = null;

		cop = new double[3];

		alpha = new double[5];
		phiC = new double[5];

		initialTime = -1.0;

		done = false;

		alpha[1] = 0.0;
		alpha[2] = Math.PI / 2.0;
		alpha[3] = Math.PI;
		alpha[4] = 3 * Math.PI / 2.0;

		torsoMax = 10.0;

		printHeader = true;

		state = WalkState.INIT;
		walkPhase = WalkPhase.DOUBLE_SUPPORT;

		sideStep = false;

		myRollSum = 0.0;
		myPitchSum = 0.0;
		myYawSum = 0.0;

		myRollSquareSum = 0.0;
		myPitchSquareSum = 0.0;
		myYawSquareSum = 0.0;

		myOrientationCount = 0;

		// Timing of the current support phase starts from now.
		timeWalkPhaseChange = wm.getTime();
	}

	@Override
	public void execute() {
		// First call after a reset or a state change: restart the state clock and mark startParam
		// for a new snapshot.
		if(initialTime == -1.0) {
			initialTime = wm.getTime();
			startParam = null;
		}

		// Seconds spent in the current state; the blends below and the INIT and STOP timeouts
		// depend on it.
		double t = wm.getTime() - initialTime;

		/****************************** PARAMETERIZE ROBOT 1 ******************************/
		if(wm.getUnum() == 1) {
			param[3] = 15.0;
			param[4] = 11.25;
		}

		/**********************************************************************************/

		myRollSum += Math.abs(wm.getMyRoll());
		myPitchSum += Math.abs(wm.getMyPitch());
		myYawSum += Math.abs(wm.getMyYaw());

		myRollSquareSum += wm.getMyRoll() * wm.getMyRoll();
		myPitchSquareSum += wm.getMyPitch() * wm.getMyPitch();
		myYawSquareSum += wm.getMyYaw() * wm.getMyYaw();

		++myOrientationCount;

		/************************************* GET STATE DATA ***************************************/
		/* Get walk phase and its durations */
		ForceResistancePercept frpLF = (ForceResistancePercept) wm
				.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT);
		ForceResistancePercept frpRF = (ForceResistancePercept) wm
				.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT);

		// A missing percept means that foot is unloaded; if neither foot reports, the previous
		// phase is kept.
		WalkPhase newWalkPhase = walkPhase;
		if(frpLF != null && frpRF != null) {
			newWalkPhase = WalkPhase.DOUBLE_SUPPORT;
		} else if (frpLF != null) {
			newWalkPhase = WalkPhase.SINGLE_SUPPORT_LEFT;
		} else if (frpRF != null) {
			newWalkPhase = WalkPhase.SINGLE_SUPPORT_RIGHT;
		}

		/* If walk phase changed */
		if(!newWalkPhase.equals(walkPhase)) {

			// The time since the last change is credited to the phase being left; e.g. a change at
			// 12.40 after entering double support at 12.10 adds 0.30 to timeDoubleSupport.
			switch (walkPhase) {
			case DOUBLE_SUPPORT:
				timeDoubleSupport += wm.getTime() - timeWalkPhaseChange;
				break;
			case SINGLE_SUPPORT_LEFT:
				timeSingleSupportLeft += wm.getTime() - timeWalkPhaseChange;
				break;
			case SINGLE_SUPPORT_RIGHT:
				timeSingleSupportRight += wm.getTime() - timeWalkPhaseChange;
				break;
			default:
				break;
			}

			timeWalkPhaseChange = wm.getTime();
		}

		walkPhase = newWalkPhase;

		/***************************************** TRACK GOALS *****************************************/

		//Destination point
		destinationPoint = wm.getBallPosition();

		//Point from where to view
		viewPoint = wm.getGoalPosition(SoccerEnumerations.Team.ENEMY_TEAM);

		//Width of view cone
		coneWidth = 0.7 * (wm.getGoalWidth() / 2.0);

		//Override modifiers
		try {
			destinationPoint = (getParameter("destinationPoint") != null)
					? (Vector3f) getParameter("destinationPoint")
							: destinationPoint;
			viewPoint = (getParameter("viewPoint") != null) ? (Vector3f) getParameter("viewPoint")
					: viewPoint;
			coneWidth = (getParameter("coneWidth") != null) ? ((Double) getParameter("coneWidth")).doubleValue()
					: coneWidth;
		} catch (Exception e) {
		}

		/***********************************************/

		final Vector3f agentPos = wm.getMyPosition();
		agentPos.setZ(0);
		final Vector3f ballPos = destinationPoint;
		ballPos.setZ(0);
		final Vector3f goalPos = viewPoint;
		goalPos.setZ(0);

		final Vector3f agentToBall = ballPos.substract(agentPos);
		final Vector3f agentToGoal = goalPos.substract(agentPos);

		// Unit heading built from yaw, which is in degrees.
		final Vector3f agentDir = new Vector3f(
				Math.cos(Math.toRadians(wm.getMyYaw())),
				Math.sin(Math.toRadians(wm.getMyYaw())), 0.0);

		final double myDistanceToBall = agentToBall.length();

		// acos gives 0 to 180 degrees; the sign of the z of the cross product makes it positive
		// when the target lies to the left. For example, yaw 0 and the ball at offset (1, 1) give
		// a dot of 0.707, so 45°, and a cross z of 1, so +45°. A zero cross product counts as
		// positive.
		double myAngleToBall = Math.toDegrees(Math.acos(agentDir
				.getNormalizedInstance().dot(agentToBall.getNormalizedInstance())));
		myAngleToBall *= (Math.signum(agentDir.cross(agentToBall).getZ()) == 0.0) ? 1.0
				: Math.signum(agentDir.cross(agentToBall).getZ());

		double myAngleToGoal = Math.toDegrees(Math.acos(agentDir
				.getNormalizedInstance().dot(agentToGoal.getNormalizedInstance())));
		myAngleToGoal *= (Math.signum(agentDir.cross(agentToGoal).getZ()) == 0.0) ? 1.0
				: Math.signum(agentDir.cross(agentToGoal).getZ());

		/******************************** CONTROL THRESHOLDS **************************************/
		final double myDistanceToBallLargeThreshold = 0.23;
		final double myDistanceToBallSmallThreshold = 0.15;
		final double myAngleToBallLargeThreshold = 3.0;
		final double myAngleToGoalLargeThreshold = 2.0;

		final double balancingAdvanceThreshold = 0.01;
		final double walkSlowThreshold = 0.2;
		final double shootErrorThreshold = 5.0;
		/**********************************************************************************/

		double dt = 1.0;

		// Snapshot of lastParam at the start of a state; every blend in the switch below starts
		// from it.
		if(startParam == null) {
			startParam = Arrays.copyOf(lastParam, lastParam.length);
		}

		// ±1 steering signs; a zero angle counts as +1.
		double turnDirection = (Math.signum(myAngleToBall) == 0.0) ? 1.0 : Math
				.signum(myAngleToBall);
		double surroundDirection = (Math.signum(myAngleToGoal) == 0.0) ? 1.0
				: Math.signum(myAngleToGoal);
		boolean shoot = false;

		// Two copies of the ball-to-goal vector, with the goal end moved by ±coneWidth in y. shoot
		// holds when the line to the ball lies between them and the ball is within 5° of the
		// heading. For example, a goal width of 2.1 gives a coneWidth of 0.735.
		Vector3f decisionVector1 = goalPos.substract(ballPos);
		Vector3f decisionVector2 = goalPos.substract(ballPos);

		decisionVector1.setY(decisionVector1.getY() + coneWidth);
		decisionVector2.setY(decisionVector2.getY() - coneWidth);

		shoot = agentToBall.cross(decisionVector1).getZ() >= 0
				&& agentToBall.cross(decisionVector2).getZ() <= 0
				&& Math.abs(myAngleToBall) < shootErrorThreshold;

		boolean isBallInMiddleField = Util.isPointInRectangle(wm.getBallPosition()
				.getX(), wm.getBallPosition().getY(), -wm.getFieldLength() / 4.0,
				wm.getFieldWidth() / 2.0 - 1.0, wm.getFieldLength() / 2.0,
				wm.getFieldWidth() - 2.0);

		boolean isBallInEnemyPenaltyArea = false;
		// The enemy penalty area is at the positive-x end for the left team and at the negative-x
		// end otherwise.
		if(wm.getTeamSide() == SoccerEnumerations.TeamSide.TEAMSIDE_LEFT) {
			isBallInEnemyPenaltyArea = Util
					.isPointInRectangle(wm.getBallPosition().getX(), wm
							.getBallPosition().getY(),
							wm.getFieldLength() / 2.0 - wm.getPenaltyAreaLength(),
							wm.getPenaltyAreaWidth() / 2.0, wm.getPenaltyAreaLength(),
							wm.getPenaltyAreaWidth());
		} else {
			isBallInEnemyPenaltyArea = Util
					.isPointInRectangle(wm.getBallPosition().getX(), wm
							.getBallPosition().getY(), -wm.getFieldLength()
							/ 2.0, wm.getPenaltyAreaWidth() / 2.0, wm
							.getPenaltyAreaLength(), wm.getPenaltyAreaWidth());
		}

		// Each state calls Util.linearChange with its target, the startParam value, a duration dt
		// and the elapsed t, then passes the result to walk().
		switch (state) {
		case INIT:
			// The rest pose is captured once per reset, from whatever posture the robot has on
			// entry.
			if(restParam == null) {
				restParam = new double[5];
				restParam[0] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_3);
				restParam[1] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_4);
				restParam[2] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RLEG_5);
				restParam[3] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1);
				restParam[4] = wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_4);
			}

			dt = 1.5;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			lastParam[3] = 0.0;
			lastParam[4] = 0.0;
			lastParam[5] = 0.0;

			torso = Util.linearChange(torsoMax, 0, dt, t);

			sideStep = false;

			walk(restParam, lastParam);
			break;

		case BALANCING:
			dt = 1;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			lastParam[3] = Util.linearChange(0.0, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(0.0, startParam[4], dt, t);
			lastParam[5] = Util.linearChange(0.0, startParam[5], dt, t);

			sideStep = false;

			walk(restParam, lastParam);
			break;

		case WALK:
			dt = 2;

			// m = 5 / 0.2 = 25, so the swing is 25 times the distance, clamped between 5 and
			// param[3]. For example, 0.4 gives 10 and 0.1 gives 5; the default upper limit is 35,
			// or 15 for robot 1.
			final double m = Ahip_ankle_s_min / walkSlowThreshold;

			double Ahip_ankle3 = Util.clamp(m * myDistanceToBall,
					Ahip_ankle_s_min, param[3]);
			double Ahip_ankle4 = Util.clamp(m * myDistanceToBall,
					Ahip_ankle_s_min, param[4]);

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			lastParam[3] = Util.linearChange(Ahip_ankle3, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(Ahip_ankle4, startParam[4], dt, t);

			// When the ball can be carried towards the goal, the distance-based slowdown is
			// replaced by the full amplitudes.
			if((isBallInMiddleField && Math.abs(myAngleToGoal) <= 90.0)
					|| (isBallInEnemyPenaltyArea && shoot)) {
				lastParam[3] = Util.linearChange(param[3], startParam[3], dt, t);
				lastParam[4] = Util.linearChange(param[4], startParam[4], dt, t);
			}

			final double ke = 1.0;
			// Steering is proportional to the signed angle and capped; for example, 1.8° gives 1.8
			// and -10° gives -2.5.
			lastParam[5] = Util.clamp(ke * myAngleToBall, -2.5, 2.5);

			sideStep = false;

			walk(restParam, lastParam);
			break;

		case BACKWARDS:
			dt = 2;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			// Negative swing amplitudes reverse the stride.
			lastParam[3] = Util.linearChange(-15.0, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(-11.25, startParam[4], dt, t);
			lastParam[5] = Util.linearChange(0.0, startParam[5], dt, t);

			torso = Util.linearChange(0, torsoMax, dt, t);

			sideStep = false;

			walk(restParam, lastParam);
			break;

		case TURN:
			dt = 2;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			lastParam[3] = Util.linearChange(0.0, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(0.0, startParam[4], dt, t);
			// The turn amplitude takes effect at once instead of blending; with the default
			// param[5] of 8 it is ±8, the sign following the side the ball is on.
			lastParam[5] = param[5] * turnDirection;

			sideStep = false;

			walk(restParam, lastParam);
			break;

		case SURROUND:
			dt = 1;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(13.0, startParam[2], dt, t);
			lastParam[3] = Util.linearChange(0.0, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(0.0, startParam[4], dt, t);
			// Fixed turn of 6 towards the goal, plus a strafe of matching sign that walk() applies
			// because sideStep is true.
			lastParam[5] = (6.0) * surroundDirection;
			Astrafe = surroundDirection * Math.abs(Astrafe);

			sideStep = true;

			walk(restParam, lastParam);
			break;

		case SIDESTEP:
			dt = 1;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			lastParam[3] = Util.linearChange(0.0, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(0.0, startParam[4], dt, t);
			lastParam[5] = Util.linearChange(0.0, startParam[5], dt, t);

			sideStep = true;

			walk(restParam, lastParam);
			break;

		case APPROACH:
			dt = 0.5;

			lastParam[0] = Util.linearChange(param[0], startParam[0], dt, t);
			lastParam[1] = Util.linearChange(param[1], startParam[1], dt, t);
			lastParam[2] = Util.linearChange(param[2], startParam[2], dt, t);
			// Stride shrinks towards zero near the target: 5·(1−e^(−2d)) gives 1.65 at d = 0.2 and
			// 1.30 at d = 0.15.
			lastParam[3] = Util.linearChange(5.0 * (1.0 - Math.exp(-2.0 * myDistanceToBall)), startParam[3], dt, t);
			lastParam[4] = Util.linearChange(5.0 * (1.0 - Math.exp(-2.0 * myDistanceToBall)), startParam[4], dt, t);
			lastParam[5] = Util.linearChange(0.0, startParam[5], dt, t);

			sideStep = false;

			walk(restParam, lastParam);
			break;

		case STOP:
			dt = 0.5;

			// Every amplitude goes to zero, so only the rest pose and torso offset remain.
			lastParam[0] = Util.linearChange(0.0, startParam[0], dt, t);
			lastParam[1] = Util.linearChange(0.0, startParam[1], dt, t);
			lastParam[2] = Util.linearChange(0.0, startParam[2], dt, t);
			lastParam[3] = Util.linearChange(0.0, startParam[3], dt, t);
			lastParam[4] = Util.linearChange(0.0, startParam[4], dt, t);
			lastParam[5] = Util.linearChange(0.0, startParam[5], dt, t);

			sideStep = false;

			walk(restParam, lastParam);
			break;

		default:
			break;
		}

		/******************************** DECIDE NEXT STATE PARAMETERS **************************************/
		if(wm.getUnum() == 1) {
			switch (state) {
			case INIT:
				// INIT lasts 1.5 s, the same as its blend duration.
				if(t >= 1.5) {
					initialTime = -1.0;
					state = WalkState.BALANCING;
				}

				break;

			case BALANCING:
				// BALANCING is left only once both forward swing amplitudes have fallen to 0.01 or
				// less, and only when no doBalancing parameter is set.
				if(getParameter("doBalancing") == null
						&& (lastParam[3] <= balancingAdvanceThreshold && lastParam[4] <= balancingAdvanceThreshold)) {
					initialTime = -1.0;

					if((myDistanceToBall > myDistanceToBallLargeThreshold && Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold)) {
						state = WalkState.WALK;
					} else if (myDistanceToBall > myDistanceToBallLargeThreshold
							&& Math.abs(myAngleToBall) > myAngleToBallLargeThreshold) {
						state = WalkState.TURN;
					} else if (myDistanceToBall <= myDistanceToBallLargeThreshold
							&& Math.abs(myAngleToGoal) > myAngleToGoalLargeThreshold) {
						state = WalkState.SURROUND;
					} else {
						state = WalkState.STOP;
					}
				}

				break;

			case WALK:
				if(getParameter("doBalancing") != null
						|| myDistanceToBall <= myDistanceToBallLargeThreshold
						|| Math.abs(myAngleToBall) > 10.0 * myAngleToBallLargeThreshold) {
					initialTime = -1.0;
					state = WalkState.BALANCING;
				}

				break;

			case TURN:
				if(getParameter("doBalancing") != null
						|| myDistanceToBall <= myDistanceToBallLargeThreshold
						|| Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold) {
					initialTime = -1.0;
					state = WalkState.BALANCING;
				}

				break;

			case SURROUND:
				if(getParameter("doBalancing") != null
						|| myDistanceToBall > 2.0 * myDistanceToBallLargeThreshold
						|| Math.abs(myAngleToGoal) <= myAngleToGoalLargeThreshold) {
					initialTime = -1.0;
					state = WalkState.BALANCING;
				}

				break;

			case STOP:
				// STOP can still switch back to BALANCING during its first 0.5 s; after that the
				// behavior only sets done.
				if(t < 0.5) {
					if(getParameter("doBalancing") != null
							|| myDistanceToBall > 2.0 * myDistanceToBallLargeThreshold
							|| Math.abs(myAngleToGoal) > 10.0 * myAngleToGoalLargeThreshold) {
						initialTime = -1.0;
						state = WalkState.BALANCING;
					}
				} else {
					done = true;
				}

				break;

			default:
				break;
			}

			return;
		}

		switch (state) {
		case INIT:
			if(t >= 1.5) {
				initialTime = -1.0;
				state = WalkState.BALANCING;
			}

			break;

		case BALANCING:
			if(getParameter("doBalancing") == null
					&& (lastParam[3] <= balancingAdvanceThreshold && lastParam[4] <= balancingAdvanceThreshold)) {
				initialTime = -1.0;

				// The first matching branch wins. For example, at distance 1.0 an angle to the
				// ball of 2° gives WALK, 45° gives TURN and 120° gives BACKWARDS; near the ball,
				// the goal angle chooses between SURROUND and APPROACH.
				if((myDistanceToBall > myDistanceToBallLargeThreshold && Math
						.abs(myAngleToBall) <= myAngleToBallLargeThreshold)
						|| (Math.abs(myAngleToBall) < 10 && ((isBallInMiddleField && Math
								.abs(myAngleToGoal) <= 90.0) || (isBallInEnemyPenaltyArea && shoot)))) {
					state = WalkState.WALK;
				} else if (Math.abs(myAngleToBall) > myAngleToBallLargeThreshold
						&& Math.abs(myAngleToBall) <= 90.0) {
					state = WalkState.TURN;
				} else if (Math.abs(myAngleToBall) > 2.0
						* myAngleToBallLargeThreshold
						&& Math.abs(myAngleToBall) > 90.0) {
					state = WalkState.BACKWARDS;
				} else if (myDistanceToBall <= myDistanceToBallLargeThreshold
						&& Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold
						&& Math.abs(myAngleToGoal) > myAngleToGoalLargeThreshold) {
					state = WalkState.SURROUND;
				} else if (myDistanceToBall <= myDistanceToBallLargeThreshold
						&& myDistanceToBall > myDistanceToBallSmallThreshold
						&& Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold
						&& Math.abs(myAngleToGoal) <= myAngleToGoalLargeThreshold) {
					state = WalkState.APPROACH;
				} else if (myDistanceToBall <= myDistanceToBallSmallThreshold
						&& shoot) {
					state = WalkState.STOP;
				} else {
					// Close, facing the ball and the goal, but not lined up: stops as well.
					state = WalkState.STOP;
				}
			}

			break;

		case WALK:
			// Keep walking while heading to a ball that can be carried towards the goal
			if(getParameter("doBalancing") != null
					|| (!(Math.abs(myAngleToBall) < 10 && ((isBallInMiddleField && Math
							.abs(myAngleToGoal) <= 90.0) || (isBallInEnemyPenaltyArea && shoot)))
							&& (myDistanceToBall <= myDistanceToBallLargeThreshold || Math
									.abs(myAngleToBall) > 10.0 * myAngleToBallLargeThreshold))) {
				initialTime = -1.0;
				state = WalkState.BALANCING;
			}

			break;

		case BACKWARDS:
			// Going backwards ends once the ball is within 90° of the heading.
			if(getParameter("doBalancing") != null
					|| (Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold || Math
							.abs(myAngleToBall) <= 90.0)) {
				initialTime = -1.0;
				state = WalkState.BALANCING;
			}

			break;

		case TURN:
			// Turning ends when the ball is within 3° of the heading, or when it has moved behind
			// the robot (over 90°), where BALANCING can choose BACKWARDS.
			if(getParameter("doBalancing") != null
					|| (Math.abs(myAngleToBall) <= myAngleToBallLargeThreshold || Math
							.abs(myAngleToBall) > 90.0)) {
				initialTime = -1.0;
				state = WalkState.BALANCING;
			}

			break;

		case SURROUND:
			// Surrounding ends when the robot is more than 0.46 from the target, the ball is more
			// than 60° off the heading, or the goal is within 2°.
			if(getParameter("doBalancing") != null
					|| (myDistanceToBall > 2.0 * myDistanceToBallLargeThreshold
							|| Math.abs(myAngleToBall) > 20.0 * myAngleToBallLargeThreshold || Math
							.abs(myAngleToGoal) <= myAngleToGoalLargeThreshold)) {
				initialTime = -1.0;
				state = WalkState.BALANCING;
			}

			break;

		case APPROACH:
			// Approaching ends when the distance leaves the range from 0.15 to 0.23, or the goal
			// is more than 30° off.
			if(getParameter("doBalancing") != null
					|| (myDistanceToBall > myDistanceToBallLargeThreshold
							|| myDistanceToBall <= myDistanceToBallSmallThreshold || Math
							.abs(myAngleToGoal) > 15.0 * myAngleToGoalLargeThreshold)) {
				initialTime = -1.0;
				state = WalkState.BALANCING;
			}

			break;

		case STOP:
			// Within its first 0.5 s, STOP reopens BALANCING if the robot is farther than 0.15, or
			// if the ball or goal angle exceeds 45° or 30°.
			if(t < 0.5) {
				if(getParameter("doBalancing") != null
						|| (myDistanceToBall > myDistanceToBallSmallThreshold
								|| Math.abs(myAngleToBall) > 15.0 * myAngleToBallLargeThreshold || Math
								.abs(myAngleToGoal) > 15.0 * myAngleToGoalLargeThreshold)) {
					initialTime = -1.0;
					state = WalkState.BALANCING;
				}
			} else {
				done = true;
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Receives the captured rest pose and the blended lastParam. Each call advances the
	 * oscillators by one simulation step and sends a full set of leg, arm and turn joint targets.
	 */
	private void walk(double[] restParam, double[] param) {
		// Length of the last simulation step, used both for the pressure velocity and for
		// integrating the phases.
		double dt = wm.getTime() - wm.getTime(1);

		// torso is added to the rest hip pitch.
		final double thetares_hip_p = restParam[0] + torso;
		final double thetares_knee_p = restParam[1];
		final double thetares_ankle_p = restParam[2];
		final double thetares_shoulder_p = restParam[3];
		final double thetares_elbow_p = restParam[4];

		final double Ahip_r = param[0];
		final double Aankle_r = param[1];
		final double Ap = param[2];
		final double Ahip_s = param[3];
		final double Aankle_s = param[4];
		final double Aturn = param[5];

		ForceResistancePercept frpLF = (ForceResistancePercept) wm
				.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT);
		ForceResistancePercept frpRF = (ForceResistancePercept) wm
				.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT);

		ForceResistancePercept frpLF1 = (ForceResistancePercept) wm.getSensor(
				NaoRobotModel.SensorID.FRP_LEFT_FOOT, 1);
		ForceResistancePercept frpRF1 = (ForceResistancePercept) wm.getSensor(
				NaoRobotModel.SensorID.FRP_RIGHT_FOOT, 1);

		ForceResistancePercept frpLF2 = (ForceResistancePercept) wm.getSensor(
				NaoRobotModel.SensorID.FRP_LEFT_FOOT, 2);
		ForceResistancePercept frpRF2 = (ForceResistancePercept) wm.getSensor(
				NaoRobotModel.SensorID.FRP_RIGHT_FOOT, 2);

		// Normalized left/right pressure balance for the current and two previous steps
		double lForce = (frpLF != null) ? frpLF.getForce().length() : 0.0;
		double rForce = (frpRF != null) ? frpRF.getForce().length() : 0.0;
		// The tiny constant avoids dividing by zero when both feet are unloaded, which gives 0.
		// For example, 30 on the left and 10 on the right give 0.5.
		cop[0] = (lForce - rForce) / (lForce + rForce + 0.000001);

		lForce = (frpLF1 != null) ? frpLF1.getForce().length() : 0.0;
		rForce = (frpRF1 != null) ? frpRF1.getForce().length() : 0.0;
		cop[1] = (lForce - rForce) / (lForce + rForce + 0.000001);

		lForce = (frpLF2 != null) ? frpLF2.getForce().length() : 0.0;
		rForce = (frpRF2 != null) ? frpRF2.getForce().length() : 0.0;
		cop[2] = (lForce - rForce) / (lForce + rForce + 0.000001);

		// Central difference over the two previous steps.
		double copVel = (cop[0] - cop[2]) / (2.0 * dt);

		// The pressure signal's phase angle in the balance–velocity plane; the oscillators lock
		// onto it.
		double phiR = -Math.atan2(copVel, cop[0]);

		// Oscillator phases coupled to the measured pressure phase
		phiC[1] += (wc + Kc * Math.sin(phiR - phiC[1] - alpha[1])) * dt;
		// Each phase grows by wc·dt plus a pull of at most ±Kc·dt towards phiR minus its offset.
		// For a 0.02 s step with the defaults, that is 0.19 ± 0.10 rad.
		phiC[2] += (wc + Kc * Math.sin(phiR - phiC[2] - alpha[2])) * dt;
		phiC[3] += (wc + Kc * Math.sin(phiR - phiC[3] - alpha[3])) * dt;
		phiC[4] += (wc + Kc * Math.sin(phiR - phiC[4] - alpha[4])) * dt;

		double[] rarm = new double[5];
		double[] larm = new double[5];
		double[] rleg = new double[7];
		double[] lleg = new double[7];

		// Both hips roll together in phase with oscillator 1, and the ankles roll in the opposite
		// direction to keep the feet flat.
		rleg[2] = lleg[2] = Ahip_r * Math.sin(phiC[1]);
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, rleg[2]);
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, lleg[2]);

		rleg[6] = lleg[6] = -Aankle_r * Math.sin(phiC[1]);
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_6, rleg[6]);
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_6, lleg[6]);

		// The left leg uses phases 1 and 2, and the right leg uses 3 and 4, half a cycle later;
		// the hip-swing term moves the leg forward.
		lleg[3] = Ap * Math.sin(phiC[1]) + Ahip_s * Math.sin(phiC[2])
				+ thetares_hip_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_3, lleg[3]);

		rleg[3] = Ap * Math.sin(phiC[3]) + Ahip_s * Math.sin(phiC[4])
				+ thetares_hip_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_3, rleg[3]);

		// The knee bends by twice the pitch amplitude.
		lleg[4] = -2 * Ap * Math.sin(phiC[1]) + thetares_knee_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_4, lleg[4]);

		rleg[4] = -2 * Ap * Math.sin(phiC[3]) + thetares_knee_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_4, rleg[4]);

		lleg[5] = Ap * Math.sin(phiC[1]) - Aankle_s * Math.sin(phiC[2])
				+ thetares_ankle_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_5, lleg[5]);

		rleg[5] = Ap * Math.sin(phiC[3]) - Aankle_s * Math.sin(phiC[4])
				+ thetares_ankle_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_5, rleg[5]);

		// Each arm follows the opposite leg's phases, so the arms swing against the legs.
		larm[1] = Ap * Math.sin(phiC[3]) + Ahip_s * Math.sin(phiC[4])
				+ thetares_shoulder_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_1, larm[1]);

		rarm[1] = Ap * Math.sin(phiC[1]) + Ahip_s * Math.sin(phiC[2])
				+ thetares_shoulder_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_1, rarm[1]);

		larm[4] = Ap * Math.sin(phiC[3]) + thetares_elbow_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_4, larm[4]);

		rarm[4] = Ap * Math.sin(phiC[1]) + thetares_elbow_p;
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_4, rarm[4]);

		// The hip yaw joints are driven with opposite signs for turning.
		lleg[1] = -Aturn * Math.sin(phiC[2]);
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_1, lleg[1]);

		rleg[1] = Aturn * Math.sin(phiC[4]);
		effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_1, rleg[1]);

		// When strafing, a second pair of hip roll commands is sent after the ones from the start
		// of this method, with the trailing leg at 0.9 of the amplitude.
		if(sideStep) {
			if(Astrafe >= 0) {
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, 0.9
						* Astrafe * Math.sin(phiC[2]));
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, Astrafe
						* Math.sin(phiC[4]));
			} else {
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, Astrafe
						* Math.sin(phiC[2]));
				effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, 0.9
						* Astrafe * Math.sin(phiC[4]));
			}
		}
	}
}
