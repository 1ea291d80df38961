/*
 * Sets up a JGAP genetic search for stepping with JGAP's default configuration, a random initial
 * population and WalkSteppingFitnessFunction as the scorer of four real-valued genes. Each
 * override builds a new object per call. main runs one instance and logs any exception instead of
 * propagating it.
 */
package dravivio.ai.ga;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jgap.Chromosome;
import org.jgap.Configuration;
import org.jgap.FitnessFunction;
import org.jgap.Gene;
import org.jgap.Genotype;
import org.jgap.IChromosome;
import org.jgap.InvalidConfigurationException;
import org.jgap.impl.DefaultConfiguration;
import org.jgap.impl.DoubleGene;

public class WalkSteppingGeneticAlgorithm extends GeneticAlgorithm {

    @Override
    public String getGAName() {
        return WalkSteppingGeneticAlgorithm.class.getName();
    }

    @Override
    public Configuration getConfiguration() throws InvalidConfigurationException {
        return new DefaultConfiguration();
    }

    @Override
    public Genotype getPopulation(Configuration conf) throws InvalidConfigurationException {
        return Genotype.randomInitialGenotype(conf);
    }

    @Override
    public FitnessFunction getFitnessFunction() {
        return new WalkSteppingFitnessFunction();
    }

    @Override
    public IChromosome getChromosome(Configuration conf) throws InvalidConfigurationException {
        // Gene bounds feed WalkSteppingFitnessFunction directly: genes 0 to 2 are copied into walk
        // parameters 0 to 2. Gene 3, in 0.01 to 1, is multiplied by 30, so walk parameter 4 ends
        // up between 0.3 and 30.
        Gene[] sampleGenes = new Gene[4];

        sampleGenes[0] = new DoubleGene(conf, 0.05, 30);
        sampleGenes[1] = new DoubleGene(conf, 0.05, 30);
        sampleGenes[2] = new DoubleGene(conf, 10, 40);
        sampleGenes[3] = new DoubleGene(conf, 0.01, 1);

        return new Chromosome(conf, sampleGenes);
    }

    public static void main(String[] args) {
        try {
            new WalkSteppingGeneticAlgorithm().run();
        } catch (Exception ex) {
            Logger.getLogger(PIDGeneticAlgorithm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
