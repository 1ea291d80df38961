/*
 * Builds an agent that does nothing from default collaborators. The constructor creates each
 * component and seven separate stage objects, handing this agent to most of them. The getters then
 * return those fixed instances to the loop in Agent. DefaultTerminationCondition always returns
 * false, so the loop ends only when setAgentActive(false) is called or a replacement condition
 * returns true.
 */
package badef.core.impl;

import badef.core.Agent;
import badef.core.CommandBuffer;
import badef.core.TerminationCondition;
import badef.localization.LocalizationFactory;
import badef.localization.impl.DefaultLocalizationFactory;
import badef.logger.AgentLogger;
import badef.logger.impl.DefaultAgentLogger;
import badef.model.RobotModel;
import badef.model.ServerModel;
import badef.model.impl.DefaultRobotModel;
import badef.model.impl.DefaultServerModel;
import badef.percept.MessageFactory;
import badef.percept.impl.DefaultMessageFactory;
import badef.stages.Stage;
import badef.stages.impl.DefaultStage;
import badef.worldmodel.WorldModel;

/**
 * Default implementation of an agent.
 */
public class DefaultAgent extends Agent
{
    private WorldModel wm;
    private CommandBuffer commandBuffer;
    private TerminationCondition tc;
    private ServerModel sm;
    private RobotModel rm;
    private MessageFactory mf;
    private LocalizationFactory lf;
    private AgentLogger logger;
    private Stage configureStage;
    private Stage initStage;
    private Stage senseStage;
    private Stage thinkStage;
    private Stage actStage;
    private Stage extraStage;
    private Stage terminateStage;

    /**
     * Construction order matters: wm is created first, so a collaborator constructor that calls
     * back into the agent finds only the fields assigned above it. The server and robot models
     * take no agent.
     */
    public DefaultAgent()
    {
        wm = new DefaultWorldModel(this);
        commandBuffer = new DefaultCommandBuffer(this);
        tc = new DefaultTerminationCondition(this);
        sm = new DefaultServerModel();
        rm = new DefaultRobotModel();
        mf = new DefaultMessageFactory(this);
        lf = new DefaultLocalizationFactory(this);
        logger = new DefaultAgentLogger(this);
        configureStage = new DefaultStage(this);
        initStage = new DefaultStage(this);
        senseStage = new DefaultStage(this);
        thinkStage = new DefaultStage(this);
        actStage = new DefaultStage(this);
        extraStage = new DefaultStage(this);
        terminateStage = new DefaultStage(this);
    }

    /**
     * Returns the concrete WorldModel, narrowing the inherited return type so callers holding a
     * DefaultAgent need no cast.
     */
    public WorldModel getWorldModel()
    {
        return wm;
    }

    public CommandBuffer getCommandBuffer()
    {
        return commandBuffer;
    }

    public TerminationCondition getTerminationCondition()
    {
        return tc;
    }

    /**
     * Agent.checkTermination reads the condition through the getter on every cycle, so a
     * replacement set while the loop runs applies at the next check.
     */
    public void setTerminationCondition(TerminationCondition t)
    {
        tc = t;
    }

    public ServerModel getServerModel()
    {
        return sm;
    }

    public RobotModel getRobotModel()
    {
        return rm;
    }

    public MessageFactory getMessageFactory()
    {
        return mf;
    }

    public LocalizationFactory getLocalizationFactory()
    {
        return lf;
    }

    public AgentLogger getLogger()
    {
        return logger;
    }

    public String about()
    {
        return "Dravivio Agent Development Framework.\n" +
               "Default Agent Implementation.\n" +
               "Copyright 2008. All rights reserved.";
    }

    /**
     * Ignores every argument, so the command line passed to main has no effect.
     */
    public void readOptions(String[] args)
    {
    }

    protected Stage getConfigureStage()
    {
        return configureStage;
    }

    protected Stage getInitStage()
    {
        return initStage;
    }

    protected Stage getSenseStage()
    {
        return senseStage;
    }

    protected Stage getThinkStage()
    {
        return thinkStage;
    }

    protected Stage getActStage()
    {
        return actStage;
    }

    protected Stage getExtraStage()
    {
        return extraStage;
    }

    protected Stage getTerminateStage()
    {
        return terminateStage;
    }
}
