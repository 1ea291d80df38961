package badef.core;

public abstract class TerminationCondition {
	protected Agent agent;

	public TerminationCondition(Agent agent) {
		this.agent = agent;
	}

	/**
	 * Returns true to end the agent loop; polled once per cycle.
	 */
	public abstract boolean terminate();
}
