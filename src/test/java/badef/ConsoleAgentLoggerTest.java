/*
 * Redirects standard output and standard error into byte buffers, logs through a
 * ConsoleAgentLogger, and checks which stream each level reaches. The After method restores the
 * original streams so that later tests print normally.
 */
package badef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import badef.logger.AgentLogger;
import badef.logger.impl.ConsoleAgentLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class ConsoleAgentLoggerTest {

	/**
	 * Captured when the test object is built, before the test replaces the streams.
	 */
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;

	@After
	public void restore() {
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void infoGoesToStandardOutputAndErrorsWithTheirTraceToStandardError() {
		ByteArrayOutputStream stdout = new ByteArrayOutputStream();
		ByteArrayOutputStream stderr = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the buffer before it is read.
		System.setOut(new PrintStream(stdout, true));
		System.setErr(new PrintStream(stderr, true));
		AgentLogger logger = new ConsoleAgentLogger(null);

		logger.debug("d");
		logger.info("i");
		logger.warn("w");
		logger.fatal("ERROR: Could not read socket.", new IllegalStateException("closed"));

		String nl = System.lineSeparator();
		assertEquals("d" + nl + "i" + nl, stdout.toString());
		String errors = stderr.toString();
		// Only the start of the stack trace is checked: the exception line, then a frame line
		// beginning with a tab and "at".
		assertTrue(errors, errors.startsWith("w" + nl + "ERROR: Could not read socket." + nl
				+ "java.lang.IllegalStateException: closed" + nl + "\tat "));
	}
}
