package app.game;

/**
 * The settings of one world step.
 */
public class TimeStep {
    public float dt;
    public float inverseDeltaTime;
    /** dt times the previous step's inverse dt, to rescale the impulses kept for warm starting. */
    public float dtRatio;
    public int velocityIterations;
    public int positionIterations;
    /**
     * When false, the joints clear their accumulated impulses at every step.
     */
    public boolean warmStarting;
}
