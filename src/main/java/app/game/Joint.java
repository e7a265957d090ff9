package app.game;

/**
 * A constraint between two bodies, solved on their island's positions and velocities. pool lends
 * the solvers scratch vectors and rotations.
 */
public abstract class Joint {
    private final ForceType type;
    protected Body bodyA;
    protected Body bodyB;
    protected final World pool;

    /**
     * The bodies come from the definition's fixtureA and fixtureB fields.
     */
    protected Joint(World world, Hit def) {
        type = def.type;
        bodyA = def.fixtureA;
        bodyB = def.fixtureB;
        pool = world;
    }

    public ForceType getType() {
        return type;
    }

    public Body getBodyA() {
        return bodyA;
    }

    public Body getBodyB() {
        return bodyB;
    }

    public abstract void initVelocityConstraints(SolverData data);

    public abstract void solveVelocityConstraints(SolverData data);

    /** True once the joint's position error is within tolerance. */
    public abstract boolean solvePositionConstraints(SolverData data);
}
