/*
 * Commands a fixed asymmetric leg pose with both shoulders at 90 for 3.5 seconds of simulation
 * time. execute measures time from its first call after reset and hands it to drop, picking the
 * right side unless the side parameter says otherwise. jumpUp is a timed state machine over six
 * JumpState poses, and it keeps its progress in state and st_time, which reset returns to ZERO and
 * 0.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.NaoRobotModel;

public class NaoJumpBehavior extends Behavior {

    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private JumpState state;
    private double[] param;
    private double initialTime;
    /**
     * time is seconds since initialTime; st_time is when jumpUp's current state began, measured
     * from the same origin.
     */
    private double time, st_time;

    /**
     * Aliases for the joint IDs used by jumpUp and drop: leg joints 1, 3, 4, 5 and 6 and arm joint
     * 1 on each side.
     */
    NaoRobotModel.JointID r_foot = NaoRobotModel.JointID.JOINTID_RLEG_6;
    NaoRobotModel.JointID r_ankle = NaoRobotModel.JointID.JOINTID_RLEG_5;
    NaoRobotModel.JointID r_shank = NaoRobotModel.JointID.JOINTID_RLEG_4;
    NaoRobotModel.JointID r_thigh = NaoRobotModel.JointID.JOINTID_RLEG_3;
    NaoRobotModel.JointID r_hip1 = NaoRobotModel.JointID.JOINTID_RLEG_1;
    NaoRobotModel.JointID l_foot = NaoRobotModel.JointID.JOINTID_LLEG_6;
    NaoRobotModel.JointID l_ankle = NaoRobotModel.JointID.JOINTID_LLEG_5;
    NaoRobotModel.JointID l_shank = NaoRobotModel.JointID.JOINTID_LLEG_4;
    NaoRobotModel.JointID l_thigh = NaoRobotModel.JointID.JOINTID_LLEG_3;
    NaoRobotModel.JointID l_hip1 = NaoRobotModel.JointID.JOINTID_LLEG_1;
    NaoRobotModel.JointID r_shoulder = NaoRobotModel.JointID.JOINTID_RARM_1;
    NaoRobotModel.JointID l_shoulder = NaoRobotModel.JointID.JOINTID_LARM_1;

    private enum JumpState {
        ZERO, UP_PREPARE_0, UP_PREPARE_1, UP_DO, UP_FALL, UP_FALL_1
    };

    private enum JumpType {
        UP, LEFT, RIGHT
    };

    public NaoJumpBehavior(Agent agent) {
        super(agent);
        this.wm = (SimsparkWorldModel) agent.getWorldModel();
        this.effector = (SimsparkCommandBuffer) agent.getCommandBuffer();

        reset();
    }

    @Override
    public void reset() {

        super.reset();

        param = null;
        this.initialTime = -1;
        done = false;

        state = JumpState.ZERO;
        st_time = 0;
    }

    
    public void execute() {

        // A negative initialTime means no start has been recorded since reset, so this call fixes
        // the time origin.
        if (initialTime < 0) {
            initialTime = wm.getTime();
        }
        
        time = wm.getTime() - initialTime;

        // A missing side parameter means right. Any other value that is not exactly "right",
        // including a different capitalization, selects left.
        String side = getParameter("side") == null ? "right" : "" + getParameter("side");

        if (side.equals("right")) {
            drop(JumpType.RIGHT, time);
        } else {
            drop(JumpType.LEFT, time);
        }
    }
    

    private void jumpUp(double time) {
        double st = 0; // Next state duration
        
        // Joint responsability 
        switch (state) {
            case ZERO:
                effector.controlJoint(r_shoulder, -50d);
                effector.controlJoint(l_shoulder, -50d);
                break;

            case UP_PREPARE_0:
                effector.controlJoint(r_shoulder, -50d);
                effector.controlJoint(l_shoulder, -50d);

                effector.controlJoint(r_ankle, 15d);
                effector.controlJoint(l_ankle, 15d);

                effector.controlJoint(r_shank, -30d);
                effector.controlJoint(l_shank, -30d);

                effector.controlJoint(r_thigh, 35d);
                effector.controlJoint(l_thigh, 35d);

                break;

            case UP_PREPARE_1:
                effector.controlJoint(r_shoulder, -20d);
                effector.controlJoint(l_shoulder, -20d);

                effector.controlJoint(r_ankle, 40d);
                effector.controlJoint(l_ankle, 40d);

                effector.controlJoint(r_shank, -110d);
                effector.controlJoint(l_shank, -110d);

                effector.controlJoint(r_thigh, 100d);
                effector.controlJoint(l_thigh, 100d);

                break;

            case UP_DO:
                effector.controlJoint(r_shoulder, 90d);
                effector.controlJoint(l_shoulder, 90d);

                // In UP_DO and UP_FALL the leg joints get moveJoint calls with small signed
                // values, while the shoulders still get controlJoint targets.
                effector.moveJoint(r_ankle, -2d);
                effector.moveJoint(l_ankle, -2d);

                effector.moveJoint(r_shank, 10d);
                effector.moveJoint(l_shank, 10d);

                effector.moveJoint(r_thigh, -5d);
                effector.moveJoint(l_thigh, -5d);
                break;

            case UP_FALL:
                effector.controlJoint(r_shoulder, 90d);
                effector.controlJoint(l_shoulder, 90d);

                effector.moveJoint(r_ankle, 2.5d);
                effector.moveJoint(l_ankle, 2.5d);

                effector.moveJoint(r_shank, -1d);
                effector.moveJoint(l_shank, -1d);

                effector.moveJoint(r_thigh, 2.5d);
                effector.moveJoint(l_thigh, 2.5d);
                break;

            case UP_FALL_1:
                effector.controlJoint(r_shoulder, -50d);
                effector.controlJoint(l_shoulder, -50d);

                effector.controlJoint(r_ankle, 10d);
                effector.controlJoint(l_ankle, 10d);

                effector.controlJoint(r_shank, -30d);
                effector.controlJoint(l_shank, -30d);

                effector.controlJoint(r_thigh, 35d);
                effector.controlJoint(l_thigh, 35d);

                break;
        }

        // Transitions
        switch (state) {
            // Each state lasts st seconds from st_time, and st_time grows by st rather than
            // jumping to the current time, so the schedule is fixed: UP_PREPARE_0 after 0.5,
            // UP_PREPARE_1 after 0.9, UP_DO after 1.6, UP_FALL after 2.1, UP_FALL_1 after 2.35,
            // done after 3.35.
            case ZERO:
                st = 0.5;
                if (time > (st_time + st)) {
                    state = JumpState.UP_PREPARE_0;
                    st_time += st;
                }
                break;

            case UP_PREPARE_0:
                st = 0.4;
                if (time > (st_time + st)) {
                    state = JumpState.UP_PREPARE_1;
                    st_time += st;
                }
                break;

            case UP_PREPARE_1:
                st = 0.7;
                if (time > (st_time + st)) {
                    state = JumpState.UP_DO;
                    st_time += st;
                }
                break;

            case UP_DO:
                st = 0.5;
                if (time > (st_time + st)) {
                    state = JumpState.UP_FALL;
                    st_time += st;
                }
                break;

            case UP_FALL:
                st = 0.25;
                if (time > (st_time + st)) {
                    state = JumpState.UP_FALL_1;
                    st_time += st;
                }
                break;

            case UP_FALL_1:
                // UP_FALL_1 has no next state. State stays UP_FALL_1, so each later call resends
                // its pose and then stops all joints again.
                st = 1;
                if (time > (st_time + st)) {
                    effector.stopAllJoints();
                    done = true;
                }
                break;

            default:
                st = 0.0;
        }
    }

    private void drop(JumpType side, double time) {
        // When right is true, the left foot gets −25 and the left ankle 15, and the right shank
        // and thigh get −60 and 90. When right is false, the sides swap and the foot gets +25.
        boolean right = side == JumpType.RIGHT;

        int foot = 25;
        int ankle = 15;
        int shank = -60;
        int thigh = 90;

        effector.controlJoint(r_shoulder, 90d);
        effector.controlJoint(l_shoulder, 90d);

        effector.controlJoint(right ? l_foot : r_foot, right ? -1*foot : foot);
        effector.controlJoint(right ? l_ankle : r_ankle, ankle);

        effector.controlJoint(right ? r_shank : l_shank, shank);
        effector.controlJoint(right ? r_thigh : l_thigh, thigh);

        // drop sets done after 3.5 seconds without calling stopAllJoints, unlike jumpUp.
        if (time > 3.5) {
            done = true;
        }
        
    }
}
