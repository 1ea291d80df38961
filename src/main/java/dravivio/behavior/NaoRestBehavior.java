/*
 * Moves the leg and arm joints on both sides from their current angles to a fixed rest pose over
 * one unit of the world model clock. On the first execute the right-side angles are captured as
 * start points. Each call interpolates every joint with Util.linearChange and sends the same
 * setpoint to the matching left joint, negated for arm joint 3. The behavior is done once the
 * elapsed time reaches the duration.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.NaoRobotModel.JointID;
import dravivio.util.Util;

public class NaoRestBehavior extends Behavior {
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param;
    /**
     * Start angles read from the right-side joints on the first execute; null after reset so the
     * next run starts from the pose at that moment.
     */
    private double[] currentParam;
    private double initialTime;
    
    public NaoRestBehavior(Agent agent){
        super(agent);
        this.wm = (SimsparkWorldModel) agent.getWorldModel();
        this.effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }
    
    @Override
    public void reset() {
        super.reset();
        // target angles: three leg joints, then three arm joints
        this.param = new double[] {
            35, -40, 23, -80, 10, 90
        };

        this.currentParam = null;
        this.initialTime = -1;
        this.done = false;
    }

    @Override
    public void execute() {
        double setpoint = 0;
        
        // -1 marks an unstarted run, so the first call sets t to 0.
        if (this.initialTime==-1)
            this.initialTime = this.wm.getTime();
        
        double t = this.wm.getTime()-this.initialTime;
        
        if (this.currentParam==null) {
            this.currentParam = new double[6];
            currentParam[0] = this.wm.getAngle(JointID.JOINTID_RLEG_3);
            currentParam[1] = this.wm.getAngle(JointID.JOINTID_RLEG_4);
            currentParam[2] = this.wm.getAngle(JointID.JOINTID_RLEG_5);
            currentParam[3] = this.wm.getAngle(JointID.JOINTID_RARM_1);
            currentParam[4] = this.wm.getAngle(JointID.JOINTID_RARM_4);
            currentParam[5] = this.wm.getAngle(JointID.JOINTID_RARM_3);
            
        }
                
        // Duration of the whole move; every joint uses it, so all six finish together.
        double dt = 1.0;

        // leg
        setpoint = Util.linearChange(param[0], currentParam[0], dt, t);
        this.effector.controlJoint(JointID.JOINTID_RLEG_3, setpoint);
        this.effector.controlJoint(JointID.JOINTID_LLEG_3, setpoint);
        
        setpoint = Util.linearChange(param[1], currentParam[1], dt, t);
        this.effector.controlJoint(JointID.JOINTID_RLEG_4, setpoint);
        this.effector.controlJoint(JointID.JOINTID_LLEG_4, setpoint);
        
        setpoint = Util.linearChange(param[2], currentParam[2], dt, t);
        this.effector.controlJoint(JointID.JOINTID_RLEG_5, setpoint);
        this.effector.controlJoint(JointID.JOINTID_LLEG_5, setpoint);
        
        // arm
        setpoint = Util.linearChange(param[3], currentParam[3], dt, t);
        this.effector.controlJoint(JointID.JOINTID_RARM_1, setpoint);
        this.effector.controlJoint(JointID.JOINTID_LARM_1, setpoint);
        
        setpoint = Util.linearChange(param[4], currentParam[4], dt, t);
        this.effector.controlJoint(JointID.JOINTID_RARM_4, setpoint);
        this.effector.controlJoint(JointID.JOINTID_LARM_4, setpoint);
        
        setpoint = Util.linearChange(param[5], currentParam[5], dt, t);
        this.effector.controlJoint(JointID.JOINTID_RARM_3, setpoint);
        // The left arm joint 3 gets the negated setpoint, so a target of 90 ends with the left
        // joint at -90.
        this.effector.controlJoint(JointID.JOINTID_LARM_3, -setpoint);
        
        // done is set on the first call with t at or past dt; calls after that still send
        // setpoints for t beyond dt.
        if (t>=dt) {
          this.effector.stopAllJoints();
          this.done = true;
        }
    }
    
    /**
     * Returns the array itself, not a copy, so a caller's writes change the targets until reset
     * builds a new array.
     */
    public double[] getParam() {
        return this.param;
    }
}
