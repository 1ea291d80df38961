package badef.localization.impl;

import badef.localization.Localization;

/**
 * Implementation of Localization object for a generic soccer environment.
 */
public class DefaultLocalization extends Localization {

	/**
	 * Creates an instance of DefaultLocalization.
	 */
	public DefaultLocalization() {
		super();
	}

	/**
	 * Returns a new instance containing copied data.
	 */
	@Override
	public Localization copy() {
		Localization copy = new DefaultLocalization();
		copy.setMyPosition(getMyPosition());
		copy.setMyRotation(getMyRotation());
		return copy;
	}

}
