package app.game;

/**
 * Mutable contact record with a force type, two bodies and user data, starting as UNKNOWN, empty
 * and inactive.
 */
public class Hit {
    public ForceType type;
    public Object userData;

    public Body fixtureA;

    public Body fixtureB;

    public boolean active;

    public Hit() {
        type = ForceType.UNKNOWN;
        userData = null;
        fixtureA = null;
        fixtureB = null;
        active = false;
    }
}
