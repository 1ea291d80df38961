/*
 * Joint model joining two distinct identifiers under one name, such as ARM_1-ARM_2, with the type
 * universal; getPartnerId maps either identifier to the other.
 */
package badef.model.impl;

import badef.model.JointModel;

public class UniversalJointModel extends JointModel {

	private Object id0;
	private Object id1;

	public UniversalJointModel(String sensorName, String effectorName, Object id0, Object id1) {
		super(String.valueOf(id0) + "-" + String.valueOf(id1), sensorName, effectorName, "universal");
		this.id0 = id0;
		this.id1 = id1;
		// These checks run after the super call, so JointModel has already received a name such as
		// null-ARM_2 before the null is rejected.
		if (id0 == null || id1 == null) {
			throw new IllegalArgumentException("Identifiers must not be null.");
		} else if (id0.equals(id1)) {
			throw new IllegalArgumentException("Identifiers must be different.");
		}
	}

	public Object getId0() {
		return id0;
	}

	public void setId0(Object id0) {
		this.id0 = id0;
	}

	public Object getId1() {
		return id1;
	}

	public void setId1(Object id1) {
		this.id1 = id1;
	}

	/**
	 * With ARM_1 and ARM_2, passing ARM_1 returns ARM_2 and the reverse; any other identifier
	 * throws.
	 */
	public Object getPartnerId(Object id) {
		if (id == null) {
			throw new IllegalArgumentException("Identifier must not be null.");
		} else if (id.equals(id0)) {
			return id1;
		} else if (id.equals(id1)) {
			return id0;
		} else {
			throw new IllegalArgumentException("Identifier " + id + " does not exist.");
		}
	}

}
