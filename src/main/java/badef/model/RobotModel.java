/*
 * Holds a robot description: named parts plus joint, sensor and effector models, each in an
 * insertion-ordered map keyed by an identifier object. Subclass constructors fill parts through
 * addPart and fill the protected maps directly. Callers then look models up by identifier, list
 * identifiers in insertion order, or add up the part masses.
 */
package badef.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class RobotModel {

	////////// ROBOT //////////
	private String name;
	private Map<String, RobotPart> parts;

	public RobotModel(String name) {
		// A null name becomes the empty string here, but setName stores whatever it is given, null
		// included.
		this.name = name == null ? "" : name;
		this.parts = new LinkedHashMap<String, RobotPart>();
		this.mapJointModel = new LinkedHashMap<Object, JointModel>();
		this.mapSensorModel = new LinkedHashMap<Object, SensorModel>();
		this.mapEffectorModel = new LinkedHashMap<Object, EffectorModel>();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<RobotPart> getParts() {
		return new ArrayList<RobotPart>(parts.values());
	}

	public RobotPart getPart(String name) {
		return new RobotPart(parts.get(name));
	}

	protected void addPart(RobotPart part) {
		// Parts are keyed by name, so adding a second part with the same name replaces the first
		// and keeps the first one's place in the order.
		parts.put(part.getName(), part);
	}

	////////// JOINT //////////
	protected Map<Object, JointModel> mapJointModel;

	public JointModel getJointModel(Object id) {
		return mapJointModel.get(id);
	}

	////////// SENSOR //////////
	protected Map<Object, SensorModel> mapSensorModel;

	public SensorModel getSensorModel(Object id) {
		return mapSensorModel.get(id);
	}

	////////// EFFECTOR //////////
	protected Map<Object, EffectorModel> mapEffectorModel;

	public EffectorModel getEffectorModel(Object id) {
		return mapEffectorModel.get(id);
	}

	public List<Object> getJointList() {
		return new ArrayList<>(mapJointModel.keySet());
	}

	public List<Object> getSensorList() {
		return new ArrayList<>(mapSensorModel.keySet());
	}

	public List<Object> getEffectorList() {
		return new ArrayList<>(mapEffectorModel.keySet());
	}

	////////// OTHERS //////////

	public double getMass() {
		double mass = 0;
		for (RobotPart part: getParts()) {
			mass += part.getMass();
		}
		return mass;
	}

}
