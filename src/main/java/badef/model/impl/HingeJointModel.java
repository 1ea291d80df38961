/*
 * Joint model for a single identifier, whose string form and the type hinge go to JointModel; a
 * null identifier is rejected.
 */
package badef.model.impl;

import badef.model.JointModel;

public class HingeJointModel extends JointModel {

	private Object id;

	public HingeJointModel(String sensorName, String effectorName, Object id) {
		super(String.valueOf(id), sensorName, effectorName, "hinge");
		this.id = id;
		if (id == null) throw new IllegalArgumentException("Identifier must not be null.");
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

}
