/*
 * Default pulley settings: ground anchors at (-1,1) and (1,1), local anchors at (-1,0) and (1,0),
 * both lengths 0, ratio 1, marked active.
 */
package app.game;

public class PulleyJointDef extends Hit {

	public PointList groundAnchorA;
	public PointList groundAnchorB;
	public PointList localAnchorA;
	public PointList localAnchorB;
	public float lengthA;
	public float lengthB;
	public float ratio;
	
	public PulleyJointDef() {
		type = ForceType.PULLEY;
		groundAnchorA = new PointList(-1.0f, 1.0f);
		groundAnchorB = new PointList(1.0f, 1.0f);
		localAnchorA = new PointList(-1.0f, 0.0f);
		localAnchorB = new PointList(1.0f, 0.0f);
		lengthA = 0.0f;
		lengthB = 0.0f;
		ratio = 1.0f;
		active = true;
	}
}
