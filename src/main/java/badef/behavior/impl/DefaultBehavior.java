/*
 * A placeholder behavior: execute and reset do nothing, and isDone always returns false, ignoring
 * the inherited flag.
 */
package badef.behavior.impl;

import badef.behavior.Behavior;
import badef.core.Agent;

public class DefaultBehavior extends Behavior {
	public DefaultBehavior(Agent agent) {
		super(agent);
	}

	public void reset() {
	}

	public void execute() {
	}

	public boolean isDone() {
		return false;
	}
}
