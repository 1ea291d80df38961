/*
 * Tunes three PID gains with the GeneticAlgorithm loop. It uses JGAP's default configuration, a
 * random starting population built from a three-gene sample chromosome, and PIDFitnessFunction to
 * score each chromosome. main starts the run on its own thread.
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

public class PIDGeneticAlgorithm extends GeneticAlgorithm
{
    @Override
    public String getGAName() 
    {
        return PIDGeneticAlgorithm.class.getName();
    }

    @Override
    public Configuration getConfiguration() throws InvalidConfigurationException
    {
        return new DefaultConfiguration();
    }

    @Override
    public Genotype getPopulation(Configuration conf) throws InvalidConfigurationException
    {
       // The random genotype is built from the sample chromosome and population size that run()
       // has already set on conf.
       return  Genotype.randomInitialGenotype(conf);
    }

    @Override
    public FitnessFunction getFitnessFunction()
    {
        return new PIDFitnessFunction();
    }

    @Override
    public IChromosome getChromosome(Configuration conf) throws InvalidConfigurationException
    {
        //Genes for Kp, Ki and Kd: lower bound, upper bound
        Gene[] sampleGenes = new Gene[3];
        // The gene order must match PIDFitnessFunction, which reads gene 0, 1 and 2 as Kp, Ki and
        // Kd.
        sampleGenes[0] = new DoubleGene(conf, 0.3, 0.5);
        sampleGenes[1] = new DoubleGene(conf, 0.03, 0.05);
        sampleGenes[2] = new DoubleGene(conf, 0.0, 0.25);
        
        return new Chromosome(conf, sampleGenes);
    }
    
    public static void main(String[] args)
    {
        try
        {
            (new PIDGeneticAlgorithm()).start();
        }
        catch (Exception ex)
        {
            Logger.getLogger(PIDGeneticAlgorithm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
