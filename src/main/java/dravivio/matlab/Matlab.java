/*
 * Wraps a MatClient and passes each command to its createJob, printing any Exception to standard
 * error instead of passing it to the caller.
 */
package dravivio.matlab;

public class Matlab 
{
	MatClient client;
	
	public Matlab()
	{
		this.client = new MatClient();
	}
	
	public Matlab( MatClient client )
	{
		this.client = client;
	}
	
	public MatClient getClient()
	{
		return this.client;
	}
	
	public void execute( String command )
	{
		try 
		{
			this.client.createJob( command );
		} 
		catch (Exception e) 
		{
			System.err.println(e);
		}
	}
}
