/*
 * Builds chromosomes for three genetic algorithms, sets their genes to fixed alleles and scores
 * each one with a fitness function. Every evaluation plays against the one server process that the
 * class rule keeps running for all tests in the class.
 */
package dravivio.ai.ga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import dravivio.core.SimSparkStandIn;

import org.jgap.Configuration;
import org.jgap.IChromosome;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Scores sample chromosomes through each fitness function, whose agents play against the SimSpark
 * stand-in on the default port, started with an automatic kick-off.
 */
public class FitnessFunctionsTest {

	@ClassRule
	public static SimSparkStandIn server = new SimSparkStandIn(3100, "1");

	private static IChromosome chromosome(GeneticAlgorithm algorithm, double... alleles) throws Exception {
		// Clears JGAP's static configuration state, because each call builds a new Configuration
		// in the same JVM.
		Configuration.reset();
		Configuration conf = algorithm.getConfiguration();
		conf.setFitnessFunction(algorithm.getFitnessFunction());
		IChromosome chromosome = algorithm.getChromosome(conf);
		// Alleles are set in gene order; genes past the end of the list keep the values that
		// getChromosome gave them.
		for (int i = 0; i < alleles.length; i++) {
			chromosome.getGene(i).setAllele(alleles[i]);
		}
		return chromosome;
	}

	private static void assertScore(double score) {
		// A valid score is finite and not negative.
		assertTrue("score " + score, score >= 0 && !Double.isNaN(score) && !Double.isInfinite(score));
	}

	@Test
	public void scoresPidGains() throws Exception {
		PIDGeneticAlgorithm algorithm = new PIDGeneticAlgorithm();
		assertScore(new PIDFitnessFunction().evaluate(chromosome(algorithm, 0.4, 0.04, 0.1)));
	}

	@Test
	public void scoresWalkParametersByTheDistanceWalked() throws Exception {
		WalkGeneticAlgorithm algorithm = new WalkGeneticAlgorithm();
		double walking = new WalkFitnessFunction().evaluate(chromosome(algorithm, 5, 5, 12, 35, 26.25, 6, 5));
		double still = new WalkFitnessFunction().evaluate(chromosome(algorithm, 0.05, 0.05, 6, 1, 1, 3, 1));
		assertScore(walking);
		assertScore(still);
		// With a delta of 1.0, the assertion requires the two scores to differ by more than 1.0.
		assertNotEquals(walking, still, 1.0);
	}

	@Test
	public void aWalkTrialThatFailsScoresZero() throws Exception {
		WalkSteppingGeneticAlgorithm algorithm = new WalkSteppingGeneticAlgorithm();
		// Pairs the stepping algorithm's four-gene chromosome with WalkFitnessFunction rather than
		// the stepping function; that trial must score exactly 0.0.
		assertEquals(0.0, new WalkFitnessFunction().evaluate(chromosome(algorithm, 5, 5, 12, 0.5)), 0.0);
	}

	@Test
	public void scoresSteppingParameters() throws Exception {
		WalkSteppingGeneticAlgorithm algorithm = new WalkSteppingGeneticAlgorithm();
		assertScore(new WalkSteppingFitnessFunction().evaluate(chromosome(algorithm, 5, 5, 12, 0.5)));
	}
}
