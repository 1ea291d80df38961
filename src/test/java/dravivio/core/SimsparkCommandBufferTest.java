/*
 * Checks a fresh DravivioAgent's command buffer with no server: joint and beam commands keep the
 * order in which they were given, and controlJoint applies the controller gains to a measured
 * angle.
 */
package dravivio.core;

import static org.junit.Assert.assertEquals;

import dravivio.model.NaoRobotModel.JointID;

import org.junit.Test;

public class SimsparkCommandBufferTest {

	@Test
	public void actionPrintsEveryJointCommandInOrder() {
		DravivioAgent agent = new DravivioAgent();
		agent.getWorldModel().init();
		SimsparkCommandBuffer buffer = agent.getCommandBuffer();
		buffer.prepare();
		buffer.moveJoint(JointID.JOINTID_RARM_1, 0.5);
		buffer.moveJoint(JointID.JOINTID_LLEG_3, -1.23456);
		buffer.moveJoint(JointID.JOINTID_RARM_3, 2);
		buffer.beam(-1.4, 0.8, 30.0);

		// Joints print under their effector names, with speeds rounded to three places (-1.23456
		// gives -1.235); the world model keeps the unrounded speed.
		assertEquals("(rae1 0.5)(lle3 -1.235)(rae3 2.0)(beam -1.4 0.8 30.0)", buffer.getAction().toString());
		assertEquals(-1.23456, agent.getWorldModel().getJointLastCommand(JointID.JOINTID_LLEG_3), 0.0);
	}

	@Test
	public void controlJointAppliesTheControllerGains() {
		DravivioAgent agent = new DravivioAgent();
		SimsparkWorldModel wm = agent.getWorldModel();
		wm.init();
		wm.setSensationCount(1);
		wm.addMessage(1, agent.getMessageFactory().getMessageInstance("(time (now 1.00))(HJ (n raj1) (ax 7.03))"));
		wm.setControllerParameters(0.5, 0.0, 0.0);
		SimsparkCommandBuffer buffer = agent.getCommandBuffer();
		buffer.prepare();

		// The HJ message gives raj1 an angle of 7.03. With a proportional gain of 0.5 and the
		// other gains zero, a target of 17.03 yields 0.5 × (17.03 − 7.03) = 5.0.
		assertEquals(5.0, buffer.controlJoint(JointID.JOINTID_RARM_1, 17.03), 1e-9);
	}
}
