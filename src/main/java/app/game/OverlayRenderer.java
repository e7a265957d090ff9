/*
 * Draws each scene body on the canvas. A body with a bitmap is drawn as that bitmap turned to the
 * body's angle; any other body is drawn as a filled, outlined circle or polygon coloured by its
 * screen type. release then draws the slicing line. World points go through the camera's
 * worldToScreen into three reused point buffers, so no point objects are made per draw.
 */
package app.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class OverlayRenderer extends Renderer {
	private Paint strokePaint;
	private Paint fillPaint;
	private Paint textPaint;
	private Camera camera;
	private Path path = new Path();
	private PointList vertexBufferA = new PointList();
	private PointList vertexBufferB = new PointList();
	private PointList vertexBufferC = new PointList();

	public OverlayRenderer(Viewport viewport) {
		super(viewport);
		// The viewport must be a Camera, since this cast throws otherwise, and its zoom scales
		// circle radii.
		this.camera = (Camera) viewport;
		// The layer is set one above the value the base class holds.
		setLayer(getLayer() + 1); 
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStrokeWidth(2);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 加入防抖动
		textPaint.setDither(true);
		textPaint.setTextSize(20);
		textPaint.setColor(Color.BLACK);
	}

	/**
	 * Draws the body's bitmap at its position and angle, or else its shape in the colour of its
	 * kind.
	 */
	@Override
	public void draw(Body body) {
		SpriteInfo info = (SpriteInfo) body.getUserData();
		camera.worldToScreen(body.getPosition(), vertexBufferA);
		if (info != null && info.getBitmap() != null) {
			// save and restore keep the rotation from reaching later draws. The bitmap is offset
			// by the info's centre so that point lands on the body's screen position.
			canvas.save();
			canvas.rotate((float) -Math.toDegrees(body.getAngle()), vertexBufferA.x, vertexBufferA.y);
			canvas.drawBitmap(info.getBitmap(), vertexBufferA.x - info.getCenterX(), vertexBufferA.y - info.getCenterY(), null);
			canvas.restore();
			return;
		}
		fillPaint.setColor(colourOf(info));
		Shape shape = body.getFixture().getShape();
		if (shape instanceof CircleShape) {
			// Radius in world units times zoom gives pixels; 0.5 at zoom 100 is 50.
			float radius = ((CircleShape) shape).radius * camera.zoom;
			canvas.drawCircle(vertexBufferA.x, vertexBufferA.y, radius, fillPaint);
			canvas.drawCircle(vertexBufferA.x, vertexBufferA.y, radius, strokePaint);
			return;
		}
		// Any shape that is not a circle is cast to a polygon.
		PolygonShape polygon = (PolygonShape) shape;
		path.reset();
		for (int i = 0; i < polygon.getVertexCount(); i++) {
			// Each local vertex goes to world space through the body transform and then to the
			// screen, and the first vertex starts the path.
			ContactFilter.transform(body.getTransform(), polygon.getVertex(i), vertexBufferB);
			camera.worldToScreen(vertexBufferB, vertexBufferC);
			if (i == 0)
				path.moveTo(vertexBufferC.x, vertexBufferC.y);
			else
				path.lineTo(vertexBufferC.x, vertexBufferC.y);
		}
		path.close();
		canvas.drawPath(path, fillPaint);
		canvas.drawPath(path, strokePaint);
	}

	/**
	 * After the bodies: the cut line from the touch down to the finger.
	 */
	@Override
	public void release() {
		PointList from = SliceScene.leftTrail, to = SliceScene.rightTrail;
		// Nothing is drawn while both trail points coincide.
		if (from.x != to.x || from.y != to.y)
			canvas.drawLine(from.x, from.y, to.x, to.y, strokePaint);
	}

	private int colourOf(SpriteInfo info) {
		// A null info is drawn dark grey; a null or unlisted type is drawn black.
		if (info == null)
			return Color.DKGRAY;
		if (info.getScreenType() == null)
			return Color.BLACK;
		switch (info.getScreenType()) {
		case ID_MAIN_BOX:
			return Color.YELLOW;
		case ID_WHITE_BOX:
			return 0xFF8B5A2B;
		case ID_FLYING_BOX:
			return 0xFF9C27B0;
		case ID_DANGER_BOX:
			return Color.RED;
		case ID_CEMENT_BOX:
			return Color.GRAY;
		default:
			return Color.BLACK;
		}
	}

}
