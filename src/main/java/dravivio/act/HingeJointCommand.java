package dravivio.act;

import badef.act.ICommand;

import dravivio.util.Util;

/**
 * Represents the command to send to the server to move a 
 * HINGE (1 DoF) joint. 
 */
public class HingeJointCommand implements ICommand
{
    /**
     * Name of the joint effector
     */
    private String name;
    /**
     * Speed of the joint
     */
    private double speed;

    /**
     * Constructor specifying the effector name and the joint speed
     * @param name
     * @param speed
     */
    public HingeJointCommand(String name, double speed)
    {
        this.name = name;
        this.speed = speed;
    }

    /**
     * Returns the effector name, so each joint keeps its own entry in an action
     * @return Effector name
     */
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        // Output format is "(name speed)", with the speed rounded as UniversalJointCommand rounds it.
        return "(" + name + " " + Util.round(this.speed, 3) + ")";
    }
}
