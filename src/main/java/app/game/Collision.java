/*
 * Computes contact manifolds between circles, polygons and edges; every public method clears
 * manifold.pointCount before any test (the edge-polygon one through collidePolygons), so an early
 * return means no contact. Shapes are brought into one frame with ContactFilter transforms,
 * compared against the sum of their radii, and the result is stored in a shape's local frame with
 * packed feature ids. Polygon pairs run through findMaxSeparation, findIncidentEdge and
 * clipSegmentToLine, which hand results on through the bestEdge field and shared scratch vectors,
 * so their calls must keep the order collidePolygons uses. Edge-polygon pairs reuse that path by
 * dressing the edge as a two-vertex polygon.
 */
package app.game;

/**
 * Narrow phase: fills a manifold for each pair of shape kinds. Its scratch objects are reused, so
 * one instance serves one thread.
 */
public class Collision {
    /**
     * Feature kinds, stored in the two upper bytes of a contact id.
     */
    private static final int VERTEX = 0;
    private static final int FACE = 1;

    /** A point of a clipped segment and the features it comes from. */
    private static class ClipVertex {
        final PointList v = new PointList();
        int id;

        void set(ClipVertex other) {
            v.set(other.v);
            id = other.id;
        }
    }

    /**
     * Clip buffers hold two points, since clipping a segment against one line yields at most two.
     */
    private final ClipVertex[] incidentEdge = {new ClipVertex(), new ClipVertex()};
    private final ClipVertex[] clipPoints1 = {new ClipVertex(), new ClipVertex()};
    private final ClipVertex[] clipPoints2 = {new ClipVertex(), new ClipVertex()};
    /**
     * Refilled by collideEdgeAndPolygon on each call instead of allocating a polygon.
     */
    private final PolygonShape edgePolygon = new PolygonShape();
    private final PointList p = new PointList();
    private final PointList q = new PointList();
    private final PointList e = new PointList();
    private final PointList n = new PointList();
    private final PointList tangent = new PointList();
    private final PointList normal = new PointList();
    /**
     * Second result of findMaxSeparation; callers must read it right after each call, because the
     * next call overwrites it.
     */
    private int bestEdge;

    /** Packs the feature index and kind (vertex or face) of each shape into one contact id. */
    private static int featureId(int indexA, int indexB, int typeA, int typeB) {
        // Each index takes one byte, so indices up to 255 pack without overlapping. E.g.
        // featureId(2, 1, FACE, VERTEX) = 2 + 256 + 65536 = 65794.
        return indexA | indexB << 8 | typeA << 16 | typeB << 24;
    }

    /** The same id with shapes A and B swapped. */
    private static int flipId(int id) {
        // Swaps byte 0 with byte 1 and byte 2 with byte 3; the 0xff masks drop any sign bits from
        // the shifts. E.g. flipId(65794) = 1 + 512 + 16777216 = 16777729.
        return (id >> 8 & 0xff) | (id & 0xff) << 8 | (id >> 24 & 0xff) << 16 | (id >> 16 & 0xff) << 24;
    }

    public final void collideCircles(Manifold manifold, CircleShape circleA, ContactFilter xfA,
            CircleShape circleB, ContactFilter xfB) {
        manifold.pointCount = 0;
        ContactFilter.transform(xfA, circleA.center, p);
        ContactFilter.transform(xfB, circleB.center, q);
        float radius = circleA.radius + circleB.radius;
        // Squared distances avoid a square root, and exact touching counts as contact. E.g. radii
        // 0.5 and 0.5 with centers 1.2 apart: 1.44 > 1.0, so no contact.
        if (MathUtils.distanceSquared(p, q) > radius * radius) {
            return;
        }
        manifold.type = ManifoldType.CIRCLES;
        // Each point is kept in its own circle's frame, and a CIRCLES manifold carries no normal.
        manifold.localPoint.set(circleA.center);
        manifold.localNormal.clear();
        manifold.pointCount = 1;
        manifold.points[0].localPoint.set(circleB.center);
        manifold.points[0].id = 0;
    }

    public final void collidePolygonAndCircle(Manifold manifold, PolygonShape polygonA, ContactFilter xfA,
            CircleShape circleB, ContactFilter xfB) {
        manifold.pointCount = 0;
        // The circle center in the polygon's frame.
        ContactFilter.transform(xfB, circleB.center, p);
        ContactFilter.untransform(xfA, p, p);

        // The face of least penetration.
        int normalIndex = 0;
        float separation = -Float.MAX_VALUE;
        float radius = polygonA.radius + circleB.radius;
        for (int i = 0; i < polygonA.count; i++) {
            q.set(p).subtract(polygonA.vertices[i]);
            float s = PointList.dot(polygonA.normals[i], q);
            // A face that separates the center by more than the combined radius proves there is no
            // contact, so the loop stops there.
            if (s > radius) {
                return;
            }
            if (s > separation) {
                separation = s;
                normalIndex = i;
            }
        }
        PointList v1 = polygonA.vertices[normalIndex];
        // The face ends at the next vertex, wrapping from the last vertex to vertex 0.
        PointList v2 = polygonA.vertices[normalIndex + 1 < polygonA.count ? normalIndex + 1 : 0];
        manifold.type = ManifoldType.FACE_A;
        // Written before the remaining distance checks; those returns leave pointCount at 0.
        manifold.points[0].localPoint.set(circleB.center);
        manifold.points[0].id = 0;

        // 1.1920929e-07f is the float machine epsilon; at or below it the center lies on or inside
        // every face, so the least-penetrated face supplies the normal.
        if (separation < 1.1920929e-07f) {
            // The center is inside the polygon.
            manifold.localNormal.set(polygonA.normals[normalIndex]);
            manifold.localPoint.set(v1).add(v2).scale(0.5f);
            manifold.pointCount = 1;
            return;
        }

        // Which Voronoi region of the face: past either vertex, or over the face.
        float u1 = (p.x - v1.x) * (v2.x - v1.x) + (p.y - v1.y) * (v2.y - v1.y);
        float u2 = (p.x - v2.x) * (v1.x - v2.x) + (p.y - v2.y) * (v1.y - v2.y);
        if (u1 <= 0.0f || u2 <= 0.0f) {
            PointList v = u1 <= 0.0f ? v1 : v2;
            if (MathUtils.distanceSquared(p, v) > radius * radius) {
                return;
            }
            // In a vertex region the normal points from that vertex to the circle center.
            manifold.localNormal.set(p).subtract(v).normalize();
            manifold.localPoint.set(v);
        } else {
            manifold.localPoint.set(v1).add(v2).scale(0.5f);
            q.set(p).subtract(manifold.localPoint);
            // Over the face only the distance along the face normal counts, taken from the
            // midpoint, which lies on the face.
            if (PointList.dot(q, polygonA.normals[normalIndex]) > radius) {
                return;
            }
            manifold.localNormal.set(polygonA.normals[normalIndex]);
        }
        manifold.pointCount = 1;
    }

    /**
     * The largest separation of polygon 2 from the faces of polygon 1, measured in polygon 2's
     * frame; the face goes to bestEdge.
     */
    private float findMaxSeparation(PolygonShape poly1, ContactFilter xf1, PolygonShape poly2, ContactFilter xf2) {
        float maxSeparation = -Float.MAX_VALUE;
        bestEdge = 0;
        for (int i = 0; i < poly1.count; i++) {
            Rotation.rotate(xf1.rotation, poly1.normals[i], n);
            // Face i's normal is rotated to world and then into poly2's frame, so poly2's vertices
            // are used untransformed.
            Rotation.unrotate(xf2.rotation, n, n);
            ContactFilter.transform(xf1, poly1.vertices[i], p);
            ContactFilter.untransform(xf2, p, p);
            // si becomes the deepest poly2 vertex along this face: its smallest signed distance.
            float si = Float.MAX_VALUE;
            for (int j = 0; j < poly2.count; j++) {
                float sij = n.x * (poly2.vertices[j].x - p.x) + n.y * (poly2.vertices[j].y - p.y);
                if (sij < si) {
                    si = sij;
                }
            }
            // A positive maximum means some face separates the polygons; otherwise it is the
            // smallest overlap.
            if (si > maxSeparation) {
                maxSeparation = si;
                bestEdge = i;
            }
        }
        return maxSeparation;
    }

    /** The edge of polygon 2 most against the reference face edge1 of polygon 1, in world coordinates. */
    private void findIncidentEdge(ClipVertex[] c, PolygonShape poly1, ContactFilter xf1, int edge1,
            PolygonShape poly2, ContactFilter xf2) {
        Rotation.rotate(xf1.rotation, poly1.normals[edge1], n);
        Rotation.unrotate(xf2.rotation, n, n);
        int index = 0;
        float minDot = Float.MAX_VALUE;
        for (int i = 0; i < poly2.count; i++) {
            // The incident face is the one whose normal points most against the reference normal,
            // that is, with the smallest dot product.
            float dot = PointList.dot(n, poly2.normals[i]);
            if (dot < minDot) {
                minDot = dot;
                index = i;
            }
        }
        int i2 = index + 1 < poly2.count ? index + 1 : 0;
        ContactFilter.transform(xf2, poly2.vertices[index], c[0].v);
        // The A byte holds the reference face and the B byte the incident vertex.
        c[0].id = featureId(edge1, index, FACE, VERTEX);
        ContactFilter.transform(xf2, poly2.vertices[i2], c[1].v);
        c[1].id = featureId(edge1, i2, FACE, VERTEX);
    }

    /** Keeps the part of segment vIn on the inner side (dot(normal, v) <= offset) of a line. */
    private static int clipSegmentToLine(ClipVertex[] vOut, ClipVertex[] vIn, PointList normal, float offset,
            int vertexIndexA) {
        int numOut = 0;
        float distance0 = PointList.dot(normal, vIn[0].v) - offset;
        float distance1 = PointList.dot(normal, vIn[1].v) - offset;
        if (distance0 <= 0.0f) {
            vOut[numOut++].set(vIn[0]);
        }
        if (distance1 <= 0.0f) {
            vOut[numOut++].set(vIn[1]);
        }
        // Opposite signs rule out keeping both ends, so numOut never exceeds two. E.g. distances
        // -1 and 3 give interp = -1 / (-1 - 3) = 0.25, a quarter of the way from vIn[0].
        if (distance0 * distance1 < 0.0f) {
            // The ends lie on both sides: add the crossing point.
            float interp = distance0 / (distance0 - distance1);
            ClipVertex out = vOut[numOut++];
            out.v.x = vIn[0].v.x + interp * (vIn[1].v.x - vIn[0].v.x);
            out.v.y = vIn[0].v.y + interp * (vIn[1].v.y - vIn[0].v.y);
            // The new point is named by the reference polygon's clipping vertex and the B-byte
            // index of vIn[0].
            out.id = featureId(vertexIndexA, vIn[0].id >> 8 & 0xff, VERTEX, FACE);
        }
        return numOut;
    }

    /**
     * Separating axis test on the faces of both polygons; the incident edge of the other polygon
     * is clipped to the sides of the reference face.
     */
    public final void collidePolygons(Manifold manifold, PolygonShape polyA, ContactFilter xfA,
            PolygonShape polyB, ContactFilter xfB) {
        manifold.pointCount = 0;
        float totalRadius = polyA.radius + polyB.radius;

        float separationA = findMaxSeparation(polyA, xfA, polyB, xfB);
        // Saved before the second call overwrites bestEdge.
        int edgeA = bestEdge;
        // If either polygon's faces separate them by more than the radii, they cannot overlap.
        if (separationA > totalRadius) {
            return;
        }
        float separationB = findMaxSeparation(polyB, xfB, polyA, xfA);
        int edgeB = bestEdge;
        if (separationB > totalRadius) {
            return;
        }

        PolygonShape poly1, poly2;
        ContactFilter xf1, xf2;
        int edge1;
        boolean flip;
        // Prefer A's face unless B's is clearly better (by a tenth of a linear slop).
        if (separationB > separationA + 0.0005f) {
            poly1 = polyB;
            poly2 = polyA;
            xf1 = xfB;
            xf2 = xfA;
            edge1 = edgeB;
            manifold.type = ManifoldType.FACE_B;
            flip = true;
        } else {
            poly1 = polyA;
            poly2 = polyB;
            xf1 = xfA;
            xf2 = xfB;
            edge1 = edgeA;
            manifold.type = ManifoldType.FACE_A;
            flip = false;
        }

        findIncidentEdge(incidentEdge, poly1, xf1, edge1, poly2, xf2);

        int iv1 = edge1;
        int iv2 = edge1 + 1 < poly1.count ? edge1 + 1 : 0;
        PointList v11 = poly1.vertices[iv1];
        PointList v12 = poly1.vertices[iv2];

        // e = local tangent of the reference face, n = its local normal.
        e.set(v12).subtract(v11).normalize();
        PointList.scaleTo(e, 1.0f, n);
        Rotation.rotate(xf1.rotation, e, tangent);
        PointList.scaleTo(tangent, 1.0f, normal);

        ContactFilter.transform(xf1, v11, p);
        ContactFilter.transform(xf1, v12, q);
        // frontOffset places the reference face's line; sideOffset1 and sideOffset2 place the side
        // lines through v11 and v12, widened outward by totalRadius.
        float frontOffset = PointList.dot(normal, p);
        float sideOffset1 = -PointList.dot(tangent, p) + totalRadius;
        float sideOffset2 = PointList.dot(tangent, q) + totalRadius;

        // Clip the incident edge to the two sides of the reference face.
        int np = clipSegmentToLine(clipPoints1, incidentEdge, tangent.negate(), sideOffset1, iv1);
        // negate changes tangent in place, so this undoes the flip made for the first clip before
        // tangent is used again.
        tangent.negate();
        // Fewer than two points leaves no segment to use; pointCount stays 0.
        if (np < 2) {
            return;
        }
        np = clipSegmentToLine(clipPoints2, clipPoints1, tangent, sideOffset2, iv2);
        if (np < 2) {
            return;
        }

        manifold.localNormal.set(n);
        manifold.localPoint.set(v11).add(v12).scale(0.5f);

        int pointCount = 0;
        for (int i = 0; i < 2; i++) {
            // Only points within totalRadius in front of the reference face are kept, so
            // pointCount ends at 0, 1 or 2.
            float separation = PointList.dot(normal, clipPoints2[i].v) - frontOffset;
            if (separation <= totalRadius) {
                Manifold.Point cp = manifold.points[pointCount];
                // Points go into the incident polygon's frame, while localNormal and localPoint
                // are in the reference polygon's frame.
                ContactFilter.untransform(xf2, clipPoints2[i].v, cp.localPoint);
                // When B is the reference, swapping puts A's feature back in the low byte and B's
                // in the next.
                cp.id = flip ? flipId(clipPoints2[i].id) : clipPoints2[i].id;
                ++pointCount;
            }
        }
        manifold.pointCount = pointCount;
    }

    public final void collideEdgeAndCircle(Manifold manifold, EdgeShape edgeA, ContactFilter xfA,
            CircleShape circleB, ContactFilter xfB) {
        manifold.pointCount = 0;
        // The circle center in the edge's frame.
        ContactFilter.transform(xfB, circleB.center, q);
        ContactFilter.untransform(xfA, q, q);
        PointList a = edgeA.vertex1;
        PointList b = edgeA.vertex2;
        e.set(b).subtract(a);
        // u and v are the center's projections on the edge, measured from b and from a and scaled
        // by the squared edge length; they sum to dot(e, e).
        float u = e.x * (b.x - q.x) + e.y * (b.y - q.y);
        float v = e.x * (q.x - a.x) + e.y * (q.y - a.y);
        float radius = edgeA.radius + circleB.radius;

        if (v <= 0.0f || u <= 0.0f) {
            // Nearest to an end of the edge.
            PointList end = v <= 0.0f ? a : b;
            if (MathUtils.distanceSquared(q, end) > radius * radius) {
                return;
            }
            manifold.type = ManifoldType.CIRCLES;
            manifold.localNormal.clear();
            manifold.localPoint.set(end);
            // The id names the nearest end: 0 for vertex1, 1 for vertex2.
            manifold.points[0].id = featureId(v <= 0.0f ? 0 : 1, 0, VERTEX, VERTEX);
        } else {
            float ee = PointList.dot(e, e);
            // Weighting the ends by u and v projects the center onto the edge. E.g. a = (0,0), b =
            // (2,0), q = (0.5,1): u = 3, v = 1, ee = 4, so p = (0.5, 0).
            p.set((u * a.x + v * b.x) / ee, (u * a.y + v * b.y) / ee);
            if (MathUtils.distanceSquared(q, p) > radius * radius) {
                return;
            }
            n.set(-e.y, e.x);
            // The perpendicular is turned toward the center, so the edge responds from either
            // side.
            if (n.x * (q.x - a.x) + n.y * (q.y - a.y) < 0.0f) {
                n.negate();
            }
            n.normalize();
            manifold.type = ManifoldType.FACE_A;
            manifold.localNormal.set(n);
            manifold.localPoint.set(a);
            manifold.points[0].id = featureId(0, 0, FACE, VERTEX);
        }
        manifold.pointCount = 1;
        // Both branches store the circle center in circle B's own frame.
        manifold.points[0].localPoint.set(circleB.center);
    }

    /**
     * The edge is taken as a two-sided polygon of two vertices.
     */
    public final void collideEdgeAndPolygon(Manifold manifold, EdgeShape edgeA, ContactFilter xfA,
            PolygonShape polygonB, ContactFilter xfB) {
        // With count 2, the wrap in collidePolygons makes face 0 run from vertex 0 to 1 and face 1
        // back from 1 to 0.
        edgePolygon.count = 2;
        // Copying the edge radius makes it part of totalRadius.
        edgePolygon.radius = edgeA.radius;
        edgePolygon.vertices[0].set(edgeA.vertex1);
        edgePolygon.vertices[1].set(edgeA.vertex2);
        edgePolygon.normals[0].set(edgeA.vertex2).subtract(edgeA.vertex1);
        PointList.scaleTo(edgePolygon.normals[0], 1.0f, edgePolygon.normals[0]);
        edgePolygon.normals[0].normalize();
        // Face 1 gets the opposite normal, so either side of the edge can be the reference face.
        edgePolygon.normals[1].set(edgePolygon.normals[0]).negate();
        collidePolygons(manifold, edgePolygon, xfA, polygonB, xfB);
    }
}
