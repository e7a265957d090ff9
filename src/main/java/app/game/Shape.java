/*
 * Abstract base for collision shapes, holding an owner and a radius. Subclasses supply copying, a
 * type code, ray casting, proxy bounds and mass data; clone delegates to copy, so it returns a
 * subclass's own copy.
 */
package app.game;

public abstract class Shape {
    public final FixtureOwner parent;
    public float radius;

    public abstract Shape copy();

    public abstract int getType();

    public abstract boolean rayCast(Pose pose, SweepData input, ContactFilter filter, int childIndex);

    public abstract void updateProxy(AABB aabb, ContactFilter search, int childIndex);

    public abstract void applyImpulse(MassData md, float mass);

    @Override
    public Object clone() {
        return copy();
    }

    public Shape(FixtureOwner def) {
        parent = def;
    }

    public FixtureOwner getParent() {
        return parent;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
