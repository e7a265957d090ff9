/*
 * Builds a World with gravity (0, -10), four static boxes marked ID_BOUNDARY around the play area,
 * and the bodies listed on one line of assets/levels.txt. The constructor picks that line from
 * SliceScene.level and levelId. It splits the line at ';' into body entries and each entry at
 * whitespace into the tokens addBody reads. createBody gives every body a single fixture with the
 * same density, friction and restitution, and the SpriteInfo stored as userData records each
 * body's kind. update and the contact hooks do nothing here.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds the world of one level from the level list in assets/levels.txt: the bodies it names,
 * each with its SpriteInfo, inside boundaries that remove whatever touches them.
 */
public class LevelLoader implements Constants {
	private static final String LEVELS = "levels.txt";

	protected World world;
	public GameHost host;

	/**
	 * Builds level levelId of the mode in SliceScene.level.
	 */
	public LevelLoader(Context context, int levelId) {
		host = GameManager.getInstance(context).host;
		world = new World(new PointList(0f, -10f));
		// Floor at y -5, ceiling at 5.5 and walls at x -7.6 and 7.6, each a box of the given half
		// sizes.
		addBoundary(0f, -5f, 10f, 0.5f);
		addBoundary(0f, 5.5f, 10f, 0.5f);
		addBoundary(-7.6f, 0f, 0.5f, 8f);
		addBoundary(7.6f, 0f, 0.5f, 8f);
		// A missing level gives "" and so only the boundaries; empty entries, such as one after a
		// trailing ';', are skipped.
		for (String body : readLevel(context, SliceScene.level, levelId).split(";")) {
			if (body.trim().length() > 0)
				addBody(body.trim().split("\\s+"));
		}
	}

	/**
	 * Line (mode - 1) * 25 + level - 1 of the level list, comments left out; "" when missing.
	 */
	private static String readLevel(Context context, int mode, int level) {
		// Each mode has 25 levels; e.g. mode 2, level 3 gives index 27, the 28th line that is not
		// a comment.
		int index = (mode - 1) * 25 + level - 1;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(LEVELS), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Comment lines don't count toward the index.
					if (line.startsWith("#"))
						continue;
					// The post-decrement returns the line found while index is still zero.
					if (index-- == 0)
						return line;
				}
			} finally {
				// The finally block closes the reader even when a line is returned.
				reader.close();
			}
		} catch (IOException e) {
			// A read failure is logged and then handled like a missing line.
			GameLog.error("Can't read " + LEVELS + ": " + e);
		}
		return "";
	}

	private void addBoundary(float x, float y, float halfWidth, float halfHeight) {
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(halfWidth, halfHeight);
		Body body = createBody(BodyType.STATIC, x, y, shape);
		body.userData = info(BoxKind.ID_BOUNDARY);
	}

	/**
	 * One body of the list: its name, position and size (see the head of levels.txt).
	 */
	private void addBody(String[] token) {
		String name = token[0];
		// The tokens are name, x, y and width; a circle uses width as its radius and reads no
		// height. A missing token or one that is not a number throws here.
		float x = Float.parseFloat(token[1]), y = Float.parseFloat(token[2]);
		float width = Float.parseFloat(token[3]);
		if (name.equals("circular_obs")) {
			CircleShape circle = new CircleShape();
			circle.radius = width;
			Body body = createBody(BodyType.STATIC, x, y, circle);
			body.userData = withBitmap(info(null), body, Assets.getObstacleBitmap(name));
			return;
		}
		float height = Float.parseFloat(token[4]);
		PolygonShape shape = new PolygonShape();
		if (name.equals("polygon")) {
			// An isosceles triangle: the base runs across the bottom and the apex sits at the top
			// middle, centered on the body's position.
			shape.set(new PointList[] { new PointList(-width / 2, -height / 2), new PointList(width / 2, -height / 2),
					new PointList(0f, height / 2) }, 3);
		} else {
			shape.setAsBox(width / 2, height / 2);
		}
		if (name.equals("ground") || name.equals("polygon")) {
			Body body = createBody(BodyType.STATIC, x, y, shape);
			// Ground gets no userData; polygons get a SpriteInfo with no kind and no bitmap.
			body.userData = name.equals("polygon") ? info(null) : null;
		} else if (name.equals("moving")) {
			// A base going to and fro between the track ends: point 0 the left one, point 1 the right.
			Body body = createBody(BodyType.KINEMATIC, x, y, shape);
			SpriteInfo info = withBitmap(info(BoxKind.ID_MOVING_OBJ), body, Assets.getObstacleBitmap(name));
			// Tokens 5 and 6 are the track's left and right x at the body's height, and token 7 is
			// its starting horizontal speed.
			info.addPoint(new PointList(Float.parseFloat(token[5]), y));
			info.addPoint(new PointList(Float.parseFloat(token[6]), y));
			info.setVisible(true);
			body.userData = info;
			body.setLinearVelocity(new PointList(Float.parseFloat(token[7]), 0f));
		} else {
			// Any other name, an unknown one included, becomes a main box.
			BoxKind kind = name.equals("white") ? BoxKind.ID_WHITE_BOX : name.equals("flying") ? BoxKind.ID_FLYING_BOX
					: name.equals("danger") ? BoxKind.ID_DANGER_BOX : name.equals("cement") ? BoxKind.ID_CEMENT_BOX
					: BoxKind.ID_MAIN_BOX;
			Body body = createBody(BodyType.DYNAMIC, x, y, shape);
			// Flying boxes fall upward.
			if (kind == BoxKind.ID_FLYING_BOX)
				body.setGravityScale(-1f);
			SpriteInfo info = info(kind);
			// Only white boxes get a bitmap here.
			body.userData = kind == BoxKind.ID_WHITE_BOX ? withBitmap(info, body, Assets.getBrownBoxBitmap()) : info;
		}
	}

	private Body createBody(BodyType type, float x, float y, Shape shape) {
		BodyDef def = new BodyDef();
		def.type = type;
		def.position.set(x, y);
		Body body = world.createBody(def);
		BoxParams params = new BoxParams();
		params.shape = shape;
		params.density = 1f;
		params.friction = 0.6f;
		params.restitution = 0.1f;
		body.createFixture(params);
		return body;
	}

	private static SpriteInfo info(BoxKind kind) {
		SpriteInfo info = new SpriteInfo();
		info.setScreenType(kind);
		return info;
	}

	private static SpriteInfo withBitmap(SpriteInfo info, Body body, Bitmap bitmap) {
		// The bitmap is scaled to the body's fixture, so the body must already have one;
		// createBody adds it.
		info.setBitmap(Assets.scaleBitmapToBody(body.getFixture(), bitmap));
		return info;
	}

	public void update() {
	}

	public void onContactEvent(Contact contact) {
	}

	public void onContactEnd(Contact contact) {
	}
}
