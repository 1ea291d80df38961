/*
 * Checks that Matlab.execute runs the program named by the matlab.executable property with -batch
 * and the command. It also checks that a failure to start that program shows up on System.err with
 * its path, and restore undoes the stream and the property after each test.
 */
package dravivio.matlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class MatlabTest {

	private final PrintStream err = System.err;

	@After
	public void restore() {
		System.setErr(err);
		System.clearProperty("matlab.executable");
	}

	@Test
	public void executeRunsTheCommandInABatchProcess() throws Exception {
		File dir = Files.createTempDirectory("matlab").toFile();
		File script = new File(dir, "matlab");
		File out = new File(dir, "args");
		// The fake program is a shell script that writes its arguments to the args file, so the
		// test reads back exactly what execute passed.
		Files.write(script.toPath(), ("#!/bin/sh\necho \"$@\" > " + out + "\n").getBytes());
		script.setExecutable(true);
		System.setProperty("matlab.executable", script.getPath());

		new Matlab().execute("disp(42)");

		// trim drops the newline that echo appends.
		assertEquals("-batch disp(42)", new String(Files.readAllBytes(out.toPath())).trim());
	}

	@Test
	public void executePrintsAFailureToStart() {
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		System.setProperty("matlab.executable", "/nonexistent/matlab");

		new Matlab().execute("disp(42)");

		assertTrue(captured.toString(), captured.toString().contains("/nonexistent/matlab"));
	}
}
