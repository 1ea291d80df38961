package dravivio.ai.ga;

import badef.core.TerminationCondition;

import dravivio.control.PIDController;
import dravivio.core.DravivioAgent;
import dravivio.core.SimsparkWorldModel;
import dravivio.model.NaoRobotModel;
import dravivio.util.Util;

import org.jgap.FitnessFunction;
import org.jgap.IChromosome;

/**
 * Scores one set of PID gains. It runs a fresh agent for 3 s of training, then measures how the
 * right arm joint settles toward 90 degrees. The score is at most 100.
 */
public class PIDFitnessFunction extends FitnessFunction
{    
    protected double evaluate(IChromosome chromosome)
    {

        //Training time (s)
        double trainingTime = 3;
         //Evaluation value
        double eval = 0.0;
        //Auxiliar world model
        SimsparkWorldModel wm = null;
        DravivioAgent agent = null;
                
        try
        {
            //Creates the agent
            agent = new DravivioAgent();
            //Get world model
            wm = agent.getWorldModel();
            //Fix unum to 1
            wm.setUnum(1);            
            //Trainig mode
            agent.setTrainingMode(true);
            agent.setTrainingTime(trainingTime);
            agent.init();
            //Ends the run once the training time has passed since the first message
            agent.setTerminationCondition(new TerminationCondition(agent) {

                @Override
                public boolean terminate()
                {
                    SimsparkWorldModel wm = (SimsparkWorldModel)this.agent.getWorldModel();
                    return wm.getFirstMessage() != null &&
                           wm.getTime() - wm.getFirstMessageTime() >= this.agent.getTrainingTime();
                }
            });
            //Get parameters from chromosome
            double Kp = (Double)chromosome.getGene(0).getAllele();
            double Ki = (Double)chromosome.getGene(1).getAllele();
            double Kd = (Double)chromosome.getGene(2).getAllele();
            //Assign parameters of the PID controller
            ((PIDController)wm.getJointController(NaoRobotModel.JointID.JOINTID_RARM_1)).setParameters(Kp, Ki, Kd);            
            //Run agent
            agent.start();
            //Wait until it ends
            while(agent.isAgentActive()) Thread.sleep(1);        
            
            
            //Get values for the evaluation
            //Control value (degrees)
            double setpoint = 90;
            //Overshoot(degrees)
            double sobrepico = 0;
            //Final difference
            double eInf = 180;
            //Control time (s)
            double ts;
            
            //Index of the control time
            int controlCycle = 0;
            // With controlCycle at 0, cyclesBack reaches back to the first stored sensation (id
            // 1), so the scans start from the oldest recorded index.
            int cyclesBack = wm.getSensationCount() - 1 - controlCycle;
            //Gets the control time
            double controlTime = wm.getTime(cyclesBack);
            ts = wm.getTime();
            //Calculates the overshoot
            for(int i = cyclesBack; i >= 0; i--)
            {
                // Overshoot is the largest amount by which the normalized absolute angle exceeds
                // the setpoint. It stays 0 if the angle never goes past 90.
                double muestra = Math.abs(Util.normalizeAngle360(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1, i)));
                if(muestra - setpoint > sobrepico)
                {
                    sobrepico = muestra - setpoint;
                }
            }
            //Calculates final angle difference
            for(int i = cyclesBack - 10; i >= 5; i--)
            {
                // A sample counts as settled when it lies within 0.05 of each of the five samples
                // before it. The loop stops at 5 so that i-5 never goes below zero. If no sample
                // settles, eInf stays 180 and ts stays at the last sensation time, and both of
                // those terms score 0.
                if(Math.abs(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1,i) - wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1, i-1)) < 0.05 &&
                   Math.abs(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1,i) - wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1, i-2)) < 0.05 &&
                   Math.abs(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1,i) - wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1, i-3)) < 0.05 &&
                   Math.abs(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1,i) - wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1, i-4)) < 0.05 &&
                   Math.abs(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1,i) - wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1, i-5)) < 0.05)
                {
                    // The first settled index in scan order sets both the final error and the
                    // settling time.
                    eInf = Math.abs(Util.angleDifference(wm.getAngle(NaoRobotModel.JointID.JOINTID_RARM_1,i - 5), setpoint));
                    ts = wm.getTime(i);
                    break;
                }
            }
            //Evals the fitness functions            
            eval = 40*(1-eInf/180) + 40*(1-sobrepico/(270)) + 20*(1-(ts-controlTime)/(wm.getTime()-controlTime));
            
            System.out.println("***  Eval: "+eval+"  //  eInf="+eInf+"  sobrepico="+sobrepico+"  ts="+ts+"  CT="+controlTime+ " //  Kp="+Kp+" Ki="+Ki+" Kd="+Kd);
            
            //Release resources
            agent = null;
            //Calls the GC
            System.gc();
            
            // Weights are 40/40/20. Zero final error, no overshoot and ts equal to controlTime
            // give 100; a final error of 90 degrees on its own costs 20.
            return eval;            
            
            
        }
        catch(Exception ex)
        {
            // Any exception leaves eval at 0.0, the lowest score.
            ex.printStackTrace();
        }        
        return eval;
    }
}
