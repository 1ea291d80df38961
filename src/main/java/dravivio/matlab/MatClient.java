package dravivio.matlab;

import java.io.IOException;

/**
 * Runs commands in MATLAB, each as a new process of the MATLAB executable. The system property
 * matlab.executable names another executable; the default is "matlab" on the path.
 */
public class MatClient 
{
	/**
	 * Runs the command with "-batch", its output going to this console, and waits for it to end.
	 * A failure to start the process is thrown.
	 */
	public void createJob( String command ) throws IOException, InterruptedException
	{
		String executable = System.getProperty("matlab.executable", "matlab");
		new ProcessBuilder(executable, "-batch", command).inheritIO().start().waitFor();
	}
}
