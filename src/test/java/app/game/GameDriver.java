package app.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * Plays the host's part for the game: launches MainActivity on a landscape 1280x720 screen, draws
 * the frames the render thread would draw onto a bitmap, and delivers touches to the game view.
 * Each launch starts from a fresh process state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameDriver {
	protected MainActivity activity;
	/**
	 * Matches the configured screen: at mdpi a dp is one pixel.
	 */
	protected final Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(frame);

	@Before
	public void launch() throws Exception {
		// Only non-final, non-primitive statics are reset. Primitive statics, and classes left out
		// of this list, keep their values between tests.
		newProcess(GameActivity.class, FailedDialogAssets.class, PrefsStore.class, GameManager.class,
				MessageToast.class, MusicPlayer.class, PlusClientManager.class, BillingManager.class);
		// The device plays any sound it is given, four seconds long.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs what the launch posted to the UI thread before a test begins.
		idle();
	}

	/** A new process: these classes' statics start empty. */
	public static void newProcess(Class<?>... classes) throws IllegalAccessException {
		for (Class<?> c : classes)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
					f.setAccessible(true);
					f.set(null, null);
				}
	}

	protected BaseScreen screen() {
		return activity.getScreen();
	}

	/** Runs what is posted to the UI thread, and lets its clock move on by ms. */
	protected void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void idle() {
		idle(0);
	}

	/** Draws n frames as GameGLView.renderFrame does, with the surface's canvas replaced. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Set before each frame, since the game draws through this canvas.
			GameActivity.fileIO.canvas = canvas;
			BaseScreen screen = screen();
			if (screen == null)
				return; // the app has ended
			screen.begin();
			screen().draw();
			screen().end();
			drawViews();
			// A frame takes its time, as on the device: the game's timer reads the wall clock.
			try {
				// Both clocks advance: the sleep moves the wall clock that the game's timer reads,
				// and idle moves the looper's clock for posted work. The division is integer, so
				// an fps of 60 gives 16 ms.
				Thread.sleep(1000 / GameManager.fps);
			} catch (InterruptedException e) {
			}
			idle(1000 / GameManager.fps);
		}
	}

	/** The views the screens add over the game surface, drawn on top of it as the window does. */
	private void drawViews() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View child = content.getChildAt(i);
			if (child == GameActivity.glView || child.getVisibility() != View.VISIBLE)
				continue;
			canvas.save();
			canvas.translate(child.getLeft(), child.getTop());
			child.draw(canvas);
			canvas.restore();
		}
	}

	/** A touch on the window, which hands it to the views on top or else to the game view. */
	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down, a frame, up, then frames for the result to show. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frame between down and up lets the game see the press on its own.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	protected void tap(Sprite sprite) {
		tap(sprite.bounds.centerX(), sprite.bounds.centerY());
	}

	/** Draws frames until the screen is one of the given kind, at most max frames. */
	protected BaseScreen framesUntil(Class<?> kind, int max) {
		for (int i = 0; i < max && !kind.isInstance(screen()); i++)
			frames(1);
		return screen();
	}

	/**
	 * Saved progress up to the level, then Play, the mode (1 or 4) and the level's tile, by touches.
	 */
	protected void play(int mode, int level) {
		// Mode 4 sets the bonus flags at the level. Other modes store the level under a
		// mode-prefixed key, e.g. "1currentUnlockLevel".
		android.content.SharedPreferences.Editor progress = activity.getSharedPreferences("sharedPreference", 0).edit();
		if (mode == 4)
			progress.putBoolean("doShowBonus", true).putInt("currentBonusLevel", level);
		else
			progress.putInt(mode + "currentUnlockLevel", level);
		progress.commit();
		tap(FailedDialogAssets.sliceShadow);
		if (mode == 4)
			tap(710, 440);
		else
			tap(140, 200);
		framesUntil(LevelScreen.class, 20);
		// Tiles sit five to a row, 190 apart across and 119 down: level 7 is at (432, 257).
		tap(242 + 190 * ((level - 1) % 5), 138 + 119 * ((level - 1) / 5));
		framesUntil(PlayScreen.class, 20);
	}

	/**
	 * Spends the three blades of level 3 without clearing it: a slab off the top of the main box,
	 * the white box, another slab; the level then fails.
	 */
	protected void failOutOfBlades() {
		play(1, 3);
		swipe(300, 398, 600, 398);
		frames(30);
		swipe(874, 340, 874, 530);
		frames(30);
		swipe(300, 455, 600, 455);
		framesUntil(LevelFailedScreen.class, 300);
	}

	/** The text of the game's toast last shown. */
	protected String toastText() {
		// Expects a toast to have been shown; with none, getLatestToast gives null and this
		// throws.
		return ((android.widget.TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
				.findViewById(com.quaratix.slicedown_36806890_paid.R.id.toast_message)).getText().toString();
	}

	/** A swipe from (x1, y1) to (x2, y2) in ten moves. */
	protected void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= 10; i++) {
			// Move i goes i tenths of the way, so the last move lands on the end point: 300 to 600
			// goes 330, 360, and so on.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	protected void back() {
		activity.onBackPressed();
		idle();
		frames(2);
	}

	protected void save(String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless; the quality argument does not change the output.
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
