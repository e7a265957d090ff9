package app.game;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;

import com.quaratix.gameframework.impl.GameActivity;

import java.util.ArrayList;

public abstract class BaseScreen  {
	protected final GameActivity gameActivity;
	protected Context context;
	public GameActivity activity;
	protected boolean fullScreen;

	private ArrayList<Sprite> handlers = new ArrayList<Sprite>();

	public BaseScreen(GameActivity game) {

		this(game, false);
	}

	/**
	 * Every new screen replaces the shared static soundPlayer, so the settings of the most
	 * recently built screen apply to all screens.
	 */
	public BaseScreen(GameActivity game, boolean fullScreen) {
		gameActivity = game;
		this.activity = game;
		this.context = game;
		this.fullScreen = fullScreen;
		GameActivity.soundPlayer = new SoundPlayer(game, GameActivity.glView, 1.0f, 1.0f, fullScreen);
	}

	// Hooks the entry points below call; each screen overrides the ones it uses.
	protected void onEnter() {
	}

	protected void onLoad() {
	}

	protected void enter() {
	}

	protected void onShow() {
	}

	protected void onExit() {
	}

	protected void exit() {
	}

	protected void onHide() {
	}

	protected void update() {
	}

	protected void onUpdate() {
	}

	protected void onTick() {
	}

	protected void onDraw() {
	}

	protected void render() {
	}

	protected void onTouch(TouchEvent event) {
	}

	protected void onTouchEvent(TouchEvent event) {
	}

	protected void onInput(TouchEvent event) {
	}

	protected void destroy() {
	}

	protected void onDispose() {
	}

	/**
	 * Called by the render thread before draw: hands the queued touches to the screen, then runs
	 * its per-frame work.
	 */
	public void begin() {
		processTouchEvents();
		update();
		onUpdate();
		onTick();
	}

	public void draw() {
		onDraw();
		render();
	}

	public void end() {
	}

	protected final void processTouchEvents(){

		ArrayList<TouchEvent> touchEvents = activity.getSoundPlayer().getEvents();

		// The size is read once, so events added during the loop are not visited here.
		int size = touchEvents.size();
		TouchEvent event;
		for(int i = 0; i < size; i++){
			event = touchEvents.get(i);

			// type 0 is a touch down, type 1 a touch up
			switch (event.type) {

			case 0:
				// A touch down shows the focus bitmap of every handler under the finger, and a
				// touch up, wherever it lands, shows every normal bitmap again.
				int buttonSize=handlers.size();
				for(int j=0;j<buttonSize;j++){
					Sprite handler = handlers.get(j);
					if(hitTestHandler(event, handler)){
						handler.selectFocusBitmap();
					}
				}
				break;

			case 1:
				buttonSize=handlers.size();
				for(int j=0;j<buttonSize;j++){
					Sprite handler = handlers.get(j);
					handler.selectNormalBitmap();
				}
				
				break;
			}
			// Every event of any type is passed on while input.current is null.
			if(GameActivity.soundPlayer.input.current==null)
				onUnhandledTouch(event);
		}
	}

	protected void onUnhandledTouch(TouchEvent event) {
		onTouch(event);
		onTouchEvent(event);
		onInput(event);
	}

	/**
	 * Bounds are strict, with 1 trimmed from right and bottom: for left 0 and right 100, x must be
	 * above 0 and below 99.
	 */
	protected final boolean hitTest(TouchEvent e, RectF bounds) {
		return ( (e.x > bounds.left) && (e.x < bounds.right - 1) && (e.y > bounds.top) &&
		         (e.y < bounds.bottom - 1));
	}

	protected final boolean hitTestHandler( TouchEvent e, Sprite handler ){
		return hitTest(e, handler.bounds);
	}
	public void addHandler(Sprite handler) {
		// only handlers with a distinct focus bitmap react to touches
		if(handler.focusBitmap!=handler.normalBitmap)
		handlers.add(handler);
	}

	public void onStart() {
	}

	public void onStop() {		
	}

	public void onPause() {
	}

	/**
	 * Runs when the screen is shown (setScreen) and when the activity resumes.
	 */
	public void onResume() {
		onEnter();
		onLoad();
		enter();
		onShow();
		onStop();
	}

	/**
	 * Runs when the screen is replaced or the activity is destroyed.
	 */
	public void onDestroy() {
		onExit();
		exit();
		onHide();
		destroy();
		onDispose();
	}

	public void onFinish() {
	}

	/**
	 * By default this finishes the activity; override it to stay on the screen.
	 */
	public void onBackPressed() {
		GameLog.info("Screen Handler : on back Pressed Called");
		activity.finish();
	}
	
	public void attachGestureDetector(GestureDetector gestureDetector){
		GameActivity.soundPlayer.setGestureDetector(gestureDetector);
	}


}
