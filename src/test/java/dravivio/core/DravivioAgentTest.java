/*
 * Runs a DravivioAgent against a SimSparkStandIn process started for each test, and steers the run
 * through a Script. The termination condition calls the script once per cycle with the sensation
 * count and the world model. Scripts act at fixed sensation counts, often through a
 * SimsparkMonitor on the server's monitor port that sets play modes and ball and agent poses. They
 * record what the world model shows and end the run by returning true. The test then asserts on
 * those records and on lines the server printed.
 */
package dravivio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import badef.core.TerminationCondition;
import badef.enumerations.SoccerEnumerations.PlayMode;
import badef.enumerations.SoccerEnumerations.Team;
import badef.enumerations.SoccerEnumerations.TeamSide;

import dravivio.math.Vector3f;
import dravivio.model.NaoRobotModel.JointID;
import dravivio.model.NaoRobotModel.SensorID;
import dravivio.percept.GyroPercept;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;

/**
 * Runs the agent against the SimSpark stand-in; each script runs once a cycle, in the agent's loop.
 */
public class DravivioAgentTest {

	@Rule
	public SimSparkStandIn server = new SimSparkStandIn(0);

	interface Script {
		/**
		 * Returns true to end the agent's run; it is never called before the first sensation.
		 */
		boolean done(int sensation, SimsparkWorldModel wm);
	}

	private DravivioAgent agent(String team, int unum) {
		DravivioAgent agent = new DravivioAgent();
		// Team, uniform number and the server's agent port, given as options; init() follows,
		// because run() refuses to start without it.
		agent.readOptions(new String[] { "-t", team, "-u", "" + unum, "-p", "" + server.agentPort });
		agent.init();
		return agent;
	}

	private static DravivioAgent script(DravivioAgent agent, int maxSensations, Script script) {
		agent.setTerminationCondition(new TerminationCondition(agent) {
			@Override
			public boolean terminate() {
				SimsparkWorldModel wm = (SimsparkWorldModel) this.agent.getWorldModel();
				int sensation = wm.getSensationCount();
				// Raises an AssertionError once the count reaches maxSensations, which bounds how
				// long a script may take.
				assertTrue("no end after " + maxSensations + " sensations", sensation < maxSensations);
				// Short-circuits at count 0, so every script sees sensation numbers from 1 up.
				return sensation > 0 && script.done(sensation, wm);
			}
		});
		return agent;
	}

	private SimsparkMonitor monitor(DravivioAgent agent) {
		// The monitor connects to the server's monitor port; each test that connects it also
		// disconnects it.
		agent.getMonitor().connect("127.0.0.1", server.monitorPort);
		return agent.getMonitor();
	}

	private static void assertNear(double x, double y, Vector3f position) {
		// Tolerance is 0.2 on x and y, and z is not checked; the vector's text is the failure
		// message.
		assertEquals(position.toString(), x, position.getX(), 0.2);
		assertEquals(position.toString(), y, position.getY(), 0.2);
	}

	/**
	 * Starts the agent program in a process of its own, as a user does, and waits until it plays.
	 */
	private Process otherTeam(String team, int unum) throws Exception {
		// Runs DravivioAgent's main in a separate process with this JVM and class path. Its output
		// is discarded, so no unread pipe can fill up.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), DravivioAgent.class.getName(), "-t", team, "-u", "" + unum,
				"-p", "" + server.agentPort).redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Polls every 50 ms, up to 200 times (about 10 s), until the server has printed a line
		// containing "init " and the team name. It returns after that limit even if no such line
		// appeared.
		for (int i = 0; i < 200 && server.count("init " + team) == 0; i++) {
			Thread.sleep(50);
		}
		return process;
	}

	@Test
	public void playsAgainstTheServer() {
		Vector3f[] beamed = new Vector3f[1];
		DravivioAgent agent = agent("Alpha", 2);
		script(agent, 1000, (n, wm) -> {
			// The position at sensation 30 is checked after the run against the beam target (-1.4,
			// 0.8).
			if (n == 30) beamed[0] = wm.getMyPosition();
			return n >= 250;
		}).run();

		SimsparkWorldModel wm = agent.getWorldModel();
		assertEquals(TeamSide.TEAMSIDE_LEFT, wm.getTeamSide());
		// The server prints a line for each beam; exactly one such line in 250 sensations means
		// the agent beamed once.
		assertEquals(1, server.count("Alpha #2: beam to (-1.40, 0.80)"));
		assertNear(-1.4, 0.8, beamed[0]);
		assertEquals(wm.getMyInitialRotation(), wm.getMyYaw(), 1.0);
		// The right leg's fourth joint must be below -10 while the agent rests.
		assertTrue("rest bends the knees", wm.getAngle(JointID.JOINTID_RLEG_4) < -10);
		// Compared as text, so the world model and the localization must agree to every digit that
		// toString prints.
		assertEquals(wm.getMyPosition().toString(), wm.getLocalization().getMyPosition().toString());
		assertTrue(wm.getSensor(SensorID.GYRO_TORSO) instanceof GyroPercept);
	}

	@Test
	public void beamsOncePerBeforeKickOff() {
		List<Vector3f> positions = new ArrayList<>();
		DravivioAgent agent = agent("Alpha", 2);
		SimsparkMonitor monitor = monitor(agent);
		script(agent, 500, (n, wm) -> {
			if (n == 20) {
				// Moves the agent to (2, 2) before kick-off. At 40 its position is recorded and
				// play switches to PlayOn; at 50 play returns to BeforeKickOff, and at 70 the
				// position is recorded again.
				monitor.setAgent("Alpha", 2, 2.0, 2.0, 0.65, 0, 0, 0);
			} else if (n == 40) {
				positions.add(wm.getMyPosition());
				monitor.setPlayMode("PlayOn");
			} else if (n == 50) {
				monitor.setPlayMode("BeforeKickOff");
			} else if (n == 70) {
				positions.add(wm.getMyPosition());
				monitor.disconnect();
			}
			return n >= 70;
		}).run();

		assertNear(2.0, 2.0, positions.get(0));
		// The first record shows no beam between sensations 20 and 40. The second shows the agent
		// back at its beam spot after BeforeKickOff was entered again.
		assertNear(-1.4, 0.8, positions.get(1));
	}

	@Test
	public void balancesOnlyInTheirSetPlays() throws Exception {
		// Alpha joins first and takes the left side, so Beta, the agent under test, gets the right
		// side.
		Process left = otherTeam("Alpha", 2);
		try {
			// balancing[0] counts cycles with a doBalancing parameter during the agent's own
			// team's kick-in; balancing[1] counts them during the other team's kick-in.
			int[] balancing = new int[2];
			DravivioAgent agent = agent("Beta", 3);
			SimsparkMonitor monitor = monitor(agent);
			script(agent, 500, (n, wm) -> {
				boolean doBalancing = wm.getActiveBehavior().getParameter("doBalancing") != null;
				if (n == 10) {
					// KickIn_Right belongs to Beta's team. Sampling starts at 21, which leaves the
					// mode about ten sensations to arrive.
					monitor.setPlayMode("KickIn_Right");
				} else if (n > 20 && n <= 40) {
					assertTrue(wm.isKickIn(Team.MY_TEAM));
					balancing[0] += doBalancing ? 1 : 0;
				} else if (n == 41) {
					monitor.setPlayMode("KickIn_Left");
				} else if (n > 50 && n <= 70) {
					assertTrue(wm.isKickIn(Team.ENEMY_TEAM));
					balancing[1] += doBalancing ? 1 : 0;
				}
				return n >= 70;
			}).run();
			monitor.disconnect();

			assertEquals(TeamSide.TEAMSIDE_RIGHT, agent.getWorldModel().getTeamSide());
			assertEquals(0, balancing[0]);
			// The agent must never balance in its own team's kick-in, and must balance in at least
			// 15 of the 20 sampled cycles of the other team's kick-in.
			assertTrue("balancing in " + balancing[1] + " of 20", balancing[1] >= 15);
		} finally {
			// Stops the other process even when an assertion fails.
			left.destroy();
		}
	}

	@Test
	public void goalieJumpsToTheSideOfTheBall() {
		List<Object> sides = new ArrayList<>();
		DravivioAgent agent = agent("Alpha", 1);
		SimsparkMonitor monitor = monitor(agent);
		script(agent, 3000, (n, wm) -> {
			if (n == 5) {
				monitor.kickOff();
				monitor.setBall(-5.0, 0.5, 0.042);
			}
			Object side = wm.getActiveBehavior().getParameter("side");
			// Records the first side reported, and after that only a side different from it. Each
			// record moves the ball to y -0.5, so the expected order is left for the ball at +0.5,
			// then right.
			if (side != null && (sides.isEmpty() || sides.size() == 1 && !side.equals(sides.get(0)))) {
				sides.add(side);
				monitor.setBall(-5.0, -0.5, 0.042);
			}
			return sides.size() == 2;
		}).run();
		monitor.disconnect();

		assertEquals("[left, right]", sides.toString());
	}

	@Test
	public void playerKicksTheBallItStopsAt() {
		List<String> behaviors = new ArrayList<>();
		DravivioAgent agent = agent("Alpha", 4);
		SimsparkMonitor monitor = monitor(agent);
		script(agent, 1000, (n, wm) -> {
			if (n == 5) {
				monitor.kickOff();
				// The agent is at x 3.35 and the ball at x 3.45, 0.1 ahead on the same y.
				monitor.setAgent("Alpha", 4, 3.35, 0.05, 0.65, 0, 0, 0);
				monitor.setBall(3.45, 0.05, 0.042);
			}
			String behavior = wm.getActiveBehavior().getClass().getSimpleName();
			// Consecutive duplicates are dropped, so the list holds each change of behavior in
			// order.
			if (behaviors.isEmpty() || !behaviors.get(behaviors.size() - 1).equals(behavior)) {
				behaviors.add(behavior);
			}
			return behavior.equals("NaoKickBehavior");
		}).run();
		monitor.disconnect();

		assertEquals("[NaoRestBehavior, NaoWalkBehavior, NaoRestBehavior, NaoKickBehavior]", behaviors.toString());
	}

	@Test
	public void playerTurnsToABallSlightlyOffItsHeading() {
		DravivioAgent agent = agent("Alpha", 4);
		SimsparkMonitor monitor = monitor(agent);
		script(agent, 600, (n, wm) -> {
			if (n == 5) {
				monitor.kickOff();
				monitor.setAgent("Alpha", 4, -5.0, 0.0, 0.65, 0, 0, 0);
				// The ball is 1.0 ahead and 0.07 to the side. The run ends once the horizontal
				// ball distance falls below 0.3 after sensation 20; otherwise the 600 limit fails
				// the test.
				monitor.setBall(-4.0, 0.07, 0.042);
			}
			return n > 20 && wm.getBallDistanceXY() < 0.3;
		}).run();
		monitor.disconnect();
	}

	@Test
	public void monitorCommandsChangeWhatTheAgentPerceives() throws Exception {
		List<Object> seen = new ArrayList<>();
		List<Level> levels = new ArrayList<>();
		Logger logger = Logger.getLogger(SimsparkMonitor.class.getName());
		// Collects the level of every record published by SimsparkMonitor's logger.
		Handler handler = new Handler() {
			public void publish(LogRecord record) { levels.add(record.getLevel()); }
			public void flush() {}
			public void close() {}
		};
		logger.addHandler(handler);
		DravivioAgent agent = agent("Alpha", 2);
		SimsparkMonitor monitor = monitor(agent);
		script(agent, 500, (n, wm) -> {
			if (n == 10) {
				// Each play mode is sampled before the next command, so each entry shows the
				// effect of the previous command.
				seen.add(wm.getPlayMode());
				monitor.kickOff();
			} else if (n == 20) {
				seen.add(wm.getPlayMode());
				// GameOver stops play while the ball and agent poses are set; at 30 both poses are
				// checked, and dropBall then leads to PlayOn by 40.
				monitor.setPlayMode("GameOver");
				monitor.setBall(1.0, -2.0, 0.042);
				monitor.setAgent("Alpha", 2, 2.5, 1.5, 0.65, 0, 0, 0);
			} else if (n == 30) {
				seen.add(wm.getPlayMode());
				assertNear(1.0, -2.0, wm.getBallPosition());
				assertNear(2.5, 1.5, wm.getMyPosition());
				monitor.dropBall();
			} else if (n == 40) {
				seen.add(wm.getPlayMode());
			}
			return n >= 40;
		}).run();
		monitor.disconnect();
		// Gives the monitor's reader time to end and log before the levels are compared.
		Thread.sleep(300);

		assertEquals(Arrays.asList(PlayMode.PM_BEFORE_KICKOFF, PlayMode.PM_KICKOFF_LEFT, PlayMode.PM_GAMEOVER,
				PlayMode.PM_PLAYON), seen);
		// the reader ended by disconnect() stops quietly
		assertEquals(Arrays.asList(Level.INFO, Level.INFO), levels);
		// Detaches the handler from the JVM-wide logger that Logger.getLogger returned.
		logger.removeHandler(handler);
	}
}
