/*
 * Runs a JGAP genetic algorithm on its own thread, with subclasses supplying the name,
 * configuration, fitness function, sample chromosome and starting population. run() asks for these
 * hooks in a fixed order, so the configuration already holds the fitness function, sample
 * chromosome and population size when the population is built. It then evolves one generation at a
 * time until the generation cap or until the active flag is cleared. After each generation it
 * prints the fittest chromosome, the best one seen so far and how long the generation took, and at
 * the end it prints the total running time.
 */
package dravivio.ai.ga;

import java.util.Date;
import java.util.GregorianCalendar;

import org.jgap.Configuration;
import org.jgap.FitnessFunction;
import org.jgap.Gene;
import org.jgap.Genotype;
import org.jgap.IChromosome;
import org.jgap.InvalidConfigurationException;

public abstract class GeneticAlgorithm extends Thread
{
    /** Maximum allowed amount of evolutions */
    protected final int MAX_ALLOWED_EVOLUTIONS = 200;
    /** Number of chromosomes per generation(population size) */
    protected final int POPULATION_SIZE = 100;    
    /** Indicates if the genetic algorithm is running */
    protected boolean active = true;    
    
    public abstract String getGAName();

    public abstract Configuration getConfiguration() throws InvalidConfigurationException;

    public abstract Genotype getPopulation(Configuration conf) throws InvalidConfigurationException;

    public abstract FitnessFunction getFitnessFunction();

    public abstract IChromosome getChromosome(Configuration conf) throws InvalidConfigurationException;
    
    /**
     * Gets the population size
     * @return 
     */
    public int getPopulationSize()
    {
        return POPULATION_SIZE;
    }
    
    /**
     * Gets the maximum allowed evolutions
     * @return 
     */
    public int getMaxAllowedEvolutions()
    {
        return MAX_ALLOWED_EVOLUTIONS;
    }
    
    /**
     * Main code
     */
    @Override
    public void run()
    {
        try
        {
            Date initialTime = GregorianCalendar.getInstance().getTime();
            System.out.println("Starting GA '"+getGAName()+"' at " + initialTime );
            Configuration conf = this.getConfiguration();
            FitnessFunction myFunc = this.getFitnessFunction();
            // The fitness function, sample chromosome and population size must be set on the
            // configuration before getPopulation(conf) is called, because building the population
            // reads them from it.
            conf.setFitnessFunction(myFunc);
            IChromosome sampleChromosome = this.getChromosome(conf);
            conf.setSampleChromosome(sampleChromosome);
            conf.setPopulationSize(this.getPopulationSize());
            Genotype population = this.getPopulation(conf);
            IChromosome bestSolutionSoFar = null;
            // The flag is checked only before each generation, so setActive(false) lets the
            // current evolve() finish; at most 200 generations run, numbered 0 to 199.
            for(int i = 0; this.active && i < this.getMaxAllowedEvolutions(); i++)
            {
                long initialEvolveTime = System.currentTimeMillis();
                population.evolve();
                IChromosome bestSolution = population.getFittestChromosome();
                // Only a strictly higher fitness replaces the global best, so on a tie the earlier
                // chromosome is kept.
                if(bestSolutionSoFar == null || bestSolution.getFitnessValue() > bestSolutionSoFar.getFitnessValue())
                    bestSolutionSoFar = bestSolution;
                System.out.println("Generation("+i+"): " + 
                                   "CurrentBS="+getGenesAsString(bestSolution.getGenes())+":F="+
                                   bestSolution.getFitnessValue()+", GlobalBS="+
                                   getGenesAsString(bestSolutionSoFar.getGenes())+":F="+bestSolutionSoFar.getFitnessValue()+
                                   ", time = "+(System.currentTimeMillis() - initialEvolveTime)+" ms."); 
            }
            Date endTime = GregorianCalendar.getInstance().getTime();
            long totalTimeElapsed = endTime.getTime() - initialTime.getTime();
            // Splits the elapsed milliseconds into parts, e.g. 125340 ms gives 2 minutes, 5
            // seconds and 340 ms.
            System.out.println("Finishing GA at " + endTime + " ("+
                    "elapsed time: "+(totalTimeElapsed/(60*1000))+" minutes "+
                    (totalTimeElapsed % (60 * 1000))/1000+" seconds "+
                    (totalTimeElapsed % (60 * 1000))%1000+" ms.)"); 
        }
        catch(InvalidConfigurationException ex)
        {
            // An invalid configuration from any hook ends run() at that point, so no generations
            // run if it happens before the loop.
            ex.printStackTrace();
        }
    }    

    /**
     * Indicates if the genetic algorithm is active
     * @return 
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Sets if the main processes should keep running
     * @param active 
     */
    public void setActive(boolean active)
    {
        this.active = active;
    }
    
    /**
     * Returns a string from the list of specified genes
     * @param genes
     * @return 
     */
    public String getGenesAsString(Gene[] genes)
    {
        String s = "(";
        // Joins the alleles with commas and no trailing comma, e.g. alleles 0.4, 0.04 and 0.1 give
        // "(0.4,0.04,0.1)"; an empty array gives "()".
        for(int i = 0; i < genes.length; i++)
        {
            s += genes[i].getAllele();
            if(i != genes.length - 1) s+= ",";
        }
        s += ")";
        return s;
    }
}
