/*
 * Drives one shared setpoint through the hips, knees, right ankle, shoulders and elbows, raising
 * it by 20 at each whole second of elapsed simulation time. Once 20 seconds have passed it stops
 * all joints and sets done. Time is counted from the first execute call after reset, which records
 * the start.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.NaoRobotModel;

public class NaoFailBehavior extends Behavior{
    
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param;
    private double initialTime;
    private double progreso; 
    private  double setpoint;

    
    public NaoFailBehavior(Agent agent) {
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
                
        progreso = 0;
        setpoint = 0;
    }

    @Override
    public void execute() {
        if (initialTime == -1) {
            initialTime = wm.getTime();
        }

        double t = wm.getTime() - initialTime;

        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_2, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_2, setpoint);
        
        
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_4, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LLEG_4, setpoint);
        
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RLEG_5, setpoint);

        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_1, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_1, setpoint);
        
        
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_RARM_4, setpoint);
        effector.controlJoint(NaoRobotModel.JointID.JOINTID_LARM_4, setpoint);
        
        // progreso is the next whole second at which to step, and it advances at most once per
        // call. A call at t=0 sends 0 and then raises the setpoint to 20. A later call at t=1.0
        // sends 20 and then raises it to 40.
        if(t>=progreso){
          
            setpoint+=20;
            progreso++;

        }
        
        if(t>=20){
            effector.stopAllJoints();
         done = true;
        }
        
    }

}
