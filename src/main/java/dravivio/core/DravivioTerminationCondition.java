/*
 * Termination condition whose terminate check always returns false, so it never signals a stop.
 */
package dravivio.core;

import badef.core.Agent;
import badef.core.TerminationCondition;

public class DravivioTerminationCondition extends TerminationCondition {

	public DravivioTerminationCondition(Agent agent) {
		
		super(agent);
	}

	@Override
	public boolean terminate() {

		// Goal condition
		return false;
	}
}
