package app.game;

/**
 * A joint that lets body B slide along axis (in body A's frame) through an anchor of body A;
 * GearJoint reads its anchors, axis and angle.
 */
public abstract class PrismaticJointDef extends Joint {
    /**
     * Each anchor is in its own body's frame.
     */
    public final PointList localAnchorA = new PointList();
    public final PointList localAnchorB = new PointList();
    /**
     * Defaults to the x axis of body A.
     */
    public final PointList axis = new PointList(1.0f, 0.0f);
    public float referenceAngle;

    protected PrismaticJointDef(World world, Hit def) {
        super(world, def);
    }
}
