package app.game;

/**
 * A rotation by an angle, kept as its sine and cosine.
 */
public class Rotation {
    /**
     * sin 0 and cos 1 make a new Rotation the identity.
     */
    public float sin, cos = 1.0f;

    public Rotation set(float angle) {
        sin = MathUtils.sin(angle);
        cos = MathUtils.cos(angle);
        return this;
    }

    /**
     * out = v turned by q; out may be v.
     */
    public static void rotate(Rotation q, PointList v, PointList out) {
        // tempY is computed before out.x is written, so out may be v. For example, 90° turns (1,0)
        // into (0,1).
        float tempY = q.sin * v.x + q.cos * v.y;
        out.x = q.cos * v.x - q.sin * v.y;
        out.y = tempY;
    }

    /**
     * out = v turned back by q (the inverse of rotate); out may be v.
     */
    public static void unrotate(Rotation q, PointList v, PointList out) {
        // The same aliasing order applies. Turning (0,1) back by 90° gives (1,0).
        float tempY = -q.sin * v.x + q.cos * v.y;
        out.x = q.cos * v.x + q.sin * v.y;
        out.y = tempY;
    }
}
