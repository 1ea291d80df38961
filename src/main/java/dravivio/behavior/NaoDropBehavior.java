/*
 * Tips the robot over by holding both hips and knees at 0, both ankles at 45 (negated when
 * dropDirection is "Back") and both shoulders at −90. It reports done once the measured pitch
 * exceeds 75 in magnitude. execute resends every target on each call, and the call after done is
 * set also stops all joints.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.NaoRobotModel;

public class NaoDropBehavior extends Behavior {

    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param;

    public NaoDropBehavior(Agent agent) {
        super(agent);
        this.wm = (SimsparkWorldModel) agent.getWorldModel();
        this.effector = (SimsparkCommandBuffer) agent.getCommandBuffer();

        reset();
    }

    @Override
    public void reset() {
        super.reset();

        // Order is hip, knee, ankle, shoulder, elbow, matching indices 0 to 4 read in execute.
        // Each reset restores these values and sets dropDirection back to Front.
        param = new double[]{0.0, 0.0, 45.0, -90, 0.0};
        done = false;

        addParameter("dropDirection", "Front");
    }

    public boolean isDone() {
        return done;
    }

    public void execute() {
        double setpoint = 0;

        double thetares_hip_p = param[0];
        double thetares_knee_p = param[1];
        double thetares_ankle_p = param[2];
        double thetares_shoulder_p = param[3];
        double thetares_elbow_p = param[4];


        // HIPS
        setpoint = thetares_hip_p;
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, setpoint);

        // KNEES
        setpoint = thetares_knee_p;
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_4, setpoint);
        // The left knee gets the negated setpoint, unlike the other joint pairs. With the default
        // knee value of 0, both knees get 0.
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_4, -setpoint);

        // ANKLES (front or back)
        setpoint = thetares_ankle_p;
        setpoint = getParameter("dropDirection").equals("Back") ? -1 * setpoint : setpoint;
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_5, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_5, setpoint);

        // ARMS
        setpoint = thetares_shoulder_p;
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_1, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_1, setpoint);
        setpoint = thetares_elbow_p;
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_4, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_4, setpoint);

        // done is tested before the pitch, so stopAllJoints runs on the first call after the pitch
        // passes 75, after that call has already sent its joint targets.
        if (done) {
            effector.stopAllJoints();
        } else if (Math.abs(wm.getMyPitch()) > 75) {
            // check if dropped (Pitch)
            done = true;
        }
    }

    public double[] getParam() {
        return param;
    }
}
