/*
 * Runs SampleTest.main on its own thread against the server rule on port 3100 while System.out is
 * captured. It polls the output every 50 ms, for up to 200 rounds, until S#4 appears, then checks
 * the printed input, elapsed time, joint speeds and the rae1 action.
 */
package dravivio.test;

import static org.junit.Assert.assertTrue;

import dravivio.core.SimSparkStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;

public class SampleTestProbeTest {

	@Rule
	public SimSparkStandIn server = new SimSparkStandIn(3100);

	@Test
	public void measuresTheSpeedOfTheJointItDrives() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		String output;
		try {
			new Thread(() -> {
				try {
					SampleTest.main(new String[0]);
				} catch (Exception e) {
				}
			}).start();
			for (int i = 0; i < 200 && !console.toString().contains("S#4"); i++) {
				Thread.sleep(50);
			}
			output = console.toString();
		} finally {
			// Restored before the asserts so their failure messages reach the real console.
			System.setOut(out);
		}

		assertTrue(output, output.contains("Input: (time (now "));
		assertTrue(output, output.contains("Elapsed: "));
		assertTrue(output, output.contains("S#2: Speed=78.539"));
		assertTrue(output, output.contains("S#4: Speed=0.0 dt=0.02"));
		assertTrue(output, output.contains("Action: (rae1 78.5398"));
	}
}
