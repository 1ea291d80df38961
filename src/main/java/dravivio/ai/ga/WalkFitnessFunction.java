package dravivio.ai.ga;

import badef.core.TerminationCondition;

import dravivio.behavior.NaoWalkBehavior;
import dravivio.core.DravivioAgent;
import dravivio.core.Enumerations;
import dravivio.core.SimsparkWorldModel;

import org.jgap.FitnessFunction;
import org.jgap.IChromosome;

/**
 * Scores a set of walk parameters by running an agent for up to 15 s and measuring its forward and
 * sideways displacement.
 */
public class WalkFitnessFunction extends FitnessFunction
{    
    
    protected double evaluate(IChromosome chromosome)
    {

        //Training time
        double trainingTime = 15;
        double deltaTime = 0;
        double distanceX = 0;
        double distanceY = 0;
        //Evaluation value
        double eval = 0.0;
                
        DravivioAgent agent = null;
        SimsparkWorldModel wm = null;
        //Walk parameters
        double[] walkParam = null;

        // An exception is printed; the metrics keep whatever values they had when the failure
        // happened.
        try
        {
            //Creates the agent
            agent = new DravivioAgent(2);
            agent.setTrainingMode(true);
            agent.setTrainingTime(trainingTime);
            agent.init();
            
            wm = agent.getWorldModel();
            
            // Ends the run once the training time has passed since the first message, or when
            // rotation entry (2,0) or (2,1) exceeds 0.8 in magnitude.
            agent.setTerminationCondition(new TerminationCondition(agent) {

                @Override
                public boolean terminate()
                {
                    SimsparkWorldModel wm = (SimsparkWorldModel)this.agent.getWorldModel();
                    //If no message received yet
                    if(wm.getFirstMessage() == null) 
                    {
                        // Until a message arrives there is no time reference, so the run keeps
                        // going.
                        return false;
                    }              
                    //If training mode
                    double deltaTime = wm.getTime() - wm.getFirstMessageTime();
                    
                    if(this.agent.isTrainingMode() && 
                       (deltaTime >= this.agent.getTrainingTime() || 
                       Math.abs(wm.getMyRotation(0).get(2, 0)) > 0.8 ||
                       Math.abs(wm.getMyRotation(0).get(2, 1)) > 0.8) )
                    {
                        //Training time over or the robot has tilted too far
                        return true;
                    }
                    return false;
                }
                              
            });
            
            
            //Initialize walk
            walkParam = ((NaoWalkBehavior)agent.getWorldModel().getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_GOTO.toString())).trainParam;
            // Genes 0 to 4 fill walkParam[0..4], and genes 5 and 6 fill indices 6 and 7; index 5
            // keeps its value. The array is the behavior's own field, so these writes take effect
            // directly.
            for(int i = 0; i < 5; i++)
            {
                walkParam[i] = (Double)chromosome.getGene(i).getAllele();
            }
            walkParam[6] = (Double)chromosome.getGene(5).getAllele();
            walkParam[7] = (Double)chromosome.getGene(6).getAllele();         
            //Run walk agent
            agent.run();
            //Get training metrics (time and distance)
            deltaTime = wm.getTime() - wm.getFirstMessageTime();
            distanceX = wm.getMyPosition(0).getX() - wm.getMyInitialPosition().getX();
            // Backward progress counts as zero distance.
            if(distanceX < 0) distanceX = 0;
            distanceY = wm.getMyPosition(0).getY() - wm.getMyInitialPosition().getY();

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Example: 2 m forward over 15 s with 0.5 m of sideways drift gives 2*15/0.5 = 60. Drift
        // under 1 cm counts as 1 cm, so a straight walk or none still scores a finite value.
        eval = distanceX*deltaTime/Math.max(Math.abs(distanceY), 0.01);
        System.out.print("*");
        return eval;
    }
}
