package app.game;

/**
 * GJK distance between two convex shapes. The simplex it ends with is written to a ManifoldData,
 * so the next call on the same pair starts from it.
 */
public class Distance {

    /**
     * A convex shape as a list of vertices with a radius around them.
     */
    public static class Shape {
        /**
         * Room for at most 8 vertices; only the first count are searched by getSupport.
         */
        public final PointList[] vertices = new PointList[8];
        public int count;
        public float radius;

        public Shape() {
            for (int i = 0; i < vertices.length; i++) {
                vertices[i] = new PointList();
            }
        }

        /** The index of the vertex furthest along d. */
        public final int getSupport(PointList d) {
            // Ties keep the lower index, since only a strictly larger dot product replaces the
            // best. With count 0 or 1 the result is 0.
            int bestIndex = 0;
            float bestValue = PointList.dot(vertices[0], d);
            for (int i = 1; i < count; i++) {
                float value = PointList.dot(vertices[i], d);
                if (value > bestValue) {
                    bestIndex = i;
                    bestValue = value;
                }
            }
            return bestIndex;
        }

        public final PointList getVertex(int index) {
            return vertices[index];
        }
    }

    /**
     * The simplex a call ended with: pointCount vertex pairs (indexes1 on shape A, indexes2 on
     * shape B) and its size (length or area).
     */
    public static class ManifoldData {
        public float metric;
        public int pointCount;
        public final int[] indexes1 = new int[3];
        public final int[] indexes2 = new int[3];
    }

    /** A simplex vertex: support points wA and wB, w = wB - wA, its barycentric weight a. */
    private static class Vertex {
        final PointList wA = new PointList();
        final PointList wB = new PointList();
        final PointList w = new PointList();
        float a;
        int indexA;
        int indexB;

        void set(Vertex other) {
            wA.set(other.wA);
            wB.set(other.wB);
            w.set(other.w);
            a = other.a;
            indexA = other.indexA;
            indexB = other.indexB;
        }
    }

    /**
     * At most three simplex vertices: a point, a segment or a triangle.
     */
    private final Vertex[] v = {new Vertex(), new Vertex(), new Vertex()};
    private int count;
    /**
     * The simplex indexes before each solve, so a support point already tried can be spotted.
     */
    private final int[] saveA = new int[3];
    private final int[] saveB = new int[3];
    private final PointList d = new PointList();
    private final PointList temp = new PointList();
    private final PointList pointA = new PointList();
    private final PointList pointB = new PointList();

    private void setVertex(Vertex vertex, int indexA, int indexB, ContactPair input) {
        vertex.indexA = indexA;
        vertex.indexB = indexB;
        ContactFilter.transform(input.transformA, input.shapeA.getVertex(indexA), vertex.wA);
        ContactFilter.transform(input.transformB, input.shapeB.getVertex(indexB), vertex.wB);
        // w is the Minkowski difference point B - A; the search drives it toward the origin.
        vertex.w.set(vertex.wB).subtract(vertex.wA);
    }

    /**
     * Length for a segment, twice the signed area for a triangle, 0 for a single point.
     */
    private float getMetric() {
        switch (count) {
        case 2:
            return MathUtils.distance(v[0].w, v[1].w);
        case 3:
            return (v[1].w.x - v[0].w.x) * (v[2].w.y - v[0].w.y) - (v[1].w.y - v[0].w.y) * (v[2].w.x - v[0].w.x);
        default:
            return 0.0f;
        }
    }

    /**
     * Fills output.distance with the distance between the shapes of input, less their radii when
     * input.swapped is set. cache holds the simplex of the previous call (pointCount 0 for none).
     */
    public final void computeDistance(DistanceOutput output, ManifoldData cache, ContactPair input) {
        // Start from the cached simplex unless its size changed too much.
        count = cache.pointCount;
        for (int i = 0; i < count; i++) {
            setVertex(v[i], cache.indexes1[i], cache.indexes2[i], input);
            v[i].a = 0.0f;
        }
        if (count > 1) {
            float metric = getMetric();
            // The cached simplex is dropped when its size has more than halved or doubled, or is
            // below float epsilon (2^-23), since it would be a poor start.
            if (metric < 0.5f * cache.metric || 2.0f * cache.metric < metric || metric < 1.1920929e-07f) {
                count = 0;
            }
        }
        if (count == 0) {
            // Fallback start: vertex 0 of each shape.
            setVertex(v[0], 0, 0, input);
            count = 1;
        }
        if (count == 1) {
            // A single vertex carries all the weight; larger cached simplices get weights from
            // solve2 or solve3.
            v[0].a = 1.0f;
        }

        // At most 20 iterations; overlap, touch or a repeated support point end the loop sooner.
        for (int iteration = 0; iteration < 20; iteration++) {
            // Saved before solving, so the duplicate test also covers vertices the solve drops.
            int saveCount = count;
            for (int i = 0; i < saveCount; i++) {
                saveA[i] = v[i].indexA;
                saveB[i] = v[i].indexB;
            }
            if (count == 2) {
                solve2();
            } else if (count == 3) {
                solve3();
            }
            // The origin is inside the triangle: the shapes overlap.
            if (count == 3) {
                break;
            }

            // Search toward the origin from the closest feature.
            if (count == 1) {
                d.set(v[0].w).negate();
            } else {
                temp.set(v[1].w).subtract(v[0].w);
                // The sign of cross(edge, -w0) says which side of the edge the origin is on; d is
                // chosen on that side.
                if (temp.x * -v[0].w.y - temp.y * -v[0].w.x > 0.0f) {
                    PointList.crossToOut(1.0f, temp, d);
                } else {
                    PointList.scaleTo(temp, 1.0f, d);
                }
            }
            // 1.4210855e-14 is float epsilon squared.
            if (PointList.dot(d, d) < 1.4210855e-14f) {
                // The origin is on the simplex: the shapes touch.
                break;
            }

            // A is searched along -d and B along d, each in its own local frame, so wB - wA lies
            // furthest along d.
            Rotation.unrotate(input.transformA.rotation, temp.set(d).negate(), temp);
            int indexA = input.shapeA.getSupport(temp);
            Rotation.unrotate(input.transformB.rotation, d, temp);
            int indexB = input.shapeB.getSupport(temp);

            // A support point found before means no progress.
            boolean duplicate = false;
            for (int i = 0; i < saveCount; i++) {
                if (indexA == saveA[i] && indexB == saveB[i]) {
                    duplicate = true;
                    break;
                }
            }
            if (duplicate) {
                break;
            }
            // count is below 3 here, because a triangle has already broken out of the loop.
            setVertex(v[count], indexA, indexB, input);
            ++count;
        }

        // Witness points on each shape.
        pointA.clear();
        pointB.clear();
        for (int i = 0; i < count; i++) {
            pointA.x += v[i].a * v[i].wA.x;
            pointA.y += v[i].a * v[i].wA.y;
            pointB.x += v[i].a * v[i].wB.x;
            pointB.y += v[i].a * v[i].wB.y;
        }
        // Overlap: both witness points coincide, so the distance is 0.
        if (count == 3) {
            pointB.set(pointA);
        }
        float distance = MathUtils.distance(pointA, pointB);

        // Saved before the radii are taken off, so the next call can start from this simplex.
        cache.metric = getMetric();
        cache.pointCount = count;
        for (int i = 0; i < count; i++) {
            cache.indexes1[i] = v[i].indexA;
            cache.indexes2[i] = v[i].indexB;
        }

        // Radii come off only when swapped is set; overlapping radii give 0, never a negative
        // distance.
        if (input.swapped) {
            float radii = input.shapeA.radius + input.shapeB.radius;
            distance = distance > radii ? distance - radii : 0.0f;
        }
        output.distance = distance;
    }

    /** Closest point of the segment w1-w2 to the origin, in barycentric weights. */
    private void solve2() {
        PointList w1 = v[0].w;
        PointList w2 = v[1].w;
        temp.set(w2).subtract(w1);
        // Barycentric numerators. E.g. w1 = (-1,1), w2 = (1,1): e = (2,0), d12_2 = 2, d12_1 = 2,
        // weights 0.5 each, closest point (0,1).
        float d12_2 = -PointList.dot(w1, temp);
        if (d12_2 <= 0.0f) {
            // Region of w1.
            v[0].a = 1.0f;
            count = 1;
            return;
        }
        float d12_1 = PointList.dot(w2, temp);
        if (d12_1 <= 0.0f) {
            // Region of w2.
            v[1].a = 1.0f;
            // The surviving vertex moves to slot 0, since everything reads v[0] to v[count - 1].
            v[0].set(v[1]);
            count = 1;
            return;
        }
        float inv = 1.0f / (d12_1 + d12_2);
        v[0].a = d12_1 * inv;
        v[1].a = d12_2 * inv;
        count = 2;
    }

    /** Closest point of the triangle w1-w2-w3 to the origin: a vertex, an edge or the inside. */
    private void solve3() {
        PointList w1 = v[0].w;
        PointList w2 = v[1].w;
        PointList w3 = v[2].w;

        float e12x = w2.x - w1.x, e12y = w2.y - w1.y;
        float d12_1 = w2.x * e12x + w2.y * e12y;
        float d12_2 = -(w1.x * e12x + w1.y * e12y);
        float e13x = w3.x - w1.x, e13y = w3.y - w1.y;
        float d13_1 = w3.x * e13x + w3.y * e13y;
        float d13_2 = -(w1.x * e13x + w1.y * e13y);
        float e23x = w3.x - w2.x, e23y = w3.y - w2.y;
        float d23_1 = w3.x * e23x + w3.y * e23y;
        float d23_2 = -(w2.x * e23x + w2.y * e23y);

        // n123 is twice the signed area; multiplying by it makes the d123 signs independent of
        // winding.
        float n123 = e12x * e13y - e12y * e13x;
        float d123_1 = n123 * PointList.cross(w2, w3);
        float d123_2 = n123 * PointList.cross(w3, w1);
        float d123_3 = n123 * PointList.cross(w1, w2);

        // Vertex and edge regions are tested before the interior; a weight is set only on the
        // vertices kept.
        if (d12_2 <= 0.0f && d13_2 <= 0.0f) {
            v[0].a = 1.0f;
            count = 1;
        } else if (d12_1 > 0.0f && d12_2 > 0.0f && d123_3 <= 0.0f) {
            float inv = 1.0f / (d12_1 + d12_2);
            v[0].a = d12_1 * inv;
            v[1].a = d12_2 * inv;
            count = 2;
        } else if (d13_1 > 0.0f && d13_2 > 0.0f && d123_2 <= 0.0f) {
            float inv = 1.0f / (d13_1 + d13_2);
            v[0].a = d13_1 * inv;
            v[2].a = d13_2 * inv;
            // Kept vertices are packed into the first slots.
            v[1].set(v[2]);
            count = 2;
        } else if (d12_1 <= 0.0f && d23_2 <= 0.0f) {
            v[1].a = 1.0f;
            v[0].set(v[1]);
            count = 1;
        } else if (d13_1 <= 0.0f && d23_1 <= 0.0f) {
            v[2].a = 1.0f;
            v[0].set(v[2]);
            count = 1;
        } else if (d23_1 > 0.0f && d23_2 > 0.0f && d123_1 <= 0.0f) {
            float inv = 1.0f / (d23_1 + d23_2);
            v[1].a = d23_1 * inv;
            v[2].a = d23_2 * inv;
            v[0].set(v[2]);
            count = 2;
        } else {
            // The origin is inside: the weights come from the sub-triangle areas and count stays
            // 3, which the caller reads as overlap.
            float inv = 1.0f / (d123_1 + d123_2 + d123_3);
            v[0].a = d123_1 * inv;
            v[1].a = d123_2 * inv;
            v[2].a = d123_3 * inv;
            count = 3;
        }
    }
}
