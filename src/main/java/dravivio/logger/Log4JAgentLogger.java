package dravivio.logger;

import badef.core.Agent;
import badef.logger.AgentLogger;

/**
 * An AgentLogger for one Agent that overrides every level, debug through fatal, each in a plain
 * form and in a form that takes an Exception.
 */
public class Log4JAgentLogger extends AgentLogger
{
    public Log4JAgentLogger(Agent agent)
    {
        // The agent is handed to AgentLogger unchanged; this class keeps no state of its own.
        super(agent);
    }

    @Override
    public void debug(String msg)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void info(String msg)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void warn(String msg)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void error(String msg)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void fatal(String msg)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void debug(String msg, Exception e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void info(String msg, Exception e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void warn(String msg, Exception e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void error(String msg, Exception e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void fatal(String msg, Exception e)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
