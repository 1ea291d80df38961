/*
 * Base for agent behaviors: it holds the owning agent, a parameter map keyed by name and kept in
 * insertion order, and a done flag that subclasses set through setDone and callers read through
 * isDone.
 */
package badef.behavior;

import badef.core.Agent;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Behavior {
	protected Map<String, Object> mapParameters;
	protected boolean done;
	protected Agent agent;

	public Behavior(Agent agent) {
		this.agent = agent;
		mapParameters = new LinkedHashMap<String, Object>();
	}
	
	public void addParameter(String name, Object value) {
		mapParameters.put(name, value);
	}

	public void removeParameter(String name) {
		mapParameters.remove(name);
	}

	public Object getParameter(String name) {
		return mapParameters.get(name);
	}

	public void clearParameters() {
		mapParameters.clear();
	}

	/**
	 * Clears only the parameters; the done flag keeps its value.
	 */
	public void reset() {
		clearParameters();
	}

	public abstract void execute();

	public boolean isDone() {
		return done;
	}

	protected void setDone(boolean done) {
		this.done = done;
	}
}
