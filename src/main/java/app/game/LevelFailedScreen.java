/*
 * Shows the level-failed dialog. On show it picks a failure reason and, with it, one of three
 * states: 0 for a plain retry, 1 for an invite-friends offer and 2 for a buy-a-blade offer. It
 * then loads, places and registers the sprites that state needs. The state field steers
 * loadImages, layoutDialog, loadButtons, draw and drawMessages alike, so buildFailureMessage must
 * run before them. Touches lead to a replayed level, the level menu, the invite flow or the
 * purchase screen, each logged as an analytics event. The sprites live in static
 * FailedDialogAssets fields and are recycled and nulled in onDestroy.
 */
package app.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.game.Constants.SoundEffect;
import app.game.Screens.ScreenKind;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;

public class LevelFailedScreen extends BaseScreen {
	public static GameActivity activity;
	public static ScreenHost screenManager;
	/**
	 * Holds 0, 1 or 2, and only buildFailureMessage and checkBladeBonus set it.
	 */
	private int state = 0;
	private HashMap<String, String> eventParams = new HashMap<String, String>();

	/**
	 * These are static, so the count carries over between screen instances; the constructor keeps
	 * one running count per difficulty value.
	 */
	public static int attemptCount;
	private static int lastLevel = 0;
	private SpriteBatch fileIO;
	private String failureMessage;
	private float messageY;
	/**
	 * Holds the recipient count from the last invite result; it is static so
	 * getBladeBlockedMessage can read it without an instance.
	 */
	private static int friendsInvited;

	public LevelFailedScreen(GameActivity activity) {
		super(activity);
		LevelFailedScreen.activity = activity;
		LevelFailedScreen.screenManager = activity;

		// A lastLevel of 0 means there was no earlier failure. For example, failing twice at
		// difficulty 3 gives attempt 1 and then 2, and a later failure at difficulty 4 restarts at
		// 1. At difficulty 0, lastLevel stays 0, so every failure there counts as attempt 1.
		if (lastLevel == 0) {
			attemptCount = 1;
			lastLevel = GameState.difficulty;
		} else if (lastLevel == GameState.difficulty) {
			++attemptCount;
		} else {
			lastLevel = GameState.difficulty;
			attemptCount = 1;
		}
	}

	// 1: level number, 2: play mode, 3: failure reason, 4: attempt number
	private void addParam(int param) {
		// Ids other than 1 to 4 add nothing. Id 3 calls buildFailureMessage, which also rewrites
		// state and messageY.
		switch (param) {
		case 1:
			eventParams.put("level_no", "" + GameState.difficulty);
			break;

		case 2:
			eventParams.put("mode", "" + GameState.getMode());
			break;

		case 3:
			eventParams.put("reason", buildFailureMessage());
			break;
		case 4:
			eventParams.put("attempt_no", "" + attemptCount);
			break;
		}
	}

	@Override
	protected void onShow() {
		super.onShow();
		Sound.play(SoundEffect.SOUND_GAME_OVER);

		// fileIO must be set before layoutDialog, whose loadImages passes it to the asset loaders,
		// and before any draw.
		fileIO = gameActivity.getFileIO();
		// This call runs first for its side effects: it sets state and messageY, which
		// layoutDialog and loadButtons switch on.
		buildFailureMessage();
		layoutDialog();
		loadButtons();
		logEvent("level_failed", new int[] { 1, 2, 3 });

	}

	private void logEvent(String eventName, int[] paramIds) {
		// The map is cleared first so that parameters from an earlier event are not sent with this
		// one.
		eventParams.clear();
		for (int i = 0; i < paramIds.length; i++) {
			addParam(paramIds[i]);
		}
		FlurryAgent.logEvent(eventName, eventParams);
	}

	private String buildFailureMessage() {
		// The checks run in order: time out wins over blades used up, which wins over the
		// fallback. With secondsLeft 0 and remaining 0, the time-out text and state 0 are chosen.
		if (PlayScreen.secondsLeft <= 0) {
			messageY = ScreenUtil.scaleByX(540);
			state = 0;
			return "时间到";
		} else if (GameState.remaining <= 0) {
			// Only this branch can choose state 1 or 2, while the other two force state 0. It
			// reads stored preferences on each call, and drawMessages calls this method every
			// frame.
			checkBladeBonus();
			messageY = ScreenUtil.scaleByX(500);
			return "刀片用完。";
		} else {
			state = 0;
			messageY = ScreenUtil.scaleByX(430);
			return "红色物体切下来。";
		}
	}

	private void checkBladeBonus() {
		int numOfSlices = PrefsStore.getNumOfSlices(GameState.level,
				GameState.difficulty);
		// The offer depends on the slices left after the level's blade cost. At level 1 (cost 3),
		// 5 slices leave 2, which is more than 1, so state is 2. With 4 slices only 1 is left, so
		// state is 1 if fewer than 3 invitations are stored, else 2.
		if (numOfSlices - getBladeCost() > 1) {
			state = 2;
		} else {
			if (PrefsStore.getFacebookInvitations() < 3)
				state = 1;
			else
				state = 2;
		}
	}

	private int getBladeCost() {
		// Levels 1 to 4 map to 3, 2, 1 and 3, and any other level costs 0.
		switch (GameState.level) {
		case 1:
			return 3;
		case 2:
			return 2;
		case 3:
			return 1;
		case 4:
			return 3;
		}
		return 0;

	}

	private void loadButtons() {
		// These sprites are registered as touch handlers; addSprite skips nulls, so a sprite not
		// loaded for this state is left out.
		addSprite(FailedDialogAssets.levelCompleteText);
		addSprite(FailedDialogAssets.retryButton);

		// Only the current state's extra button is registered: the invite button in state 1 and
		// the buy-blade button in state 2.
		switch (state) {
		case 1:
			addSprite(FailedDialogAssets.starFull);
			break;

		case 2:
			addSprite(FailedDialogAssets.playButton);
			break;
		}
	}

	private void addSprite(Sprite sprite) {
		if (sprite != null)
			this.addHandler(sprite);
	}

	private void layoutDialog() {

		// Images load first because every position below reads sprite sizes.
		loadImages();

		// The pop-up goes to scaled (180, 120), and centerX is its horizontal middle, the axis the
		// other sprites are placed around.
		moveSprite(FailedDialogAssets.soundToggle, ScreenUtil.scaleByX(180),
				ScreenUtil.scaleByY(120));
		float centerX = FailedDialogAssets.soundToggle.getX()
				+ (FailedDialogAssets.soundToggle.getWidth() / 2);
		float x = ScreenUtil.scaleByX(50);

		switch (state) {
		// State 0 puts the title at scaled y 270 and the two buttons side by side on the button
		// row, offset from centerX by multiples of the retry button's width.
		case 0:
			moveSprite(FailedDialogAssets.levelSelectTitle, centerX
					- (FailedDialogAssets.levelSelectTitle.getWidth() / 2),
					(int) ScreenUtil.scaleByY(270));
			moveSprite(FailedDialogAssets.levelCompleteText,
					centerX + x - FailedDialogAssets.retryButton.getWidth() * 3, getButtonY());
			moveSprite(FailedDialogAssets.retryButton,
					centerX - x + FailedDialogAssets.retryButton.getWidth() * 2,
					getButtonY());
			break;

		case 1:
			// failureMessage is drawn only when state is not 0, and states 1 and 2 raise the title
			// to scaled y 170.
			failureMessage = "邀请25的朋友并得到一个额外的刀片。";
			moveSprite(FailedDialogAssets.levelSelectTitle, centerX
					- (FailedDialogAssets.levelSelectTitle.getWidth() / 2),
					(int) ScreenUtil.scaleByY(170));
			layoutRow(FailedDialogAssets.starFull, centerX);

			break;
		case 2:
			failureMessage = "支付少量并得到一个额外的刀片。";
			moveSprite(FailedDialogAssets.levelSelectTitle, centerX
					- (FailedDialogAssets.levelSelectTitle.getWidth() / 2),
					(int) ScreenUtil.scaleByY(170));
			layoutRow(FailedDialogAssets.playButton, centerX);
			break;
		}
	}

	private void layoutRow(Sprite centerItem, float centerX) {
		// width holds half the centre item's width. With centerX 640 and a 200-wide item, the item
		// goes to x 540 and is lifted by its own height above the button row. The levels button
		// goes to x 440, and retry to x 740 plus scaled 20.
		float width = centerItem.getWidth() / 2;
		moveSprite(centerItem, centerX - ((centerItem.getWidth()) / 2),
				getButtonY() - centerItem.getHeight());
		moveSprite(FailedDialogAssets.levelCompleteText, centerItem.getX() - width,
				getButtonY());
		moveSprite(FailedDialogAssets.retryButton, centerItem.getX() + (2 * width)
				+ ScreenUtil.scaleByX(20), getButtonY());
	}

	private void moveSprite(Sprite sprite, float x, float y) {
		sprite.setX(x);
		sprite.setY(y);

	}

	private float getButtonY() {
		// The row's y is the pop-up's y plus its height, less half the retry button's height. It
		// therefore needs loadImages and the pop-up placement to have run first.
		return FailedDialogAssets.soundToggle.getY() + FailedDialogAssets.soundToggle.getHeight()
				- (FailedDialogAssets.retryButton.getHeight() / 2);
	}

	private void loadImages() {
		// Results are stored back into the shared static fields, which releaseImages later
		// recycles.
		FailedDialogAssets.soundToggle = Assets.ensureTextureRgb(FailedDialogAssets.soundToggle,
				R.drawable.pop_up, "pop_up.png", fileIO);
		FailedDialogAssets.retryButton = Assets.ensureTextureRegion(FailedDialogAssets.retryButton,
				R.drawable.restart_focus, "restart_focus.png",
				R.drawable.restart_nf, "restart_nf.png", fileIO);
		FailedDialogAssets.levelCompleteText = Assets.ensureTextureRegion(FailedDialogAssets.levelCompleteText,
				R.drawable.levels_focus, "levels_focus.png",
				R.drawable.levels_nf, "levels_nf.png", fileIO);
		// Nulling the field first means the loader is handed null for the title rather than an
		// earlier sprite.
		FailedDialogAssets.levelSelectTitle = null;
		FailedDialogAssets.levelSelectTitle = Assets.ensureTextureRgb(FailedDialogAssets.levelSelectTitle,
				R.drawable.failed, "failed.png", fileIO);

		// Extra button images load only for the state that shows them.
		switch (state) {
		case 1:
			FailedDialogAssets.starFull = Assets.ensureTextureRegion(FailedDialogAssets.starFull,
					R.drawable.invite_frnd_f, "invite_frnd_f.png",
					R.drawable.invite_frnd_nf, "invite_frnd_nf.png", fileIO);
			break;

		case 2:
			FailedDialogAssets.playButton = Assets.ensureTextureRegion(FailedDialogAssets.playButton,
					R.drawable.get_blade_f, "get_blade_f.png",
					R.drawable.get_blade_nf, "get_blade_nf.png", fileIO);
			break;
		}
	}

	@Override
	protected void onHide() {

	}

	@Override
	protected void onTouch(TouchEvent event) {
		super.onTouch(event);
		// Only events of type 1 are acted on; others reach just the base class.
		if (event.type != 1)
			return;

		// The buttons are tested in this order, and at most one action runs per event. Each one is
		// null-checked because the invite and blade images load only in states 1 and 2.
		if (FailedDialogAssets.retryButton != null && hitTestHandler(event, FailedDialogAssets.retryButton))
			resetLevel();
		else if (FailedDialogAssets.levelCompleteText != null && hitTestHandler(event, FailedDialogAssets.levelCompleteText))
			goToLevelMenu();
		else if (FailedDialogAssets.starFull != null && hitTestHandler(event, FailedDialogAssets.starFull)) {
			sendInviteRequest();
			// Ids 1, 4 and 2 log the level, the attempt number and the mode.
			logEvent("Level_failed_invite", new int[] { 1, 4, 2 });

		} else if (FailedDialogAssets.playButton != null && hitTestHandler(event, FailedDialogAssets.playButton)) {
			openPurchase();
			logEvent("Level_failed_get_blade", new int[] { 1, 4, 2 });

		}

	}

	private void openPurchase() {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent activityIntent = new Intent(gameActivity,
						InAppPurchaseActivity.class);
				gameActivity.startActivity(activityIntent);

			}
		});

	}

	private void sendInviteRequest() {

		ShareHelper.inviteFriends(gameActivity, "msg",
				new ResultCallback() {

					@Override
					public void onResult(Bundle values) {

						// A null result bundle gets an error toast and grants nothing.
						if (values == null) {
							showResult(0, "An error occured. Please try again. ");
							return;
						}
						// Each key containing the text to[ counts as one invited friend; keys
						// to[0], to[1] and request give a count of 2.
						Iterator<String> keys = values.keySet().iterator();
						int count = 0;
						while (keys.hasNext()) {
							String key = keys.next();

							if (key.contains("to["))
								count++;

						}

						friendsInvited = count;

						// Below 25, the message dialog is shown. At 25 or more, one slice is added
						// for the current level and difficulty, the invitation counter rises, a
						// toast confirms it and the level restarts.
						if (friendsInvited < 25) {
							showResult(1, null);
						} else {
							PrefsStore.incrementSlices(GameState.level, GameState.difficulty);
							PrefsStore.incrementFacebookInvitation();
							showResult(0, "Blade sucessfully added.");
							Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
							activity.setScreen(new PlayScreen(gameActivity));
						}
					}

					// kind 0 shows the text as a toast, any other kind opens the dialog
					private void showResult(final int kind, final String text) {
						// The toast and dialog are posted to the UI thread through runOnUiThread.
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (kind == 0)
									Toast.makeText(gameActivity, text, Toast.LENGTH_LONG)
											.show();
								else
									new MessageDialog(gameActivity, 100).show();
							}
						});

					}
				});
	}

	public static String getBladeBlockedMessage() {
		// This reports the count stored by the last invite result, which is 0 before any result
		// arrives.
		return "刀片不能增加因为 " + friendsInvited + " 朋友被邀请。";
	}

	private void goToLevelMenu() {
		FlurryAgent.logEvent("level_failed_main_menu");
		Assets.sharedRegion = ScreenKind.SCREEN_LEVEL;
		activity.setScreen(new LevelScreen(gameActivity));
	}

	private void resetLevel() {
		// Ids 1, 2 and 3 add the level, the mode and the reason, and the reason lookup reruns
		// buildFailureMessage.
		logEvent("level_falied_reset", new int[] { 1, 2, 3 });
		Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
		activity.setScreen(new PlayScreen(gameActivity));
	}

	@Override
	public void draw() {
		// Draw order sets the layering: the frame and pop-up first, the buttons over them, and the
		// title and texts last.
		drawSprite(FailedDialogAssets.dialogFrame);
		drawSprite(FailedDialogAssets.soundToggle);
		drawSprite(FailedDialogAssets.levelCompleteText);
		drawSprite(FailedDialogAssets.retryButton);

		switch (state) {
		case 1:
			drawSprite(FailedDialogAssets.starFull);
			break;

		case 2:
			drawSprite(FailedDialogAssets.playButton);
			break;
		}

		drawSprite(FailedDialogAssets.levelSelectTitle);
		drawMessages();

	}

	private void drawMessages() {
		// States 1 and 2 draw the reason and the offer text under the title; state 0 draws the
		// reason and a retry prompt near the retry button.
		if (state != 0) {
			if (FailedDialogAssets.levelSelectTitle != null) {
				// x is the title's y plus its height plus scaled 50, passed as drawText's third
				// argument; y, twice the text size, pushes the second line further along that
				// axis.
				float x = FailedDialogAssets.levelSelectTitle.getY()
						+ FailedDialogAssets.levelSelectTitle.getHeight()
						+ ScreenUtil.scaleByX(50);
				float y = Assets.pSUB.getTextSize() * 2;

				// buildFailureMessage is called on every frame, so the text, state and messageY
				// track the current game values.
				fileIO.drawText(buildFailureMessage(), messageY, x,
						Assets.pSUB);

				fileIO.drawText(failureMessage, FailedDialogAssets.levelCompleteText.getX()
						- ScreenUtil.scaleByX(130), x + y, Assets.pSUB);
			}
		} else if (FailedDialogAssets.retryButton != null) {

			// These two lines sit scaled 80 and 30 above the retry button's y.
			fileIO.drawText(buildFailureMessage(), messageY,
					FailedDialogAssets.retryButton.getY() - ScreenUtil.scaleByY(80),
					Assets.pSUB);
			fileIO.drawText("没关系，再试一次。", ScreenUtil.scaleByX(420),
					FailedDialogAssets.retryButton.getY() - ScreenUtil.scaleByY(30),
					Assets.pSUB);
		}

	}

	private void drawSprite(Sprite sprite) {
		// This skips null sprites and those whose normal bitmap is already recycled.
		if (sprite != null) {
			if (!sprite.normalBitmap.isRecycled())
				fileIO.drawSprite(sprite);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		releaseImages();
	}

	private void releaseImages() {
		// Each sprite is recycled and its field nulled, so the next loadImages is handed null.
		if (FailedDialogAssets.soundToggle != null) {
			FailedDialogAssets.soundToggle.recycle();
			FailedDialogAssets.soundToggle = null;
		}
		if (FailedDialogAssets.retryButton != null) {
			FailedDialogAssets.retryButton.recycle();
			FailedDialogAssets.retryButton = null;
		}
		if (FailedDialogAssets.levelCompleteText != null) {
			FailedDialogAssets.levelCompleteText.recycle();
			FailedDialogAssets.levelCompleteText = null;
		}
		if (FailedDialogAssets.starFull != null) {
			FailedDialogAssets.starFull.recycle();
			FailedDialogAssets.starFull = null;
		}

		if (FailedDialogAssets.playButton != null) {
			FailedDialogAssets.playButton.recycle();
			FailedDialogAssets.playButton = null;
		}

		if (FailedDialogAssets.levelSelectTitle != null) {
			FailedDialogAssets.levelSelectTitle.recycle();
			FailedDialogAssets.levelSelectTitle = null;
		}

	}
}
