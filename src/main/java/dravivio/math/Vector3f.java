/*
 * Vector of three doubles, with getters, in-place setters and arithmetic that builds a new vector
 * each time. The setters are the only members that change a vector, so a vector held by two owners
 * changes for both; copy() gives an independent one. MathTest checks this class's sum, difference,
 * cross and dot products, normalisation and array form.
 */
package dravivio.math;

/**
 * Vector of three doubles. The arithmetic methods return new vectors and leave this one unchanged.
 */
public class Vector3f
{
    private double x;
    private double y;
    private double z;

    public Vector3f()
    {
        this(0.0, 0.0, 0.0);
    }

    public Vector3f(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX()
    {
        return x;
    }

    public void setX(double x)
    {
        this.x = x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    public double getZ()
    {
        return z;
    }

    public void setZ(double z)
    {
        this.z = z;
    }

    public Vector3f copy()
    {
        return new Vector3f(x, y, z);
    }

    public Vector3f sum(Vector3f v)
    {
        return new Vector3f(x + v.x, y + v.y, z + v.z);
    }

    /**
     * Returns this vector minus the given one.
     */
    public Vector3f substract(Vector3f v)
    {
        return new Vector3f(x - v.x, y - v.y, z - v.z);
    }

    public Vector3f multiply(double d)
    {
        return new Vector3f(x * d, y * d, z * d);
    }

    public Vector3f cross(Vector3f v)
    {
        // Right-handed cross product: (1,0,0) crossed with (0,1,0) gives (0,0,1).
        return new Vector3f(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
    }

    public double dot(Vector3f v)
    {
        return x * v.x + y * v.y + z * v.z;
    }

    public double length()
    {
        // Square root of the dot product with itself: (3,4,0) gives 5.
        return Math.sqrt(dot(this));
    }

    /**
     * Returns the unit vector with this vector's direction.
     */
    public Vector3f getNormalizedInstance()
    {
        // Scales by the reciprocal of the length: (3,4,0) becomes (0.6, 0.8, 0). A zero vector
        // gives NaN in every component, because 1.0/0.0 is infinity and 0 times infinity is NaN.
        return multiply(1.0 / length());
    }

    public double[] toArray()
    {
        // Components in x, y, z order; the tests compare vectors through this array.
        return new double[] { x, y, z };
    }

    @Override
    public String toString()
    {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
