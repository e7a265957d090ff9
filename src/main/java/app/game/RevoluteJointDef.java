package app.game;

/**
 * A joint that pins an anchor of body B to an anchor of body A, the bodies' angles differing by
 * referenceAngle at rest; GearJoint reads its anchors and angle.
 */
public abstract class RevoluteJointDef extends Joint {
    /**
     * The anchors are final: set their coordinates in place instead of replacing the objects.
     */
    public final PointList localAnchorA = new PointList();
    public final PointList localAnchorB = new PointList();
    public float referenceAngle;

    protected RevoluteJointDef(World world, Hit def) {
        super(world, def);
    }
}
