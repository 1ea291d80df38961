package dravivio.core;

import badef.act.Action;
import badef.act.ICommand;
import badef.core.Agent;
import badef.core.CommandBuffer;
import badef.model.JointModel;
import badef.model.impl.HingeJointModel;
import badef.model.impl.UniversalJointModel;
import badef.network.ConnSocket;

import dravivio.act.BeamCommand;
import dravivio.act.HingeJointCommand;
import dravivio.act.SayCommand;
import dravivio.act.UniversalJointCommand;
import dravivio.control.IController;
import dravivio.control.PIDController;

import java.io.IOException;
import java.util.List;

/**
 * Collects joint, beam and say commands into the current action, which prepare() replaces each
 * cycle.
 */
public class SimsparkCommandBuffer extends CommandBuffer {

	private SimsparkWorldModel wm;
	
	public SimsparkCommandBuffer(Agent agent) {
		
		super(agent);
		wm = (SimsparkWorldModel)agent.getWorldModel();
	}
	
	public void reset(){
		
		
	}
	
	/**
	 * Starts a new action and ages each joint controller's history once, so it belongs before any
	 * controlJoint call in the cycle.
	 */
	public void prepare(){
		
		// Create a new action
		action = new Action();
		
		// Getting the robot joint model
		List<Object> joints = agent.getRobotModel().getJointList();
		
		// Every joint controller must be a PIDController; any other IController throws
		// ClassCastException at the cast.
		for(Object jid : joints){
			
			// Getting the joint controller
			IController controller = wm.getJointController(jid);
			
			// Calling the time shift function
			((PIDController)controller).timeShift();
		}
	}
	
	/**
	 * Places the bot at the given position.
	 * @param x the x coordinate of the creation of the bot.
	 * @param y the y coordinate of the creation of the bot.
	 * @param rotation the initial rotation angle of the bot.
	 */
	public void beam(double x, double y, double rotation){
		
		beam(x, y, rotation, false);
	}
	
	/**
	 * Places the bot at the given position.
	 * @param x the x coordinate of the creation of the bot.
	 * @param y the y coordinate of the creation of the bot.
	 * @param rotation the initial rotation angle of the bot.
	 * @param send true to send the command to the server right away; false to add it to the action.
	 */
	public void beam(double x, double y, double rotation, boolean send){
		// Creating the new Beam command
		ICommand beam = new BeamCommand(x, y, rotation);

		// With send, the command goes straight to the socket and is not added to the action. An
		// IOException is only printed, and the command is neither retried nor queued.
		if(!send){
			// Adding the command to the action
			action.addCommand(beam.getName(), beam);
		}
		else{
			try{
				// Getting the connection object
				ConnSocket socket = agent.getSocket();

				// Sending the command to the server
				socket.write(beam.toString());
			}
			catch(IOException ex){
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends a mesage to the other agents.
	 * @param message the text message to be sent to all agents.
	 */
	public void say(String message){
		
		// Creating the new say command
		ICommand say = new SayCommand(message);
		
		// Adding the command to the action
		action.addCommand(say.getName(), say);
	}
	
	/**
	 * Stops all the joints of the robot.
	 */
	public void stopAllJoints(){
		
		// Getting the robot joint model
		List<Object> joints = agent.getRobotModel().getJointList();
		
		for(Object jid : joints){
			
			// Applying zero velocity to the joint
			moveJoint(jid, 0.0);
		}
	}
	
	/**
	 * Applies a force to a single joint.
	 * @param jid the joint ID.
	 * @param speed the speed for the joint.
	 */
	public void moveJoint(Object jid, double speed){
		
		// Getting the joint model
		JointModel jointModel = agent.getRobotModel().getJointModel(jid);
		
		// Getting the joint effector from the model
		String effectorName = jointModel.getEffectorName();
		
		// Any joint model other than universal or hinge throws before anything is added or
		// recorded.
		ICommand command = null;
		
		// Getting the command by the type of joint
		if(jointModel instanceof UniversalJointModel){
			
			// Getting the ID of the other axis of the universal joint
			Object jidPair = ((UniversalJointModel)jointModel).getPartnerId(jid);
			
			// Getting the last command applied to the partner joint
			double lastCommand = wm.getJointLastCommand(jidPair);
			
			// A universal joint command carries both axes. The other axis reuses its last recorded
			// speed, which every moveJoint call stores afterwards, so that axis is left unchanged.
			if(((UniversalJointModel)jointModel).getId0().equals(jid)){
				
				command = new UniversalJointCommand(effectorName, speed, lastCommand);
			}
			else if(((UniversalJointModel)jointModel).getId1().equals(jid)){
				
				command = new UniversalJointCommand(effectorName, lastCommand, speed);
			}
		}
		else if (jointModel instanceof HingeJointModel){
			
			// Building the hinge join command with the speed as input
			command = new HingeJointCommand(effectorName, speed);
		}
		else
			throw new IllegalArgumentException("Unsupported joint model: " + jointModel);
		
		// Adding the command to the action to be applied
		action.addCommand(command.getName(), command);
		
		// Updating the last command applied to the joint
		wm.setJointLastCommand(jid, speed);
	}
	
	/**
	 * Applies the control signal to a specific joint 
	 * that needs to be controlled.
	 * @param jid the joint ID to be controlled.
	 * @param setpoint the expected angle for the joint.
	 * @return the control signal applied to the joint.
	 */
	public double controlJoint(Object jid, double setpoint){
		
		// Getting the joint controller
		IController controller = wm.getJointController(jid);
		
		// Getting the control signal from the controller
		double controlSignal = controller.getControlSignal(setpoint, wm.getAngle(jid));
		
		// Setting the control signal to the joint as the speed
		moveJoint(jid, controlSignal);
		
		// The speed sent is the raw controller output; no limit is applied here.
		return controlSignal;
		
	}
}
