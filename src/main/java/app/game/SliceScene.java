/*
 * Sets up and drives one slicing level. Construction resets the static per-level state and builds
 * a PhysicsEngine, whose host and world this scene adopts: the countdown, trails, slice count read
 * from PrefsStore by level and difficulty, the paused flag and the level thresholds. Touch down
 * starts a stroke at the touch point, moves update and record the right trail, and release records
 * both trails into two buffers that the engine links before it is asked to reset. The win and loss
 * checks spend the shared frameCountdown, so an outcome is reported only after a delay. level and
 * difficulty are static and must be set before a scene is constructed.
 */
package app.game;

import android.content.Context;

public abstract class SliceScene extends Scene {
    protected PhysicsEngine engine;
    private Context context;
    private PlayScreen gameHost;
    

    /**
     * Counts move events since the last clearBuffers.
     */
    private int drawCount;
    /**
     * Receives the left trail on release and the right trail on every move; pendingBuffer receives
     * the right trail on release, and both go to linkPoints.
     */
    private PointList sliceBuffer = new PointList();
    private PointList pendingBuffer = new PointList();
    /**
     * Set on touch down so that a release without a prior down is ignored.
     */
    private boolean started;

    /**
     * Read by init to pick the slice count, thresholds and the engine's difficulty.
     */
    public static int difficulty;
    public static int level;
    public static boolean paused;
    public static int remaining = 1;
    
    // Trail for cursor
    public static PointList leftTrail = new PointList();
    public static PointList rightTrail = new PointList();
    
    /**
     * Frames to wait after a win or loss condition before it is reported; reset to 50 for each new
     * scene.
     */
    public static long frameCountdown = 50L;
    public static int thresholdHigh =0 ;
    public static int thresholdLow = 0;
	
	public SliceScene(Context context, PlayScreen gameScreen) {
		this.context = context;
		this.gameHost = gameScreen;
        init();
    }

    @Override
    protected boolean isFinished() {
        return false;
    }

    protected void notifyLevelCleared() {
    	gameHost.showLevelClear();
    }

    @Override
    protected boolean isFailed() {
        return false;
    }

    protected void notifyLevelFailed() {
    	gameHost.showGameOver();
    }

    private void init() {
       setDefaults();
       // Built after the defaults are reset; its host and world become this scene's owner and
       // world.
       engine = new PhysicsEngine(context, difficulty);
       owner = engine.host;
       setWorld(engine.world);
    }


    private void setDefaults() {
        frameCountdown = 50L;
        clearBuffers();
        computeRemaining();
        paused = false;
        applyDifficulty();
    }
    
    private void applyDifficulty() {
        // Levels 3 and 4 share values; any other level leaves both thresholds as they were.
        switch (level) {
            case 1:
            	thresholdHigh = 20;
            	thresholdLow = 10;
                break;
            case 2:
            	thresholdHigh = 25;
            	thresholdLow = 15;
                break;
            case 3:
            case 4:
            	thresholdHigh = 30;
            	thresholdLow = 20;
        }
    }
    
    private void computeRemaining() {
        remaining = PrefsStore.getNumOfSlices(level, difficulty);
    }

    @Override
    protected void onUpdate() {

    }

    protected boolean isLevelFailed() {
    	// Short-circuiting means the countdown drops only while a failure condition holds;
    	// starting from 50, it returns true on the 51st such call, when the compared value is 0.
    	return (PlayScreen.secondsLeft <= 0
    			|| (this.remaining <= 0 && engine.allBodiesIdle()) || engine.dangerContact)
                && frameCountdown-- <= 0L;
    }

    /**
     * With no boxes left, this also spends frameCountdown; calling it together with
     * isLevelFailed drains the same counter twice per frame.
     */
    protected boolean isLevelCleared() {
        return engine.dynamicBoxCount == 0 && frameCountdown-- <= 0L;
    }

    protected boolean canHandle(TouchEvent event) {
        // Touches are accepted only while slices remain.
        return this.remaining > 0;
    }

    protected void dispatchTouch(TouchEvent event) {
    	switch (event.type) {
    		case 0:
    			this.onTouchDown(event);
    			break;
    		case 1:
    			this.onTouchUp(event);
    			break;
    		case 2:
    			this.onTouchMove(event);
    			break;
		}
    }

    protected void onTouchDown(TouchEvent event) {
        clearBuffers();
        // Both trails start at the touch point; later events move only the right one.
        started = true;
        leftTrail.add(event.x, event.y);
        rightTrail.add(event.x, event.y);
    }

    protected void onTouchMove(TouchEvent event) {
        this.drawCount++;
        // Equality makes the sound play once per stroke, on the tenth move.
        if (drawCount == 10) 
            Sound.play(Constants.SoundEffect.SOUND_DRAW_LINE);
        rightTrail.set(event.x, event.y);
        this.owner.recordTrail(rightTrail, sliceBuffer);
    }

    protected boolean onTouchUp(TouchEvent event) {
        if (!started) {
            return false;
        }
        started = false;
        
        rightTrail.set(event.x, event.y);
        // The left trail goes into sliceBuffer and the right into pendingBuffer before linking and
        // the reset request; the trails are then cleared for the next stroke.
        this.owner.recordTrail(leftTrail, sliceBuffer);
        this.owner.recordTrail(rightTrail, pendingBuffer);
        engine.linkPoints(sliceBuffer, pendingBuffer);
        engine.requestReset();
        clearBuffers();
        return true;
    }

    @Override
    protected void onContactEnd(Contact contact) {
        engine.onContactEnd(contact);
    }

    private void clearBuffers() {
        this.drawCount = 0;
        leftTrail.clear();
        rightTrail.clear();
    }
}
