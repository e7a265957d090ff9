/*
 * Describes a contact of type FRICTION, starting with empty force and velocity point lists and
 * zero restitution and tangent speed.
 */
package app.game;

public class ContactDef extends Hit {
    
    final public PointList force;
    final public PointList velocity;
    public float restitution;
    public float tangentSpeed;
    
    public ContactDef(){
        type = ForceType.FRICTION;
        force = new PointList();
        velocity = new PointList();
        restitution = 0;
        tangentSpeed = 0;
    }
}
