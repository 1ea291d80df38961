/*
 * Checks Vector3f arithmetic, runs both Matrix implementations through the same cases, and covers
 * Cuaternio normalisation and Util's polar conversion, angle difference and rounding.
 */
package dravivio.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import dravivio.util.Util;

import org.junit.Test;

public class MathTest {

	@Test
	public void vectorArithmeticReturnsNewVectors() {
		Vector3f a = new Vector3f(1, 2, 3);
		Vector3f b = new Vector3f(4, 6, 3);

		assertArrayEquals(new double[] { -3, -4, 0 }, a.substract(b).toArray(), 0.0);
		assertArrayEquals(new double[] { 5, 8, 6 }, a.sum(b).toArray(), 0.0);
		assertArrayEquals(new double[] { 0, 0, 1 }, new Vector3f(1, 0, 0).cross(new Vector3f(0, 1, 0)).toArray(), 0.0);
		// 1×4 + 2×6 + 3×3 = 25.
		assertEquals(25.0, a.dot(b), 0.0);
		assertArrayEquals(new double[] { 0.6, 0.8, 0 }, new Vector3f(3, 4, 0).getNormalizedInstance().toArray(), 1e-12);
		// a is unchanged after all the operations above.
		assertArrayEquals(new double[] { 1, 2, 3 }, a.toArray(), 0.0);
	}

	@Test
	public void bothMatricesInvertAndMultiply() {
		for (Matrix m : new Matrix[] { new ColtMatrix(3, 3), new DefaultMatrix(3, 3) }) {
			// This matrix swaps the first two components and scales the third by 4, so (1,2,3)
			// becomes (4,1,12), and the inverse maps that back to (1,2,3).
			double[][] values = { { 0, 2, 0 }, { 1, 0, 0 }, { 0, 0, 4 } };
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					m.set(i, j, values[i][j]);
				}
			}
			Vector3f v = m.multiply(new Vector3f(1, 2, 3));
			assertArrayEquals(new double[] { 4, 1, 12 }, v.toArray(), 1e-12);
			assertArrayEquals(new double[] { 1, 2, 3 }, m.inverse().multiply(v).toArray(), 1e-12);
		}
	}

	@Test
	public void matricesMultiplyOtherShapesAndRefuseASingularInverse() {
		for (Matrix m : new Matrix[] { new ColtMatrix(2, 3), new DefaultMatrix(2, 3) }) {
			double[][] values = { { 0, 0, 1 }, { 2, 0, 0 } };
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 3; j++) {
					m.set(i, j, values[i][j]);
				}
			}
			// Rows (0,0,1) and (2,0,0) take (1,2,3) to (3, 2).
			assertArrayEquals(new double[] { 3, 2 }, m.multiply(new double[] { 1, 2, 3 }), 1e-12);
		}
		for (Matrix m : new Matrix[] { new ColtMatrix(3, 3), new DefaultMatrix(3, 3) }) {
			// Sets only entry (2,2) to 0; inverse must then refuse the matrix with
			// IllegalArgumentException.
			m.set(2, 2, 0);
			try {
				m.inverse();
				fail("inverse of a singular " + m.getClass().getSimpleName());
			} catch (IllegalArgumentException e) {
			}
		}
		// (0,3,4,0) has norm 5, so its normalised form has norm 1.
		assertEquals(1.0, new Cuaternio(0, 3, 4, 0).getNormalizedInstance().norm(), 1e-12);
	}

	@Test
	public void polarToCartesianTurnsCounterClockwiseFromStraightAhead() {
		// Distance 2 at a horizontal angle of 90 gives (-2, 0, 0).
		Vector3f left = Util.polarToCartesian(new Vector3f(2, 90, 0));
		assertArrayEquals(new double[] { -2, 0, 0 }, left.toArray(), 1e-12);
		// The result is -20, not 340: the difference goes the short way round.
		assertEquals(-20.0, Util.angleDifference(350, 10), 1e-12);
		// The double nearest 2.675 lies slightly below it, and the expected result is 2.67.
		assertEquals(2.67, Util.round(2.675, 2), 0.0);
	}
}
