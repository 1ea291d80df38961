package dravivio.act;

import badef.act.ICommand;

/**
 * Command that places the player on the field.
 */
public class BeamCommand implements ICommand
{
    private double x;
    private double y;
    private double rotation;

    /**
     * @param x The x coordinate.
     * @param y The y coordinate.
     * @param rotation The rotation angle in degrees.
     */
    public BeamCommand(double x, double y, double rotation)
    {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }

    public String getName()
    {
        return "beam";
    }

    @Override
    public String toString()
    {
        return "(beam " + x + " " + y + " " + rotation + ")";
    }
}
