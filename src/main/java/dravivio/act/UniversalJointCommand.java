package dravivio.act;

import badef.act.ICommand;

import dravivio.util.Util;

/**
 * Represents the command to send to the server to move a 
 * UNIVERSAL (2 DoF)joint in the range [-1.0, 1.0]. 
 */
public class UniversalJointCommand implements ICommand
{
    /**
     * Name of the joint
     */
    private String name;
    /**
     * Normalized speed of the joint
     */
    private double speed1, speed2;

    /**
     * Constructor specifying the name and the joint speed
     * @param name
     * @param speed1 
     * @param speed2
     */
    public UniversalJointCommand(String name, double speed1, double speed2)
    {
        // Speeds are stored as given; nothing here keeps them within [-1.0, 1.0].
        this.name = name;
        this.speed1 = speed1;
        this.speed2 = speed2;
    }

    /**
     * Returns the joint name
     * @return Joint name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Assings a new joint name
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Returns the speed value for command 1
     * @return 
     */
    public double getSpeed1()
    {
        return this.speed1;
    }

    /**
     * Assigns the speed for command 1
     * @param speed1 
     */
    public void setSpeed1(double speed1)
    {
        this.speed1 = speed1;
    }   

    /**
     * Returns the speed for command 2
     * @return 
     */
    public double getSpeed2()
    {
        return this.speed2;
    }

    /**
     * Assigns the speed for command 2
     * @param speed2 
     */
    public void setSpeed2(double speed2)
    {
        this.speed2 = speed2;
    }    
    
    @Override
    public String toString()
    {
        // Output format is "(name speed1 speed2)", with each speed passed through Util.round with
        // 3 decimal places.
        return "(" + name + " " + Util.round(this.speed1, 3)+ " " + Util.round(this.speed2, 3) + ")";
    }
}
