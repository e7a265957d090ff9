package app.game;

import com.quaratix.gameframework.impl.GameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A running level: steps its world, runs its per-frame logic and lets the renderers draw its
 * bodies. The world reports contacts to the scene.
 */
public abstract class Scene implements ContactListener {
	/** The renderers and the scene itself, added by GameManager.setScene. */
	public List<Object> items = new ArrayList<Object>();
	public Camera camera;
	/** Turns touch trails into world points. */
	protected GameHost owner;
	protected World world;

	/**
	 * Must be called before step or process, which use world. It also routes the world's contacts
	 * to onContact and onContactEnd.
	 */
	protected void setWorld(World world) {
		this.world = world;
		world.setContactListener(this);
	}

	protected boolean isFinished() {
		return false;
	}

	protected boolean isFailed() {
		return false;
	}

	protected boolean isPaused() {
		// Reads the static SliceScene.paused, which all scenes share.
		return SliceScene.paused;
	}

	public void step(float dt, int velocityIterations, int positionIterations) {
		world.step(dt, velocityIterations, positionIterations);
	}

	/**
	 * Runs the frame's logic, then draws every body with each renderer.
	 */
	public void process() {
		onUpdate();
		// Items that are not a Renderer, including the scene itself, are skipped here.
		for (Object item : items) {
			if (item instanceof Renderer) {
				Renderer renderer = (Renderer) item;
				// The canvas is fetched again every frame, before prepare.
				renderer.canvas = GameActivity.fileIO.getGraphics();
				renderer.prepare();
				// Each renderer walks the whole body list between its prepare and release calls.
				for (Body body = world.getBodyList(); body != null; body = body.getNext())
					renderer.draw(body);
				renderer.release();
			}
		}
	}

	protected void onUpdate() {
	}

	protected void onContact(Contact contact) {
	}

	protected void onContactEnd(Contact contact) {
	}

	@Override
	public void beginContact(Contact contact) {
		onContact(contact);
	}

	@Override
	public void endContact(Contact contact) {
		onContactEnd(contact);
	}
}
