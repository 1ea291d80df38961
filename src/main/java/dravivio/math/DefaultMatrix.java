/*
 * Keeps a matrix in a plain double[][] and does multiplication and Gauss-Jordan inversion by hand.
 * The (rows, cols) constructor always starts from identity, and inverse() relies on that starting
 * state for its result matrix.
 */
package dravivio.math;

import java.util.Arrays;

public class DefaultMatrix extends Matrix
{
    private double[][] m;

    public DefaultMatrix(int rows, int cols)
    {
        super(rows, cols);
        m = new double[rows][cols];
        for (int i = 0; i < rows; i++)
        {
            m[i] = new double[cols];
            for (int j = 0; j < cols; j++)
            {
                // Ones go where the row and column indices match, so a non-square matrix gets ones
                // on its leading diagonal only.
                m[i][j] = i == j ? 1 : 0;
            }
        }
    }

    public DefaultMatrix(DefaultMatrix matrix)
    {
        super(matrix.rows, matrix.cols);
        m = new double[rows][cols];
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                m[i][j] = matrix.m[i][j];
            }
        }
    }

    @Override
    public DefaultMatrix copy()
    {
        DefaultMatrix matrix = new DefaultMatrix(rows, cols);
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                matrix.set(i, j, m[i][j]);
            }
        }
        return matrix;
    }

    @Override
    public double get(int row, int col)
    {
        return m[row][col];
    }

    @Override
    public void set(int row, int col, double value)
    {
        m[row][col] = value;
    }

    @Override
    public double[] multiply(double[] vector)
    {
        if (vector == null)
        {
            throw new IllegalArgumentException("Vector must not be null.");
        }
        if (vector.length != cols)
        {
            throw new IllegalArgumentException("Vector length must be equal to the number of columns " +
                    "of the matrix.");
        }

        double[] result = new double[rows];
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < cols; j++)
            {
                // result[i] starts at 0 from array creation and collects the dot product of row i
                // with the vector; a matrix with zero rows gives an empty result.
                result[i] += m[i][j] * vector[j];
            }
        }
        return result;
    }

    @Override
    public Vector3f multiply(Vector3f vector)
    {
        // Throws unless toArray's length equals cols; reading result[2] also needs at least three
        // rows.
        double[] result = multiply(vector.toArray());
        return new Vector3f(result[0], result[1], result[2]);
    }

    /**
     *
     * @return la inversa de la matriz
     * @throws IllegalArgumentException si la matriz no es cuadrada o es singular
     */
    @Override
    public DefaultMatrix inverse()
    {
        // A 0×0 matrix is rejected here, as is any non-square one.
        if (rows < 1 || rows != cols)
            throw new IllegalArgumentException("This matrix has no inverse representation.");

        int n = rows;
        // Starts as identity and receives every row operation applied to aux, so once aux has been
        // reduced to identity this holds the inverse.
        DefaultMatrix matrix = new DefaultMatrix(rows, cols);
        DefaultMatrix aux = new DefaultMatrix(this);
        int i, j, k;
        // For [[0,2],[1,0]], column 0 pivots on row 1, and the swap gives aux [[1,0],[0,2]] and
        // result [[0,1],[1,0]]; column 1 then divides row 1 by 2, giving result [[0,1],[0.5,0]],
        // which times the input is identity.
        for (i = 0; i < n; i++)
        {
            double mag = 0;
            int pivot = -1;
            // Partial pivoting: the row at or below i with the largest absolute entry in column i
            // is chosen, which keeps the divisor as large as possible.
            for (j = i; j < n; j++)
            {
                double mag2 = Math.abs(aux.get(j, i));
                if (mag2 > mag)
                {
                    mag = mag2;
                    pivot = j;
                }
            }
            // Only a column that is exactly zero on and below the diagonal is rejected; a nearly
            // singular matrix passes and can return very large values.
            if (pivot == -1 || mag == 0)
            {
                throw new IllegalArgumentException("This matrix has no inverse representation.");
            }
            if (pivot != i)
            {
                // Columns before i are already zero in rows i and below, so aux rows are swapped
                // only from column i on, while the result rows are swapped in full.
                for (j = i; j < n; j++)
                {
                    double temp = aux.get(i, j);
                    aux.set(i, j, aux.get(pivot, j));
                    aux.set(pivot, j, temp);
                }
                for (j = 0; j < n; j++)
                {
                    double temp = matrix.get(i, j);
                    matrix.set(i, j, matrix.get(pivot, j));
                    matrix.set(pivot, j, temp);
                }
            }
            mag = aux.get(i, i);
            for (j = i; j < n; j++)
            {
                aux.set(i, j, aux.get(i, j) / mag);
            }
            for (j = 0; j < n; j++)
            {
                matrix.set(i, j, matrix.get(i, j) / mag);
            }
            // Clears column i in every other row, above and below, so no back-substitution pass is
            // needed.
            for (k = 0; k < n; k++)
            {
                if (k != i)
                {
                    double mag2 = aux.get(k, i);
                    for (j = i; j < n; j++)
                    {
                        aux.set(k, j, aux.get(k, j) - mag2 * aux.get(i, j));
                    }
                    for (j = 0; j < n; j++)
                    {
                        matrix.set(k, j, matrix.get(k, j) - mag2 * matrix.get(i, j));
                    }
                }
            }
        }
        return matrix;
    }

    @Override
    public String toString()
    {
        // Prints the rows as nested lists, for example [[1.0, 0.0], [0.0, 1.0]].
        return Arrays.deepToString(m);
    }
}
