/*
 * Pause popup shown over a running level: enter loads the popup and three button sprites,
 * positions them, logs a Flurry event and registers the buttons for touch. A tap on a button logs
 * its own event and then returns to the kept PlayScreen, starts a new PlayScreen, or opens the
 * level-select screen. Every event carries the current level number, mode and time taken from
 * shared game state.
 */
package app.game;

import app.game.Screens.ScreenKind;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class PauseScreen extends BaseScreen {
	private PlayScreen playScreen;
	private SpriteBatch spriteBatch;
	/**
	 * Reused for each event: logEvent clears it and refills all three entries before logging.
	 */
	private HashMap<String, String> eventParams = new HashMap<String, String>();
	public PauseScreen(GameActivity activity, PlayScreen playScreen) {
		super(activity);
		this.playScreen = playScreen;
	}
	
	private void logEvent(String eventName){
		eventParams.clear();
    	addParam(1);
    	addParam(2);
    	addParam(3);
		FlurryAgent.logEvent(eventName, eventParams);
	}
	
	private void addParam(int param){
		switch(param){
		case 1:
			eventParams.put("level_number",""+GameState.difficulty);
			break;
		case 2:
			eventParams.put("mode",""+GameState.getMode());
			break;
		case 3:
			// Time is sent as a string such as "42sec".
			eventParams.put("time_taken",""+PlayScreen.timeSpent+"sec");
			break;
		}
	}

	protected void enter() {
		super.enter();
		spriteBatch = activity.getFileIO();
        // Layout runs before the handlers are added, because it loads the sprites that
        // updateSprites registers.
        layoutPopup();
        logEvent("level_paused");
        updateSprites();
	}
	
	private void updateSprites() {
		updateSprite(FailedDialogAssets.continueButton);
		updateSprite(FailedDialogAssets.levelCompleteText);
		updateSprite(FailedDialogAssets.retryButton);
	}
	
	private void updateSprite(Sprite sprite){
		if(sprite!=null)
		addHandler(sprite);
	}
	
	/**
	 * The popup sits at scaled (180, 120); the three buttons share one x, centred on the popup by
	 * the retry button's width, and each steps down a quarter of the popup height. Example: popup
	 * y 120 and height 400 put continue, levels and retry at y 220, 320 and 420.
	 */
	private void layoutPopup() {
		loadPopupTextures(activity.getFileIO());
		setPosition(FailedDialogAssets.soundToggle, ScreenUtil.scaleByX(180), ScreenUtil.scaleByY(120));
		// Nothing here checks for null, so every sprite that loadPopupTextures loads must be
		// present.
		float centerX = FailedDialogAssets.soundToggle.getX()+FailedDialogAssets.soundToggle.getWidth()/2-FailedDialogAssets.retryButton.getWidth()/2;
		setPosition(FailedDialogAssets.continueButton, centerX, FailedDialogAssets.soundToggle.getY()+FailedDialogAssets.soundToggle.getHeight()/4);
		setPosition(FailedDialogAssets.levelCompleteText, centerX, FailedDialogAssets.continueButton.getY()+FailedDialogAssets.soundToggle.getHeight()/4);
		setPosition(FailedDialogAssets.retryButton, centerX, FailedDialogAssets.levelCompleteText.getY()+FailedDialogAssets.soundToggle.getHeight()/4);
		// The pause icon is centred over the continue button and straddles the popup's top edge by
		// half its own height.
		float titleX = FailedDialogAssets.continueButton.getWidth()/2+centerX - FailedDialogAssets.pauseIcon.getWidth()/2;
		setPosition(FailedDialogAssets.pauseIcon, titleX, FailedDialogAssets.soundToggle.getY() - FailedDialogAssets.pauseIcon.getHeight()/2);
	}
	
	private void loadPopupTextures(SpriteBatch spriteBuffer) {
		FailedDialogAssets.soundToggle = Assets.ensureTextureRgb(FailedDialogAssets.soundToggle,R.drawable.pop_up,"pop_up.png",spriteBuffer);
		// pauseIcon is cleared first, so ensureTextureRgb receives null for it rather than an
		// earlier sprite.
		FailedDialogAssets.pauseIcon = null;
		FailedDialogAssets.pauseIcon = Assets.ensureTextureRgb(FailedDialogAssets.pauseIcon, R.drawable.pause, "pause.png", spriteBuffer);
		// Each button gets a focused and a non-focused image.
		FailedDialogAssets.continueButton = Assets.ensureTextureRegion(FailedDialogAssets.continueButton,R.drawable.paused_btn_focus_continue, "paused_btn_focus_continue.png",R.drawable.paused_btn_non_focus_continue, "paused_btn_non_focus_continue.png", spriteBuffer);
		FailedDialogAssets.retryButton = Assets.ensureTextureRegion(FailedDialogAssets.retryButton,R.drawable.paused_btn_focus_retry, "paused_btn_focus_retry.png",R.drawable.paused_btn_non_focus_retry, "paused_btn_non_focus_retry.png", spriteBuffer);
		FailedDialogAssets.levelCompleteText = Assets.ensureTextureRegion(FailedDialogAssets.levelCompleteText,R.drawable.paused_btn_focus_levels, "paused_btn_focus_levels.png",R.drawable.paused_btn_non_focus_levels, "paused_btn_non_focus_levels.png", spriteBuffer);
		
	}
	
	private void setPosition(Sprite sprite, float sx, float sy) {
		sprite.setX(sx);
		sprite.setY(sy);
	}

	protected void update() {
		
	}

	public void draw() {
		// dialogFrame is not loaded by this screen; it draws whatever the shared field holds, if
		// set.
		drawSprite(FailedDialogAssets.dialogFrame);
		drawSprite(FailedDialogAssets.soundToggle);
		drawSprite(FailedDialogAssets.continueButton);
		drawSprite(FailedDialogAssets.levelCompleteText);
		drawSprite(FailedDialogAssets.retryButton);
		drawSprite(FailedDialogAssets.pauseIcon);
	}
	
	private void drawSprite(Sprite sprite){
		// Sprites whose normal bitmap is recycled are skipped.
		if(sprite != null && !sprite.normalBitmap.isRecycled())
			spriteBatch.drawSprite(sprite);
	}

	@Override
	protected void onTouch(TouchEvent event) {
		super.onTouch(event);
		// Only events of type 1 count; buttons are tested in the order continue, retry, levels,
		// and the first hit wins.
		if(event.type != 1)
			return;
		if(FailedDialogAssets.continueButton != null && hitTestHandler(event, FailedDialogAssets.continueButton)){
			resumeLevel();
			return;
		}
		
		if(FailedDialogAssets.retryButton != null && hitTestHandler(event, FailedDialogAssets.retryButton)){
			restartLevel();
			return;
		}
		
		if(FailedDialogAssets.levelCompleteText != null && hitTestHandler(event, FailedDialogAssets.levelCompleteText)){
			openMainMenu();
			return;				
		}
	}	

	
	/**
	 * Despite its name, leads to the level-select screen for the current world.
	 */
	private void openMainMenu() {
		logEvent("level_paused_main_menu");
    	Assets.sharedRegion = ScreenKind.SCREEN_LEVEL;
		activity.setScreen(new LevelScreen(activity));
	}

	private void restartLevel() {
		logEvent("level_paused_reset");
    	Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
		// A new PlayScreen replaces the paused one, so the level starts over.
		activity.setScreen(new PlayScreen(activity));
	}

	private void resumeLevel() {
		logEvent("level_paused_continue");
    	Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
    	// The kept PlayScreen is reused, so its state survives the pause; firstTouchPending is set
    	// on it before switching back.
    	playScreen.firstTouchPending = true;
    	activity.setScreen(playScreen);
	}

	/**
	 * Back presses are ignored while paused; only the popup buttons leave this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	protected void destroy(){
		super.destroy();
		// Releases the popup and the three buttons after the base teardown; pauseIcon stays set.
		releaseTextures();
	}

	private void releaseTextures() {
		if(FailedDialogAssets.soundToggle!=null){
			FailedDialogAssets.soundToggle.dispose();
			FailedDialogAssets.soundToggle = null;
		}
		if(FailedDialogAssets.continueButton!=null){
			FailedDialogAssets.continueButton.dispose();
			FailedDialogAssets.continueButton = null;
		}
		if(FailedDialogAssets.retryButton!=null){
			FailedDialogAssets.retryButton.dispose();
			FailedDialogAssets.retryButton = null;
		}
		if(FailedDialogAssets.levelCompleteText!=null){
			FailedDialogAssets.levelCompleteText.dispose();
			FailedDialogAssets.levelCompleteText = null;
		}
		
	}
}
