/*
 * Describes the Nao robot for the badef model classes. Three enums give ids and names for its
 * joints, its sensors and its beam effector. The constructor registers one model for each constant
 * in the inherited joint, sensor and effector maps. It also adds a sphere part named head and sets
 * the rsg file path.
 */
package dravivio.model;

import badef.model.EffectorModel;
import badef.model.RobotPart;
import badef.model.SensorModel;
import badef.model.impl.HingeJointModel;

public class NaoRobotModel extends SimsparkRobotModel {

    /**
     * Each joint pairs a sensor name and an effector name with integer min and max bounds; min is
     * below max in every entry, though nothing here enforces it.
     */
    public static enum JointID {

        /**
         * Values run from 0 to 19 in declaration order, and SensorID and EffectorID continue at 20
         * to 23, so the numbers stay distinct across the three enums.
         */
        JOINTID_RARM_1(0, "raj1", "rae1",-120,120),
        JOINTID_RARM_2(1, "raj2", "rae2",-95,1),
        JOINTID_RARM_3(2, "raj3", "rae3",-120,120),
        JOINTID_RARM_4(3, "raj4", "rae4",-1,90),
        JOINTID_LARM_1(4, "laj1", "lae1",-120,120),
        JOINTID_LARM_2(5, "laj2", "lae2",-1,95),
        JOINTID_LARM_3(6, "laj3", "lae3",-120,120),
        JOINTID_LARM_4(7, "laj4", "lae4",-90,1),
        /**
         * Some joint pairs have mirrored bounds on the two sides, such as RLEG_2 at -45 to 25
         * against LLEG_2 at -25 to 45, while others, such as the third and fifth leg joints, use
         * the same bounds on both sides.
         */
        JOINTID_RLEG_1(8, "rlj1", "rle1",-90,1),
        JOINTID_RLEG_2(9, "rlj2", "rle2",-45,25),
        JOINTID_RLEG_3(10, "rlj3", "rle3",-25,100),
        JOINTID_RLEG_4(11, "rlj4", "rle4",-130,1),
        JOINTID_RLEG_5(12, "rlj5", "rle5",-45,75),
        JOINTID_RLEG_6(13, "rlj6", "rle6",-25,45),
        JOINTID_LLEG_1(14, "llj1", "lle1",-90,1),
        JOINTID_LLEG_2(15, "llj2", "lle2",-25,45),
        JOINTID_LLEG_3(16, "llj3", "lle3",-25,100),
        JOINTID_LLEG_4(17, "llj4", "lle4",-130,1),
        JOINTID_LLEG_5(18, "llj5", "lle5",-45,75),
        JOINTID_LLEG_6(19, "llj6", "lle6",-45,25);
        /**
         * The fields are package-private and not final, so code in dravivio.model can read or
         * write them directly instead of going through the getters.
         */
        int value;
        String sensorName, effectorName;
        int min;
        int max;

        private JointID(int value, String jname, String ename,int min,int max) {
            this.value = value;
            this.sensorName = jname;
            this.effectorName = ename;
            this.min = min;
            this.max = max;
        }

        public int getValue() {
            return value;
        }

        /**
         * Every joint reports the same constant type, unlike SensorID and EffectorID, which store
         * a type for each constant.
         */
        public String getType() {
            return "JID";
        }

        public String getSensorName() {
            return sensorName;
        }

        public String getEffectorName() {
            return effectorName;
        }

        public int getMin()
        {
            return min;
        }

        public int getMax()
        {
            return max;
        }

    }

    public static enum SensorID {

        /**
         * Both foot sensors share the type FRP and differ only in name, lf or rf.
         */
        GYRO_TORSO(20, "GYROSCOPE", "torso"),
        FRP_LEFT_FOOT(21, "FRP", "lf"),
        FRP_RIGHT_FOOT(22, "FRP", "rf");
        int value;
        String type, name;

        private SensorID(int value, String type, String name) {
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

        /**
         * Returns the stored field, such as "lf", not Enum.name(), which would give FRP_LEFT_FOOT.
         */
        public String getName() {
            return name;
        }

        /**
         * Printing a constant therefore gives its short name, such as torso, rather than
         * GYRO_TORSO.
         */
        @Override
        public String toString()
        {
            return name;
        }
    }

    public static enum EffectorID {

        /**
         * Value 23 follows the sensor ids; BEAM is the only effector listed here.
         */
        BEAM(23, "BEAM", "beam");
        int value;
        String type;
        String name;

        private EffectorID(int value, String type, String name) {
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
        public String toString()
        {
            return name;
        }
    }

    public NaoRobotModel() {

        // The name is passed up through SimsparkRobotModel to RobotModel.
        super("Nao");
        // The head is added as a sphere with all five numeric arguments set to zero.
        addPart(new RobotPart("head", RobotPart.RobotPartType.SPHERE, 0.0, 0.0, 0.0, 0.0, 0.0));
        
        // Each joint is keyed by its JointID and built from that id's own sensor and effector
        // names plus the id itself; all 20 constants are registered, arms first, then the right
        // and left legs.
        mapJointModel.put(JointID.JOINTID_RARM_1,
                new HingeJointModel(JointID.JOINTID_RARM_1.getSensorName(), JointID.JOINTID_RARM_1.getEffectorName(),JointID.JOINTID_RARM_1));
        mapJointModel.put(JointID.JOINTID_RARM_2,
                new HingeJointModel(JointID.JOINTID_RARM_2.getSensorName(), JointID.JOINTID_RARM_2.getEffectorName(),JointID.JOINTID_RARM_2));
        mapJointModel.put(JointID.JOINTID_RARM_3,
                new HingeJointModel(JointID.JOINTID_RARM_3.getSensorName(), JointID.JOINTID_RARM_3.getEffectorName(),JointID.JOINTID_RARM_3));
        mapJointModel.put(JointID.JOINTID_RARM_4,
                new HingeJointModel(JointID.JOINTID_RARM_4.getSensorName(), JointID.JOINTID_RARM_4.getEffectorName(),JointID.JOINTID_RARM_4));
        mapJointModel.put(JointID.JOINTID_LARM_1,
                new HingeJointModel(JointID.JOINTID_LARM_1.getSensorName(), JointID.JOINTID_LARM_1.getEffectorName(),JointID.JOINTID_LARM_1));
        mapJointModel.put(JointID.JOINTID_LARM_2,
                new HingeJointModel(JointID.JOINTID_LARM_2.getSensorName(), JointID.JOINTID_LARM_2.getEffectorName(),JointID.JOINTID_LARM_2));
        mapJointModel.put(JointID.JOINTID_LARM_3,
                new HingeJointModel(JointID.JOINTID_LARM_3.getSensorName(), JointID.JOINTID_LARM_3.getEffectorName(),JointID.JOINTID_LARM_3));
        mapJointModel.put(JointID.JOINTID_LARM_4,
                new HingeJointModel(JointID.JOINTID_LARM_4.getSensorName(), JointID.JOINTID_LARM_4.getEffectorName(),JointID.JOINTID_LARM_4));

        mapJointModel.put(JointID.JOINTID_RLEG_1,
                new HingeJointModel(JointID.JOINTID_RLEG_1.getSensorName(), JointID.JOINTID_RLEG_1.getEffectorName(),JointID.JOINTID_RLEG_1));
        mapJointModel.put(JointID.JOINTID_RLEG_2,
                new HingeJointModel(JointID.JOINTID_RLEG_2.getSensorName(), JointID.JOINTID_RLEG_2.getEffectorName(),JointID.JOINTID_RLEG_2));
        mapJointModel.put(JointID.JOINTID_RLEG_3,
                new HingeJointModel(JointID.JOINTID_RLEG_3.getSensorName(), JointID.JOINTID_RLEG_3.getEffectorName(),JointID.JOINTID_RLEG_3));
        mapJointModel.put(JointID.JOINTID_RLEG_4,
                new HingeJointModel(JointID.JOINTID_RLEG_4.getSensorName(), JointID.JOINTID_RLEG_4.getEffectorName(),JointID.JOINTID_RLEG_4));
        mapJointModel.put(JointID.JOINTID_RLEG_5,
                new HingeJointModel(JointID.JOINTID_RLEG_5.getSensorName(), JointID.JOINTID_RLEG_5.getEffectorName(),JointID.JOINTID_RLEG_5));
        mapJointModel.put(JointID.JOINTID_RLEG_6,
                new HingeJointModel(JointID.JOINTID_RLEG_6.getSensorName(), JointID.JOINTID_RLEG_6.getEffectorName(),JointID.JOINTID_RLEG_6));

        mapJointModel.put(JointID.JOINTID_LLEG_1,
                new HingeJointModel(JointID.JOINTID_LLEG_1.getSensorName(), JointID.JOINTID_LLEG_1.getEffectorName(),JointID.JOINTID_LLEG_1));
        mapJointModel.put(JointID.JOINTID_LLEG_2,
                new HingeJointModel(JointID.JOINTID_LLEG_2.getSensorName(), JointID.JOINTID_LLEG_2.getEffectorName(),JointID.JOINTID_LLEG_2));
        mapJointModel.put(JointID.JOINTID_LLEG_3,
                new HingeJointModel(JointID.JOINTID_LLEG_3.getSensorName(), JointID.JOINTID_LLEG_3.getEffectorName(),JointID.JOINTID_LLEG_3));
        mapJointModel.put(JointID.JOINTID_LLEG_4,
                new HingeJointModel(JointID.JOINTID_LLEG_4.getSensorName(), JointID.JOINTID_LLEG_4.getEffectorName(),JointID.JOINTID_LLEG_4));
        mapJointModel.put(JointID.JOINTID_LLEG_5,
                new HingeJointModel(JointID.JOINTID_LLEG_5.getSensorName(), JointID.JOINTID_LLEG_5.getEffectorName(),JointID.JOINTID_LLEG_5));
        mapJointModel.put(JointID.JOINTID_LLEG_6,
                new HingeJointModel(JointID.JOINTID_LLEG_6.getSensorName(), JointID.JOINTID_LLEG_6.getEffectorName(),JointID.JOINTID_LLEG_6));

        // Each sensor is an empty anonymous subclass of SensorModel built from its enum's name and
        // type, so the map holds one entry per SensorID.
        mapSensorModel.put(SensorID.GYRO_TORSO,
                new SensorModel(SensorID.GYRO_TORSO.getName(), SensorID.GYRO_TORSO.getType()) {
        });
        mapSensorModel.put(SensorID.FRP_RIGHT_FOOT,
                new SensorModel(SensorID.FRP_RIGHT_FOOT.getName(), SensorID.FRP_RIGHT_FOOT.getType()) {
        });
        mapSensorModel.put(SensorID.FRP_LEFT_FOOT,
                new SensorModel(SensorID.FRP_LEFT_FOOT.getName(), SensorID.FRP_LEFT_FOOT.getType()) {
        });

        // The beam effector is registered the same way, from EffectorID's name and type.
        mapEffectorModel.put(EffectorID.BEAM,
                new EffectorModel(EffectorID.BEAM.getName(), EffectorID.BEAM.getType()) {
        });

        // The path is relative; how it is resolved depends on the code that reads getRsgFile.
        setRsgFile("rsg/agent/nao/nao.rsg");
    }
}
