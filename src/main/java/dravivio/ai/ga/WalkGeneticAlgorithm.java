/*
 * Configures a JGAP genetic search over seven real-valued genes, scored by WalkFitnessFunction,
 * using JGAP's default configuration and a randomly seeded population. Each override returns a new
 * object, so every call builds a fresh configuration, population, fitness function or sample
 * chromosome. main runs one instance and logs any exception at SEVERE level instead of rethrowing
 * it.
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

public class WalkGeneticAlgorithm extends GeneticAlgorithm {

    @Override
    public String getGAName() {
        return WalkGeneticAlgorithm.class.getName();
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
        return new WalkFitnessFunction();
    }

    @Override
    public IChromosome getChromosome(Configuration conf) throws InvalidConfigurationException {
        // The sample chromosome fixes the gene count and each gene's bounds: genes 0 and 1 lie in
        // 0.05 to 10, genes 2 to 4 in 0.05 to 50, gene 5 in 0.1 to 30 and gene 6 in 0.1 to 40.
        Gene[] sampleGenes = new Gene[7];

        sampleGenes[0] = new DoubleGene(conf, 0.05, 10.0);
        sampleGenes[1] = new DoubleGene(conf, 0.05, 10.0);
        sampleGenes[2] = new DoubleGene(conf, 0.05, 50.0);
        sampleGenes[3] = new DoubleGene(conf, 0.05, 50.0);
        sampleGenes[4] = new DoubleGene(conf, 0.05, 50.0);
        sampleGenes[5] = new DoubleGene(conf, 0.1, 30.0);
        sampleGenes[6] = new DoubleGene(conf, 0.1, 40.0);

        return new Chromosome(conf, sampleGenes);
    }

    public static void main(String[] args) {
        try {
            new WalkGeneticAlgorithm().run();
        } catch (Exception ex) {
            Logger.getLogger(PIDGeneticAlgorithm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
