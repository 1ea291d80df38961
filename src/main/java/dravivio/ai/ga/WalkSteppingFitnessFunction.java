/*
 * Scores one chromosome by starting a new simulated agent in training mode, writing the
 * chromosome's values into its walk behavior and running it for up to 15 seconds of simulation
 * time. The agent stops through a custom termination condition. The behavior accumulates
 * orientation and foot-support totals during agent.run(), and evaluate reads them only after run()
 * returns, turning them into one score. Any exception gives a score of 0. In both cases the
 * agent's socket is closed and the thread pauses half a second before the score is returned.
 */
package dravivio.ai.ga;

import badef.core.TerminationCondition;

import dravivio.behavior.NaoWalkBehavior;
import dravivio.core.DravivioAgent;
import dravivio.core.Enumerations;
import dravivio.core.SimsparkWorldModel;
import dravivio.util.Util;

import java.io.IOException;
import java.util.Arrays;

import org.jgap.FitnessFunction;
import org.jgap.IChromosome;

public class WalkSteppingFitnessFunction extends FitnessFunction {

    @Override
    protected double evaluate(IChromosome chromosome) {
        double trainingTime = 15;

        DravivioAgent agent = null;
        SimsparkWorldModel wm = null;
        double[] walkParam = null;

        // Metrics
        double myRollMean = 0,
                myPitchMean = 0,
                myYawMean = 0,
                myRollStdDev = 0,
                myPitchStdDev = 0,
                myYawStdDev = 0,
                percentSingleSupportLeft = 0,
                percentSingleSupportRight = 0,
                percentDoubleSupport = 0;

        boolean fallen = false;
        double[] metrics = null;
        double eval = 0;



        try {
            agent = new DravivioAgent(2);
            agent.setTrainingMode(true);
            agent.setTrainingTime(trainingTime);
            agent.init();
            wm = agent.getWorldModel();
            
            /* TERMINATION CONDITION */
            agent.setTerminationCondition(new TerminationCondition(agent) {

                @Override
                public boolean terminate() {
                    SimsparkWorldModel wm = (SimsparkWorldModel) this.agent.getWorldModel();

                    // Until the first message arrives there is no start time to measure from, so
                    // the run cannot end early.
                    if (wm.getFirstMessage() == null) {
                        return false;
                    }

                    double deltaTime = wm.getTime() - wm.getFirstMessageTime();

                    // Ends once elapsed simulation time reaches the training time (15 here) or the
                    // agent's Z position drops below 0.6, the same threshold evaluate later uses
                    // to flag a fall.
                    if (this.agent.isTrainingMode() &&
                            (deltaTime >= this.agent.getTrainingTime() || wm.getMyPosition().getZ() < 0.6)) {
                        return true;
                    }


                    return false;
                }
            });
            /* END OF TERMINATION CONDITION */

            NaoWalkBehavior behavior = (NaoWalkBehavior) agent.getWorldModel().
                    getBehavior(Enumerations.BehaviorType.BEHAVIORTYPE_GOTO.toString());

            // trainParam is read as a field, so walkParam is the behavior's own array and the
            // writes below change the values the walk uses once run() starts. Slots 3 and 5 are
            // fixed at 30 and 0, and slot 4 is gene 3 scaled by 30.
            walkParam = behavior.trainParam;
            
            // Set GA params to the walk behavior
            walkParam[0] = (Double) chromosome.getGene(0).getAllele();
            walkParam[1] = (Double) chromosome.getGene(1).getAllele();
            walkParam[2] = (Double) chromosome.getGene(2).getAllele();
            walkParam[3] = 30;
            walkParam[4] = 30*(Double) chromosome.getGene(3).getAllele();
            walkParam[5] = 0;


            /* Run the training process */
            agent.run();

            myRollMean = behavior.myRollSum / behavior.myOrientationCount;
            myPitchMean = behavior.myPitchSum / behavior.myOrientationCount;
            myYawMean = behavior.myYawSum / behavior.myOrientationCount;

            myRollStdDev = Util.stdDev(behavior.myRollSum, behavior.myRollSquareSum, behavior.myOrientationCount);
            myPitchStdDev = Util.stdDev(behavior.myPitchSum, behavior.myPitchSquareSum, behavior.myOrientationCount);
            myYawStdDev = Util.stdDev(behavior.myYawSum, behavior.myYawSquareSum, behavior.myOrientationCount);

            double totalSupportTime = behavior.timeSingleSupportLeft +
                    behavior.timeSingleSupportRight + behavior.timeDoubleSupport;

            percentSingleSupportLeft = (behavior.timeSingleSupportLeft / totalSupportTime) * 100;
            percentSingleSupportRight = (behavior.timeSingleSupportRight / totalSupportTime) * 100;
            percentDoubleSupport = (behavior.timeDoubleSupport / totalSupportTime) * 100;

            fallen = wm.getMyPosition().getZ() < 0.6; // 1 fallen, 0 still standing


            // Example: roll mean 2 and deviation 1, pitch 3 and 1, yaw 1 and 0.5 give 10000 −
            // (2+1+3+1+5×1.5) = 9985.5. A further 1000 is added unless the double-support share
            // exceeds both single-support shares combined, and another 1000 unless the agent fell.
            eval = 10000 - (myRollMean + myRollStdDev + myPitchMean +
                    myPitchStdDev + 5 *(myYawMean + myYawStdDev)) +
                    (1000 - (percentDoubleSupport > (percentSingleSupportLeft + percentSingleSupportRight)
                            ? 1000 : 0)) + (1000 - (fallen ? 1000 : 0));

            
            metrics = new double[]{
                Util.round(myRollMean, 2), Util.round(myPitchMean, 2), Util.round(myYawMean, 2),
                Util.round(myRollStdDev, 2), Util.round(myPitchStdDev, 2), Util.round(myYawStdDev, 2),
                Util.round(percentSingleSupportLeft, 2), Util.round(percentSingleSupportRight, 2),
                Util.round(percentDoubleSupport, 2), fallen ? 1.0 : 0.0
            };

        } catch (Exception ex) {
            // A failed setup or run scores 0, and walkParam or metrics may still be null here,
            // which Arrays.toString prints as null.
            eval = 0;
        }

            System.out.println("Params: " + Arrays.toString(walkParam)
            + ", Metrics: " + Arrays.toString(metrics)
                    + ", Eval: " + eval);


        System.gc();

        try {
            // Runs after both a completed evaluation and a caught exception. The socket close is
            // skipped only when the agent was never created. Interruption or IO errors here are
            // ignored, so the score is still returned.
            if (agent != null) agent.getSocket().close();
            Thread.sleep(500);
        } catch (InterruptedException ex) {
        } catch (IOException ex) {
        }


        return eval;
    }
}
