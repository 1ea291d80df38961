package badef.logger.impl;

import badef.core.Agent;

/**
 * Default logger of an agent: logs to the console.
 */
public class DefaultAgentLogger extends ConsoleAgentLogger {

	public DefaultAgentLogger(Agent agent) {
		super(agent);
	}
}
