/*
 * Float math helpers used in place of Math calls. sin and cos either read a precomputed table
 * sampled every 0.00011 radians or call StrictMath, depending on MathConfig flags. abs, floor and
 * round likewise switch between hand-written branches and library calls. The min, max, clamp and
 * distance helpers are plain and always active.
 */
package app.game;

public class MathUtils extends EmptyHolder {

    /**
     * Precomputed sine values.
     */
    public static final float[] sinTable = new float[MathConfig.SIN_TABLE_SIZE];

    static {
        for (int i = 0; i < MathConfig.SIN_TABLE_SIZE; ++i) {
            // Entry i holds sin(i * 0.00011), so the index for an angle is the angle divided by
            // that step.
            sinTable[i] = (float) Math.sin(i * 0.00011f);
        }
    }

    public static final float sin(final float x) {
        if (MathConfig.USE_SIN_TABLE) {
            return sinTable(x);
        }
        return (float) StrictMath.sin(x);
    }

    public static final float sinTable(final float x) {
        // Reduces x into the range 0 to 2π before indexing. x = -1 gives -1, and the correction
        // below makes it about 5.2832.
        float mx = x % 6.2831855f;
        // wrap negative arguments into the positive range
        if (mx < 0) {
            mx += 6.2831855f;
        }

        if (MathConfig.INTERPOLATE_SIN_TABLE == true) {
            mx /= 0.00011f;
            final int floor = (int) mx;
            if (floor != 0) {
                mx %= floor;
            }
            if (floor == MathConfig.SIN_TABLE_SIZE - 1) {
                return sinTable[floor] * (1.0f - mx) + sinTable[0] * mx;
            } else {
                return sinTable[floor] * (1.0f - mx) + sinTable[floor + 1] * mx;
            }
        }
        // Without interpolation the index is rounded and wrapped by the table size. x = 0.00033
        // gives 3 and reads sinTable[3].
        mx /= 0.00011f;
        final int valueOK = MathUtils.round(mx);
        return sinTable[valueOK % MathConfig.SIN_TABLE_SIZE];
    }

    public static final float cos(final float x) {
        if (MathConfig.USE_SIN_TABLE) {
            // Uses the identity cos(x) = sin(π/2 − x), so cosine shares the table and its
            // wrapping.
            return sinTable(1.5707964f - x);
        }
        return (float) StrictMath.cos(x);
    }

    public static final float abs(final float x) {
        if (MathConfig.FAST_ABS) {
            return (x > 0.0f) ? x : -x;
        }
        return Math.abs(x);
    }

    public static final int floor(final float x) {
        if (MathConfig.FAST_FLOOR) {
            int xInt = (int) x;
            // Casting truncates toward zero, so negative non-integers need one more step down:
            // -1.5 casts to -1 and returns -2.
            if (x < 0 && x != xInt) {
                return xInt - 1;
            }
            return xInt;
        }
        return (int) Math.floor(x);
    }

    public static final int round(final float x) {
        if (MathConfig.FAST_ROUND) {
            // Rounds halves upward: 2.5 gives 3, and -2.5 gives floor(-2.0), which is -2.
            return floor(x + 0.5f);
        }
        return StrictMath.round(x);
    }

    public static final float max(final float num1, final float num2) {
        return (num1 > num2) ? num1 : num2;
    }

    public static final int max(final int num1, final int num2) {
        return (num1 > num2) ? num1 : num2;
    }

    public static final float min(final float num1, final float num2) {
        return (num1 < num2) ? num1 : num2;
    }

    public static final int min(final int num1, final int num2) {
        return (num1 < num2) ? num1 : num2;
    }

    public static final float clamp(final float num, final float low, final float high) {
        // Assumes low ≤ high. If low > high, the result is always low.
        return max(low, min(num, high));
    }

    public static final float sqrt(final float num) {
        return (float) StrictMath.sqrt(num);
    }

    public static final float distanceSquared(PointList p0, PointList p1) {
        final float dx = p0.x - p1.x;
        final float dy = p0.y - p1.y;
        // Squared distance skips the square root, which is enough for comparing distances.
        return dx * dx + dy * dy;
    }

    public static final float distance(PointList p0, PointList p1) {
        return sqrt(distanceSquared(p0, p1));
    }
}
