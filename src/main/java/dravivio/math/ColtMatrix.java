/*
 * Stores a matrix in a Colt dense 2D array and implements the Matrix operations by delegating to
 * that array and to one shared Algebra instance. Unlike DefaultMatrix, a new instance starts
 * zero-filled rather than as identity, because DenseDoubleMatrix2D zero-fills its cells.
 */
package dravivio.math;

import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.Algebra;

public class ColtMatrix extends Matrix
{
    private static final Algebra algebra = new Algebra();

    private DoubleMatrix2D matrix;

    public ColtMatrix(int rows, int cols)
    {
        super(rows, cols);
        this.matrix = new DenseDoubleMatrix2D(rows, cols);
    }

    /**
     * Copies the Colt storage so the copy and the source never share cells; copy() and inverse()
     * both start from here.
     */
    private ColtMatrix(ColtMatrix m)
    {
        super(m.rows, m.cols);
        this.matrix = m.matrix.copy();
    }

    @Override
    public ColtMatrix copy()
    {
        return new ColtMatrix(this);
    }

    @Override
    public double get(int row, int col)
    {
        return matrix.get(row, col);
    }

    @Override
    public void set(int row, int col, double value)
    {
        matrix.set(row, col, value);
    }

    @Override
    public double[] multiply(double[] vector)
    {
        if (vector == null)
        {
            throw new IllegalArgumentException("Vector must not be null.");
        }
        // Checked here so that a wrong length fails with this message before it reaches Colt.
        if (vector.length != cols)
        {
            throw new IllegalArgumentException("Vector length must be equal to the number of columns " +
                    "of the matrix.");
        }

        DoubleMatrix1D v = new DenseDoubleMatrix1D(vector);
        v = algebra.mult(matrix, v);
        return v.toArray();
    }

    @Override
    public Vector3f multiply(Vector3f vector)
    {
        // Throws unless toArray's length equals cols, and reading result[2] needs at least three
        // rows.
        double[] result = multiply(vector.toArray());
        return new Vector3f(result[0], result[1], result[2]);
    }

    @Override
    public ColtMatrix inverse()
    {
        ColtMatrix m = new ColtMatrix(this);
        // The copy keeps rows and cols; its storage is then replaced by the new matrix that
        // Algebra.inverse returns.
        m.matrix = algebra.inverse(matrix);
        return m;
    }

    @Override
    public String toString()
    {
        return matrix.toString();
    }
}
