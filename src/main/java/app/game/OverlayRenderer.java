package app.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class OverlayRenderer extends BaseRenderer {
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
		// The cast requires the viewport passed in to be a Camera; any other viewport throws here.
		this.camera = (Camera) viewport;
		// Draws one layer above the base renderer so the overlay lands on top of the scene.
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

}
