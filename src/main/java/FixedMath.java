/**
 * Signed 64-bit fixed-point arithmetic with 24 fraction bits, so fromInt(3) is 3 << 24, and toInt
 * adds a half (subtracts it for negatives) before dividing back. mul and div work on magnitudes
 * and restore the sign at the end. They take a shortcut when one operand has no fraction bits.
 * Otherwise they shift both operands right, losing low bits, until neither reaches 2^(63 - shift),
 * and mul throws ArithmeticException if its shifted result turns negative. sin folds the angle, in
 * degrees, into a quarter turn, divides by 90 and evaluates an odd polynomial. cos(x) is sin(PI /
 * 2 - x). init fills the shared sinTable and cosTable with 360 / stepDegrees entries, and release
 * drops them.
 */
public final class FixedMath {

    private static final int FRACTION_BITS = 24;

    private static final long ONE = 1L << FRACTION_BITS;
    private static final long FRACTION_MASK = ONE - 1L;
    private static final long ZERO = 0L;

    private static final long PI = 52707178L;

    private static final long DEG_TO_RAD = FixedMath.div(PI, fromInt(180));

    public static int stepDegrees;
    public static int stepCount;

    // Lookup tables for sin(x) and cos(x), one entry per step of stepDegrees
    public static long[] sinTable;
    public static long[] cosTable;

    private FixedMath() {
    }

    public static void init(int stepDegrees) {
        FixedMath.stepDegrees = stepDegrees;
        stepCount = 360 / FixedMath.stepDegrees;
        sinTable = new long[stepCount];
        cosTable = new long[sinTable.length];

        long x;

        for (int i = 0; i < sinTable.length; i++) {
            x = FixedMath.mul(FixedMath.fromInt(i * FixedMath.stepDegrees), DEG_TO_RAD);
            sinTable[i] = FixedMath.sin(x);
            cosTable[i] = FixedMath.cos(x);
        }
    }

    public static void release() {
        cosTable = null;
        sinTable = null;
    }

    /**
     * Sine function
     *
     * @param radians an angle, in radians
     * @return sin(radians)
     */
    public static long sin(long radians) {
        long degrees = mul(radians, FixedMath.div(fromInt(180), PI));

        degrees %= fromInt(360);

        if (degrees < ZERO) {
            degrees = fromInt(360) + degrees;
        }

        if (degrees >= fromInt(90) && degrees < fromInt(270)) {
            degrees = fromInt(180) - degrees;
        } else if (degrees >= fromInt(270) && degrees < fromInt(360)) {
            degrees = -(fromInt(360) - degrees);
        }

        degrees /= 90L;

        long x = degrees;
        long x2 = mul(x, x);

        return mul(mul(mul(mul(-73190L, x2) + 1333581L, x2) - 10836755L, x2) + 26353564L, x);
    }

    /**
     * Cosine function
     *
     * @param x an angle, in radians
     * @return cos(x)
     */
    public static long cos(long x) {
        return sin(PI / 2 - x);
    }

    // returns the larger of a and b
    public static long max(long a, long b) {
        return (a >= b) ? a : b;
    }

    // computes a / b in fixed point with FRACTION_BITS fraction bits
    public static long div(long a, long b) {
        boolean negative = false;
        int shift = FRACTION_BITS;

        if (b == ONE) {
            return a;
        } else if ((b & FRACTION_MASK) == ZERO) {
            return a / (b >> shift);
        }

        if (a < ZERO && b > ZERO || a > ZERO && b < ZERO) {
            negative = true;
        }
        if (a < ZERO) {
            a = -a;
        }
        if (b < ZERO) {
            b = -b;
        }

        while (max(a, b) >= (1l << 63 - shift)) {
            a >>= 1;
            b >>= 1;
            shift--;
        }

        long result = ((a << shift) / b) << (FRACTION_BITS - shift);

        return negative ? -result : result;
    }

    // computes a * b in fixed point with FRACTION_BITS fraction bits
    public static long mul(long a, long b) {
        boolean negative = false;
        int shift = FRACTION_BITS;
        long mask = FRACTION_MASK;

        if ((a & mask) == ZERO) {
            return (a >> shift) * b;
        } else if ((b & mask) == ZERO) {
            return a * (b >> shift);
        }

        if (a < ZERO && b > ZERO || a > ZERO && b < ZERO) {
            negative = true;
        }
        if (a < ZERO) {
            a = -a;
        }
        if (b < ZERO) {
            b = -b;
        }

        while (max(a, b) >= (1l << 63 - shift)) {
            a >>= 1;
            b >>= 1;
            shift--;
            mask >>= 1;
        }

        long result = (((a >> shift) * (b >> shift)) << shift)
                + (((a & mask) * (b & mask)) >> shift)
                + (((a & ~mask) * (b & mask)) >> shift)
                + (((a & mask) * (b & ~mask)) >> shift);

        result = result << (FRACTION_BITS - shift);

        if (result < ZERO) {
            throw new ArithmeticException("Float.mul: overflow");
        }

        return negative ? -result : result;
    }

    public static long fromInt(long value) {
        return value << FRACTION_BITS;
    }

    public static long toInt(long value) {
        return roundDecimal(value, 0) / ONE;
    }

    public static long roundDecimal(long a, int precision) {
        long pot = 10L;

        for (int i = 0; i < precision; i++) {
            pot *= 10L;
        }

        long round = div(fromInt(5), fromInt(pot));

        if (a < ZERO) {
            round = -round;
        }

        return a + round;
    }
}
