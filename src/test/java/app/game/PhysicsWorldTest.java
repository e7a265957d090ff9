/*
 * Exercises a 2D physics world whose gravity is -10 along y. Each test builds bodies through the
 * helpers, advances the world in fixed 1/60 s steps, and then checks one behaviour: positions,
 * sleeping, contact begin and end callbacks, segment crossings, polygon building and mass, walking
 * the body list while bodies are destroyed, kinematic motion, and gravity scale. JUnit creates a
 * new instance for each test method, so every test starts from an empty world.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PhysicsWorldTest {
    private final World world = new World(new PointList(0.0f, -10.0f));

    /**
     * Creates a body of the given type at (x, y) and gives it one fixture of the shape with
     * density 1, so mass equals the shape's area.
     */
    private Body body(BodyType type, float x, float y, Shape shape) {
        BodyDef def = new BodyDef();
        def.type = type;
        def.position.set(x, y);
        Body body = world.createBody(def);
        BoxParams params = new BoxParams();
        params.shape = shape;
        params.density = 1.0f;
        body.createFixture(params);
        return body;
    }

    /**
     * hx and hy are half extents. The ground used below, with half extents 10 by 0.5 at the
     * origin, is 20 wide and has its top at y = 0.5.
     */
    private Body box(BodyType type, float x, float y, float hx, float hy) {
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(hx, hy);
        return body(type, x, y, shape);
    }

    /**
     * Each step advances 1/60 s, so 60 steps are one simulated second.
     */
    private void run(int steps) {
        for (int i = 0; i < steps; i++) {
            world.step(1.0f / 60.0f, 8, 3);
        }
    }

    @Test
    public void boxFallsComesToRestOnGroundAndSleeps() {
        box(BodyType.STATIC, 0.0f, 0.0f, 10.0f, 0.5f);
        Body box = box(BodyType.DYNAMIC, 0.0f, 4.0f, 0.5f, 0.5f);
        // Thirty steps are 0.5 s. Free fall from rest covers 0.5 * 10 * 0.25 = 1.25, which puts
        // the box near y = 2.75 (below 3) at a speed near 5 (above 4).
        run(30);
        assertTrue(box.getPosition().y < 3.0f);
        assertTrue(box.getLinearVelocity().y < -4.0f);
        // Five more simulated seconds give the box time to land, settle flat and fall asleep.
        run(300);
        // Ground top 0.5, half height 0.5, two polygon skins of 0.01, less a linear slop.
        assertEquals(1.015f, box.getPosition().y, 0.002f);
        assertEquals(0.0f, box.getAngle(), 0.001f);
        assertFalse(box.isAwake());
    }

    @Test
    public void circleRestsOnBox() {
        box(BodyType.STATIC, 0.0f, 0.0f, 10.0f, 0.5f);
        CircleShape circle = new CircleShape();
        circle.radius = 0.5f;
        Body ball = body(BodyType.DYNAMIC, 0.0f, 3.0f, circle);
        run(300);
        // The circle settles at 1.005, which is 0.01 lower than the square box on the same ground,
        // or one polygon skin less.
        assertEquals(1.005f, ball.getPosition().y, 0.002f);
        assertFalse(ball.isAwake());
    }

    @Test
    public void boxTouchingBoundaryReachesBeginAndEnd() {
        // The lists hold the Contact objects handed to the callbacks, so the test can check both
        // how many there are and which objects they are.
        final List<Contact> begun = new ArrayList<Contact>();
        final List<Contact> ended = new ArrayList<Contact>();
        world.setContactListener(new ContactListener() {
            public void beginContact(Contact contact) {
                begun.add(contact);
            }

            public void endContact(Contact contact) {
                ended.add(contact);
            }
        });
        Body boundary = box(BodyType.STATIC, 0.0f, 0.0f, 10.0f, 0.5f);
        Body box = box(BodyType.DYNAMIC, 0.0f, 2.0f, 0.5f, 0.5f);
        // The box starts with its bottom at 1.5, one unit above the ground top. One second is
        // enough for it to land, which gives one begin and no end.
        run(60);
        assertEquals(1, begun.size());
        Contact contact = begun.get(0);
        // The test does not rely on which fixture is A and which is B, so it accepts the boundary
        // and the box in either order.
        assertTrue(contact instanceof BoxContact);
        assertTrue(contact.getFixtureA().getBody() == boundary || contact.getFixtureB().getBody() == boundary);
        assertTrue(contact.getFixtureA().getBody() == box || contact.getFixtureB().getBody() == box);
        assertTrue(ended.isEmpty());

        // Rising at 8 for 20 steps (1/3 s) covers about 8/3 - 0.5 * 10 / 9, roughly 2.1. That is
        // far past separation, so exactly one end arrives, carrying the same Contact object that
        // began.
        box.setLinearVelocity(new PointList(0.0f, 8.0f));
        run(20);
        assertEquals(1, ended.size());
        assertTrue(ended.get(0) == contact);
    }

    @Test
    public void rayCastAcrossBoxRecordsBothCrossings() {
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set(2.0f, 3.0f);
        // 1.5707964 radians is a quarter turn.
        def.angle = 1.5707964f;
        Body box = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(1.0f, 1.0f);
        BoxParams params = new BoxParams();
        params.shape = shape;
        box.createFixture(params);
        SpriteInfo info = new SpriteInfo();
        // The SpriteInfo on userData is where the handler records the crossings it finds on this
        // body.
        box.userData = info;

        // As PhysicsEngine.linkPoints: one way, then back.
        SweepLimitHandler handler = new SweepLimitHandler();
        // The line y = 3.5 crosses the box, which spans x from 1 to 3 and y from 2 to 4. Going
        // forward it enters at x = 1; coming back it enters at x = 3.
        PointList a = new PointList(-1.0f, 3.5f);
        PointList b = new PointList(6.0f, 3.5f);
        world.checkSegment(handler, a, b);
        world.checkSegment(handler, b, a);

        assertTrue(info.isActive());
        assertTrue(info.isSliced());
        // World (1, 3.5) and (3, 3.5) in the frame of the quarter-turned box.
        assertEquals(0.5f, info.endPoints.x, 0.001f);
        assertEquals(1.0f, info.endPoints.y, 0.001f);
        assertEquals(0.5f, info.endPoint.x, 0.001f);
        assertEquals(-1.0f, info.endPoint.y, 0.001f);
    }

    @Test
    public void setMakesConvexPolygonOfUnorderedCutHalf() {
        // Half of a 2 by 2 box cut from (1, 0) to (-0.2, 1), listed as splitBox does: the cut
        // points, then the corners on one side.
        PointList[] points = {new PointList(1.0f, 0.0f), new PointList(-0.2f, 1.0f), new PointList(1.0f, -1.0f),
                new PointList(-1.0f, -1.0f), new PointList(-1.0f, 1.0f)};
        PolygonShape shape = new PolygonShape();
        // The points are not in outline order, so set must order them into a convex polygon
        // itself.
        shape.set(points, points.length);

        assertEquals(5, shape.getVertexCount());
        for (int i = 0; i < 5; i++) {
            PointList v0 = shape.getVertex(i);
            PointList v1 = shape.getVertex((i + 1) % 5);
            PointList v2 = shape.getVertex((i + 2) % 5);
            // This is the cross product of consecutive edges. It must be positive for all five
            // corners, so the outline turns counter-clockwise everywhere, with no reflex or
            // collinear corner.
            float turn = (v1.x - v0.x) * (v2.y - v1.y) - (v1.y - v0.y) * (v2.x - v1.x);
            assertTrue(turn > 0.0f);
        }
        MassData massData = new MassData();
        // With density 1 the computed mass equals the polygon's area.
        shape.applyImpulse(massData, 1.0f);
        // The box area is 4. The cut removes the right triangle at corner (1, 1), with legs 1
        // (down to (1, 0)) and 1.2 (across to (-0.2, 1)). Its area is 0.5 * 1 * 1.2 = 0.6, which
        // leaves 3.4.
        assertEquals(4.0f - 0.6f, massData.mass, 1e-5f);
    }

    @Test
    public void destroyBodyInsideGetNextLoopVisitsEachOldBodyOnce() {
        // The boxes are spaced 3 apart, so none of them touch.
        for (int i = 0; i < 3; i++) {
            box(BodyType.DYNAMIC, 3.0f * i, 0.0f, 0.5f, 0.5f);
        }
        int visited = 0;
        // The loop calls getNext on a body right after destroying it. It also adds a new body on
        // every pass.
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            visited++;
            box(BodyType.DYNAMIC, body.getPosition().x, 5.0f, 0.5f, 0.5f);
            world.destroyBody(body);
        }
        // Exactly 3 visits means no old body was skipped and none of the new bodies were reached
        // during the loop.
        assertEquals(3, visited);
        int left = 0;
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            // Zero tolerance holds because the world is never stepped. Only the three bodies
            // created inside the loop, all at y = 5, remain.
            assertEquals(5.0f, body.getPosition().y, 0.0f);
            left++;
        }
        assertEquals(3, left);
    }

    @Test
    public void destroyingASupportWakesWhatRestedOnIt() {
        box(BodyType.STATIC, 0.0f, 0.0f, 10.0f, 0.5f);
        // The lower box sits on the ground and the upper box sits on the lower one.
        Body lower = box(BodyType.DYNAMIC, 0.0f, 1.0f, 0.5f, 0.5f);
        Body upper = box(BodyType.DYNAMIC, 0.0f, 2.0f, 0.5f, 0.5f);
        run(300);
        assertFalse(upper.isAwake());
        world.destroyBody(lower);
        // destroyBody alone, with no step in between, must wake the body that was resting on the
        // removed one.
        assertTrue(upper.isAwake());
        run(60);
        // After one second the upper box rests on the ground at the same height as a single box.
        assertEquals(1.015f, upper.getPosition().y, 0.002f);
    }

    @Test
    public void kinematicMovesByItsVelocityAndNegativeGravityScaleLifts() {
        Body platform = box(BodyType.KINEMATIC, 0.0f, 0.0f, 1.0f, 0.2f);
        platform.setLinearVelocity(new PointList(1.0f, 0.0f));
        // Placed at x = 20, this body stays clear of the platform, which covers x from -1 to 1 and
        // moves only about 1 to the right.
        Body flying = box(BodyType.DYNAMIC, 20.0f, 0.0f, 0.5f, 0.5f);
        flying.setGravityScale(-1.0f);
        run(60);
        // One second at velocity 1 moves the platform to x = 1. Its y stays exactly 0 because
        // gravity does not act on it.
        assertEquals(1.0f, platform.getPosition().x, 0.001f);
        assertEquals(0.0f, platform.getPosition().y, 0.0f);
        // A gravity scale of -1 turns gravity into an upward pull of 10. After one second from
        // rest that lifts the body about 5, which is above 4.
        assertTrue(flying.getPosition().y > 4.0f);
    }
}
