/*
 * Runs a soccer agent as a loop of stages. init runs the configure and init stages once. run then
 * repeats sense, think, act, a termination check and an extra stage until the active flag is
 * cleared, and runs the terminate stage last. Subclasses supply every collaborator and stage
 * through the abstract getters, so this class keeps only the flags, the socket, the training
 * settings and the listener support. The active flag is synchronized so that another thread can
 * stop the loop.
 */
package badef.core;

import badef.core.impl.DefaultAgent;
import badef.localization.LocalizationFactory;
import badef.logger.AgentLogger;
import badef.model.RobotModel;
import badef.model.ServerModel;
import badef.network.ConnSocket;
import badef.percept.MessageFactory;
import badef.stages.Stage;
import badef.worldmodel.IWorldModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * <b>Agent.java:</b>
 *
 * Complex Controller for soccer agents.
 */
public abstract class Agent extends Thread
{
    /**
     * Uses this agent as the event source; PropertyChangeSupport skips an event whose old and new
     * values are equal and non-null.
     */
    private PropertyChangeSupport pcSupport = new PropertyChangeSupport(this);
    protected boolean agentActive = true;
    /**
     * Only init sets this, and run refuses to start while it is false.
     */
    private boolean agentInitialized;
    private ConnSocket socket = new ConnSocket();
    private boolean trainingMode;
    private double trainingTime;

    public void firePropertyChange(PropertyChangeEvent event)
    {
            pcSupport.firePropertyChange(event);
    }
    public void addPropertyChangeListener(PropertyChangeListener lst)
    {
            pcSupport.addPropertyChangeListener(lst);
    }

    public synchronized boolean isAgentActive()
    {
        return agentActive;
    }

    public synchronized void setAgentActive(boolean agentActive)
    {
        this.agentActive = agentActive;
    }

    public ConnSocket getSocket()
    {
        return socket;
    }

    public abstract IWorldModel getWorldModel();
    public abstract CommandBuffer getCommandBuffer();
    public abstract TerminationCondition getTerminationCondition();
    public abstract void setTerminationCondition(TerminationCondition terminationCondition);
    public abstract ServerModel getServerModel();
    public abstract RobotModel getRobotModel();
    public abstract MessageFactory getMessageFactory();
    public abstract LocalizationFactory getLocalizationFactory();
    public abstract AgentLogger getLogger();
    public abstract String about();

    protected abstract Stage getConfigureStage();
    protected abstract Stage getInitStage();
    protected abstract Stage getSenseStage();
    protected abstract Stage getThinkStage();
    protected abstract Stage getActStage();
    protected abstract Stage getExtraStage();
    protected abstract Stage getTerminateStage();
    public abstract void readOptions(String[] args);

    public boolean isTrainingMode()
    {
        return trainingMode;
    }

    public void setTrainingMode(boolean trainingMode)
    {
        this.trainingMode = trainingMode;
    }

    public double getTrainingTime()
    {
        return trainingTime;
    }

    public void setTrainingTime(double trainingTime)
    {
        this.trainingTime = trainingTime;
    }

    public void init()
    {
        getConfigureStage().execute();
        getInitStage().execute();
        agentInitialized = true;
    }

    protected void sense()
    {
        getSenseStage().execute();
    }

    protected void think()
    {
        getThinkStage().execute();
        // Runs after the think stage in the same cycle; the active behavior is looked up again on
        // each cycle, so replacing it takes effect on the next think.
        getWorldModel().getActiveBehavior().execute();
    }

    protected void act()
    {
        getActStage().execute();
    }

    protected void checkTermination()
    {
        // Only clears the flag, so a stop asked by another thread during the cycle stands.
        if (getTerminationCondition().terminate()) setAgentActive(false);
    }

    protected void extra()
    {
        getExtraStage().execute();
    }

    protected void terminate()
    {
        getTerminateStage().execute();
    }

    public void run()
    {
        // Throws Error rather than an exception, so a caller that catches only Exception will not
        // swallow it.
        if (!agentInitialized)
        {
            throw new Error("Trying to run agent without a previous call to init() method.");
        }

        // The flag is read once per cycle, so a stop requested mid-cycle still lets that cycle
        // finish, extra stage included.
        while( isAgentActive() )
        {
            sense();
            think();
            act();
            // The extra stage still runs in the cycle where termination is detected; the terminate
            // stage runs once, after the loop exits.
            checkTermination();
            extra();
        }

        terminate();
    }

    public static void main(String[] args) throws Exception
    {
        Agent agent = new DefaultAgent();
        agent.readOptions(args);
        agent.init();
        // Called directly rather than through start, so the loop runs on the main thread.
        agent.run();
    }
}
