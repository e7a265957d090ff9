package app.game;

/**
 * Conservative advancement for two moving proxies. Each pass measures the distance at t1, takes a
 * separating axis, and root-finds the time when the separation along that axis reaches the target.
 * All scratch objects belong to the instance and are reused on every call, so one instance must
 * not run two calls at once.
 */
public class TimeOfImpact {

    private final CollisionSolver separation;
    private final Distance.ManifoldData simplexCache;
    private final ContactPair proxy;
    private final ContactFilter transformA;
    private final ContactFilter transformB;
    private final DistanceOutput distanceOutput;
    private final int[] indexPair;
    private final Motion sweepA;
    private final Motion sweepB;
    private final World world;


    private static final int SUB_STEPS = 8;
    private static final int MAX_POLY_ITERATIONS = 50;
    private static final int MAX_TOI_ITERATIONS = 1000;

    public TimeOfImpact(final World physicsWorld) {
        simplexCache = new Distance.ManifoldData();
        proxy = new ContactPair();
        transformA = new ContactFilter();
        transformB = new ContactFilter();
        distanceOutput = new DistanceOutput();
        separation = new CollisionSolver();
        indexPair = new int[2];
        sweepA = new Motion();
        sweepB = new Motion();

        world = physicsWorld;
    }

    public static class Input {
        public final Distance.Shape proxyA;
        public final Distance.Shape proxyB;
        public final Motion sweepA;
        public final Motion sweepB;
        public float tMax;

        public Input() {
            proxyA = new Distance.Shape();
            proxyB = new Distance.Shape();
            sweepA = new Motion();
            sweepB = new Motion();
        }
    }

    public static class Output {
        public State state;
        public float t;
    }

    /**
     * Number of computeTimeOfImpact calls
     */
    public static int timeOfImpactCalls = 0;
    /**
     * Total number of outer iterations of computeTimeOfImpact
     */
    public static int outerIterations = 0;
    /**
     * Largest number of outer iterations seen in a single computeTimeOfImpact call
     */
    public static int maxOuterIterations = 0;
    /**
     * Total number of root finder iterations (mixed secant and bisection)
     */
    public static int innerIterations = 0;
    /**
     * Largest number of root finder iterations seen in a single search
     */
    public static int maxInnerIterations = 0;


    /**
     * Computes the time at which two moving proxies first come within touching distance.
     *
     * @param output receives the resulting state and time
     * @param input  the proxies, their sweeps and the upper time bound
     */
    public final void computeTimeOfImpact(final Output output, final Input input) {

        // The counters are static, so they sum over every instance of this class.
        ++timeOfImpactCalls;
        // Every exit from the loop below overwrites both of these fields.
        output.state = State.UNKNOWN;
        output.t = input.tMax;

        Distance.Shape shapeA = input.proxyA;
        Distance.Shape shapeB = input.proxyB;
        // The scratch sweeps are separate objects from input.sweepA and input.sweepB, so the
        // normalization below acts on them.
        sweepA.set(input.sweepA);
        sweepB.set(input.sweepB);

        // Normalize both sweeps before stepping.
        sweepA.normalize();
        sweepB.normalize();

        // Upper bound of the time interval
        final float tMax = input.tMax;

        final float totalRadius = shapeA.radius + shapeB.radius;
        // Target separation, slightly less than the summed radii
        final float target = MathUtils.max(0.005f, totalRadius - 0.015f);

        // Tolerance around the target separation
        final float tolerance = 0.00125f;
        // This holds for any radii, since target is at least 0.005 and tolerance is 0.00125.
        assert (target > tolerance);

        float t1 = 0.0f;
        int iterIndex = 0;

        // Prepare input for distance query.
        simplexCache.pointCount = 0;

        proxy.shapeA = shapeA;
        proxy.shapeB = shapeB;
        proxy.swapped = false;

        // The outer loop repeatedly computes new separating axes.
        for (;;) {
            // Transforms are rebuilt at the current t1 on each pass. t1 never decreases.
            sweepA.getTransform(transformA, t1);
            sweepB.getTransform(transformB, t1);
            proxy.transformA = transformA;
            proxy.transformB = transformB;

            // Get the distance between shapes
            world.getDistanceSolver().computeDistance(distanceOutput, simplexCache, proxy);
            float r = distanceOutput.distance;
            float distance = 0.0f;
            // A zero or negative distance reports OVERLAPPED with t equal to 0, not t1.
            if (r <= distance) {
                output.state = State.OVERLAPPED;
                output.t = distance;
                break;
            }

            // A distance within target plus tolerance counts as touching at the current t1.
            if (r < target + tolerance) {
                output.state = State.TOUCHING;
                output.t = t1;
                break;
            }

            // Set up the separating axis for the current configuration
            separation.computeSeparation(simplexCache, shapeA, sweepA, shapeB, sweepB, t1);

            // Compute the time at which the separation along this axis
            // reaches the target
            boolean done = false;
            // Each axis search starts from the far end of the interval.
            float t2 = tMax;
            int pushIter = 0;
            for (; ;) {
                // Find the deepest points at t2 and their separation
                float s2 = separation.computeSeparationIndices(indexPair, t2);

                // Final configuration is still separated
                if (s2 > target + tolerance) {
                    // Even the end pose stays clear along this axis, so the whole interval is
                    // reported as separated.
                    output.state = State.SEPARATED;
                    output.t = tMax;
                    done = true;
                    break;
                }

                // Separation at t2 is close enough to the target: advance the sweep
                if (s2 > target - tolerance) {
                    // Move the start forward. The outer loop then recomputes the distance and a
                    // fresh axis from here.
                    t1 = t2;
                    break;
                }

                // Separation of the same points at the start of the interval
                float s1 = separation.computeSeparationAt(indexPair[0], indexPair[1], t1);

                // Initial separation is already below the target
                if (s1 < target - tolerance) {
                    // The same points are already closer than allowed at t1, so this axis gives no
                    // usable bracket.
                    output.state = State.FAILED;
                    output.t = t1;
                    done = true;
                    break;
                }

                // Check for touching
                if (s1 <= target + tolerance) {
                    output.state = State.TOUCHING;
                    output.t = t1;
                    done = true;
                    break;
                }

                // 1D root finding on [t1, t2] for the time at which the separation
                // equals the target
                int rootIterCount = 0;
                // The bracket keeps the separation above target at a1 and below it at a2, so a
                // secant step stays between them. Example: a1=0, a2=1, s1=0.2, s2=0.0, target 0.1
                // gives t=0.5.
                float a1 = t1, a2 = t2;
                for (; ;) {
                    float t;

                    // Use secant on odd iterations, bisection otherwise
                    if ((rootIterCount & 1) == 1) {
                        t = a1 + (target - s1) * (a2 - a1) / (s2 - s1);
                    } else {
                        t = 0.5f * (a1 + a2);
                    }

                    float s = separation.computeSeparationAt(indexPair[0], indexPair[1], t);
                    // Root was found
                    if (MathUtils.abs(s - target) < tolerance) {
                        // Narrow the upper end to the root. The next pass re-evaluates the deepest
                        // points there.
                        t2 = t;
                        break;
                    }

                    // Shrink the bracketing interval
                    if (s > target) {
                        a1 = t;
                        s1 = s;
                    } else {
                        a2 = t;
                        s2 = s;
                    }

                    ++rootIterCount;
                    ++innerIterations;

                    // Give up after a fixed number of iterations
                    if (rootIterCount == MAX_POLY_ITERATIONS) {
                        // After 50 steps without a root, t2 is left unchanged, so the next pass
                        // repeats the same search until SUB_STEPS is reached.
                        break;
                    }
                }
                maxInnerIterations = MathUtils.max(maxInnerIterations, rootIterCount);
                ++pushIter;
                // Limit the number of root searches per separating axis
                if (pushIter == SUB_STEPS) {
                    // Leaving with done still false and t1 unchanged sends the outer loop back to
                    // the same start. MAX_TOI_ITERATIONS bounds this.
                    break;
                }
            }
            ++iterIndex;
            ++outerIterations;

            // Break outer loop
            if (done) {
                break;
            }

            if (iterIndex == MAX_TOI_ITERATIONS) {
                // Root finder got stuck
                output.state = State.FAILED;
                output.t = t1;
                break;
            }
        }
        maxOuterIterations = MathUtils.max(maxOuterIterations, iterIndex);
    }

    public enum State {
        UNKNOWN,
        FAILED,
        OVERLAPPED,
        TOUCHING,
        SEPARATED
    }
}
