/*
 * Declares the shape and operations shared by DefaultMatrix and ColtMatrix; subclasses read rows
 * and cols directly for their bounds checks.
 */
package dravivio.math;

public abstract class Matrix
{
    protected int rows;
    protected int cols;

    public Matrix(int rows, int cols)
    {
        super();
        this.rows = rows;
        this.cols = cols;
        // Checked after assignment; zero rows or columns are allowed.
        if (rows < 0 || cols < 0)
        {
            throw new IllegalArgumentException("Invalid number of rows or columns.");
        }
    }

    public abstract Matrix copy();

    public abstract double get(int row, int col);

    public abstract void set(int row, int col, double value);

    public abstract double[] multiply(double[] vector);

    public abstract Vector3f multiply(Vector3f vector);

    public abstract Matrix inverse();

    @Override
    public abstract String toString();
}
