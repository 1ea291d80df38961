package dravivio.logger;

import badef.core.Agent;
import badef.logger.AgentLogger;

import org.apache.log4j.Logger;

/**
 * An AgentLogger for one Agent that overrides every level, debug through fatal, each in a plain
 * form and in a form that takes an Exception, through log4j's "Main" logger, which
 * DravivioConfigureStage configures.
 */
public class Log4JAgentLogger extends AgentLogger
{
    private Logger logger = Logger.getLogger("Main");

    public Log4JAgentLogger(Agent agent)
    {
        // The agent is handed to AgentLogger unchanged.
        super(agent);
    }

    @Override
    public void debug(String msg)
    {
        logger.debug(msg);
    }

    @Override
    public void info(String msg)
    {
        logger.info(msg);
    }

    @Override
    public void warn(String msg)
    {
        logger.warn(msg);
    }

    @Override
    public void error(String msg)
    {
        logger.error(msg);
    }

    @Override
    public void fatal(String msg)
    {
        logger.fatal(msg);
    }

    @Override
    public void debug(String msg, Exception e)
    {
        logger.debug(msg, e);
    }

    @Override
    public void info(String msg, Exception e)
    {
        logger.info(msg, e);
    }

    @Override
    public void warn(String msg, Exception e)
    {
        logger.warn(msg, e);
    }

    @Override
    public void error(String msg, Exception e)
    {
        logger.error(msg, e);
    }

    @Override
    public void fatal(String msg, Exception e)
    {
        logger.fatal(msg, e);
    }
}
