/*
 * Builds a small fixed robot in the constructor: one head part, five joint identifiers backed by
 * four joint models, and three sensors. OriginalJointID names the physical joints and folds the
 * two arm axes into one. JointID names each axis together with its sensor and effector names, and
 * SensorID gives each sensor a type and a name.
 */
package badef.model.impl;

import badef.model.JointModel;
import badef.model.RobotModel;
import badef.model.RobotPart;
import badef.model.SensorModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultRobotModel extends RobotModel {

	/**
	 * toString returns the lowercase name, so ARM_1_2 prints as arm1_2; the values skip 2,
	 * matching JointID, where 1 and 2 are the two arm axes.
	 */
	public enum OriginalJointID {
		HEAD(0, "head"),
		ARM_1_2(1, "arm1_2"),
		LEG_1(3, "leg1"),
		LEG_2(4, "leg2");

		int value;
		String name;

		OriginalJointID(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public enum JointID {
		HEAD(0, "head", "head"),
		/**
		 * ARM_1 and ARM_2 share the effector name earm1_2, matching the single universal joint
		 * model that serves both of them in the constructor.
		 */
		ARM_1(1, "arm1", "earm1_2"),
		ARM_2(2, "arm2", "earm1_2"),
		LEG_1(3, "leg1", "eleg1"),
		LEG_2(4, "leg2", "eleg2");

		int value;
		String sensorName;
		String effectorName;

		JointID(int value, String sensorName, String effectorName) {
			this.value = value;
			this.sensorName = sensorName;
			this.effectorName = effectorName;
		}

		public int getValue() {
			return value;
		}

		public String getType() {
			return "JID";
		}

		public String getSensorName() {
			return sensorName;
		}

		public String getEffectorName() {
			return effectorName;
		}
	}

	public enum SensorID {
		GYRO_TORSO(0, "GYR", "torso"),
		FRP_LEFT_FOOT(1, "FRP", "lf"),
		FRP_RIGHT_FOOT(2, "FRP", "rf");

		int value;
		String type;
		String name;

		SensorID(int value, String type, String name) {
			this.value = value;
			this.type = type;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public String getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public DefaultRobotModel() {
		super("DefaultRobotModel");
		this.addPart(new RobotPart("head", RobotPart.RobotPartType.SPHERE, 0, 0, 0, 0, 0));
		Map<Object, JointModel> mapOriginalJointModel = new LinkedHashMap<>();
		// This staging map is keyed by physical joint and is dropped when the constructor ends;
		// only its models survive, re-keyed by JointID below.
		mapOriginalJointModel.put(OriginalJointID.HEAD, new HingeJointModel(JointID.HEAD.getSensorName(), JointID.HEAD.getEffectorName(), JointID.HEAD));
		// The universal model takes ARM_1's sensor and effector names; since JointID does not
		// override toString, its identifier string becomes ARM_1-ARM_2.
		mapOriginalJointModel.put(OriginalJointID.ARM_1_2, new UniversalJointModel(JointID.ARM_1.getSensorName(), JointID.ARM_1.getEffectorName(), JointID.ARM_1, JointID.ARM_2));
		mapOriginalJointModel.put(OriginalJointID.LEG_1, new HingeJointModel(JointID.LEG_1.getSensorName(), JointID.LEG_1.getEffectorName(), JointID.LEG_1));
		mapOriginalJointModel.put(OriginalJointID.LEG_2, new HingeJointModel(JointID.LEG_2.getSensorName(), JointID.LEG_2.getEffectorName(), JointID.LEG_2));
		// both arm joints share the same universal joint model
		this.mapJointModel.put(JointID.HEAD, mapOriginalJointModel.get(OriginalJointID.HEAD));
		this.mapJointModel.put(JointID.ARM_1, mapOriginalJointModel.get(OriginalJointID.ARM_1_2));
		this.mapJointModel.put(JointID.ARM_2, mapOriginalJointModel.get(OriginalJointID.ARM_1_2));
		this.mapJointModel.put(JointID.LEG_1, mapOriginalJointModel.get(OriginalJointID.LEG_1));
		this.mapJointModel.put(JointID.LEG_2, mapOriginalJointModel.get(OriginalJointID.LEG_2));
		// Each sensor model is an anonymous subclass built from the SensorID's name and type, so
		// GYRO_TORSO gives the name torso and the type GYR.
		mapSensorModel.put(SensorID.GYRO_TORSO, new SensorModel(SensorID.GYRO_TORSO.getName(), SensorID.GYRO_TORSO.getType()) {});
		mapSensorModel.put(SensorID.FRP_LEFT_FOOT, new SensorModel(SensorID.FRP_LEFT_FOOT.getName(), SensorID.FRP_LEFT_FOOT.getType()) {});
		mapSensorModel.put(SensorID.FRP_RIGHT_FOOT, new SensorModel(SensorID.FRP_RIGHT_FOOT.getName(), SensorID.FRP_RIGHT_FOOT.getType()) {});
	}

}
