package dravivio.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.rules.ExternalResource;

/**
 * Starts the SimSpark stand-in of stubs/simspark for a test and stops it after; keeps its output.
 */
public class SimSparkStandIn extends ExternalResource {

	public final int agentPort;
	public final int monitorPort;
	public final List<String> lines = new CopyOnWriteArrayList<>();
	private final String[] extra;
	private Process process;

	/**
	 * @param agentPort The agent port, or 0 for a free one.
	 * @param extra More arguments, such as the kick-off delay.
	 */
	public SimSparkStandIn(int agentPort, String... extra) {
		this.agentPort = agentPort == 0 ? freePort() : agentPort;
		this.monitorPort = freePort();
		this.extra = extra;
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void before() throws Exception {
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/simspark/SimSparkStandIn.java", "" + agentPort, "" + monitorPort);
		for (String argument : extra) {
			builder.command().add(argument);
		}
		process = builder.redirectErrorStream(true).start();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = reader.readLine();
		if (line == null || !line.contains("listening")) {
			throw new IllegalStateException("stand-in did not start: " + line);
		}
		Thread thread = new Thread(() -> {
			try {
				for (String next; (next = reader.readLine()) != null;) {
					lines.add(next);
				}
			} catch (Exception e) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	protected void after() {
		try {
			process.destroyForcibly().waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns the number of output lines that contain the text.
	 */
	public long count(String text) {
		return lines.stream().filter(line -> line.contains(text)).count();
	}
}
