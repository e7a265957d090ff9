package app.game;

/**
 * A rigid transform: a translation and a rotation, mapping a body's local points into the world.
 */
public class ContactFilter {
    public final PointList position = new PointList();
    public final Rotation rotation = new Rotation();

    /**
     * out = xf applied to the local point v; out may be v.
     */
    public static void transform(ContactFilter xf, PointList v, PointList out) {
        // Y goes into a temporary first so that out may be v, since writing out.x first would
        // corrupt v.x.
        float tempY = xf.rotation.sin * v.x + xf.rotation.cos * v.y + xf.position.y;
        out.x = xf.rotation.cos * v.x - xf.rotation.sin * v.y + xf.position.x;
        out.y = tempY;
    }

    /**
     * out = the local point that xf maps onto the world point v; out may be v.
     */
    public static void untransform(ContactFilter xf, PointList v, PointList out) {
        float px = v.x - xf.position.x;
        float py = v.y - xf.position.y;
        // This applies the transposed rotation, which undoes transform when sin and cos come from
        // one angle.
        out.x = xf.rotation.cos * px + xf.rotation.sin * py;
        out.y = -xf.rotation.sin * px + xf.rotation.cos * py;
    }
}
