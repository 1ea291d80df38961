package badef.logger;

import badef.core.Agent;

/**
 * Superclass that logs agent information.
 */
public abstract class AgentLogger {

	/** Reference to the associated agent. */
	protected Agent agent;

	/**
	 * Creates an instance of AgentLogger.
	 *
	 * @param agent Reference to an agent.
	 */
	public AgentLogger(Agent agent) {
		// Stored as passed for subclasses; this class never reads it and does not reject null.
		this.agent = agent;
	}

	/**
	 * Tells to the logger to print a debug message
	 *
	 * @param message Message to be appended.
	 */
	public abstract void debug(String message);

	/**
	 * Tells to the logger to print an information message
	 *
	 * @param message Message to be appended.
	 */
	public abstract void info(String message);

	/**
	 * Tells to the logger to print a warning message
	 *
	 * @param message Message to be appended.
	 */
	public abstract void warn(String message);

	/**
	 * Tells to the logger to print an error message
	 *
	 * @param message Message to be appended.
	 */
	public abstract void error(String message);

	/**
	 * Tells to the logger to print a fatal message
	 *
	 * @param message Message to be appended.
	 */
	public abstract void fatal(String message);

	/**
	 * Tells to the logger to print a debug message
	 *
	 * @param message Message to be appended.
	 * @param exception Exception to be logged.
	 */
	public abstract void debug(String message, Exception exception);

	/**
	 * Tells to the logger to print a information message
	 *
	 * @param message Message to be appended.
	 * @param exception Exception to be logged.
	 */
	public abstract void info(String message, Exception exception);

	/**
	 * Tells to the logger to print a warning message
	 *
	 * @param message Message to be appended.
	 * @param exception Exception to be logged.
	 */
	public abstract void warn(String message, Exception exception);

	/**
	 * Tells to the logger to print a error message
	 *
	 * @param message Message to be appended.
	 * @param exception Exception to be logged.
	 */
	public abstract void error(String message, Exception exception);

	/**
	 * Tells to the logger to print a fatal message
	 *
	 * @param message Message to be appended.
	 * @param exception Exception to be logged.
	 */
	public abstract void fatal(String message, Exception exception);
}
