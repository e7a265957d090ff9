package app.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows the failed-level dialog. state selects the offer: 0 none, 1 invite friends, 2 purchase a
 * blade.
 */
public class LevelFailedScreen extends BaseScreen2 {
	public static GameActivity activity;
	public static ScreenHost screenManager;
	private int state = 0;
	private HashMap<String, String> eventParams = new HashMap<String, String>();

	public static int attemptCount;
	private static int lastLevel = 0;
	private FileIO fileIO;
	private String failureMessage;
	private float messageY;
	private static int friendsInvited;

	public LevelFailedScreen(GameActivity activity) {
		super(activity);
		LevelFailedScreen.activity = activity;
		LevelFailedScreen.screenManager = screenHost;

		// Counts attempts on the same level across instances through statics; moving to another
		// level resets the count to 1.
		if (lastLevel == 0) {
			attemptCount = 1;
			lastLevel = GameState.levelNo;
		} else if (lastLevel == GameState.levelNo) {
			++attemptCount;
		} else {
			lastLevel = GameState.levelNo;
			attemptCount = 1;
		}
	}

	// 1: level number, 2: play mode, 3: failure reason, 4: attempt number
	private void addParam(int param) {
		switch (param) {
		case 1:
			eventParams.put("level_no", "" + GameState.levelNo);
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

		fileIO = gameActivity.getFileIO();
		// Must run before layoutDialog and loadButtons because it sets state, which decides which
		// images load and where sprites go.
		buildFailureMessage();
		layoutDialog();
		loadButtons();
		logEvent("level_failed", new int[] { 1, 2, 3 });

	}

	private void logEvent(String eventName, int[] paramIds) {
		eventParams.clear();
		for (int i = 0; i < paramIds.length; i++) {
			addParam(paramIds[i]);
		}
		FlurryAgent.logEvent(eventName, eventParams);
	}

	/**
	 * Also sets state and messageY as side effects; it is called again every draw, so those values
	 * are recomputed each frame.
	 */
	private String buildFailureMessage() {
		if (GameScreen.secondsLeft <= 0) {
			messageY = Dimens.scaleHeight(540);
			state = 0;
			return "时间到";
		} else if (GameState.bladesLeft <= 0) {
			checkBladeBonus();
			messageY = Dimens.scaleHeight(500);
			return "刀片用完。";
		} else {
			state = 0;
			messageY = Dimens.scaleHeight(430);
			return "红色物体切下来。";
		}
	}

	/**
	 * Offer the purchase when more than one slice would remain after the world's blade cost, e.g.
	 * 5 slices in world 1: 5 - 3 = 2 > 1, state 2. Otherwise offer invites until 3 invitations
	 * were used.
	 */
	private void checkBladeBonus() {
		int numOfSlices = PrefsStore.getNumOfSlices(GameState.world,
				GameState.levelNo);
		if (numOfSlices - getBladeCost() > 1) {
			state = 2;
		} else {
			if (PrefsStore.getFacebookInvitations() < 3)
				state = 1;
			else
				state = 2;
		}
	}

	/**
	 * Worlds outside 1 to 4 cost nothing.
	 */
	private int getBladeCost() {
		switch (GameState.world) {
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
		addSprite(Textures.levelCompleteText);
		addSprite(Textures.retryButton);

		switch (state) {
		case 1:
			addSprite(Textures.starFull);
			break;

		case 2:
			addSprite(Textures.playButton);
			break;
		}
	}

	private void addSprite(Sprite sprite) {
		if (sprite != null)
			this.registerSprite(sprite);
	}

	private void layoutDialog() {

		loadImages();

		moveSprite(Textures.soundToggle, Dimens.scaleHeight(180),
				Dimens.scaleWidth(120));
		// The popup's horizontal center; other sprites are placed relative to it.
		float centerX = Textures.soundToggle.getX()
				+ (Textures.soundToggle.getWidth() / 2);
		float x = Dimens.scaleHeight(50);

		switch (state) {
		case 0:
			moveSprite(Textures.levelSelectTitle, centerX
					- (Textures.levelSelectTitle.getWidth() / 2),
					(int) Dimens.scaleWidth(270));
			moveSprite(Textures.levelCompleteText,
					centerX + x - Textures.retryButton.getWidth() * 3, getButtonY());
			moveSprite(Textures.retryButton,
					centerX - x + Textures.retryButton.getWidth() * 2,
					getButtonY());
			break;

		case 1:
			failureMessage = "邀请25的朋友并得到一个额外的刀片。";
			moveSprite(Textures.levelSelectTitle, centerX
					- (Textures.levelSelectTitle.getWidth() / 2),
					(int) Dimens.scaleWidth(170));
			layoutRow(Textures.starFull, centerX);

			break;
		case 2:
			failureMessage = "支付少量并得到一个额外的刀片。";
			moveSprite(Textures.levelSelectTitle, centerX
					- (Textures.levelSelectTitle.getWidth() / 2),
					(int) Dimens.scaleWidth(170));
			layoutRow(Textures.playButton, centerX);
			break;
		}
	}

	/**
	 * Puts the offer button centered above the button row, levels button to its left and retry
	 * button to its right with a 20 unit gap.
	 */
	private void layoutRow(Sprite centerItem, float centerX) {
		float width = centerItem.getWidth() / 2;
		moveSprite(centerItem, centerX - ((centerItem.getWidth()) / 2),
				getButtonY() - centerItem.getHeight());
		moveSprite(Textures.levelCompleteText, centerItem.getX() - width,
				getButtonY());
		moveSprite(Textures.retryButton, centerItem.getX() + (2 * width)
				+ Dimens.scaleHeight(20), getButtonY());
	}

	@Override
	protected void onResume() {

	}

	private void moveSprite(Sprite sprite, float x, float y) {
		sprite.setX(x);
		sprite.setY(y);

	}

	/**
	 * Buttons sit straddling the bottom edge of the popup: half their height overlaps it.
	 */
	private float getButtonY() {
		return Textures.soundToggle.getY() + Textures.soundToggle.getHeight()
				- (Textures.retryButton.getHeight() / 2);
	}

	private void loadImages() {
		Textures.soundToggle = Assets.load(Textures.soundToggle,
				R.drawable.pop_up, "pop_up.png", fileIO);
		Textures.retryButton = Assets.load(Textures.retryButton,
				R.drawable.restart_focus, "restart_focus.png",
				R.drawable.restart_nf, "restart_nf.png", fileIO);
		Textures.levelCompleteText = Assets.load(Textures.levelCompleteText,
				R.drawable.levels_focus, "levels_focus.png",
				R.drawable.levels_nf, "levels_nf.png", fileIO);
		// Cleared first so Assets.load is handed null and loads a fresh title image.
		Textures.levelSelectTitle = null;
		Textures.levelSelectTitle = Assets.load(Textures.levelSelectTitle,
				R.drawable.failed, "failed.png", fileIO);

		switch (state) {
		case 1:
			Textures.starFull = Assets.load(Textures.starFull,
					R.drawable.invite_frnd_f, "invite_frnd_f.png",
					R.drawable.invite_frnd_nf, "invite_frnd_nf.png", fileIO);
			break;

		case 2:
			Textures.playButton = Assets.load(Textures.playButton,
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
		// Only touch events of type 1 are acted on.
		if (event.type != 1)
			return;

		// Checked in this order, so where sprites overlap the retry button wins.
		if (Textures.retryButton != null && isTouched(event, Textures.retryButton))
			resetLevel();
		else if (Textures.levelCompleteText != null && isTouched(event, Textures.levelCompleteText))
			goToLevelMenu();
		else if (Textures.starFull != null && isTouched(event, Textures.starFull)) {
			sendInviteRequest();
			logEvent("Level_failed_invite", new int[] { 1, 4, 2 });

		} else if (Textures.playButton != null && isTouched(event, Textures.playButton)) {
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

		MessageSender.send(gameActivity, "msg",
				new ResultCallback() {

					@Override
					public void onResult(Bundle values) {

						if (values == null) {
							showResult(0, "An error occured. Please try again. ");
							return;
						}
						Iterator<String> keys = values.keySet().iterator();
						int count = 0;
						while (keys.hasNext()) {
							String key = keys.next();

							if (key.contains("to["))
								count++;

						}

						friendsInvited = count;

						// Each key containing "to[" counts as one invited friend; fewer than 25
						// opens the dialog instead of granting a blade.
						if (friendsInvited < 25) {
							showResult(1, null);
						} else {
							PrefsStore.incrementSlices(GameState.world, GameState.levelNo);
							PrefsStore.incrementFacebookInvitation();
							showResult(0, "Blade sucessfully added.");
							Assets.currentScreenKind = ScreenKind.SCREEN_PLAY;
							screenHost.setScreen(new GameScreen(gameActivity));
						}
					}

					// kind 0 shows the text as a toast, any other kind opens the dialog
					private void showResult(final int kind, final String text) {
						gameActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (kind == 0)
									Toast.makeText(gameActivity, text, 1)
											.show();
								else
									new AlertDialog2(gameActivity, 100).show();
							}
						});

					}
				});
	}

	public static String getBladeBlockedMessage() {
		return "刀片不能增加因为 " + friendsInvited + " 朋友被邀请。";
	}

	private void goToLevelMenu() {
		FlurryAgent.logEvent("level_failed_main_menu");
		Assets.currentScreenKind = ScreenKind.SCREEN_LEVEL;
		screenHost.setScreen(new LevelSelectScreen(gameActivity));
	}

	private void resetLevel() {
		logEvent("level_falied_reset", new int[] { 1, 2, 3 });
		Assets.currentScreenKind = ScreenKind.SCREEN_PLAY;
		screenHost.setScreen(new GameScreen(gameActivity));
	}

	@Override
	protected void draw() {
		drawSprite(Textures.dialogFrame);
		drawSprite(Textures.soundToggle);
		drawSprite(Textures.levelCompleteText);
		drawSprite(Textures.retryButton);

		switch (state) {
		case 1:
			drawSprite(Textures.starFull);
			break;

		case 2:
			drawSprite(Textures.playButton);
			break;
		}

		drawSprite(Textures.levelSelectTitle);
		drawMessages();

	}

	private void drawMessages() {
		if (state != 0) {
			if (Textures.levelSelectTitle != null) {
				float x = Textures.levelSelectTitle.getY()
						+ Textures.levelSelectTitle.getHeight()
						+ Dimens.scaleHeight(50);
				float y = Assets.textPaint.getTextSize() * 2;

				// The first argument is the x position; messageY set by buildFailureMessage serves
				// as the horizontal offset here.
				fileIO.drawText(buildFailureMessage(), messageY, x,
						Assets.textPaint);

				fileIO.drawText(failureMessage, Textures.levelCompleteText.getX()
						- Dimens.scaleHeight(130), x + y, Assets.textPaint);
			}
		} else if (Textures.retryButton != null) {

			fileIO.drawText(buildFailureMessage(), messageY,
					Textures.retryButton.getY() - Dimens.scaleWidth(80),
					Assets.textPaint);
			fileIO.drawText("没关系，再试一次。", Dimens.scaleHeight(420),
					Textures.retryButton.getY() - Dimens.scaleWidth(30),
					Assets.textPaint);
		}

	}

	private void drawSprite(Sprite sprite) {
		if (sprite != null) {
			// Skips sprites whose normal bitmap was already recycled by releaseImages.
			if (!sprite.normalBitmap.isRecycled())
				fileIO.drawSprite(sprite);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseImages();
	}

	/**
	 * Recycles and clears the shared Textures statics, so any other screen using them must reload.
	 */
	private void releaseImages() {
		if (Textures.soundToggle != null) {
			Textures.soundToggle.recycle();
			Textures.soundToggle = null;
		}
		if (Textures.retryButton != null) {
			Textures.retryButton.recycle();
			Textures.retryButton = null;
		}
		if (Textures.levelCompleteText != null) {
			Textures.levelCompleteText.recycle();
			Textures.levelCompleteText = null;
		}
		if (Textures.starFull != null) {
			Textures.starFull.recycle();
			Textures.starFull = null;
		}

		if (Textures.playButton != null) {
			Textures.playButton.recycle();
			Textures.playButton = null;
		}

		if (Textures.levelSelectTitle != null) {
			Textures.levelSelectTitle.recycle();
			Textures.levelSelectTitle = null;
		}

	}
}
