/*
 * Feeds perception strings through an agent's message factory into its SimsparkWorldModel and
 * checks what the model reports back: time, play mode, joint angles, foot forces, flag and player
 * vectors, and the localization built from the same message. Each test calls init, then
 * setSensationCount, then addMessage with that same count, in that order. The third test also
 * passes the message to updateOneTimeInfo before reading players.
 */
package dravivio.percept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import badef.enumerations.SoccerEnumerations.PlayMode;
import badef.enumerations.SoccerEnumerations.Team;
import badef.localization.Localization;
import badef.percept.Message;

import dravivio.core.DravivioAgent;
import dravivio.core.Enumerations.FlagID;
import dravivio.core.SimsparkWorldModel;
import dravivio.localization.DravivioLocalization;
import dravivio.math.Vector3f;
import dravivio.model.NaoRobotModel;

import org.junit.Test;

public class SimsparkMessageFactoryTest {

	/** The sample perception of DravivioAgent.dummyInit. */
	static final String SAMPLE = "(time (now 2802.97))(GS (t 0.00) (pm BeforeKickOff))(GYR (n torso) (rt 0.41 0.02 0.31))"
			+ "(See (G1L (pol 4.02 -178.58 5.97)) (G2L (pol 4.29 -159.46 5.60)) (G2R (pol 8.15 -10.63 2.96))"
			+ " (G1R (pol 8.01 -0.72 3.01)) (F1L (pol 5.14 141.33 -4.28)) (F2L (pol 6.26 -129.81 -3.48))"
			+ " (F1R (pol 8.62 21.79 -2.53)) (F2R (pol 9.34 -30.97 -2.32)) (B (pol 2.18 -21.81 -8.93)))"
			+ "(HJ (n hj1) (ax -0.00))(HJ (n raj1) (ax 7.03))(HJ (n rlj4) (ax 0.00))"
			+ "(FRP (n rf) (c 0.02 0.04 -0.02) (f -0.57 -1.06 25.99))(HJ (n llj4) (ax 0.00))";

	@Test
	public void worldModelReadsBackTheParsedPerception() {
		DravivioAgent agent = new DravivioAgent();
		SimsparkWorldModel wm = agent.getWorldModel();
		wm.init();
		Message message = agent.getMessageFactory().getMessageInstance(SAMPLE);
		wm.setSensationCount(1);
		wm.addMessage(1, message);

		assertEquals(2802.97, wm.getTime(), 1e-9);
		assertEquals(PlayMode.PM_BEFORE_KICKOFF, wm.getPlayMode());
		// The raj1 value 7.03 comes back unchanged as the angle of JOINTID_RARM_1.
		assertEquals(7.03, wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1), 1e-9);
		ForceResistancePercept rightFoot = (ForceResistancePercept) wm.getSensor(NaoRobotModel.SensorID.FRP_RIGHT_FOOT);
		assertEquals(25.99, rightFoot.getForce().getZ(), 1e-9);
		// The FRP c triple becomes the point (z -0.02) and the f triple the force (z 25.99).
		assertEquals(-0.02, rightFoot.getPoint().getZ(), 1e-9);
		// The sample has an FRP group for rf only, so the left foot sensor stays null.
		assertNull(wm.getSensor(NaoRobotModel.SensorID.FRP_LEFT_FOOT));
		Vector3f goal = wm.getFlagRelativeVector(FlagID.FID_GOAL1L);
		// The flag vector holds the pol triple exactly as sent, with no conversion.
		assertEquals("(4.02, -178.58, 5.97)", goal.toString());
		// The sensor name is the n field of the GYR group.
		assertEquals("torso", wm.getSensor(NaoRobotModel.SensorID.GYRO_TORSO).getName());

		wm.addLocalization(1, agent.getLocalizationFactory().getLocalizationInstance(message));
		Localization copy = wm.getLocalization();
		assertEquals(wm.getMyPosition().toString(), copy.getMyPosition().toString());
		// Two calls to getLocalization give different objects that hold the same position.
		assertNotSame(wm.getLocalization(), copy);
	}

	@Test
	public void unknownPerceptorsAreSkippedAndUnseenObjectsGiveNull() {
		DravivioAgent agent = new DravivioAgent();
		SimsparkWorldModel wm = agent.getWorldModel();
		wm.init();
		wm.setSensationCount(1);
		// ACC is a perceptor the factory does not handle, and the HJ group after it must still be
		// read.
		wm.addMessage(1, agent.getMessageFactory().getMessageInstance(
				"(time (now 1.00))(ACC (n torso) (a 0.00 0.00 9.81))(HJ (n raj1) (ax 7.03))"));

		assertEquals(7.03, wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1), 1e-9);
		// With no See group, flags, players and the ball all come back null rather than as zero
		// vectors.
		assertNull(wm.getFlagRelativeVector(FlagID.FID_FLAG1L));
		assertNull(wm.getPlayerRelativeVector(Team.MY_TEAM, 2));
		assertNull(wm.getBallDirectionXY());
	}

	@Test
	public void everyPlayerSeenIsKeptAndAnOpponentAtZeroDistanceLeavesTheTeammates() {
		DravivioAgent agent = new DravivioAgent();
		SimsparkWorldModel wm = agent.getWorldModel();
		wm.init();
		// Two players with id 3 are put in before the ball: a teammate at distance 2 straight
		// ahead and a Beta opponent at distance 0.
		Message message = agent.getMessageFactory().getMessageInstance(SAMPLE.replace("(B ",
				"(P (team Dravivio3D) (id 3) (pol 2.00 0.00 0.00)) (P (team Beta) (id 3) (pol 0.00 0.00 0.00)) (B "));
		wm.setSensationCount(1);
		wm.addMessage(1, message);
		wm.updateOneTimeInfo(message);

		// Teammate 3 keeps its (2, 0, 0) vector even though an opponent with the same id was seen
		// too.
		assertEquals("(2.0, 0.0, 0.0)", wm.getPlayerRelativeVector(Team.MY_TEAM, 3).toString());
		DravivioLocalization localization = (DravivioLocalization) agent.getLocalizationFactory().getLocalizationInstance(message);
		Vector3f teammate = localization.getTeammatesPositionMap().get("3");
		// The teammate map, keyed by the id string, places teammate 3 at 2.0 from the agent's own
		// position, so the zero-distance opponent did not replace it.
		assertEquals(2.0, teammate.substract(localization.getMyPosition()).length(), 1e-6);
	}
}
