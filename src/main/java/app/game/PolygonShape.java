package app.game;

/**
 * A convex polygon of at most 8 vertices in counter-clockwise order, with the outward normal of
 * each edge (edge i runs from vertex i to vertex i + 1).
 */
public class PolygonShape extends Shape {
    /**
     * Area-weighted centroid set by computeNormalsAndCentroid, not the mean of the vertices.
     */
    public final PointList centroid = new PointList();
    /**
     * Eight slots are allocated once, and only the first count hold the shape.
     */
    public final PointList[] vertices = new PointList[8];
    public final PointList[] normals = new PointList[8];
    public int count;

    public PolygonShape() {
        super(FixtureOwner.POLYGON);
        // The skin kept around polygons: two linear slops.
        radius = 0.01f;
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new PointList();
            normals[i] = new PointList();
        }
    }

    @Override
    public final Shape copy() {
        PolygonShape shape = new PolygonShape();
        shape.centroid.set(centroid);
        // Only the first count slots are copied; the rest keep the fresh zero vectors.
        for (int i = 0; i < count; i++) {
            shape.vertices[i].set(vertices[i]);
            shape.normals[i].set(normals[i]);
        }
        shape.count = count;
        shape.radius = radius;
        return shape;
    }

    @Override
    public final int getType() {
        return 1;
    }

    /**
     * Makes this polygon the convex hull of the first n points, which may come in any order; at
     * most 8 are read, and points closer than half a linear slop count as one. When the points
     * span no area (fewer than three, or all on a line) the polygon becomes a thin box along them.
     */
    public final void set(PointList[] points, int n) {
        // Points past the eighth are ignored, not merged into the hull.
        n = MathUtils.min(n, vertices.length);
        PointList[] ps = new PointList[n];
        int unique = 0;
        for (int i = 0; i < n; i++) {
            boolean keep = true;
            for (int j = 0; j < unique && keep; j++) {
                // Compared squared: a point within 0.0025 of an already kept point is dropped, and
                // the first one wins.
                keep = MathUtils.distanceSquared(points[i], ps[j]) >= 0.0025f * 0.0025f;
            }
            if (keep) {
                ps[unique++] = points[i];
            }
        }

        // Gift wrapping from the rightmost point (the lowest of those on ties): each next hull
        // point is the one with no point to its right, the farthest when collinear.
        int i0 = 0;
        for (int i = 1; i < unique; i++) {
            // Example: (2,0) and (2,-1) tie on x, and (2,-1) is chosen.
            if (ps[i].x > ps[i0].x || (ps[i].x == ps[i0].x && ps[i].y < ps[i0].y)) {
                i0 = i;
            }
        }
        // The hull has at most unique points, which is never more than 8.
        int[] hull = new int[vertices.length];
        int m = 0;
        int ih = i0;
        PointList r = new PointList();
        PointList v = new PointList();
        while (true) {
            hull[m] = ih;
            int ie = 0;
            for (int j = 1; j < unique; j++) {
                // ie first moves off the current point so that it names a real candidate edge.
                if (ie == ih) {
                    ie = j;
                    continue;
                }
                r.set(ps[ie]).subtract(ps[ih]);
                v.set(ps[j]).subtract(ps[ih]);
                float c = PointList.cross(r, v);
                // c < 0 puts ps[j] clockwise of the candidate edge, which would leave it outside.
                // Taking it keeps the hull counter-clockwise.
                if (c < 0.0f || (c == 0.0f && PointList.dot(v, v) > PointList.dot(r, r))) {
                    ie = j;
                }
            }
            ++m;
            ih = ie;
            // m == unique also ends the loop if the walk does not get back to i0.
            if (ie == i0 || m == unique) {
                break;
            }
        }

        // Fewer than three hull points means a single point or a segment; for one point, hull[0]
        // and hull[m - 1] are the same.
        if (m < 3) {
            setThin(ps[hull[0]], ps[hull[m - 1]]);
            return;
        }
        for (int i = 0; i < m; i++) {
            vertices[i].set(ps[hull[i]]);
        }
        count = m;
        computeNormalsAndCentroid();
    }

    /** A box of half a linear slop around the segment a-b (or the point a). */
    private void setThin(PointList a, PointList b) {
        PointList t = new PointList(b.x - a.x, b.y - a.y);
        // A single point gives zero length, so the x axis is used to still give the box some
        // width.
        if (t.normalize() == 0.0f) {
            t.set(1.0f, 0.0f);
        }
        t.scale(0.0025f);
        // Example: a (0,0) and b (1,0) give t (0.0025,0) and the vertices (-0.0025,-0.0025),
        // (1.0025,-0.0025), (1.0025,0.0025), (-0.0025,0.0025), in counter-clockwise order.
        vertices[0].set(a.x - t.x + t.y, a.y - t.y - t.x);
        vertices[1].set(b.x + t.x + t.y, b.y + t.y - t.x);
        vertices[2].set(b.x + t.x - t.y, b.y + t.y + t.x);
        vertices[3].set(a.x - t.x - t.y, a.y - t.y + t.x);
        count = 4;
        computeNormalsAndCentroid();
    }

    /**
     * Makes this polygon an axis-aligned box of half-width hx and half-height hy around the body
     * origin.
     */
    public final void setAsBox(float hx, float hy) {
        // Counter-clockwise from the lower left, so the centroid ends at the origin.
        vertices[0].set(-hx, -hy);
        vertices[1].set(hx, -hy);
        vertices[2].set(hx, hy);
        vertices[3].set(-hx, hy);
        count = 4;
        computeNormalsAndCentroid();
    }

    private void computeNormalsAndCentroid() {
        centroid.clear();
        float area = 0.0f;
        // Sums are kept relative to vertex 0, which limits float cancellation for shapes far from
        // the origin.
        PointList s = vertices[0];
        for (int i = 0; i < count; i++) {
            PointList v1 = vertices[i];
            PointList v2 = vertices[i + 1 < count ? i + 1 : 0];
            normals[i].set(v2).subtract(v1);
            // A quarter turn clockwise of a counter-clockwise edge points outward. Example: edge
            // (1,0) gives (0,-1).
            PointList.scaleTo(normals[i], 1.0f, normals[i]);
            normals[i].normalize();

            // Fan of triangles from vertex 0.
            float e1x = v1.x - s.x, e1y = v1.y - s.y;
            float e2x = v2.x - s.x, e2y = v2.y - s.y;
            // Signed area, positive for counter-clockwise order. The first and last triangles have
            // zero area because one of their edges is zero.
            float triangleArea = 0.5f * (e1x * e2y - e1y * e2x);
            area += triangleArea;
            centroid.x += triangleArea * (e1x + e2x) / 3.0f;
            centroid.y += triangleArea * (e1y + e2y) / 3.0f;
        }
        // Divides by the area, so the vertices must enclose some. set sends fewer than three hull
        // points to setThin.
        centroid.scale(1.0f / area).add(s);
    }

    public final int getVertexCount() {
        return count;
    }

    public final PointList getVertex(int index) {
        return vertices[index];
    }

    @Override
    public final boolean rayCast(Pose output, SweepData input, ContactFilter xf, int childIndex) {
        PointList p1 = new PointList();
        PointList d = new PointList();
        // Both ends of the ray go into the polygon's frame, so the clip works on local vertices
        // and normals.
        ContactFilter.untransform(xf, input.center0, p1);
        ContactFilter.untransform(xf, input.center, d);
        d.subtract(p1);

        // Clip the segment p1 + t * d, t in [0, alpha], against the half plane of each edge.
        float lower = 0.0f, upper = input.alpha;
        int index = -1;
        // numerator is n·(v - p1), positive while p1 is inside the edge. Bounds are compared as
        // bound * denominator to avoid a division: with a negative denominator, numerator < lower
        // * denominator means t > lower.
        for (int i = 0; i < count; i++) {
            float numerator = normals[i].x * (vertices[i].x - p1.x) + normals[i].y * (vertices[i].y - p1.y);
            float denominator = PointList.dot(normals[i], d);
            if (denominator == 0.0f) {
                // Parallel to the edge and outside it.
                if (numerator < 0.0f) {
                    return false;
                }
            } else if (denominator < 0.0f && numerator < lower * denominator) {
                // The segment enters this half plane.
                lower = numerator / denominator;
                index = i;
            } else if (denominator > 0.0f && numerator < upper * denominator) {
                // The segment leaves this half plane.
                upper = numerator / denominator;
            }
            // An empty interval means the segment misses the polygon.
            if (upper < lower) {
                return false;
            }
        }
        // index stays -1 when the segment starts inside the polygon: that is no hit.
        if (index >= 0) {
            output.angle = lower;
            // output.angle carries the hit fraction, and the entering edge's normal is turned into
            // the world frame.
            Rotation.rotate(xf.rotation, normals[index], output.position);
            return true;
        }
        return false;
    }

    @Override
    public final void updateProxy(AABB aabb, ContactFilter xf, int childIndex) {
        PointList v = new PointList();
        ContactFilter.transform(xf, vertices[0], v);
        aabb.min.set(v);
        aabb.max.set(v);
        for (int i = 1; i < count; i++) {
            ContactFilter.transform(xf, vertices[i], v);
            aabb.min.set(MathUtils.min(aabb.min.x, v.x), MathUtils.min(aabb.min.y, v.y));
            aabb.max.set(MathUtils.max(aabb.max.x, v.x), MathUtils.max(aabb.max.y, v.y));
        }
        // Grown by the skin radius so that the box covers the rounded outline.
        aabb.min.add(-radius, -radius);
        aabb.max.add(radius, radius);
    }

    /**
     * Mass, centroid and inertia about the body origin, summed over a fan of triangles from
     * vertex 0.
     */
    @Override
    public final void applyImpulse(MassData massData, float density) {
        PointList s = vertices[0];
        float area = 0.0f, inertia = 0.0f, cx = 0.0f, cy = 0.0f;
        for (int i = 0; i < count; i++) {
            PointList v1 = vertices[i];
            PointList v2 = vertices[i + 1 < count ? i + 1 : 0];
            float ex1 = v1.x - s.x, ey1 = v1.y - s.y;
            float ex2 = v2.x - s.x, ey2 = v2.y - s.y;
            // D is twice the signed area of the fan triangle.
            float D = ex1 * ey2 - ey1 * ex2;
            float triangleArea = 0.5f * D;
            area += triangleArea;
            cx += triangleArea * (ex1 + ex2) / 3.0f;
            cy += triangleArea * (ey1 + ey2) / 3.0f;
            float intx2 = ex1 * ex1 + ex2 * ex1 + ex2 * ex2;
            float inty2 = ey1 * ey1 + ey2 * ey1 + ey2 * ey2;
            // Second moment of the triangle about vertex 0: D / 12 times the sum of the xx and yy
            // terms.
            inertia += (0.25f / 3.0f * D) * (intx2 + inty2);
        }
        massData.mass = density * area;
        cx /= area;
        cy /= area;
        massData.center.set(cx + s.x, cy + s.y);
        // Inertia about vertex 0, moved to the centroid, then to the body origin.
        massData.I = density * inertia + massData.mass
                * (PointList.dot(massData.center, massData.center) - (cx * cx + cy * cy));
    }
}
