package badef.localization;

import badef.core.Agent;

/**
 * Superclass that stores and manages localization objects.
 */
public abstract class LocalizationFactory {

	/** Reference to an agent. */
	protected Agent agent;

	/**
	 * Creates an instance of LocalizationFactory.
	 *
	 * @param agent Reference to an agent.
	 */
	public LocalizationFactory(Agent agent) {
		// Stored as passed for subclasses; null is not rejected here.
		this.agent = agent;
	}

	/**
	 * Returns an instance of Localization according to given parameters.
	 *
	 * @param params Zero or multiple objects to store additional information.
	 */
	public abstract Localization getLocalizationInstance(Object... params);

}
