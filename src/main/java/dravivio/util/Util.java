package dravivio.util;

import dravivio.math.Vector3f;

import java.math.BigDecimal;
import java.util.Random;

public class Util {

    private static Random random = new Random();

    private Util() {
        /* Do not use. */
    }

    public static double getRandomDouble() {
        return random.nextDouble();
    }

    /**
     * Returns the number clamped between min and max.
     * @param number number to be clamped
     * @param min lower bound of the number
     * @param max upper bound of the number
     */
    public static double clamp(double number, double min, double max) {

        // Inverted bounds return the number unchanged, e.g. clamp(5, 10, 0) gives 5.
        if (max < min) {
            return (number);
        }

        if (number < min) {
            return min;
        }

        if (number > max) {
            return max;
        }

        return (number);
    }

    /**
     * Angles are in degrees. Theta 0 points along +y and positive theta turns toward -x; phi is
     * elevation. Distance 2, theta 90, phi 0 gives about (-2, 0, 0).
     */
    public static Vector3f polarToCartesian(double distance, double theta,
            double phi) {
        return new Vector3f(
                (distance * -Math.sin(Math.toRadians(theta))
                        * Math.cos(Math.toRadians(phi))),
                (distance * Math.cos(Math.toRadians(theta))
                        * Math.cos(Math.toRadians(phi))),
                (distance * Math.sin(Math.toRadians(phi))));
    }

    /**
     * Components are read as (distance, theta, phi), with the same convention as above.
     */
    public static Vector3f polarToCartesian(Vector3f polarVector) {
        double distance = polarVector.getX();
        double theta = polarVector.getY();
        double phi = polarVector.getZ();
        return new Vector3f(
                (distance * -Math.sin(Math.toRadians(theta))
                        * Math.cos(Math.toRadians(phi))),
                (distance * Math.cos(Math.toRadians(theta))
                        * Math.cos(Math.toRadians(phi))),
                (distance * Math.sin(Math.toRadians(phi))));
    }

    /**
     * Values 1, 2, 3 give sum 6 and squareSum 14: sqrt((14 - 12) / 3) ≈ 0.816.
     */
    public static double stdDev(double sum, double squareSum, int numElements) {
        if (numElements == 0) {
            return (0);
        }

        /* Population standard deviation from the sum and the sum of squares. */
        return (Math.sqrt(
                (squareSum - (sum * sum) / numElements) / (numElements)));
    }

    /**
     * Rounds a number to the given decimal places.
     * @param d Number to be rounded.
     * @param decimalPlaces Number of decimal places to preserve.
     */
    public static double round(double d, int decimalPlaces) {
        // new BigDecimal(d) keeps the exact binary value, so round(2.675, 2) gives 2.67 because
        // 2.675 is stored slightly below. A NaN or infinite d throws NumberFormatException.
        return new BigDecimal(d).setScale(decimalPlaces,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Round vector to decimal places.
     */
    public static Vector3f roundVector3f(Vector3f v, int decimalPlaces) {
        return new Vector3f(round(v.getX(), decimalPlaces),
                round(v.getY(), decimalPlaces),
                round(v.getZ(), decimalPlaces));
    }

    /**
     * Gives difference between two angles.
     */
    public static double angleDifference(double angle1, double angle2) {

        // difference of the normalized angles
        double difference = normalizeAngle360(angle1) - normalizeAngle360(
                angle2);

        // Folds to the shorter way round, so the result lies in [-180, 180]: angleDifference(10,
        // 350) is -340 folded to 20, and (350, 10) gives -20.
        if (Math.abs(difference) > 180.0) {
            double sign = -1.0;
            if (difference < 0.0) {
                sign = 1.0;
            }
            difference = sign * (360.0 - Math.abs(difference));
        }

        return difference;
    }

    /* Floating-point remainder; the result takes the sign of the dividend. */
    public static double remainderInexact(double dividend, double divisor) {
    	// With the divisor signed like the dividend the quotient is non-negative, so floor
    	// truncates toward zero: (-370, 360) gives -10.
    	divisor = Math.copySign(divisor, dividend);
    	
    	double quotient = Math.floor(dividend/divisor);
    	return dividend - (quotient * divisor);
    }

    public static double remainder(double dividend, double divisor) {
    	  // valueOf uses the decimal string of each double, so remainder(725.5, 360) gives exactly
    	  // 5.5. A zero divisor makes divideToIntegralValue throw ArithmeticException.
    	  divisor = Math.copySign(divisor, dividend);
    	  
    	  BigDecimal bd_dividend = BigDecimal.valueOf(dividend);
    	  BigDecimal bd_divisor = BigDecimal.valueOf(divisor);
    	  
    	  BigDecimal bd_quotient = bd_dividend.divideToIntegralValue(bd_divisor);
    	  BigDecimal bd_remainder = bd_dividend.subtract(bd_quotient.multiply(bd_divisor));
    	  
    	  return bd_remainder.doubleValue();
    }
    public static double normalizeAngle360(double angle) {
        // get angle between (-360, 360)
        angle = remainder(angle, 360.0);

        // if negative, normalize between [0, 360)
        if (angle < 0) {
            // The result is in [0, 360), e.g. -10 becomes 350.
            angle += 360.0;
        }

        return angle;
    }

    public static double normalizeAngle180(double angle) {
        double normalizedAngle = normalizeAngle360(angle);
        // The result is in (-180, 180]: 180 stays, 190 becomes -170.
        return normalizedAngle > 180.0 ? normalizedAngle - 360 :
                normalizedAngle;
    }

    /**
     * Returns the value that results from a linear change.
     * @param yf Final value.
     * @param yi Initial value.
     * @param dt Interval of the change.
     * @param currentTime Current moment in time (between 0.0 and dt)
     */
    public static double linearChange(double yf, double yi,
            double dt, double currentTime) {

        // dt divides the slope, so it must be positive. Times outside [0, dt] clamp to yi or yf;
        // yi 0, yf 10, dt 2, t 0.5 gives 2.5.
        if (dt <= 0.0) {
            throw new IllegalArgumentException();
        }
        if (currentTime < 0.0) {
            return (yi);
        }
        if (currentTime > dt) {
            return (yf);
        }

        double m = (yf - yi) / dt;
        return (m * currentTime + yi);
    }

    public static double exponentialChange(double yf, double yi,
            double dt, double currentTime) {
        if (dt <= 0.0) {
            throw new IllegalArgumentException();
        }
        if (currentTime < 0.0) {
            return (yi);
        }

        double y = 0.0;
        // k is set so that at t = dt growth reaches alpha * yf (yi 0, yf 10 gives 9.99) and decay
        // sits 0.001 above yf. Past dt the curve keeps approaching yf, since nothing clamps it.
        double alpha = 0.999;
        double k;

        if (yf > yi) { /* grow exponentially */
            k = (-Math.log((1.0 - alpha) * yf / ((yf - yi)))) / dt;
            y = (yf - yi) * (1 - (Math.exp(-k * currentTime))) + yi;

        } else if (yf < yi) { /* decay exponentially */
            k = (-Math.log((1.0 - alpha) / (yi - yf))) / dt;
            y = (yi - yf) * Math.exp(-k * currentTime) + yf;

        } else {
            y = yi;
        }

        return y;
    }

    public static boolean isPointInRectangle(double px, double py,
            double rx, double ry, double width, double height) {
        // (rx, ry) is the top-left corner; the rectangle extends right by width and down by
        // height, with edges included.
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException();
        }

        return (px >= rx && px <= rx + width && py <= ry && py
                >= ry - height);
    }

    public static boolean isPointInCircle(double px, double py,
            double rx, double ry, double radius) {
        if (radius <= 0) { // Just a point
            throw new IllegalArgumentException();
        }

        // Points exactly on the circle count as inside.
        return (Math.sqrt(Math.pow(px - rx, 2) + Math.pow(py - ry, 2))
                <= radius);
    }
}
