package app.game;

/**
 * A 2-D vector, also used for a point of the touch trail. The instance operations change this
 * vector and return it, so calls chain.
 */
public class PointList {
    /**
     * Public and mutable, so a shared instance changes for every holder.
     */
    public float x, y;

    public PointList() {
    }

    public PointList(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the two values, so later changes to v do not carry over.
     */
    public final PointList set(PointList v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public final PointList set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final PointList clear() {
        x = 0.0f;
        y = 0.0f;
        return this;
    }

    public final PointList add(PointList v) {
        x += v.x;
        y += v.y;
        return this;
    }

    public final PointList add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public final PointList subtract(PointList v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    public final PointList scale(float s) {
        x *= s;
        y *= s;
        return this;
    }

    public final PointList negate() {
        x = -x;
        y = -y;
        return this;
    }

    public final float length() {
        return MathUtils.sqrt(x * x + y * y);
    }

    /**
     * Scales this vector to unit length and returns the length it had. A vector shorter than the
     * float epsilon is left as it is and 0 is returned.
     */
    public final float normalize() {
        float length = length();
        if (length < 1.1920929e-07f) {
            return 0.0f;
        }
        // One division, then two multiplications. Example: (3,4) has length 5 and becomes (0.6,
        // 0.8).
        float invLength = 1.0f / length;
        x *= invLength;
        y *= invLength;
        return length;
    }

    public static float cross(PointList a, PointList b) {
        // Positive when b lies counter-clockwise of a. Example: (1,0) x (0,1) = 1.
        return a.x * b.y - a.y * b.x;
    }

    public static float dot(PointList a, PointList b) {
        return a.x * b.x + a.y * b.y;
    }

    /**
     * out = cross(s, v) = (-s * v.y, s * v.x); out may be v.
     */
    public static void crossToOut(float s, PointList v, PointList out) {
        // The temporary lets out alias v. Example: s 2 and v (1,0) give (0, 2).
        float tempY = s * v.x;
        out.x = -s * v.y;
        out.y = tempY;
    }

    /**
     * out = cross(v, s) = (s * v.y, -s * v.x), v turned a quarter clockwise and scaled; out may
     * be v.
     */
    public static void scaleTo(PointList v, float s, PointList out) {
        // Example: s 1 and v (0,1) give (1, 0).
        float tempY = -s * v.x;
        out.x = s * v.y;
        out.y = tempY;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
