package app.game;

/**
 * Settings of a WheelJoint (anchors, axis, spring and angular drive) or of a
 * RopeJoint (anchors and the longest length, springLength).
 */
public class JointDef extends Hit {
    public final PointList localAnchorA = new PointList();
    public final PointList localAnchorB = new PointList();
    /**
     * The axis defaults to the unit x direction.
     */
    public final PointList localAxis = new PointList(1.0f, 0.0f);
    public float maxImpulse;
    public float targetSpeed;
    public boolean springEnabled;
    public float frequencyHz;
    public float dampingRatio;
    public float springLength;
}
