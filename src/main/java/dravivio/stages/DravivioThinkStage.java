/*
 * Runs once per agent cycle to choose the player's next motion. execute waits for the start-up
 * message, clears the arm-balancing flag on the current behavior, calls think, and logs the
 * elapsed milliseconds against the sensation count. think compares the play mode with this team's
 * side to pick a same-team or opposing-team handler, and every handler ends in behavePlayOn.
 * Handlers for the other team's set pieces, both goal modes, pre-kickoff and game over first ask
 * for balancing. behavePlayOn works out whether the player has fallen, which teammate is nearest
 * the ball and a support position, then advances a state machine that swaps the world model's
 * active behavior among rest, go-to, kick, jump and stand-up. The state, current behavior, kick
 * and jump permissions and support position persist between cycles, so each call continues from
 * the previous one.
 */
package dravivio.stages;

import badef.behavior.Behavior;
import badef.core.Agent;
import badef.enumerations.SoccerEnumerations.PlayMode;
import badef.enumerations.SoccerEnumerations.Team;
import badef.enumerations.SoccerEnumerations.TeamSide;
import badef.stages.Stage;

import dravivio.core.Enumerations.BehaviorType;
import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.math.Vector3f;
import dravivio.util.Util;

public class DravivioThinkStage extends Stage {

	/**
	 * Set after the pre-kickoff beam so the beam is sent only once; think clears it in every other
	 * play mode, so a later return to pre-kickoff beams again.
	 */
	protected boolean beamed;
	/**
	 * Cleared by think whenever the play mode is neither goal mode.
	 */
	protected boolean scored;

	private SimsparkCommandBuffer effector;
	private SimsparkWorldModel wm;
	/**
	 * Current step of the decision state machine; it starts at ZERO, which moves to REST on the
	 * first behavePlayOn call.
	 */
	private DecisionState state;
	/**
	 * Behavior last chosen by the state machine; each transition installs it as the world model's
	 * active behavior, and go-to parameters and the balancing flag are written to it.
	 */
	private Behavior behavior;
	/**
	 * Set when a field player finishes a go-to while nearest the ball, so the next REST cycle
	 * picks KICK instead of GOTO; cleared after a kick or a stand-up.
	 */
	private boolean canKick;
	/**
	 * Goalie permission to jump: set when the go-to toward its spot completes, cleared after a
	 * jump or a stand-up.
	 */
	private boolean canJump;
	/**
	 * Support target for field players not nearest the ball; taken from the initial position on
	 * the first play-on cycle, then updated in place every cycle.
	 */
	private Vector3f strategicPosition;

	private enum DecisionState {
		DECISION_STATE_ZERO, DECISION_STATE_REST, DECISION_STATE_GOTO, DECISION_STATE_KICK, DECISION_STATE_STANDUP, DECISION_STATE_GOALIE_JUMP,
	}

	/**
	 * Casts the agent's command buffer and world model to their Simspark types, so an agent built
	 * with other implementations fails here with ClassCastException; behavior is read from the
	 * world model so execute has an object to clear on its first cycle.
	 */
	public DravivioThinkStage(Agent agent) {
		super(agent);
		effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
		wm = (SimsparkWorldModel) agent.getWorldModel();
		state = DecisionState.DECISION_STATE_ZERO;
		behavior = wm.getActiveBehavior();
	}

	/**
	 * Es el metodo que se ejecuta cada ciclo del SMA y contiene el codigo que
	 * se desea ejecutar cada ciclo
	 */
	@Override
	public void execute(Object... params) {

		// Until the start-up message arrives, no balancing reset, decision or timing entry
		// happens.
		if (wm.getStartUpMessage() == null) {
			return;
		}

		long initialTime = System.currentTimeMillis();
		
		/********************************************************************
		 * Considerar balancear los brazos
		 ********************************************************************/
		behavior.removeParameter("doBalancing");

		/********************************************************************
		 * Proceso de decision
		 ********************************************************************/

		think();

		// Wall-clock milliseconds for the balancing reset and think, stored under the current
		// sensation count.
		wm.addTimeThink(wm.getSensationCount(), System.currentTimeMillis() - initialTime);

	}

	/**
	 * Clears the beam and goal flags outside their modes, then calls at most one handler; a play
	 * mode with no case below runs no handler and leaves the state machine untouched this cycle.
	 */
	public void think() {

		// How to do this in a public global way??
		TeamSide teamSide = wm.getTeamSide();

		// Each my* mode is the _LEFT variant on TEAMSIDE_LEFT and the _RIGHT variant for any other
		// side; the dispatch compares against these to split own from opposing set pieces.
		PlayMode myKickOff = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_KICKOFF_LEFT : PlayMode.PM_KICKOFF_RIGHT;
		PlayMode myKickIn = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_KICKIN_LEFT : PlayMode.PM_KICKIN_RIGHT;
		PlayMode myCornerKick = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_CORNER_KICK_LEFT : PlayMode.PM_CORNER_KICK_RIGHT;
		PlayMode myGoalKick = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_GOAL_KICK_LEFT : PlayMode.PM_GOAL_KICK_RIGHT;
		PlayMode myOffside = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_OFFSIDE_LEFT : PlayMode.PM_OFFSIDE_RIGHT;
		PlayMode myGoal = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_GOAL_LEFT : PlayMode.PM_GOAL_RIGHT;
		PlayMode myFreeKick = teamSide == TeamSide.TEAMSIDE_LEFT ? PlayMode.PM_FREE_KICK_LEFT : PlayMode.PM_FREE_KICK_RIGHT;

		// Leaving pre-kickoff clears beamed, which lets behaveBeforeKickOff beam again the next
		// time that mode begins.
		switch (wm.getPlayMode()) {
		case PM_BEFORE_KICKOFF:
			/* Do nothing here */
			break;
		default:
			beamed = false;
			break;
		}

		switch (wm.getPlayMode()) {
		case PM_GOAL_LEFT:
		case PM_GOAL_RIGHT:
			/* Do nothing here */
			break;
		default:
			scored = false;
			break;
		}

		PlayMode playMode = wm.getPlayMode();

		/*
		 * Dispatch to the behaviour matching the current play mode and side.
		 */

		switch (playMode) {
		case PM_BEFORE_KICKOFF:
			behaveBeforeKickOff();
			break;
		case PM_GAMEOVER:
			behaveGameOver();
			break;
		case PM_GOAL_LEFT:
		case PM_GOAL_RIGHT:
			// Example: for a left-side team PM_GOAL_LEFT equals myGoal and calls behaveMyGoal; for
			// a right-side team the same mode calls behaveTheirGoal.
			if (playMode == myGoal)
				behaveMyGoal();
			else
				behaveTheirGoal();
			break;
		case PM_PLAYON:
			behavePlayOn();
			break;
		case PM_KICKOFF_LEFT:
		case PM_KICKOFF_RIGHT:
			if (playMode == myKickOff)
				behaveMyKickOff();
			else
				behaveTheirKickOff();
			break;
		case PM_KICKIN_LEFT:
		case PM_KICKIN_RIGHT:
			if (playMode == myKickIn)
				behaveMyKickIn();
			else
				behaveTheirKickIn();
			break;
		case PM_CORNER_KICK_LEFT:
		case PM_CORNER_KICK_RIGHT:
			if (playMode == myCornerKick)
				behaveMyCornerKick();
			else
				behaveTheirCornerKick();
			break;
		case PM_GOAL_KICK_LEFT:
		case PM_GOAL_KICK_RIGHT:
			if (playMode == myGoalKick)
				behaveMyGoalKick();
			else
				behaveTheirGoalKick();
			break;
		case PM_OFFSIDE_LEFT:
		case PM_OFFSIDE_RIGHT:
			if (playMode == myOffside)
				behaveMyOffside();
			else
				behaveTheirOffside();
			break;
		case PM_FREE_KICK_LEFT:
		case PM_FREE_KICK_RIGHT:
			if (playMode == myFreeKick)
				behaveMyFreeKick();
			else
				behaveTheirFreeKick();
			break;
		}
	}

	protected void behaveBeforeKickOff() {
		if (!beamed) {
			// Beams to the stored initial position and rotation once; later cycles in this mode
			// skip it until think clears beamed.
			effector.beam(wm.getMyInitialPosition().getX(), wm.getMyInitialPosition().getY(), wm.getMyInitialRotation(), true);
			beamed = true;
		}
		// The play-on logic still runs before kickoff, so the state machine advances even while
		// waiting.
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	protected void behaveMyKickOff() {
		behavePlayOn();
	}

	protected void behaveTheirKickOff() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	/**
	 * Computes the inputs for this cycle, then makes at most one transition in either the goalie
	 * or the field-player state machine.
	 */
	protected void behavePlayOn() {
		/* Local variables */

		// Project onto the ground plane
		Vector3f myPos = wm.getMyPosition();
		myPos.setZ(0.0);

		// Project onto the ground plane
		Vector3f ballPos = wm.getBallPosition();
		ballPos.setZ(0.0);

		Vector3f myGoalPos = wm.getGoalPosition(Team.MY_TEAM);
		// The own goal is flattened too, so ballDistanceToGoal below is a ground-plane distance.
		myGoalPos.setZ(0.0);


		// Fallen when the absolute pitch or roll exceeds 75; pitch -80 gives true, while pitch 70
		// with roll 10 gives false.
		boolean fell = Math.abs(wm.getMyPitch()) > 75 || Math.abs(wm.getMyRoll()) > 75.0;
		// The search starts from this player with a strict less-than, so a tie keeps this player,
		// and only unums 1 to 3 are checked; missing teammates are skipped.
		int closestTeammateToBall = wm.getUnum();
		// Example: this player is unum 2 at 1.0 from the ball and unum 3 is at 0.8, so unum 3 is
		// chosen; unum 3 at exactly 1.0 would not replace this player.
		double distanceClosestTeammateToBall = ballPos.substract(myPos).length();
		// TODO: cache this result instead of recomputing it every cycle
		for (int i = 1; i <= 3; i++) {
			Vector3f teammatePos = wm.getPlayerPosition(Team.MY_TEAM, i);
			if (i != wm.getUnum() && teammatePos != null) {
				teammatePos.setZ(0.0);
				double distance = ballPos.substract(teammatePos).length();
				if (distance < distanceClosestTeammateToBall) {
					closestTeammateToBall = i;
					distanceClosestTeammateToBall = distance;
				}
			}
		}

		// Better positioning relative to the ball.
		if (strategicPosition == null)
			strategicPosition = wm.getMyInitialPosition();
		
		// My x position must follow the ball's x, but on the opposite half in y.
		strategicPosition.setX(wm.getBallPosition().getX());
		
		// Example with penalty width 3.9: a ball at y 0 or above gives a target y of -1.95, and a
		// ball below zero gives 1.95.
		if (wm.getBallPosition().getY() >= 0) {
			strategicPosition.setY(-wm.getPenaltyAreaWidth() / 2.0);
		} else {
			strategicPosition.setY(wm.getPenaltyAreaWidth() / 2.0);
		}
		
		// Example with field length 30 and penalty length 1.8: x is clamped to [-13.2, 13.2], so a
		// ball at x 14 gives a target x of 13.2.
		strategicPosition.setX(Util.clamp(strategicPosition.getX(), -wm.getFieldLength()/2.0 + wm.getPenaltyAreaLength(), wm.getFieldLength()/2.0 - wm.getPenaltyAreaLength()));
		strategicPosition.setY(Util.clamp(strategicPosition.getY(), -wm.getFieldWidth()/2.0, wm.getFieldWidth()/2.0));

		
		
		// Vector from the ball to the own goal; its length is the goalie's jump trigger.
		Vector3f ballToGoal = myGoalPos.substract(ballPos);
		double ballDistanceToGoal = ballToGoal.length();

		boolean isBallInEnemyPenaltyArea = false;

		// Only the rectangle's x origin depends on side: field length / 2 minus penalty length for
		// the left team, minus field length / 2 for the right team.
		if (wm.getTeamSide() == TeamSide.TEAMSIDE_LEFT) {
			isBallInEnemyPenaltyArea = Util.isPointInRectangle(wm.getBallPosition().getX(), wm.getBallPosition().getY(), wm.getFieldLength() / 2 - wm.getPenaltyAreaLength(),
					wm.getPenaltyAreaWidth() / 2.0, wm.getPenaltyAreaLength(), wm.getPenaltyAreaWidth());
		} else {
			isBallInEnemyPenaltyArea = Util.isPointInRectangle(wm.getBallPosition().getX(), wm.getBallPosition().getY(), -wm.getFieldLength() / 2, wm.getPenaltyAreaWidth() / 2.0,
					wm.getPenaltyAreaLength(), wm.getPenaltyAreaWidth());
		}

		// Goalie cycle: REST goes to GOTO while jumping is not allowed, GOTO returns to REST with
		// jumping allowed, and REST then waits for the ball to come near the own goal before
		// jumping; a fall in REST or GOTO leads to STANDUP.
		if (wm.getUnum() == 1) { // Goalie
			switch (state) {
			case DECISION_STATE_ZERO:
				state = DecisionState.DECISION_STATE_REST;
				behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
				behavior.reset();
				wm.setActiveBehavior(behavior);
				break;
			case DECISION_STATE_REST:

				if (fell) {
					state = DecisionState.DECISION_STATE_STANDUP;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_STANDUP.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
				} else if (wm.getActiveBehavior().isDone()) {

					if (!canJump) {
						state = DecisionState.DECISION_STATE_GOTO;
						behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_GOTO.toString());
						behavior.reset();
						wm.setActiveBehavior(behavior);
					} else if (canJump && ballDistanceToGoal <= 1.5) {
						state = DecisionState.DECISION_STATE_GOALIE_JUMP;
						behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_JUMP.toString());
						behavior.reset();
						if (ballPos.getY() >= 0) {
							behavior.addParameter("side", "left");
						} else {
							behavior.addParameter("side", "right");
						}
						wm.setActiveBehavior(behavior);
					}

				}

				break;
			case DECISION_STATE_GOTO:
				// Target is the initial spot moved 0.2 along x, facing the enemy goal within a
				// cone of a tenth of the goal width; these are added again on every cycle this
				// state lasts.
				behavior.addParameter("destinationPoint", new Vector3f((wm.getMyInitialPosition().getX() + 0.2), wm.getMyInitialPosition().getY(), 0.0));
				behavior.addParameter("viewPoint", wm.getGoalPosition(Team.ENEMY_TEAM));
				behavior.addParameter("coneWidth", 0.2 * (wm.getGoalWidth() / 2.0));

				if (fell) {
					state = DecisionState.DECISION_STATE_STANDUP;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_STANDUP.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
				} else if (wm.getActiveBehavior().isDone()) {
					state = DecisionState.DECISION_STATE_REST;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
					canJump = true;
				}
				break;
			// A jump has no fall check and runs until done; clearing canJump afterwards makes the
			// goalie walk back before it may jump again.
			case DECISION_STATE_GOALIE_JUMP:
				if (wm.getActiveBehavior().isDone()) {
					state = DecisionState.DECISION_STATE_REST;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
					canJump = false;
				}
				break;
			// Clearing canJump after standing sends the goalie through GOTO to its spot before
			// another jump.
			case DECISION_STATE_STANDUP:
				if (wm.getActiveBehavior().isDone()) {
					state = DecisionState.DECISION_STATE_REST;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
					canJump = false;
				}
				break;
			}

		} else {
			// Field-player cycle: REST chooses GOTO or KICK from canKick, GOTO sets canKick when
			// it completes, and KICK and STANDUP return to REST with canKick cleared.
			switch (state) {
			case DECISION_STATE_ZERO:
				state = DecisionState.DECISION_STATE_REST;
				behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
				behavior.reset();
				wm.setActiveBehavior(behavior);
				break;
			case DECISION_STATE_REST:

				if (fell) {
					state = DecisionState.DECISION_STATE_STANDUP;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_STANDUP.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
				} else if (wm.getActiveBehavior().isDone()) {

					if (!canKick) {
						state = DecisionState.DECISION_STATE_GOTO;
						behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_GOTO.toString());
						behavior.reset();
						wm.setActiveBehavior(behavior);

					} else {
						state = DecisionState.DECISION_STATE_KICK;
						behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_KICK.toString());
						behavior.reset();
						wm.setActiveBehavior(behavior);
					}

				}

				break;
			case DECISION_STATE_GOTO:
			
				// The cone is a fraction of half the goal width: 0.3 normally, 0.9 with the ball
				// in the enemy penalty area; a goal width of 2.1 gives 0.315 or 0.945.
				double coneWidth =  0.3;
				
				if (isBallInEnemyPenaltyArea) {
					coneWidth = 0.9;
				}
				
				// The nearest player is recomputed each cycle, so one running go-to can switch
				// between chasing the ball and holding the support point.
				if(closestTeammateToBall == wm.getUnum()){
					behavior.addParameter("destinationPoint", wm.getBallPosition());
					behavior.addParameter("viewPoint", wm.getGoalPosition(Team.ENEMY_TEAM));
					behavior.addParameter("coneWidth", coneWidth * (wm.getGoalWidth() / 2.0));
				}else{
					behavior.addParameter("destinationPoint", this.strategicPosition);
					behavior.addParameter("viewPoint", wm.getBallPosition());
					behavior.addParameter("coneWidth", 0.5);
				}
			
				if (fell) {
					state = DecisionState.DECISION_STATE_STANDUP;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_STANDUP.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
				} else if (wm.getActiveBehavior().isDone()) {
					state = DecisionState.DECISION_STATE_REST;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
					// canKick depends on who is nearest when the go-to finishes, so a player
					// overtaken during the walk rests and walks again instead of kicking.
					if(closestTeammateToBall == wm.getUnum())
						canKick = true;
					else
						canKick = false;
				}
				break;
			case DECISION_STATE_STANDUP:
				if (wm.getActiveBehavior().isDone()) {
					state = DecisionState.DECISION_STATE_REST;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
					canKick = false;
				}
				break;
			// A fall during a kick goes to STANDUP, whose completion also clears canKick.
			case DECISION_STATE_KICK:
				if (fell) {
					state = DecisionState.DECISION_STATE_STANDUP;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_STANDUP.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
				} else if (wm.getActiveBehavior().isDone()) {
					state = DecisionState.DECISION_STATE_REST;
					behavior = wm.getBehavior(BehaviorType.BEHAVIORTYPE_REST.toString());
					behavior.reset();
					wm.setActiveBehavior(behavior);
					canKick = false;
				}
				break;
			}
		}
	}

	protected void behaveMyKickIn() {
		behavePlayOn();
	}

	/**
	 * Opposing set pieces request balancing before the shared play-on logic, while the matching
	 * own handlers run play-on without it.
	 */
	protected void behaveTheirKickIn() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	protected void behaveMyCornerKick() {
		behavePlayOn();
	}

	protected void behaveTheirCornerKick() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	protected void behaveMyGoalKick() {
		behavePlayOn();
	}

	protected void behaveTheirGoalKick() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	protected void behaveMyOffside() {
		behavePlayOn();
	}

	protected void behaveTheirOffside() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	/**
	 * Game over still runs the state machine, with balancing requested.
	 */
	protected void behaveGameOver() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	/**
	 * Both goal modes request balancing, whichever team scored.
	 */
	protected void behaveMyGoal() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	protected void behaveTheirGoal() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

	protected void behaveMyFreeKick() {
		behavePlayOn();
	}

	protected void behaveTheirFreeKick() {
		behavior.addParameter("doBalancing", true);
		behavePlayOn();
	}

}
