/*
 * Runs a separate render thread that, while running is true, locks the surface canvas, hands it to
 * GameActivity.fileIO, lets the activity's current screen draw through begin, draw and end, and
 * posts the result. surfaceCreated and surfaceDestroyed toggle surfaceReady, so frames are skipped
 * while no surface exists. Each loop measures the previous iteration for a smoothed FPS value and
 * then sleeps the rest of the 1/GameManager.fps frame budget. pauseRendering needs an earlier
 * resumeRendering, because it joins the thread that resumeRendering created.
 */
package app.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quaratix.gameframework.impl.GameActivity;

/**
 * A {@code SurfaceView} that runs a render thread which draws the activity's
 * current screen onto the surface each frame.
 */
public class GameGLView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	protected Thread renderThread;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	protected GameActivity activity;
	private boolean surfaceReady;
	protected SurfaceHolder surfaceHolder;
	/**
	 * Written by the caller of resumeRendering and pauseRendering and read by the render thread,
	 * so volatile lets the loop see the change.
	 */
	private volatile boolean running;
	private volatile Canvas lockedCanvas;
	/**
	 * Taken from the first canvas locked after a configuration change; onConfigurationChanged sets
	 * it to null so the next frame captures it again.
	 */
	private Rect clipBounds;
	private long sleepMillis;
	private float averageFps;
	private long frameStartNanos;
	private long frameEndNanos;

	public GameGLView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(11)
	public GameGLView(GameActivity activity) {
		super(activity);
		textPaint.setColor(Color.RED);
		textPaint.setTextSize(20);
		this.activity = activity;
		this.surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		clipBounds = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		surfaceReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	@Override
	public void run() {
		frameEndNanos = System.nanoTime();
		frameStartNanos = frameEndNanos;
		System.out.println("Thread " + running);
		while (running) {
			updateFps();
			renderFrame();
			try {
				computeSleepTime();
				if (sleepMillis > 0)
					Thread.sleep(sleepMillis);
			} catch (InterruptedException e) {

			}
			frameEndNanos = System.nanoTime();
		}
	}

	/**
	 * Draw the next frame to the canvas.
	 */
	public final void renderFrame() {

		if (!surfaceReady)
			return;
		// lockCanvas returns null while the surface is unavailable, and the frame is then skipped.
		lockedCanvas = surfaceHolder.lockCanvas();
		if (lockedCanvas == null) {
			return;
		}
		GameActivity.fileIO.canvas = lockedCanvas;
		activity.getScreen().begin();
		activity.getScreen().draw();
		activity.getScreen().end();

		synchronized (this) {
			if (clipBounds == null) {
				clipBounds = new Rect();
				lockedCanvas.getClipBounds(clipBounds);
			}
			surfaceHolder.unlockCanvasAndPost(lockedCanvas);

		}
	}

	/*
	 * Computes how long to sleep so that a frame lasts 1 / fps seconds,
	 * measured from the end of the previous frame (frameEndNanos).
	 */
	private void computeSleepTime() {
		long frameDurationNanos = System.nanoTime() - frameEndNanos;
		// Budget minus the time since the last frame ended, truncated to whole milliseconds. At
		// fps 60 the budget is 16,666,666 ns, so 5,000,000 ns of work leaves 11 ms of sleep; an
		// overrun gives a negative value and no sleep.
		long sleepTime = 1000000000 / GameManager.fps - frameDurationNanos;
		sleepMillis = sleepTime / 1000000L;
	}

	/*
	 * Updates the FPS counter by calculating the duration of the current frame
	 * (frameEndNanos-frameStartNanos).
	 */
	private void updateFps() {
		long duration = frameEndNanos - frameStartNanos;
		if (duration > 0) {
			// The duration covers the whole previous iteration, sleep included: 20,000,000 ns
			// gives 50 fps, and the average moves a tenth of the way toward it. The first pass
			// sees zero and is skipped.
			float fps = (float) (1 / (duration * 1f / 1000000000));
			averageFps = 0.9f * averageFps + 0.1f * fps;
		}
		frameStartNanos = System.nanoTime();
	}

	/**
	 * Starts a new render Thread.
	 */
	public void resumeRendering() {
		running = true;

		renderThread = new Thread(this);
		renderThread.start();

		System.out.println("RendererView.resume()");
	}

	/**
	 * Pauses the render Thread.
	 */
	public void pauseRendering() {
		// The loop exits after its current iteration; join is retried after an interruption until
		// the thread has ended.
		running = false;

		while (true) {
			try {
				renderThread.join();
				break;
			} catch (InterruptedException e) {
				// retry
				GameLog.debug(e.getMessage());
			}
		}

	}

}
