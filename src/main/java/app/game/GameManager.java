package app.game;

import android.content.Context;

public class GameManager {
	public static GameManager instance;
	public Camera camera;
	public static float pixelsPerUnit = 100;
	public static float timeStep = 1/60f;
	public static int fps = 60;
	public int flags = 1;
	private OverlayRenderer renderer;
	private static int velocityIterations = 8;
	private static int positionIterations = 3;

	public Scene scene;
	public GameHost host;

	private GameManager(Context context) {
		camera = new Camera(context);
		renderer = new OverlayRenderer(camera);
	}

	private GameManager(Context context, GameHost host, float pixelsPerUnit) {
		// This writes the static field, so the value is shared by every user of
		// GameManager.pixelsPerUnit.
		this.pixelsPerUnit = pixelsPerUnit;
		camera = new Camera(context, pixelsPerUnit);
		renderer = new OverlayRenderer(camera);
		this.host = host;
		host.camera = camera;
	}

	/**
	 * Only the first call builds the instance; later calls ignore the context. The host is never
	 * set this way.
	 */
	public static GameManager getInstance(Context context) {
		if (instance == null) {
			instance = new GameManager(context);
		}
		return instance;
	}

	/**
	 * Has no effect if getInstance already created the singleton; host and pixelsPerUnit are then
	 * silently dropped.
	 */
	public static GameManager initWithHost(Context context, GameHost host,
			float pixelsPerUnit) {
		if (instance == null) {
			instance = new GameManager(context, host, pixelsPerUnit);
		}
		return instance;
	}

	public Scene getScene() {
		return scene;
	}

	/**
	 * Each call appends the renderer and the scene to the items list again, so setting the same
	 * scene twice duplicates them.
	 */
	public void setScene(Scene scene) {
		this.scene = scene;
		this.scene.items.add(renderer);
		this.scene.items.add(this.scene);
		this.scene.camera = camera;
	}

	/**
	 * Finished is checked before paused, so a finished scene reports finished even while paused.
	 * A manager made by getInstance has no host, and then nobody is told.
	 */
	public void update(SpriteBatch fileIO) {
		if (scene.isFinished()) {
			if (host != null)
				host.onFinished();
			return;
		}

		if (scene.isPaused()) {
			if (host != null)
				host.onPaused();
			return;
		}
		scene.step(timeStep, velocityIterations, positionIterations);
		scene.process();

		// bit 2 passes the frame's output to the host
		if (hasFlag(2) && host != null) {
			host.graphics = fileIO.getGraphics();
			host.fileIO = fileIO;
			host.setItemCount(scene.items.size());
			
		}
	}

	private boolean hasFlag(int flag) {
		// True only when every bit of the mask is set; flags starts at 1, so bit 2 is off by
		// default.
		return (flags & flag) == flag;
	}

	public void setFps(int fps) {
		GameManager.fps = fps;
	}

	public Camera getCamera() {
		return this.camera;
	}
}
