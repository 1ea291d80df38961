package badef.logger.impl;

import badef.core.Agent;
import badef.logger.AgentLogger;

import java.io.PrintStream;

/**
 * Logs each message on its own line: debug and info to standard output, warn, error and fatal to
 * standard error. The forms that take an exception print its stack trace after the message.
 */
public class ConsoleAgentLogger extends AgentLogger {

	public ConsoleAgentLogger(Agent agent) {
		super(agent);
	}

	private void log(PrintStream stream, String message, Exception exception) {
		stream.println(message);
		if (exception != null) {
			exception.printStackTrace(stream);
		}
	}

	public void debug(String message) {
		log(System.out, message, null);
	}

	public void info(String message) {
		log(System.out, message, null);
	}

	public void warn(String message) {
		log(System.err, message, null);
	}

	public void error(String message) {
		log(System.err, message, null);
	}

	public void fatal(String message) {
		log(System.err, message, null);
	}

	public void debug(String message, Exception exception) {
		log(System.out, message, exception);
	}

	public void info(String message, Exception exception) {
		log(System.out, message, exception);
	}

	public void warn(String message, Exception exception) {
		log(System.err, message, exception);
	}

	public void error(String message, Exception exception) {
		log(System.err, message, exception);
	}

	public void fatal(String message, Exception exception) {
		log(System.err, message, exception);
	}
}
