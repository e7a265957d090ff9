package app.game;

/**
 * What the constraint solvers share within one island: the step and each body's position and
 * velocity, addressed by the body's index.
 */
public class SolverData {
    /**
     * positions and velocities are indexed by each body's index field.
     */
    public TimeStep step;
    public Sweep[] positions;
    public Velocity[] velocities;
}
