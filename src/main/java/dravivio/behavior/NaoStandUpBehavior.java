/*
 * Drives a timed get-up routine for a simulated humanoid as a small state machine that advances
 * one step per execute() call. Each state compares the world model's clock against initialTime,
 * the moment the current state began, and sends a fixed set of joint angle targets to the command
 * buffer for each time window. PREPARE holds a neutral pose, then the body pitch picks either a
 * flip sequence or the rise sequence, and the flip may loop back to PREPARE. The rise ends by
 * stopping all joints, restoring the controller's default parameters and marking the behavior
 * done.
 */
package dravivio.behavior;

import static dravivio.model.NaoRobotModel.JointID.*;

import badef.behavior.Behavior;
import badef.core.Agent;

import dravivio.core.SimsparkCommandBuffer;
import dravivio.core.SimsparkWorldModel;

/**
 * Expects the agent to supply a SimsparkWorldModel and a SimsparkCommandBuffer; the constructor
 * casts to both, so any other type fails there with a ClassCastException.
 */
public class NaoStandUpBehavior extends Behavior
{
	/**
	 * Phases of the routine. Each carries a fixed number from 0 to 3 matching its declaration
	 * position, exposed by getValue.
	 */
	private enum StandState
	{
		STAND_STATE_PREPARE(0), STAND_STATE_FLIP_TO_FRONT(1),STAND_STATE_STANDUP_FRONT(2), STAND_STATE_FINISED(3);

		int value;
		
		private StandState(int value)
		{
			this.value = value;
		}
		
		public int getValue()
		{
			return this.value;
		}
	}
	
	private SimsparkWorldModel wm;
	private SimsparkCommandBuffer effector;
	private double [] param;
	/**
	 * Clock reading at which the current state began; -1.0 marks that PREPARE has not yet read the
	 * clock. Every timed window below is an offset from this value.
	 */
	private double initialTime;
	/**
	 * Current phase. reset() puts it back to PREPARE and only execute() moves it forward.
	 */
	private StandState state;
	
	/**
	 * Casts the agent's world model and command buffer once and keeps them for every later
	 * execute() call. reset() runs before the last line, so the final "started" value written here
	 * is "false", after reset's "true".
	 */
	public NaoStandUpBehavior(Agent agent) {
		super(agent);
		wm = (SimsparkWorldModel)agent.getWorldModel();
		effector = (SimsparkCommandBuffer) agent.getCommandBuffer();
		this.reset();
		this.addParameter("started", "false");
	}
	
	@Override
	public void reset() {
		super.reset();
		this.setDone(false);
		param = null;
		initialTime = -1.0;
		state = StandState.STAND_STATE_PREPARE;
		this.addParameter("started", "true");
	}
	
	@Override
	public void execute() {
		switch(state)
		{
		case STAND_STATE_PREPARE:			
			// The first call with initialTime below zero only stores the clock and sends no joint
			// targets; posing starts on the following call.
			if( initialTime < 0.0 )
			{
				initialTime = wm.getTime();
			}
			else
			{
				// For one second after the stored time, the neutral pose is re-sent on every call.
				// Example: with initialTime 10.0, posing continues through 10.99, and a reading of
				// exactly 11.0 fails the strict test and moves to the branch below.
				if( wm.getTime() < (initialTime+1.0))
				{
					effector.controlJoint(JOINTID_LARM_1, 45.0);
					effector.controlJoint(JOINTID_LARM_2,  0.0);
					effector.controlJoint(JOINTID_LARM_3,  0.0);
					effector.controlJoint(JOINTID_LARM_4,  0.0);
					
					effector.controlJoint(JOINTID_LLEG_1, 0.0);
					effector.controlJoint(JOINTID_LLEG_2, 0.0);
					effector.controlJoint(JOINTID_LLEG_3, 0.0);
					effector.controlJoint(JOINTID_LLEG_4, 0.0);
					effector.controlJoint(JOINTID_LLEG_5, 0.0);
					effector.controlJoint(JOINTID_LLEG_6, 0.0);

					effector.controlJoint(JOINTID_RARM_1,  45.0);
					effector.controlJoint(JOINTID_RARM_2,   0.0);
					effector.controlJoint(JOINTID_RARM_3,   0.0);
					effector.controlJoint(JOINTID_RARM_4,   0.0);

					effector.controlJoint(JOINTID_RLEG_1, 0.0);
					effector.controlJoint(JOINTID_RLEG_2, 0.0);
					effector.controlJoint(JOINTID_RLEG_3, 0.0);
					effector.controlJoint(JOINTID_RLEG_4, 0.0);
					effector.controlJoint(JOINTID_RLEG_5, 0.0);
					effector.controlJoint(JOINTID_RLEG_6, 0.0);
					
					// lying on the side: spread the arms first
					if( Math.abs(wm.getMyRoll()) > 75.0 )
					{
						// These four targets are sent after the neutral arm values for the same
						// shoulder joints earlier in this call. They apply only when the roll
						// magnitude is above 75 degrees; a roll of exactly 75 keeps the neutral
						// arms.
						effector.controlJoint(JOINTID_LARM_1, 0.0);
						effector.controlJoint(JOINTID_LARM_2, 90.0);
						
						effector.controlJoint(JOINTID_RARM_1,  0.0);
						effector.controlJoint(JOINTID_RARM_2, -90.0);
					}
				}
				else
				{
					// Restarts the clock so the next state's windows are measured from this
					// moment. Both branches set the same controller parameters, which FINISHED
					// later undoes with restoreControllerDefaultParameters(). A negative pitch
					// skips the flip and goes straight to the rise sequence.
					initialTime = wm.getTime();
					if( wm.getMyPitch() < 0.0 )
					{
						state = StandState.STAND_STATE_STANDUP_FRONT;
						wm.setControllerParameters(0.3, 0.0, 0.0);
					}
					else
					{
						state = StandState.STAND_STATE_FLIP_TO_FRONT;
						wm.setControllerParameters(0.3, 0.0, 0.0);
					}
				}
			}
			
			break;
			
		case STAND_STATE_FLIP_TO_FRONT:
			// Three windows are measured from initialTime: up to 0.25 s, 0.25 to 1.0 s and 1.0 to
			// 2.0 s, after which the pitch is checked again. In the first window both legs take
			// the same targets: LEG_3 -25, LEG_4 -130 and LEG_5 -45.
			if( wm.getTime() < (initialTime+0.25) )
			{
				effector.controlJoint(JOINTID_LARM_1,  45.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);
				 
				effector.controlJoint(JOINTID_LLEG_1, 0.0);
				effector.controlJoint(JOINTID_LLEG_2, 0.0);
				effector.controlJoint(JOINTID_LLEG_3, -25.0);
				effector.controlJoint(JOINTID_LLEG_4, -130.0);
				effector.controlJoint(JOINTID_LLEG_5, -45.0);
				effector.controlJoint(JOINTID_LLEG_6, 0.0);
				
				effector.controlJoint(JOINTID_RARM_1, 45.0);
				effector.controlJoint(JOINTID_RARM_2, 0.0);
				effector.controlJoint(JOINTID_RARM_3, 0.0);
				effector.controlJoint(JOINTID_RARM_4, 0.0);
				 
				effector.controlJoint(JOINTID_RLEG_1,  0.0);
				effector.controlJoint(JOINTID_RLEG_2,  0.0);
				effector.controlJoint(JOINTID_RLEG_3, -25.0);
				effector.controlJoint(JOINTID_RLEG_4, -130.0);
				effector.controlJoint(JOINTID_RLEG_5, -45.0);
				effector.controlJoint(JOINTID_RLEG_6, 0.0);
			}
			else if( wm.getTime() < (initialTime+1.0) )
			{
				effector.controlJoint(JOINTID_LARM_1,  45.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);

				// Only the left leg changes in this window, with LLEG_1 at -90 and LLEG_3 at 90.
				// The right leg repeats the targets of the first window.
				effector.controlJoint(JOINTID_LLEG_1, -90.0);
				effector.controlJoint(JOINTID_LLEG_2,   0.0);
				effector.controlJoint(JOINTID_LLEG_3,  90.0);
				effector.controlJoint(JOINTID_LLEG_4,-130.0);
				effector.controlJoint(JOINTID_LLEG_5, -45.0);
				effector.controlJoint(JOINTID_LLEG_6, 0.0);

				effector.controlJoint(JOINTID_RARM_1, 45.0);
				effector.controlJoint(JOINTID_RARM_2, 0.0);
				effector.controlJoint(JOINTID_RARM_3, 0.0);
				effector.controlJoint(JOINTID_RARM_4, 0.0);

				effector.controlJoint(JOINTID_RLEG_1,  0.0);
				effector.controlJoint(JOINTID_RLEG_2,  0.0);
				effector.controlJoint(JOINTID_RLEG_3, -25.0);
				effector.controlJoint(JOINTID_RLEG_4, -130.0);
				effector.controlJoint(JOINTID_RLEG_5, -45.0);
				effector.controlJoint(JOINTID_RLEG_6, 0.0);
			}
			else if( wm.getTime() < (initialTime+2.0) )
			{
				// Mirror of the previous window on the right side: RLEG_3 goes to 90 and the left
				// leg returns to the first window's targets.
				effector.controlJoint(JOINTID_LARM_1,  45.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);

				effector.controlJoint(JOINTID_LLEG_1, 0.0);
				effector.controlJoint(JOINTID_LLEG_2, 0.0);
				effector.controlJoint(JOINTID_LLEG_3, -25.0);
				effector.controlJoint(JOINTID_LLEG_4, -130.0);
				effector.controlJoint(JOINTID_LLEG_5, -45.0);
				effector.controlJoint(JOINTID_LLEG_6, 0.0);

				effector.controlJoint(JOINTID_RARM_1,  45.0);
				effector.controlJoint(JOINTID_RARM_2,   0.0);
				effector.controlJoint(JOINTID_RARM_3,   0.0);
				effector.controlJoint(JOINTID_RARM_4,   0.0);

				effector.controlJoint(JOINTID_RLEG_1, 0.0);
				effector.controlJoint(JOINTID_RLEG_2, 0.0);
				effector.controlJoint(JOINTID_RLEG_3, 90.0);
				effector.controlJoint(JOINTID_RLEG_4, -130.0);
			} 
			else
			{
				// If the pitch is still not negative after the flip, the routine goes back to
				// PREPARE. Because initialTime is set to the current time rather than -1.0,
				// PREPARE skips its clock-reading call and starts its one-second pose at once.
				// This loop can repeat for as long as the pitch stays at or above zero.
				if( wm.getMyPitch() < 0.0 )
					state = StandState.STAND_STATE_STANDUP_FRONT;
				else
					state = StandState.STAND_STATE_PREPARE;
					
				initialTime = wm.getTime();
			}
			
			break;
			
		case STAND_STATE_STANDUP_FRONT:
			// Eight windows are measured from initialTime, with bounds at 0.25, 0.5, 1.0, 1.5,
			// 2.0, 2.5, 3.5 and 4.5 seconds. The branch that runs is the first whose bound the
			// current time is still below, so the whole rise takes 4.5 s before the joints are
			// stopped. Example: with initialTime 20.0, a reading of 21.2 is past 21.0 but below
			// 21.5, which selects the window with LEG_4 at -80.
			if( wm.getTime() < (initialTime+0.25) )
			{
				effector.controlJoint(JOINTID_LARM_1,  90.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);
				 
				effector.controlJoint(JOINTID_LLEG_1, 0.0);
				effector.controlJoint(JOINTID_LLEG_2, 0.0);
				effector.controlJoint(JOINTID_LLEG_3, -25.0);
				effector.controlJoint(JOINTID_LLEG_4, -130.0);
				effector.controlJoint(JOINTID_LLEG_5, 50.0);
				effector.controlJoint(JOINTID_LLEG_6, 0.0);
				
				effector.controlJoint(JOINTID_RARM_1, 90.0);
				effector.controlJoint(JOINTID_RARM_2, 0.0);
				effector.controlJoint(JOINTID_RARM_3, 0.0);
				effector.controlJoint(JOINTID_RARM_4, 0.0);
				 
				effector.controlJoint(JOINTID_RLEG_1,  0.0);
				effector.controlJoint(JOINTID_RLEG_2,  0.0);
				effector.controlJoint(JOINTID_RLEG_3, -25.0);
				effector.controlJoint(JOINTID_RLEG_4, -130.0);
				effector.controlJoint(JOINTID_RLEG_5, 50.0);
				effector.controlJoint(JOINTID_RLEG_6, 0.0);
			}
			else if( wm.getTime() < (initialTime+0.5) )
			{
				// Only LEG_3 changes from the previous window, going from -25 to 100 on both
				// sides, while the arms stay at 90.
				effector.controlJoint(JOINTID_LARM_1,  90.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);

				effector.controlJoint(JOINTID_LLEG_1, 0.0);
				effector.controlJoint(JOINTID_LLEG_2, 0.0);
				effector.controlJoint(JOINTID_LLEG_3, 100.0);
				effector.controlJoint(JOINTID_LLEG_4, -130.0);
				effector.controlJoint(JOINTID_LLEG_5, 50.00);
				effector.controlJoint(JOINTID_LLEG_6, 0.0);

				effector.controlJoint(JOINTID_RARM_1, 90.0);
				effector.controlJoint(JOINTID_RARM_2, 0.0);
				effector.controlJoint(JOINTID_RARM_3, 0.0);
				effector.controlJoint(JOINTID_RARM_4, 0.0);

				effector.controlJoint(JOINTID_RLEG_1,   0.0);
				effector.controlJoint(JOINTID_RLEG_2,   0.0);
				effector.controlJoint(JOINTID_RLEG_3, 100.0);
				effector.controlJoint(JOINTID_RLEG_4,-130.0);
				effector.controlJoint(JOINTID_RLEG_5, 50.0);
				effector.controlJoint(JOINTID_RLEG_6, 0.0);
			}
			else if( wm.getTime() < (initialTime+1.0) )
			{
				// Arms drop from 90 to 0 while the legs hold the previous window's targets.
				effector.controlJoint(JOINTID_LARM_1,  0.0);
				effector.controlJoint(JOINTID_LARM_2,  0.0);
				effector.controlJoint(JOINTID_LARM_3,  0.0);
				effector.controlJoint(JOINTID_LARM_4,  0.0);

				effector.controlJoint(JOINTID_LLEG_1,   0.0);
				effector.controlJoint(JOINTID_LLEG_2,   0.0);
				effector.controlJoint(JOINTID_LLEG_3, 100.0);
				effector.controlJoint(JOINTID_LLEG_4,-130.0);
				effector.controlJoint(JOINTID_LLEG_5,  50.0);
				effector.controlJoint(JOINTID_LLEG_6,   0.0);

				effector.controlJoint(JOINTID_RARM_1,  0.0);
				effector.controlJoint(JOINTID_RARM_2,  0.0);
				effector.controlJoint(JOINTID_RARM_3,  0.0);
				effector.controlJoint(JOINTID_RARM_4,  0.0);

				effector.controlJoint(JOINTID_RLEG_1,   0.0);
				effector.controlJoint(JOINTID_RLEG_2,   0.0);
				effector.controlJoint(JOINTID_RLEG_3, 100.0);
				effector.controlJoint(JOINTID_RLEG_4,-130.0);
				effector.controlJoint(JOINTID_RLEG_5,  50.0);
				effector.controlJoint(JOINTID_RLEG_6,   0.0);
			}
			else if( wm.getTime() < (initialTime+1.5) )
			{
				// LEG_4 eases from -130 to -80 on both legs; every other target is unchanged.
				effector.controlJoint(JOINTID_LARM_1,   0.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);
				
				effector.controlJoint(JOINTID_LLEG_1,   0.0);
				effector.controlJoint(JOINTID_LLEG_2,   0.0);
				effector.controlJoint(JOINTID_LLEG_3, 100.0);
				effector.controlJoint(JOINTID_LLEG_4, -80.0);
				effector.controlJoint(JOINTID_LLEG_5,  50.0);
				effector.controlJoint(JOINTID_LLEG_6,   0.0);

				effector.controlJoint(JOINTID_RARM_1, 0.0);
				effector.controlJoint(JOINTID_RARM_2, 0.0);
				effector.controlJoint(JOINTID_RARM_3, 0.0);
				effector.controlJoint(JOINTID_RARM_4, 0.0);

				effector.controlJoint(JOINTID_RLEG_1,   0.0);
				effector.controlJoint(JOINTID_RLEG_2,   0.0);
				effector.controlJoint(JOINTID_RLEG_3, 100.0);
				effector.controlJoint(JOINTID_RLEG_4, -80.0);
				effector.controlJoint(JOINTID_RLEG_5,  50.0);
				effector.controlJoint(JOINTID_RLEG_6,   0.0);
			}
			else if( wm.getTime() < (initialTime+2.0) )
			{
				// The two sides get different targets in this window: left LEG_1 -70, LEG_2 -10,
				// LEG_4 -80 and LEG_6 0, against right LEG_1 -80, LEG_2 0, LEG_4 -70 and LEG_6
				// -10.
				effector.controlJoint(JOINTID_LARM_1,   0.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);
				
				effector.controlJoint(JOINTID_LLEG_1, -70.0);
				effector.controlJoint(JOINTID_LLEG_2, -10.0);
				effector.controlJoint(JOINTID_LLEG_3, 100.0);
				effector.controlJoint(JOINTID_LLEG_4, -80.0);
				effector.controlJoint(JOINTID_LLEG_5,  50.0);
				effector.controlJoint(JOINTID_LLEG_6,  0.0);

				effector.controlJoint(JOINTID_RARM_1, 0.0);
				effector.controlJoint(JOINTID_RARM_2, 0.0);
				effector.controlJoint(JOINTID_RARM_3, 0.0);
				effector.controlJoint(JOINTID_RARM_4, 0.0);

				effector.controlJoint(JOINTID_RLEG_1, -80.0);
				effector.controlJoint(JOINTID_RLEG_2,   0.0);
				effector.controlJoint(JOINTID_RLEG_3, 100.0);
				effector.controlJoint(JOINTID_RLEG_4, -70.0);
				effector.controlJoint(JOINTID_RLEG_5,  50.0);
				effector.controlJoint(JOINTID_RLEG_6, -10.0);
			}
			else if( wm.getTime() < (initialTime+2.5) )
			{
				// Arms go back to 45, and both legs take matching LEG_1 and LEG_4 targets of -30
				// with LEG_5 at 0.
				effector.controlJoint(JOINTID_LARM_1,   45.0);
				effector.controlJoint(JOINTID_LARM_2,    0.0);
				effector.controlJoint(JOINTID_LARM_3,    0.0);
				effector.controlJoint(JOINTID_LARM_4,    0.0);

				effector.controlJoint(JOINTID_LLEG_1,  -30.0);
				effector.controlJoint(JOINTID_LLEG_2,    0.0);
				effector.controlJoint(JOINTID_LLEG_3,  100.0);
				effector.controlJoint(JOINTID_LLEG_4,  -30.0);
				effector.controlJoint(JOINTID_LLEG_5,    0.0);
				// From here on LEG_6 is commanded with opposite signs on the two sides.
				effector.controlJoint(JOINTID_LLEG_6,  -25.0);

				effector.controlJoint(JOINTID_RARM_1,  45.0);
				effector.controlJoint(JOINTID_RARM_2,   0.0);
				effector.controlJoint(JOINTID_RARM_3,   0.0);
				effector.controlJoint(JOINTID_RARM_4,   0.0);

				effector.controlJoint(JOINTID_RLEG_1,  -30.0);
				effector.controlJoint(JOINTID_RLEG_2,    0.0);
				effector.controlJoint(JOINTID_RLEG_3,  100.0);
				effector.controlJoint(JOINTID_RLEG_4,  -30.0);
				effector.controlJoint(JOINTID_RLEG_5,    0.0);
				effector.controlJoint(JOINTID_RLEG_6,   25.0);

			}
			else if( wm.getTime() < (initialTime+3.5) )
			{
				// Arms swing to -75 and LEG_3 drops from 100 to 40 on both legs, with the other
				// leg targets held.
				effector.controlJoint(JOINTID_LARM_1, -75.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);

				effector.controlJoint(JOINTID_LLEG_1,  -30.0);
				effector.controlJoint(JOINTID_LLEG_2,    0.0);
				effector.controlJoint(JOINTID_LLEG_3,   40.0);
				effector.controlJoint(JOINTID_LLEG_4,  -30.0);
				effector.controlJoint(JOINTID_LLEG_5,    0.0);
				effector.controlJoint(JOINTID_LLEG_6,  -25.0);

				effector.controlJoint(JOINTID_RARM_1, -75.0);
				effector.controlJoint(JOINTID_RARM_2,   0.0);
				effector.controlJoint(JOINTID_RARM_3,   0.0);
				effector.controlJoint(JOINTID_RARM_4,   0.0);

				effector.controlJoint(JOINTID_RLEG_1,  -30.0);
				effector.controlJoint(JOINTID_RLEG_2,    0.0);
				effector.controlJoint(JOINTID_RLEG_3,   40.0);
				effector.controlJoint(JOINTID_RLEG_4,  -30.0);
				effector.controlJoint(JOINTID_RLEG_5,    0.0);
				effector.controlJoint(JOINTID_RLEG_6,   25.0);
			}
			else if( wm.getTime() < (initialTime+4.5) )
			{
				// Every nonzero leg target is halved from the previous window: LEG_1 goes from -30
				// to -15, LEG_3 from 40 to 20, LEG_4 from -30 to -15 and LEG_6 from ±25 to ±12.5.
				// Arms move to -90.
				effector.controlJoint(JOINTID_LARM_1, -90.0);
				effector.controlJoint(JOINTID_LARM_2,   0.0);
				effector.controlJoint(JOINTID_LARM_3,   0.0);
				effector.controlJoint(JOINTID_LARM_4,   0.0);

				effector.controlJoint(JOINTID_LLEG_1,  -15.0);
				effector.controlJoint(JOINTID_LLEG_2,    0.0);
				effector.controlJoint(JOINTID_LLEG_3,   20.0);
				effector.controlJoint(JOINTID_LLEG_4,  -15.0);
				effector.controlJoint(JOINTID_LLEG_5,    0.0);
				effector.controlJoint(JOINTID_LLEG_6,  -12.5);

				effector.controlJoint(JOINTID_RARM_1, -90.0);
				effector.controlJoint(JOINTID_RARM_2,   0.0);
				effector.controlJoint(JOINTID_RARM_3,   0.0);
				effector.controlJoint(JOINTID_RARM_4,   0.0);

				effector.controlJoint(JOINTID_RLEG_1,  -15.0);
				effector.controlJoint(JOINTID_RLEG_2,    0.0);
				effector.controlJoint(JOINTID_RLEG_3,   20.0);
				effector.controlJoint(JOINTID_RLEG_4,  -15.0);
				effector.controlJoint(JOINTID_RLEG_5,    0.0);
				effector.controlJoint(JOINTID_RLEG_6,   12.5);
			}
			else
			{
				// After 4.5 s the joints are stopped and the state switches, but done is not set
				// in this call. The FINISHED branch runs on the next execute().
				effector.stopAllJoints();
				state = StandState.STAND_STATE_FINISED;
			}
			break;
		case STAND_STATE_FINISED:
			
			// Runs on each call while in this state: clears "started", restores the controller
			// parameters set when PREPARE ended, and marks the behavior done. Only reset() moves
			// the state out of FINISHED.
			this.addParameter("started", "false");
			wm.restoreControllerDefaultParameters();
			
			setDone(true);

			break;
			
		}
	}

	@Override
	public String toString() {
		return "Standup";
	}
}
