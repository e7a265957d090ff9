/*
 * Runs the level's game rules on the loaded world. Construction gathers the kinematic bodies,
 * clears the shared static state, counts pushable boxes and, for some levels, posts a saved-game
 * toast. Contact callbacks never destroy bodies; they queue bodies that touch a boundary, and
 * update destroys them later. update also applies a pending cut reset through updateCementState,
 * which splits sliced polygon bodies along their cut, and it reverses kinematic bodies that reach
 * the ends of their path. Most cached fields are static, so every instance shares them and relies
 * on the constructor's reset.
 */
package app.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class PhysicsEngine extends LevelLoader implements Constants {
    /**
     * Counts main and flying boxes. It drops when one is queued for removal or split, and rises
     * once for each such piece a split creates.
     */
    public int dynamicBoxCount;
    /**
     * Set when a danger box is queued for removal, and never cleared here.
     */
    public boolean dangerContact;

    // Cached fields
    private static boolean needsReset;
    private static PointList leftVector = new PointList();
    private static PointList rightVector = new PointList();
    private static ArrayList<Body> kinematicBodies = new ArrayList<>();
    private static PointList reflectVelocity = new PointList();
    /**
     * Bodies waiting to be destroyed; contains checks keep each body in it only once.
     */
    private static ArrayList<Body> bodiesToRemove = new ArrayList<>();
    private SweepLimitHandler scratchVector = new SweepLimitHandler(); // Used in linkPoints
    /**
     * Scratch definitions that createPolygonBody overwrites on every call.
     */
    private static BodyDef bodyDef = new BodyDef();
    private static BoxParams boxParams = new BoxParams();

    /**
     * resetState must run before initializeWorld, because it zeroes dynamicBoxCount, which
     * countActiveBoxes then fills.
     */
    public PhysicsEngine(Context context, int levelId) {
        super(context, levelId);
        collectKinematicBodies();
        resetState();
        initializeWorld();
    }

    /**
     * countActiveBoxes adds to the current count without zeroing it first.
     */
    public void initializeWorld() {
        countActiveBoxes();
        if (shouldLoadSavedGame()) {
            // Any exception from loadSavedWorld is printed and swallowed, so construction still
            // completes.
            try {
                loadSavedWorld();
            } catch (Exception e) {
                System.out.println("LoadCurrentGame.initializeWorldGame()   " + e);
            }
        }
    }

    private void collectKinematicBodies() {
        kinematicBodies.clear();
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            if (body.getType() == BodyType.KINEMATIC) kinematicBodies.add(body);
        }
    }

    /**
     * Level 1 always qualifies; level 4 qualifies only for the difficulty values isLoadableStage
     * lists.
     */
    private boolean shouldLoadSavedGame() {
        return GameState.level == 1 || (GameState.level == 4 && isLoadableStage());
    }

    private boolean isLoadableStage() {
        int stageId = GameState.difficulty;
        return stageId == 1 || stageId == 3 || stageId == 4 || stageId == 4 || stageId == 12 || stageId == 16 || stageId == 5;
    }

    private void loadSavedWorld() {
        final String msg = Assets.getToastMessage();
        // With no message, no toast is posted.
        if (msg == null) return;
        final int icon = Assets.getToastObjectIcon();
        // The engine may be built on the render thread; a toast needs the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MessageToast.showMessage(icon, msg, 4);
            }
        });
    }

    private void countActiveBoxes() {
        for (Body body = world.getBodyList(); body != null; body = body.getNext()) {
            if (body.getType() == BodyType.DYNAMIC) {
                // Bodies without user data are left out of the count.
                SpriteInfo info = (SpriteInfo) body.getUserData();
                if (info != null && isPushableBox(info))
                    dynamicBoxCount++;
            }
        }
    }

    /**
     * True when no dynamic body is awake, including for a world with no dynamic bodies.
     */
    public boolean allBodiesIdle() {
        for (Body body = world.getBodyList(); body != null; body = body.next)
            if (body.getType() == BodyType.DYNAMIC && body.isAwake()) return false;
        return true;
    }

    /**
     * The pending reset runs first, then queued bodies are destroyed outside any contact callback,
     * then kinematic bodies are reflected.
     */
    @Override
    public synchronized void update() {
        // Reset check
        if (needsReset) {
            updateCementState();
            needsReset = false;
        }

        // Remove queued bodies
        if (!bodiesToRemove.isEmpty()) {
            for (int i = 0; i < bodiesToRemove.size(); i++)
                world.destroyBody(bodiesToRemove.get(i));
            bodiesToRemove.clear();
        }

        // Reflect kinematics
        if (kinematicBodies.size() > 0)
            reflectKinematicBodies();
    }

    private void reflectKinematicBodies() {
        for (Body body : kinematicBodies)
            reflectBody(body);
    }

    /**
     * The path runs from point 1 (start) to point 0 (end). The out-of-range tests treat start as
     * the larger coordinate. On a vertical path (equal x) the y velocity flips; on a horizontal
     * one the x velocity flips. Example: start.y 5, end.y 1, position y 5.2 gives 5.2 >= 5, so vy
     * becomes -vy.
     */
    private void reflectBody(Body body) {
        SpriteInfo info = (SpriteInfo) body.getUserData();
        // Hidden bodies keep their velocity.
        if (!info.visible) return;

        PointList start = info.getPoint(1);
        PointList end = info.getPoint(0);

        boolean radiusCheckY = isOutOfYRange(body, end, start);
        boolean radiusCheckX = isOutOfXRange(body, end, start);

        // If the start and end points coincide, this vertical branch is the one taken.
        if (start.x == end.x && radiusCheckY) {
            reflectVelocity.set(body.getLinearVelocity());
            reflectVelocity.y = -reflectVelocity.y;
            body.setLinearVelocity(reflectVelocity);
        } else if (start.y == end.y && radiusCheckX) {
            reflectVelocity.set(body.getLinearVelocity());
            reflectVelocity.x = -reflectVelocity.x;
            body.setLinearVelocity(reflectVelocity);
        }
    }

    private boolean isOutOfXRange(Body body, PointList end, PointList start) {
        return body.getPosition().x >= start.x || body.getPosition().x <= end.x;
    }

    private boolean isOutOfYRange(Body body, PointList end, PointList start) {
        return body.getPosition().y >= start.y || body.getPosition().y <= end.y;
    }

    private void removeBoxFromCount(SpriteInfo info) {
        if (isPushableBox(info))
            dynamicBoxCount--;
    }

    /**
     * When either body is a boundary, the other body is queued for removal. When both are
     * boundaries, bodyB is queued because A is checked first.
     */
    @Override
    public void onContactEvent(Contact event) {
        Body bodyA = event.getFixtureA().getBody();
        Body bodyB = event.getFixtureB().getBody();
        SpriteInfo infoA = (SpriteInfo) bodyA.getUserData();
        SpriteInfo infoB = (SpriteInfo) bodyB.getUserData();

        // Both bodies need user data, or the contact is ignored.
        if (infoA == null || infoB == null) return;

        if (infoA.getScreenType() == BoxKind.ID_BOUNDARY) {
            markForRemoval(bodyB, infoB);
            return;
        }
        if (infoB.getScreenType() == BoxKind.ID_BOUNDARY) {
            markForRemoval(bodyA, infoA);
            return;
        }
    }

    /**
     * Box contacts go to a handler that does nothing. Circle contacts get the same boundary check
     * on ending as every contact gets on beginning.
     */
    @Override
    public void onContactEnd(Contact event) {
        if (event instanceof BoxContact)
            ignoreContact(event);
        if (event instanceof CircleContact)
            onBoundaryContact(event);
    }

    private void onBoundaryContact(Contact event) {
        Body bodyA = event.getFixtureA().getBody();
        Body bodyB = event.getFixtureB().getBody();

        SpriteInfo infoA = (SpriteInfo) bodyA.getUserData();
        SpriteInfo infoB = (SpriteInfo) bodyB.getUserData();
        if (infoA == null || infoB == null) return;

        if (infoA.getScreenType() == BoxKind.ID_BOUNDARY) {
            markForRemoval(bodyB, infoB);
            return;
        }
        if (infoB.getScreenType() == BoxKind.ID_BOUNDARY) {
            markForRemoval(bodyA, infoA);
            return;
        }
    }

    private void ignoreContact(Contact event) {
    }

    /**
     * Both callers pass a body together with that same body's info. The contains check makes sure
     * a body that touches a boundary twice is counted down only once.
     */
    private void markForRemoval(Body bodyA, SpriteInfo infoB) {
        if (!bodiesToRemove.contains(bodyA)) {
            SpriteInfo infoA = (SpriteInfo) bodyA.getUserData();
            if (isDangerBox(infoA)) dangerContact = true;
            bodiesToRemove.add(bodyA);
            removeBoxFromCount(infoB);
        }
    }

    private boolean isPushableBox(SpriteInfo info) {
        return info.getScreenType() == BoxKind.ID_MAIN_BOX || info.getScreenType() == BoxKind.ID_FLYING_BOX;
    }

    private boolean isDangerBox(SpriteInfo info) {
        return info.getScreenType() == BoxKind.ID_DANGER_BOX;
    }

    /**
     * The static fields outlive any single engine, so every new instance clears them.
     */
    private void resetState() {
        needsReset = false;
        leftVector.set(0.0f, 0.0f);
        rightVector.set(0.0f, 0.0f);

        bodiesToRemove.clear();
        dynamicBoxCount = 0;
    }

    /**
     * Runs the world's segment check both ways, a to b and then b to a, through the same handler.
     */
    public void linkPoints(PointList a, PointList b) {
        world.checkSegment(scratchVector, a, b);
        world.checkSegment(scratchVector, b, a);
    }

    /**
     * Looks at dynamic polygon bodies and skips cement boxes and bodies without user data. Active
     * bodies that are not sliced are reset, and active sliced ones are split.
     */
    public void updateCementState() {
        boolean hasUpdate = false;
        for (Body body = world.getBodyList(); body != null; body = body.getNext())
            if (body.getType() == BodyType.DYNAMIC && body.getFixture().getShape() instanceof PolygonShape) {
                SpriteInfo info = (SpriteInfo) body.getUserData();
                if (info == null || isCementBox(info)) continue;
                if (info.isActive() && !info.isSliced()) {
                    info.reset();
                } else if (info.isActive() && !info.isActive()) {
                    info.reset();
                } else if (info.isActive() && info.isSliced()) {
                    splitBox(body);
                    hasUpdate = true;
                }
            }
        // remaining drops by one per call, however many bodies were split.
        if (hasUpdate) {
            GameState.remaining--;
            GameState.needsRedraw = true;
        }
    }

    private boolean isCementBox(SpriteInfo info) {
        return info.getScreenType() == BoxKind.ID_CEMENT_BOX;
    }

    /**
     * Both pieces begin with the two cut endpoints. Every other vertex goes to the left piece when
     * signedArea is positive, and to the right piece when it is zero or negative. Example: cut
     * (0,0)-(1,0), vertex (0.5,1) gives 1, so left.
     */
    private void splitBox(Body body) {
        SpriteInfo info = (SpriteInfo) body.getUserData();
        Collider fixture = body.getFixture();
        PolygonShape polygon = (PolygonShape) fixture.getShape();
        int count = polygon.getVertexCount();
        ArrayList<PointList> leftVerts = new ArrayList<>();
        ArrayList<PointList> rightVerts = new ArrayList<>();

        leftVerts.add(info.endPoints);
        leftVerts.add(info.endPoint);
        rightVerts.add(info.endPoints);
        rightVerts.add(info.endPoint);

        for (int i = 0; i < count; i++) {
            PointList vec = polygon.getVertex(i);
            PointList leftDiff = new PointList().set(vec).subtract(info.endPoints);
            PointList rightDiff = new PointList().set(vec).subtract(info.endPoint);
            // Vertices equal to a cut endpoint are skipped, because both lists already hold the
            // endpoints.
            if ((leftDiff.x != 0.0f || leftDiff.y != 0.0f) && (rightDiff.x != 0.0f || rightDiff.y != 0.0f)) {
                float cross = signedArea(info.endPoints.x, info.endPoints.y, info.endPoint.x, info.endPoint.y, vec.x, vec.y);
                if (cross > 0.0f) {
                    // Each piece holds at most 8 vertices: the 2 endpoints plus up to 6 original
                    // ones.
                    if (leftVerts.size() < 8)
                        leftVerts.add(vec);
                } else if (rightVerts.size() < 8)
                    rightVerts.add(vec);
            }
        }
        PointList[] vertsA = toVectorArray(leftVerts);
        PointList[] vertsB = toVectorArray(rightVerts);

        // The pieces keep the original body's position, angle, friction, restitution and density.
        Body leftBody = createPolygonBody(body.getPosition(), body.getAngle(), vertsA, leftVerts.size(), fixture
                .getFriction(), fixture.getRestitution(), fixture.getDensity());
        leftBody.userData = createSplitPiece(info, leftBody);

        Body rightBody = createPolygonBody(body.getPosition(), body.getAngle(), vertsB, rightVerts.size(), fixture
                .getFriction(), fixture.getRestitution(), fixture.getDensity());
        rightBody.userData = createSplitPiece(info, rightBody);

        // The original is destroyed only after its fixture values have been read for both pieces.
        world.destroyBody(body);
        // Each pushable piece has already added one, so splitting a main box changes the count by
        // +2 - 1 = +1.
        if (isPushableBox(info)) {
            --dynamicBoxCount;
            GameState.needsRedraw = true;
        }
    }

    /**
     * Only the screen type is copied. Main and white pieces spin at 2 and flying pieces at -2;
     * main and flying pieces also increase dynamicBoxCount.
     */
    private SpriteInfo createSplitPiece(SpriteInfo info, Body leftBody) {
        SpriteInfo piece = new SpriteInfo();
        piece.setScreenType(info.getScreenType());
        switch (piece.getScreenType()) {
            case ID_MAIN_BOX:
                dynamicBoxCount++;
                leftBody.setAngularVelocity(2.0f);
                break;
            case ID_WHITE_BOX: {
                leftBody.setAngularVelocity(2.0f);
                break;
            }
            case ID_FLYING_BOX:
                ++dynamicBoxCount;
                leftBody.setAngularVelocity(-2.0f);
                break;
            default:
                break;
        }
        return piece;
    }

    private PointList[] toVectorArray(ArrayList<PointList> left) {
        PointList[] pointListArray = new PointList[left.size()];
        for (int i = 0; i < left.size(); i++) {
            PointList v = left.get(i);
            pointListArray[i] = v;
        }
        return pointListArray;
    }

    /**
     * bodyDef keeps a reference to the caller's position rather than a copy made here.
     */
    private Body createPolygonBody(PointList position, float angle, PointList[] vertices, int count, float friction, float resititution, float density) {
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position = position;
        bodyDef.angle = angle;
        Body body = world.createBody(bodyDef);
        boxParams.friction = friction;
        boxParams.restitution = resititution;
        boxParams.density = density;
        PolygonShape shape = new PolygonShape();
        shape.set(vertices, count);
        boxParams.shape = shape;
        body.createFixture(boxParams);
        return body;
    }

    /**
     * Twice the signed area of the triangle: positive when point 3 lies counterclockwise of the
     * line from point 1 to point 2. For (0,0), (1,0), (0.5,1) it gives 1.
     */
    private float signedArea(float x1, float y1, float x2, float y2, float x3, float y3) {
        return x1 * y2 + x2 * y3 + x3 * y1 - y1 * x2 - y2 * x3 - y3 * x1;
    }

    /**
     * The reset is deferred and happens at the next update.
     */
    public void requestReset() {
        needsReset = true;
    }
}
