/*
 * Shows a perk offer popup over a LevelClearScreen. When it starts, it loads and positions its
 * panel, background and two buttons in shared static slots of FailedDialogAssets. After that,
 * update draws the sprites and a looping spark animation at fixed spots. A tap on the cancel
 * button dismisses the level-clear screen. A tap on the OK button sets the level to 4 and switches
 * to a LevelScreen. onPause disposes every loaded sprite and nulls its slot, and the touch and
 * draw code check for those nulls.
 */
package app.game;

import static app.game.Assets.ensureTextureRegion;
import static app.game.Assets.ensureTextureRgb;
import static app.game.Assets.ensureTextureSized;

import app.game.Constants.SoundEffect;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.flurry.android.FlurryAgent;

public class PerkPopupScreen extends BaseScreen {

	/**
	 * Paired by index with sparkYs, 13 points each, in base layout units that are scaled to the
	 * screen when drawn.
	 */
	private int[] sparkXs = { 318, 103, 182, 553, 5, 61, 131, 1038, 1028, 1213, 1041,
			1160, 1170 };
	private int[] sparkYs = { 14, 110, 304, 110, 327, 457, 654, 110, 26, 313, 110, 334,
			660 };
	/**
	 * Static, so the animation phase carries over between popup instances.
	 */
	private static int frameCounter = 0;
	private SpriteBatch batch;
	private LevelClearScreen levelClearScreen;

	public PerkPopupScreen(GameActivity game, LevelClearScreen screen) {
		super(game);
		levelClearScreen = screen;
		logEvent("popup_perk_mode");
	}

	private void logEvent(String string) {
		FlurryAgent.logEvent(string);
	}

	@Override
	public void onStop() {

		// update draws through this batch, so it is set before the images are loaded and drawn.
		batch = activity.getFileIO();
		loadImages(batch);

		Sound.play(SoundEffect.SOUND_LEVEL_CLEAR);

		// Registers the cancel and OK buttons for touch hit-testing.
		addHandler(FailedDialogAssets.buttonUnlocked);
		addHandler(FailedDialogAssets.ratingFrame);

		super.onStop();
	}

	private void loadImages(SpriteBatch batch) {
		FailedDialogAssets.ratingStar = ensureTextureSized(FailedDialogAssets.ratingStar,
				"bg_perk.png", R.drawable.bg_perk, batch);

		FailedDialogAssets.buttonLocked = ensureTextureRgb(FailedDialogAssets.buttonLocked,
				R.drawable.popup_perk, "popup_perk.png", batch);

		FailedDialogAssets.buttonUnlocked = ensureTextureRegion(
				FailedDialogAssets.buttonUnlocked, R.drawable.btn_perk_cancel_f,
				"btn_perk_cancel_f.png", R.drawable.btn_perk_cancel_nf,
				"btn_perk_cancel_nf.png", batch);            //File for close button

		// Both slots are nulled first, so the ensure calls below start with no existing sprite.
		FailedDialogAssets.backgroundOverlay = null;
		FailedDialogAssets.nextButton = null;

		// to have spark effect on close button
		FailedDialogAssets.backgroundOverlay = ensureTextureRegion(
				FailedDialogAssets.backgroundOverlay, R.drawable.one, "one.png",
				R.drawable.two, "two.png", batch);

		FailedDialogAssets.nextButton = ensureTextureRegion(
				FailedDialogAssets.nextButton, R.drawable.three, "three.png",
				R.drawable.four, "four.png", batch);

		
				FailedDialogAssets.ratingFrame = ensureTextureRegion(
				FailedDialogAssets.ratingFrame, R.drawable.btn_perk_on_f,			//to add button next to close button
				"btn_perk_on_f.png", R.drawable.btn_perk_ok_nf, "btn_perk_ok_nf.png",
				batch);
		

		setPosition(FailedDialogAssets.buttonLocked, ScreenUtil.scaleByX(227), 0);

		// Y of the button row: the panel's bottom edge minus half the cancel button's height, so
		// the buttons straddle that edge. Example: panel y 0 and height 600 with a button 80 high
		// gives 560.
		float dialogFooterOffset = FailedDialogAssets.buttonLocked.getY()
				+ FailedDialogAssets.buttonLocked.getHeight()
				- FailedDialogAssets.buttonUnlocked.getHeight() / 2;

		float dialogCenterX = FailedDialogAssets.buttonLocked.getX()
				+ FailedDialogAssets.buttonLocked.getWidth() / 2;

		
		// Cancel starts half its own width to the right of the panel's center.
		setPosition(FailedDialogAssets.buttonUnlocked, FailedDialogAssets.buttonUnlocked.getWidth() / 2
				+ dialogCenterX,
				dialogFooterOffset);

		// OK sits to the left of center, offset by the cancel button's width plus a scaled gap of
		// 50.
		setPosition(FailedDialogAssets.ratingFrame, dialogCenterX -
		 FailedDialogAssets.buttonUnlocked.getWidth() - ScreenUtil.scaleByX(50),					//setposition of button after close button
		 
        dialogFooterOffset);
	}
	
	private void setPosition(Sprite texture, float x, float y) {
		texture.setX(x);
		texture.setY(y);
	}

	@Override
	protected void render() {

	}

	@Override
	protected void onUnhandledTouch(TouchEvent event) {
		super.onUnhandledTouch(event);
		// Only events of type 1 trigger the buttons.
		if (event.type != 1) {
			return;
		}

		// Cancel is tested first, and each branch returns after handling the tap.
		if (FailedDialogAssets.buttonUnlocked != null
				&& hitTestHandler(event, FailedDialogAssets.buttonUnlocked)) {
			logEvent("popup_perk_mode_cancel");
			levelClearScreen.dismiss();
			return;
		} else if (FailedDialogAssets.ratingFrame != null
				&& hitTestHandler(event, FailedDialogAssets.ratingFrame)) {
			logEvent("popup_perk_mode_ok");
			GameState.level = 4;
			activity.setScreen(new LevelScreen(activity));
			return;
		}
	}

	@Override
	protected void update() {
		// Draw order: background, panel, then the two buttons, with the sparks drawn last on top.
		drawSprite(FailedDialogAssets.ratingStar);
		drawSprite(FailedDialogAssets.buttonLocked);
		drawSprite(FailedDialogAssets.buttonUnlocked);
		drawSprite(FailedDialogAssets.ratingFrame);
		animateSparks();
	}

	private void animateSparks() {
		// Each call draws the first frame at every spark. When the counter is 8–14, 15–21 or
		// 22–28, one further frame is drawn over it. At 29 the counter resets to 0 inside the
		// loop, so that call shows only the base frame.
		frameCounter++;
		for (int offSetX = 0, offSetY = 0; offSetX < sparkXs.length; offSetX++, offSetY++) {

			int sparkX = sparkXs[offSetX];
			int sparkY = sparkYs[offSetY];

			float xX = ScreenUtil.scaleByX(sparkX);
			float yY = ScreenUtil.scaleByY(sparkY);

			batch.drawAt(FailedDialogAssets.backgroundOverlay.focusBitmap, xX, yY);

			if (frameCounter > 7 && frameCounter <= 14)
				batch.drawAt(FailedDialogAssets.backgroundOverlay.normalBitmap, xX, yY);

			if (frameCounter > 14 && frameCounter <= 21)
				batch.drawAt(FailedDialogAssets.nextButton.focusBitmap, xX, yY);

			if (frameCounter > 21 && frameCounter <= 28)
				batch.drawAt(FailedDialogAssets.nextButton.normalBitmap, xX, yY);

			if (frameCounter > 28)
				frameCounter = 0;
		}
	}

	private void drawSprite(Sprite t) {
		// Skips slots that are null or whose bitmap has already been recycled.
		if (t == null || t.normalBitmap.isRecycled()) {
			return;
		}
		batch.drawSprite(t);
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onPause() {
		super.onPause();

		// Each slot is disposed and nulled, which the null checks in touch handling and drawSprite
		// rely on.
		if (FailedDialogAssets.buttonLocked != null) {
			FailedDialogAssets.buttonLocked.dispose();
			FailedDialogAssets.buttonLocked = null;
		}

		if (FailedDialogAssets.ratingStar != null) {
			FailedDialogAssets.ratingStar.dispose();
			FailedDialogAssets.ratingStar = null;
		}

		if (FailedDialogAssets.buttonUnlocked != null) {
			FailedDialogAssets.buttonUnlocked.dispose();
			FailedDialogAssets.buttonUnlocked = null;
		}

		if (FailedDialogAssets.ratingFrame != null) {
			FailedDialogAssets.ratingFrame.dispose();
			FailedDialogAssets.ratingFrame = null;
		}

		if (FailedDialogAssets.backgroundOverlay != null) {
			FailedDialogAssets.backgroundOverlay.dispose();
			FailedDialogAssets.backgroundOverlay = null;
		}

		if (FailedDialogAssets.nextButton != null) {
			FailedDialogAssets.nextButton.dispose();
			FailedDialogAssets.nextButton = null;
		}
	}

}
