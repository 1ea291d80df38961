package badef.localization.impl;

import badef.core.Agent;
import badef.localization.Localization;
import badef.localization.LocalizationFactory;

/**
 * Implementation of LocalizationFactory for a generic soccer environment.
 */
public class DefaultLocalizationFactory extends LocalizationFactory {

	/**
	 * Creates an instance of DefaultLocalizationFactory.
	 *
	 * @param agent Reference to an agent.
	 */
	public DefaultLocalizationFactory(Agent agent) {
		super(agent);
	}

	/**
	 * Returns an instance of Localization according to given parameters.
	 *
	 * @param params Zero or multiple objects to store additional information.
	 */
	@Override
	public Localization getLocalizationInstance(Object... params) {
		// Ignores params and the agent; every call returns a new DefaultLocalization, so callers
		// never share one instance.
		return new DefaultLocalization();
	}

}
