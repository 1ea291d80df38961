/*
 * Configures a DravivioAgent through DravivioConfigureStage, logs at four levels through
 * Log4JAgentLogger, and inspects what reached the replaced standard output. The training-mode flag
 * set beforehand changes which levels appear.
 */
package dravivio.logger;

import static org.junit.Assert.assertEquals;

import badef.logger.AgentLogger;

import dravivio.core.DravivioAgent;
import dravivio.stages.DravivioConfigureStage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class Log4JAgentLoggerTest {

	private final PrintStream out = System.out;

	@After
	public void restore() {
		System.setOut(out);
	}

	private String logAfterConfiguring(boolean trainingMode) {
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		DravivioAgent agent = new DravivioAgent();
		// Set before the configure stage runs, since the two tests expect different output
		// depending on it.
		agent.setTrainingMode(trainingMode);
		new DravivioConfigureStage(agent).execute();
		AgentLogger logger = new Log4JAgentLogger(agent);
		logger.debug("debug");
		logger.info("info");
		logger.warn("warn", new Exception("cause"));
		logger.error("error");
		return console.toString();
	}

	@Test
	public void logsBareMessagesFromInfoUp() {
		String nl = System.lineSeparator();
		// The regex strips the exception line and its tab-indented frames, leaving the bare
		// messages; debug must not appear.
		assertEquals("info" + nl + "warn" + nl + "error" + nl, logAfterConfiguring(false).replaceAll("java.lang.Exception: cause" + nl + "(\tat .*" + nl + ")*", ""));
	}

	@Test
	public void trainingModeLogsOnlyWarningsAndAbove() {
		// An index of 0 means the output starts with the warning, so debug and info printed
		// nothing.
		assertEquals(0, logAfterConfiguring(true).indexOf("warn"));
	}
}
