/*
 * Shows the result dialog after a level is won. The first onEnter plays the clear sound, derives a
 * medal from the seconds left, saves progress, lays out the medal-specific images and logs an
 * analytics event. onUpdate then does one follow-up action, either the perk popup or the
 * interstitial call, guarded by actionTaken. Taps on the next, retry, level-select and brag
 * sprites go to handlers that log an event, change GameState and switch screens. The sprites are
 * shared static fields from FailedDialogAssets, loaded in loadImages and disposed and nulled in
 * onDispose.
 */
package app.game;

import static app.game.FailedDialogAssets.dialogFrame;
import static app.game.FailedDialogAssets.levelCompleteText;
import static app.game.FailedDialogAssets.levelSelectTitle;
import static app.game.FailedDialogAssets.menuTitle;
import static app.game.FailedDialogAssets.nextButton;
import static app.game.FailedDialogAssets.retryButton;
import static app.game.FailedDialogAssets.soundToggle;
import static app.game.FailedDialogAssets.starEmpty;

import android.content.Intent;

import app.game.Constants.Medal;
import app.game.Constants.SoundEffect;
import app.game.Screens.ScreenKind;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class LevelClearScreen extends BaseScreen {
	/**
	 * Incremented by every constructor call and never decremented here, so it counts screens
	 * created since the class loaded, not live ones; onUpdate passes it to the interstitial check.
	 */
	public static int instanceCount = 0;
	
	private String message;
	private float messageWidth;
	private float topMargin = ScreenUtil.scaleByY(45);
	/**
	 * Null until the first onEnter, which uses a non-null value to tell a return from the perk
	 * popup from a fresh clear.
	 */
	private Medal medal;
	private boolean statsRecorded;
	/**
	 * Result of PrefsStore.saveMedal, reported as is_first_time.
	 */
	private boolean firstTime;
	/**
	 * 1 for gold, 2 for silver, 3 for bronze, set as a side effect of computeMedal.
	 */
	private int medalRank;
	
	private boolean actionTaken;
	/**
	 * Assigned in onEnter, and every draw call goes through it, so onDraw depends on onEnter
	 * having run.
	 */
	private SpriteBatch g;
	
	/**
	 * Reused for every event; callers clear it first so keys from a previous event do not leak
	 * into the next.
	 */
	private HashMap<String, String> map= new HashMap<String, String>();
	
	public LevelClearScreen(GameActivity g){
		super(g);
		instanceCount++;
	}

	@Override
	protected void onEnter() {
		super.onEnter();
		g = activity.getFileIO();
		// Back from the perk popup the result is already recorded; only the images load again.
		if (medal != null) {
			nextButton = null; // the perk popup keeps its sparks in this slot
			layoutElements();
			addButtons();
			return;
		}
		Sound.play(SoundEffect.SOUND_LEVEL_CLEAR);
		
		// Must come before layoutElements, because loadImages picks its title images by medal.
		medal = recordResult();
		layoutElements();
		addButtons();
		
		// putEventParam(4) reads medal, so the event is built only after recordResult.
		map.clear();
		putEventParam(1);
		putEventParam(2);
		putEventParam(3);
		putEventParam(4);
		putEventParam(5);
		FlurryAgent.logEvent("Level_cleared", map);
	}
	
	private boolean shouldShowUnlockHint(){
		// True once the stored unlock level is at least 11 and the bonus flag is still false.
		return PrefsStore.getLevelForKey("1currentUnlockLevel") >= 11
				&& !PrefsStore.isShowBonus();
	}
	
	/**
	 * Each number adds one key to map and any other number adds nothing; callers choose an event's
	 * keys by which numbers they pass.
	 */
	private void putEventParam(int param){
		switch (param) {
		case 1:
			map.put("level_number", GameState.difficulty + "");
			break;
			
		case 2:
			map.put("mode", GameState.getMode() + "");
			break;
			
		case 3:
			map.put("time_taken", PlayScreen.timeSpent + "sec");
			break;
			
		case 4:
			map.put("medal", medalName());
			break;
			
		case 5:
			if(firstTime){
				map.put("is_first_time", "yes");
			}else{
				map.put("is_first_time", "no");
			}
			break;
		}
	}
	
	private String medalName(){
		switch (medal) {
		case Gold:
			return "gold";
			
		case Silver:
			return "silver";
			
		case Bronze:
			return "bronze";
		default:
			return "nothing";
		}
	}
	
	private Medal recordResult(){
		// computeMedal must run first because it sets medalRank, which saveMedal receives.
		Medal medal = computeMedal();
		firstTime = PrefsStore.saveMedal(medalRank);
		PrefsStore.saveBestMedal(medal);
		PrefsStore.saveWorldValue(GameState.difficulty);
		
		PrefsStore.advanceLevel(GameState.level);
		return medal;
	}
	
	private Medal computeMedal() {
		int secondsLeft = PlayScreen.secondsLeft;
		// Both comparisons are strict: with thresholds of 40 and 20, 41 seconds gives gold,
		// exactly 40 gives silver, and exactly 20 gives bronze.
		if(secondsLeft > GameState.thresholdHigh) {
			medalRank = 1;
			return Medal.Gold;
		}else if(secondsLeft > GameState.thresholdLow) {
			medalRank = 2;
			return Medal.Silver;
		}else {
			medalRank = 3;
			return Medal.Bronze;
		}
	}
	
	private void addButtons(){
		// Null sprites are skipped; onInput treats levelCompleteText as the level-select button
		// and starEmpty as the brag button.
		addIfPresent(nextButton);
		addIfPresent(levelCompleteText);
		addIfPresent(retryButton);
		addIfPresent(starEmpty);
	}

	private void addIfPresent(Sprite btn){
		if(btn != null)
			addHandler(btn);
	}
	
	private void layoutElements() {
		// Images load first because every position below depends on their sizes.
		loadImages(activity.getFileIO());
		// setSize writes scaled coordinates into X and Y, so this places the dialog frame at
		// scaled (180, 120) rather than resizing it.
		setSize(soundToggle, 180, 120);
		
		float menuTitleY = soundToggle.getY() + topMargin;
		float frameCentreX = soundToggle.getX() + soundToggle.getWidth() / 2.0f;
		float margin = ScreenUtil.scaleByX(25);
		
		// With a frame centre of 400, a margin of 25 and a retry width of 60, the left button sits
		// at 400 + 25 - 180 = 245, the next button at 400 - 25 + 120 = 495, and retry at 400 - 30
		// = 370.
		setPosition(levelCompleteText, frameCentreX + margin
				- (retryButton.getWidth()*3), buttonRowY());
		
		setPosition(nextButton, frameCentreX - margin 
				+ (retryButton.getWidth() * 2),
				buttonRowY());
		
		//centre retry button
		setPosition(retryButton, frameCentreX - retryButton.getWidth()/2.0f, buttonRowY());
		
		// Only one of these titles is loaded per medal, and both are centred on the frame at the
		// same Y.
		setPosition(levelSelectTitle, frameCentreX - levelSelectTitle.getWidth() / 2.0f, menuTitleY);
		setPosition(menuTitle, frameCentreX - menuTitle.getWidth()/2.0f, menuTitleY);
		// Right-aligned to the frame's right edge; its Y is the frame Y, minus its own height,
		// plus topMargin.
		setPosition(starEmpty, (int)soundToggle.getX() + soundToggle.getWidth() - starEmpty.getWidth(),
				(int)(soundToggle.getY() - starEmpty.getHeight() + topMargin));
	}
	
	private void setPosition(Sprite s, float x, float y){
		s.setX(x);
		s.setY(y);
	}
	
	private int buttonRowY(){
		// Frame Y plus frame height, minus half the next button's height, truncated to int; it
		// needs nextButton loaded.
		return (int) (soundToggle.getY() + soundToggle.getHeight() - nextButton.getHeight() / 2.0f);
	}
	
	private void loadImages(SpriteBatch g){
		soundToggle = Assets.ensureTextureRgb(soundToggle, 
			R.drawable.pop_up_levelclear, "pop_up_levelclear.png", g);
		
		nextButton = Assets.ensureTextureRegion(nextButton, 
			R.drawable.next_focus, "next_focus.png",
			R.drawable.next_nf, "next_nf.png", g);
		retryButton = Assets.ensureTextureRegion(retryButton, 
			R.drawable.restart_focus, "restart_focus.png",
			R.drawable.restart_nf, "restart_nf.png", g);
		levelCompleteText = Assets.ensureTextureRegion(levelCompleteText, 
			R.drawable.levels_focus, "levels_focus.png",
			R.drawable.levels_nf, "levels_nf.png", g);
		starEmpty = Assets.ensureTextureRegion(starEmpty, 
			R.drawable.brag, "brag.png", R.drawable.brag_nf, "brag_nf.png", g);
		
		// Cleared so that the medal-specific title is requested with null instead of keeping the
		// sprite from an earlier medal.
		levelSelectTitle = null;
		// Besides the images, each medal sets the message text and messageWidth, which onDraw uses
		// as the text's x coordinate.
		switch (medal) {
		case Gold:
			message = "你很完美。";
			levelSelectTitle = Assets.ensureTextureRgb(levelSelectTitle, 
				R.drawable.master_mind, "master_mind.png", g);
			menuTitle = Assets.ensureTextureRgb(menuTitle, 
				R.drawable.level_clear_gold, "level_clear_gold.png", g);
			messageWidth = ScreenUtil.scaleByX(504);
			
			break;

		case Silver:
			message = "你完成得最好不过了。";
			levelSelectTitle = Assets.ensureTextureRgb(levelSelectTitle, 
				R.drawable.welldone, "welldone.png", g);
			menuTitle = Assets.ensureTextureRgb(menuTitle, 
				R.drawable.level_clear_silver, "level_clear_silver.png", g);
			messageWidth = ScreenUtil.scaleByX(400);
			
			break;

		case Bronze:
			message = "你可以做得更好。";
			levelSelectTitle = Assets.ensureTextureRgb(levelSelectTitle, 
			R.drawable.good, "good.png", g);
			menuTitle = Assets.ensureTextureRgb(menuTitle, 
				R.drawable.level_clear_bronze, "level_clear_bronze.png", g);
			messageWidth = ScreenUtil.scaleByX(504);
			
			break;
		}
	}	
	
	private void setSize(Sprite s, int x, int y){
		s.setX(ScreenUtil.scaleByX(x));
		s.setY(ScreenUtil.scaleByY(y));
	}
	
	@Override
	protected void onUpdate() {
		// Once a hint transition or the stats send has happened, later frames do nothing, so
		// neither runs twice.
		if(actionTaken)
			return;
		
		// The hint shows once; setting the bonus flag makes this condition false on every later level clear.
		if(shouldShowUnlockHint()){
			// The popup receives this screen so that it can call dismiss; the bonus flag is saved
			// right after the switch.
			activity.setScreen(new PerkPopupScreen(activity, this));
			PrefsStore.setShowBonus(true);
			actionTaken = true;
		}else if(!statsRecorded){
			// This path runs only when no hint is shown, and the flags stop it from repeating on
			// later frames.
			Assets.maybeShowInterstitial(instanceCount, activity, true);
			statsRecorded = true;
			actionTaken = true;
		}
	}
	
	@Override
	protected void onDraw() {
		// Sprites are drawn in this order, so later ones appear over earlier ones.
		drawIfPresent(dialogFrame);
		drawIfPresent(soundToggle);
		drawIfPresent(nextButton);
		drawIfPresent(levelCompleteText);
		drawIfPresent(retryButton);
		drawIfPresent(menuTitle);
		drawIfPresent(levelSelectTitle);
		drawIfPresent(starEmpty);
		
		// Draw the medal message above the buttons
		if(nextButton != null) {
			// The text is drawn at x messageWidth, 80 scaled units above the next button's Y.
			g.drawText(message, 
					messageWidth, nextButton.getY() 
					- ScreenUtil.scaleByY(80), Assets.pSUB);
		}
	}
	
	private void drawIfPresent(Sprite sprite){
		// A sprite whose normal bitmap has been recycled is skipped instead of drawn.
		if(sprite != null && !sprite.normalBitmap.isRecycled())
			g.drawSprite(sprite);
	}

	@Override
	protected void onInput(TouchEvent event) {
		super.onInput(event);
		
		// Only type 1 events reach the hit tests, and the first hit in the chain handles the tap,
		// so overlapping sprites favour the earlier checks.
		if(event.type != 1) {
			return;
		}
		
		if(nextButton != null && hitTestHandler(event, nextButton)){
			// Next Level
			goToNextLevel();
			return;
		}
		
		if(retryButton != null && hitTestHandler(event, retryButton)) {
			// Reset level
			resetLevel();
			return;
		}
		
		if(levelCompleteText != null && hitTestHandler(event, levelCompleteText)) {
			// Level select
			openLevelSelect();
			return;
		}
		
		if(starEmpty != null && hitTestHandler(event, starEmpty)){
			Assets.shareLevelClearBrag(GameState.difficulty, GameState.level);
			return;
		}
	}

	private void openLevelSelect() {
		FlurryAgent.logEvent("Level_cleared_Main_menu");
		// The shared region is set before setScreen so that it matches the screen being shown.
		Assets.sharedRegion = ScreenKind.SCREEN_LEVEL;
		activity.setScreen(new LevelScreen(activity));
	}
	
	private void resetLevel(){
    	// Logs mode, level number, time taken and medal before restarting the same level.
    	map.clear();
    	putEventParam(2);
		putEventParam(1);
		putEventParam(3);
		putEventParam(4);
    	
    	FlurryAgent.logEvent("Level_cleared_reset", map);
		Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
		activity.setScreen(new PlayScreen(activity));
	}
	
	public void	goToNextLevel() {
		map.clear();
		putEventParam(2);
		putEventParam(1);
		putEventParam(3);
		FlurryAgent.logEvent("Level_cleared_next_level", map);
		
		// Incremented first so that the purchase check and the 25-level limit see the next level's
		// number; e.g. clearing 16 gives 17, which for an unpaid player with world 1 unlocked
		// opens purchase and restores 16.
		GameState.difficulty += 1;
		
		if(shouldOfferPurchase()) {
			openPurchaseScreen();
			
			GameState.difficulty -= 1;
			return;
		}

		// In level 4, going past 25 returns to world select with a toast instead of unlocking a
		// further mode.
		if(GameState.difficulty > 25
				&& GameState.level == 4){
			activity.setScreen(new WorldSelectScreen(activity));
			
			showSpecialModeDoneToast();
			return;
		}
		
		if ( GameState.difficulty <= 25) {
			Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
			activity.setScreen(new PlayScreen(activity));
		}  else if(PrefsStore.unlockWorld(GameState.level)) {
			FlurryAgent.logEvent("模式清除");
			showSliceModeCleared();
			startNextMode();
		}else {
			if(GameState.level == 3) {
				//all modes done
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						FlurryAgent.logEvent("Game Cleared");
						
						PrefsStore.setGameCompleted();
						
						activity.showDialog(201);
					}
				});
			}else{
				startNextMode();
			}
		}
	}

	private void showSpecialModeDoneToast() {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MessageToast.showMessage(R.drawable.toast_obj_brown, "恭喜 ！！你完成了特权模式所有关卡。", 4);
			}
		});
	}

	private void startNextMode(){
		// Moves to the next mode at difficulty 1 and resets the saved brag level for it.
		GameState.level = GameState.level + 1;
		GameState.difficulty = 1;
		saveModeReset();
		
		Assets.sharedRegion = ScreenKind.SCREEN_LEVEL;
		activity.setScreen(new LevelScreen(activity));
	}
	
	private void showSliceModeCleared(){
		final int mode = GameState.level;
		final int icon = Assets.getLockedLevelIcon();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MessageToast.showMessage(icon, 
						"Congratulations !! " + sliceName() + " slice mode is cleared. Now challange increase with no. of"
								+ " available slices reduced to " + remainingSlices(), 0);
			}
			
			// The cleared mode and its icon are taken before startNextMode moves on to the next one.
			private String sliceName(){
				return mode == 1 ? "three" : "two";
			}
			private int remainingSlices(){
				return mode == 1 ? 2 : 1;
			}
		});
	}
	
	private void saveModeReset(){
		PrefsStore.saveBragedLevel(0);
		PrefsStore.saveBragWorld(GameState.level);
	}
	
	private void openPurchaseScreen(){
		// Opens purchase as a separate activity; this screen stays current underneath.
		Intent launchInAppIab = new Intent(activity, InAppPurchaseActivity.class);
				
		activity.startActivity(launchInAppIab);
	}
	
	private boolean shouldOfferPurchase(){
		// All three conditions must hold: not the paid version, world 1 unlocked, and the
		// incremented difficulty equal to 17.
		return !PrefsStore.isPaidVersion() && PrefsStore.getUnlockedWorld() == 1 && GameState.difficulty == 17;
	}
	
	@Override
	protected void onHide() {

	}

	/**
	 * Back from the perk popup (cancel): this screen shows again.
	 */
	public void dismiss() {
		// Reuses this instance, so medal and actionTaken keep their values and the result is not
		// recorded again.
		activity.setScreen(this);
	}
	
	@Override
	protected void onDispose() {
		super.onDispose();
		
		GameLog.log(" 关卡明显破坏");
		
		// Each disposed sprite's static field is set to null, so drawIfPresent and addIfPresent
		// skip it until loadImages reloads it.
		releaseImages();
	}

	private void releaseImages(){
		if(soundToggle != null){
			soundToggle.dispose();
			soundToggle = null;
		}
		
		if(nextButton != null){
			nextButton.dispose();
			nextButton = null;
		}
		
		if(retryButton != null){
			retryButton.dispose();
			retryButton = null;
		}
		
		if(levelCompleteText != null){
			levelCompleteText.dispose();
			levelCompleteText = null;
		}
		
		if(levelSelectTitle != null){
			levelSelectTitle.dispose();
			levelSelectTitle = null;
		}
		
		if(starEmpty != null){
			starEmpty.dispose();
			starEmpty = null;
		}
		
		menuTitle.dispose();
		menuTitle = null;
		
	}
}
