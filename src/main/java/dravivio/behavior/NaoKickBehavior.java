/*
 * Drives a kick as a timed sequence of five phases, one step per call to execute. Each call first
 * sends the joint commands of the current phase through the command buffer. A second switch then
 * compares the time elapsed since the phase began with that phase's length and advances the state.
 * The kicking foot and the starting angles of three right-leg joints are read from the world model
 * once per kick and shared by the later phases. When the last phase ends, done is set, and reset
 * must be called before another kick.
 */
package dravivio.behavior;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.NaoRobotModel.JointID;

public class NaoKickBehavior extends Behavior {
    
  
    /**
     * Phases run in declaration order, and each lasts 0.5 units of the world model clock except
     * the leg-forward phase, which lasts 0.09.
     */
    private enum KickState {
        KICK_STATE_COM_OPPOSITE_FOOT(0),
        KICK_STATE_LEG_BACK(1),
        KICK_STATE_LEG_FORWARD(2),
        KICK_STATE_LEG_NORMAL(3),
        KICK_STATE_COM_NORMAL(4);
        
        int value;
        
        KickState(int value) {
            this.value =  value;
        }
        
        public int getValue() {
            return this.value;
        }
    }    
    
    private enum KickFoot {
        LEFT(0),
        RIGHT(1);
        
        int value;
        
        KickFoot(int value) {
            this.value =  value;
        }
        
        public int getValue() {
            return this.value;
        }
    }
    
    private SimsparkWorldModel wm;
    private SimsparkCommandBuffer effector;
    private double[] param;
    /**
     * Start of the current phase on the world model clock; -1 means the next execute call restarts
     * the timer, and every phase change sets it back to -1.
     */
    private double initialTime;
    /**
     * Angles of right-leg joints 3, 4 and 5 captured at the start of the kick, used as the rest
     * pose for whichever leg kicks.
     */
    private double[] restParam;
    private KickState state; // current phase of the kick
    /**
     * Null until the first execute after reset, so the foot is chosen from the ball direction at
     * that moment.
     */
    private KickFoot kickFoot;
    
    public NaoKickBehavior(Agent agent) {
        super(agent);
        this.wm = (SimsparkWorldModel) agent.getWorldModel();
        this.effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
        reset();
    }
    
    @Override
    public void reset() {
        super.reset();
        this.param = null;
        this.initialTime = -1;
        this.done = false;
        this.restParam = null;
        this.state = KickState.KICK_STATE_COM_OPPOSITE_FOOT;
        this.kickFoot = null;
    }

    @Override
    public void execute() {
      double[] lleg = new double[7];
      double[] rleg = new double[7];
      
      
      // The -1 sentinel marks a phase that has not started yet; its first call records the current
      // time so t begins at 0.
      if (this.initialTime==-1)
        this.initialTime = this.wm.getTime();
      
      double t = this.wm.getTime()-this.initialTime;
      
      // Base sideways angle: for a right-foot kick the joints 2 get -10 and the joints 6 get 10,
      // and the first phase flips both signs for a left-foot kick.
      double Aside = 10;
      
      // The foot is picked once per kick, so later ball movement cannot switch legs mid-kick. A
      // direction of exactly 0, or a ball out of view, picks the left foot.
      if (this.kickFoot==null) {
        // select foot according to direction difference
        Double ballDirection = this.wm.getBallDirectionXY();
        if (ballDirection == null || ballDirection >= 0.0) {
          this.kickFoot = KickFoot.LEFT;
        } else {
          this.kickFoot = KickFoot.RIGHT;
        }
      }
      
      switch (this.state) {
        case KICK_STATE_COM_OPPOSITE_FOOT: {
          // Captured only on the first call of the first phase; later phases read restParam, so
          // they depend on this phase having run first.
          if (this.restParam==null) {
            this.restParam = new double[3];
            this.restParam[0] = this.wm.getAngle(JointID.JOINTID_RLEG_3);
            this.restParam[1] = this.wm.getAngle(JointID.JOINTID_RLEG_4);
            this.restParam[2] = this.wm.getAngle(JointID.JOINTID_RLEG_5);
          }
          
          // move the center of mass to the opposite foot
          
          if (this.kickFoot==KickFoot.LEFT)
            Aside*=-1.0;
          
          // Joints 2 and 6 of both legs get opposite values, for example -10 and 10 for a right
          // kick, or 10 and -10 for a left kick.
          lleg[3] = -Aside;
          rleg[3] = -Aside;
          
          lleg[6] = Aside;
          rleg[6] = Aside;
          
          this.effector.controlJoint(JointID.JOINTID_RLEG_2, rleg[3]);
          this.effector.controlJoint(JointID.JOINTID_LLEG_2, lleg[3]);
          
          this.effector.controlJoint(JointID.JOINTID_RLEG_6, rleg[6]);
          this.effector.controlJoint(JointID.JOINTID_LLEG_6, lleg[6]);
          
        } break;
        case KICK_STATE_LEG_BACK: {
          // first move back
          lleg[3] = 4;
          rleg[3] = 4;
          
          if (this.kickFoot==KickFoot.LEFT) {
            // For a left kick the joint 2 angle becomes -4, mirroring the right-kick value of 4.
            lleg[3]*=-1;
            rleg[3]*=-1;
          }
          
          this.effector.controlJoint(JointID.JOINTID_LLEG_2, lleg[3]);
          this.effector.controlJoint(JointID.JOINTID_RLEG_2, rleg[3]);
          
          if (this.kickFoot==KickFoot.RIGHT) {
            // Targets are offsets from the captured rest pose: a rest angle of -40 gives -70 for
            // joint 4, while joint 5 is held at its rest angle.
            rleg[4] = -30+this.restParam[1];
            rleg[5] = 0+this.restParam[2];
            this.effector.controlJoint(JointID.JOINTID_RLEG_4, rleg[4]);
            this.effector.controlJoint(JointID.JOINTID_RLEG_5, rleg[5]);
          }
          else if (this.kickFoot==KickFoot.LEFT) {
            lleg[4] = -30+this.restParam[1];
            lleg[5] = 0+this.restParam[2];
            this.effector.controlJoint(JointID.JOINTID_LLEG_4, lleg[4]);
            this.effector.controlJoint(JointID.JOINTID_LLEG_5, lleg[5]);
          }
        } break;
        case KICK_STATE_LEG_FORWARD: {
          if (this.kickFoot==KickFoot.RIGHT) {
            // Uses moveJoint rather than controlJoint, unlike the other phases, and this phase
            // ends after only 0.09.
            this.effector.moveJoint(JointID.JOINTID_RLEG_3, 13.5);
            this.effector.moveJoint(JointID.JOINTID_RLEG_4, 7);
          }
          else if (this.kickFoot==KickFoot.LEFT) {
            this.effector.moveJoint(JointID.JOINTID_LLEG_3, 13.5);
            this.effector.moveJoint(JointID.JOINTID_LLEG_4, 7);
          }
        } break;
        case KICK_STATE_LEG_NORMAL: {
          // bring back the springs
          this.wm.setControllerParameters(0.09, 0.0, 0.0);
          
          if (this.kickFoot==KickFoot.RIGHT) {
            // Returns the kicking leg to the captured rest pose; Aside is 10 here for either foot,
            // since only the first phase negates it.
            this.effector.controlJoint(JointID.JOINTID_RLEG_3, this.restParam[0]);
            this.effector.controlJoint(JointID.JOINTID_RLEG_4, this.restParam[1]);
            this.effector.controlJoint(JointID.JOINTID_RLEG_5, this.restParam[2]);
            this.effector.controlJoint(JointID.JOINTID_RLEG_6, Aside);
          }
          else if (this.kickFoot==KickFoot.LEFT) {
            this.effector.controlJoint(JointID.JOINTID_LLEG_3, this.restParam[0]);
            this.effector.controlJoint(JointID.JOINTID_LLEG_4, this.restParam[1]);
            this.effector.controlJoint(JointID.JOINTID_LLEG_5, this.restParam[2]);
            this.effector.controlJoint(JointID.JOINTID_LLEG_6, Aside);
          }
          // Runs in the same execute call as setControllerParameters, so the default parameters
          // are back in place before each call of this phase returns.
          this.wm.restoreControllerDefaultParameters();
        } break;
        case KICK_STATE_COM_NORMAL: {
          // move the center of mass back to the middle
          lleg[3] = 0;  
          rleg[3] = 0;
          
          lleg[6] = 0;  
          rleg[6] = 0;

          // Zeroes joints 2 and 6 on both legs, undoing the offsets set in the first phase.
          this.effector.controlJoint(JointID.JOINTID_RLEG_2, rleg[3]);
          this.effector.controlJoint(JointID.JOINTID_LLEG_2, lleg[3]);
          
          this.effector.controlJoint(JointID.JOINTID_RLEG_6, rleg[6]);
          this.effector.controlJoint(JointID.JOINTID_LLEG_6, lleg[6]);
        }
      }
      
      // Runs after the commands, so the step that ends a phase still sends that phase's commands;
      // each transition calls stopAllJoints and clears the timer so the next phase starts its own
      // clock.
      switch (this.state) {
      case KICK_STATE_COM_OPPOSITE_FOOT: {
        if (t>=0.5) {
          this.initialTime = -1;
          this.effector.stopAllJoints();
          this.state = KickState.KICK_STATE_LEG_BACK;
        }
      } break;
      case KICK_STATE_LEG_BACK: {
        if (t>=0.5) {
          this.initialTime = -1;
          this.effector.stopAllJoints();
          this.state = KickState.KICK_STATE_LEG_FORWARD;
        }
      } break;
      case KICK_STATE_LEG_FORWARD: {
        if (t>=0.09) {
          this.initialTime = -1;
          this.effector.stopAllJoints();
          this.state = KickState.KICK_STATE_LEG_NORMAL;
        }
      } break;
      case KICK_STATE_LEG_NORMAL: { 
        if (t>=0.5) 
        {
          this.initialTime = -1;
          this.effector.stopAllJoints();
          this.state = KickState.KICK_STATE_COM_NORMAL;
        }
      } break;
      case KICK_STATE_COM_NORMAL: {
        if (t>=0.5)
        {
          this.initialTime = -1;
          this.effector.stopAllJoints();
          // The state stays at the last phase, so further execute calls keep sending its commands
          // until reset is called.
          this.done = true;
        }
      }
      }
    }
}
