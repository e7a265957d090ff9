package app.game;

/**
 * Settings of a GearJoint: two revolute or prismatic joints and the ratio binding them.
 */
public class GearJointDef extends Hit {
    public Joint joint1;
    public Joint joint2;
    public float ratio = 1.0f;
}
