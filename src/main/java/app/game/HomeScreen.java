/*
 * Runs the home menu. The constructor performs startup checks that open numbered dialogs on the UI
 * thread. onLoad loads and registers the menu sprites, onDraw paints them, and onTouch maps a
 * released touch to play, sound, sharing or more-apps actions. MainActivity.initialized gates the
 * startup work: the achievement, session, reward, promo and special-offer checks run only while it
 * is true, the share prompt only while it is false, and the constructor clears it at the end. The
 * menu sprites live in static FailedDialogAssets fields that onDestroy disposes and nulls, and
 * every draw and touch path skips nulls.
 */
package app.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.Html;

import com.quaratix.gameframework.facebook.FacebookShare;
import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.MainActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.facebook.model.GraphUser;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class HomeScreen extends BaseScreen implements DialogInterface.OnDismissListener {
	
    /**
     * Set to the constructing screen's activity; startGame switches screens through it.
     */
    public static ScreenHost screenManager;
    /**
     * Drawing target for onDraw; it stays null until onLoad assigns it.
     */
    private SpriteBatch screenCanvas;
	/**
	 * Static copy of the game's file IO, reassigned by each constructor.
	 */
	public static SpriteBatch fileIO;
    /**
     * Parameter map reused by every review event.
     */
    private HashMap <String, String> eventParams = new HashMap<String, String>();
    /**
     * True once playBgm has started music on this screen; resumeMusic uses it to choose between
     * resuming and a fresh start.
     */
    private boolean musicPlaying;
    /**
     * Written by canShowPromo; getClearedLevelText reads clearedLevels, which stays 0 until that
     * method has run.
     */
    private static int remainingPlays;
    public static int attempts, clearedLevels;
    
    public HomeScreen(GameActivity game) {
        super(game);
        fileIO = game.getFileIO();
        screenManager = this.activity;
        logEvent("主菜单");
        // checkAchievement returns at once unless initialized is set, and checkDailyBonus acts
        // only when it is not set, so at most one of the two acts per construction.
        checkAchievement();
        checkDailyBonus();
        if (MainActivity.initialized) {
	        // Until the Google+ promo's connect callback stores this flag, an initialized start
	        // shows the promo. After that, it reports the session, may show the first-launch
	        // reward and resolves the Plus connection.
	        if (PrefsStore.isGooglePlusFirstDialogShown()) {
	        	reportSession();
	        	rewardIfReady();
	        	PlusClientManager.getInstance(game).resolveConnection();
	        } else {
	        	showPromo();
	        }
        }
        checkSpecialOffer();
        // Cleared last so every check above sees the flag; later constructions, such as the one in
        // onDismiss, take the non-initialized paths.
        MainActivity.initialized = false;
    }
    
    private void showPromo() {
    	activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Connecting stores the flag, so the next initialized start skips this promo.
				GoogleLoginTask googleTask = new GoogleLoginTask(activity, PlusClientManager.getInstance(activity).getPlusClient(), new ConnectionCallback() {
					@Override
					public void onConnected() {
						PrefsStore.setGooglePlusFirstDialogShown();
					}});
				googleTask.start();
			}
		});
    }
    
    private void checkDailyBonus() {
    	// canShowPromo also refreshes the static attempts and clearedLevels that
    	// getClearedLevelText reports.
    	if (!MainActivity.initialized && canShowPromo()) {
	    	// A logged-in user gets the brag share directly; otherwise dialog 5 is queued.
	    	if (ShareHelper.isLoggedIn(activity)) {
	    		Assets.shareHomeScreenBrag();
	    	} else {
	    		showDialog2(5);
	    	}
    	}
	}
    
    private void checkSpecialOffer() {
        if (PrefsStore.isGameCompleted() && MainActivity.initialized) {
        	showDialog2(8);
        }
	}
    

	private static String shareSuffix = " 你想在facebook上炫耀吗？";
    
	@Override
	protected void onEnter() {
		super.onEnter();
	}
	
	private void checkAchievement() {
		if (!MainActivity.initialized) {
			return;
		}
        int toughestLevel = PrefsStore.getLevelForKey(null);
        // Dialog 7 needs both the first-world-trial flag and a stored level of at least 16.
        if (PrefsStore.isFirstWorldTrial() && toughestLevel >= 16) {
        	showDialog2(7);
        } 
	}

    private boolean canShowPromo() {
    	// Example: unlocked world 2, world value 10, bragged level 7 gives remaining 3. Then 2 <=
    	// 3, 10 is within 1..25, and 3 > 0, so the result is true if the stored brag world is 2 or
    	// less.
    	attempts = PrefsStore.getUnlockedWorld();
    	clearedLevels = PrefsStore.getWorldValue(attempts);
    	remainingPlays = clearedLevels - PrefsStore.getBragedLevel();
    	return (attempts <= 3 && clearedLevels > 0
    			&& clearedLevels <= 25 && remainingPlays > 0
    			&& attempts >= PrefsStore.getBragWorld());
    }
    
    private void rewardIfReady() {
        // Shown at most once, because the flag is cleared right after the dialog is queued.
        if (PrefsStore.isFirstLaunch()) {
        	showDialog2(4);
        	PrefsStore.setNotFirstLaunch();
        }
	}

	private void reportSession() {
        // Read before incrementGameLaunch, so both checks below see the count from earlier
        // launches; dialog 203 needs more than 3 and no recorded review.
        int launchCount = PrefsStore.getGameLaunchCount();
        if (MainActivity.initialized && launchCount > 3 && !PrefsStore.isReviewed()) {
            if (Assets.canShowMoreApps(false)) {
            	showDialog2(203);
            }
        }
        Assets.maybeShowInterstitial(launchCount, activity, false);
        PrefsStore.incrementGameLaunch();
        logReviewStatus();
    }
    
    /**
     * Activity.showDialog belongs on the UI thread, so the id is posted there and the dialog opens
     * after the caller returns.
     */
    private void showDialog2(final int dialogId) {
    	activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.showDialog(dialogId);
			}
    	});
    }
    
    private void logReviewStatus() {
    	// Clearing keeps keys from an earlier call out of this event, so exactly one parameter is
    	// sent.
    	eventParams.clear();
    	if (PrefsStore.isReviewed()) {
    		eventParams.put("reviewed", "yes");
    	} else {
    		eventParams.put("reviewed", "no");
    	}
    	FlurryAgent.logEvent("review", eventParams);
    }

    private void loadImages() {
    	// Each ensure call takes the current static value with resource ids and file names, and
    	// its return value is stored back; the region variants are given two images each.
    	SpriteBatch fio = activity.getFileIO();
        FailedDialogAssets.overlayImage = Assets.ensureTextureSized(FailedDialogAssets.overlayImage, "main_bg.png", R.drawable.main_bg, fio);
        FailedDialogAssets.levelBg = Assets.ensureTextureRegion(FailedDialogAssets.levelBg, R.drawable.getmoreapps_focus, "getmoreapps_focus.png", // focus
        		R.drawable.getmoreapps_non_focus, "getmoreapps_non_focus.png", fio);
        FailedDialogAssets.sliceShadow = Assets.ensureTextureRegion(FailedDialogAssets.sliceShadow, R.drawable.main_play_focus, "main_play_focus.png", // focus
        		R.drawable.main_play_non_focus, "main_play_non_focus.png", fio);
        FailedDialogAssets.loadingBg = Assets.ensureTextureRegion(FailedDialogAssets.loadingBg, R.drawable.facebook_share_f, "facebook_share_f.png",
        		R.drawable.facebook_share_nf, "facebook_share_nf.png", fio);
        FailedDialogAssets.soundOn = Assets.ensureTextureRgb(FailedDialogAssets.soundOn, R.drawable.sound_on, "sound_on.png", fio);
        FailedDialogAssets.worldTitle = Assets.ensureTextureRgb(FailedDialogAssets.worldTitle, R.drawable.sound_off, "sound_off.png", fio);
        FailedDialogAssets.popupFrame = Assets.ensureTextureRegion(FailedDialogAssets.popupFrame, R.drawable.share_f, "share_f.png",
        		R.drawable.share_nf, "share_nf.png", fio);
    }
	
	private void placeImages() {
		// soundOn and worldTitle get identical values because onDraw shows only one of them,
		// picked by the music setting.
		Assets.setTextureSize(FailedDialogAssets.overlayImage, 0, 0);
		Assets.setTextureSize(FailedDialogAssets.sliceShadow, 445, 406);
		Assets.setTextureSize(FailedDialogAssets.loadingBg, 19, 652);
		Assets.setTextureSize(FailedDialogAssets.levelBg, 435, 510);
		Assets.setTextureSize(FailedDialogAssets.soundOn, 1170, 12);
		Assets.setTextureSize(FailedDialogAssets.worldTitle, 1170, 12);
		Assets.setTextureSize(FailedDialogAssets.popupFrame, 147, 652);
	}
	
    @Override
    protected void onLoad() {
        // Must be set before onDraw, which draws through it.
        screenCanvas = activity.getFileIO();
        playBgm();
        // Textures load before placeImages and handler registration, which both use the loaded
        // static sprites.
        loadImages();
        placeImages();
        Assets.sharedRegion = Screens.ScreenKind.SCREEN_HOME;
        // Each non-null sprite becomes a touch target; onTouch decides which action a hit
        // triggers.
        drawButton(FailedDialogAssets.sliceShadow);
        drawButton(FailedDialogAssets.worldTitle);
        drawButton(FailedDialogAssets.loadingBg);
        drawButton(FailedDialogAssets.levelBg);
        drawButton(FailedDialogAssets.soundOn);
        drawButton(FailedDialogAssets.popupFrame);
        super.onLoad();
    }
    
    private void drawButton(Sprite sprite) {
    	if (sprite == null) {
    		return;
    	}
    	addHandler(sprite);
    }
    
	private void playBgm() {
        if (PrefsStore.isMusicOn()) {
        	MusicPlayer.play(context, R.raw.bg_sound, AudioTrack.getMaxVolume(), true);
        	musicPlaying = true;
        }
	}

	@Override
    protected void onTouch(TouchEvent event) {
    	super.onTouch(event);
    	GameLog.log("home screen onTouch");
        // Only event type 1 is handled. Tests run in order and the first hit returns, so where
        // targets overlap the earlier one wins.
        switch (event.type) {
            case 1:
            	if (FailedDialogAssets.sliceShadow != null && hitTestHandler(event, FailedDialogAssets.sliceShadow)) {
            		startGame();
            		return;
            	}
            	// The sound toggle is hit-tested on soundOn, which shares worldTitle's placement
            	// values.
            	if (FailedDialogAssets.soundOn != null && hitTestHandler(event, FailedDialogAssets.soundOn)) {
            		toggleSound(true);
            		return;
            	}
            	if (FailedDialogAssets.loadingBg != null && hitTestHandler(event, FailedDialogAssets.loadingBg)) {
            		shareToFacebook();
            		return;
            	}
            	if (FailedDialogAssets.levelBg != null && hitTestHandler(event, FailedDialogAssets.levelBg)) {
            		openMoreApps();
            		return;
            	}
            	if (FailedDialogAssets.popupFrame != null && hitTestHandler(event, FailedDialogAssets.popupFrame)) {
            		shareGame();
            		return;
            	}
                break;
        }
    }
	
	private void shareGame() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The resource string is formatted with two empty arguments, and fromHtml turns its markup
		// into styled text before it is appended.
		String shareString = String.format(context.getResources()
				.getString(R.string.default_share_msg), "", "");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "我建议你玩切割之王。它在: " + Html.fromHtml(shareString));
		// The chooser lets the user pick which app receives the plain-text intent.
		context.startActivity(Intent.createChooser(shareIntent, "信息.."));
	}

	private void openMoreApps() {
		logEvent("More_apps");
		Assets.showMoreApps(activity);
	}
	
	private void shareToFacebook() {
		logEvent("分享");
    	// Posts the feed right away; a non-null result ends the chain, while null goes on to the
    	// friend invite.
    	ShareHelper.postFeed(activity,
    			"切割之王",
    			"http://share.example/img.php?pid=YOUR_PID",
    			"http://share.example/share.php?pid=YOUR_PID",
    			getString2(R.string.share_caption),
    			"让你的大脑一些真正的锻炼。切下物体并使它们掉出屏幕。",
    			true,
    			new ShareCallback() {
    		@Override
			public void onResult(String result) {
				if (result != null) {
					return;
				}
				sendInvite();
			}
		});
    	// The login listener posts the same feed again on completion, then posts to a page, and
    	// sends the invite only if both callbacks receive null.
    	ShareHelper.setCallback(new FacebookShare.LoginListener() {
			@Override
			public void onComplete(GraphUser user) {
		    	ShareHelper.postFeed(activity,
		    			"切割之王",
		    			"http://share.example/img.php?pid=YOUR_PID",
		    			"http://share.example/share.php?pid=YOUR_PID",
		    			getString2(R.string.share_caption),
		    			"让你的大脑一些真正的锻炼。切下物体并使它们掉出屏幕。",
		    			true,
		    			new ShareCallback() {
		    		@Override
					public void onResult(String result) {
						if (result != null) {
							return;
						}
						ShareHelper.postToPage(activity,
				    			"acme",
				    			Assets.APP_NAME,
				    			"http://share.example/img.php?pid=YOUR_PID",
				    			"http://share.example/share.php?pid=YOUR_PID",
				    			"切割之王",
				    			getString2(R.string.share_caption),
				    			"让你的大脑一些真正的锻炼。切下物体并使它们掉出屏幕。",
				    			false,
				    			new ShareCallback() {
				    		@Override
							public void onResult(String result) {
								if (result != null) {
									return;
								}
								sendInvite();
							}
				    	});
					}
		    	});
			}
		});
	}
	
	protected void sendInvite() {
		ShareHelper.inviteFriends(activity,
				"看看这个新游戏。在你的空闲时间它的很有趣 ",
				new ResultCallback() {
				@Override
				public void onResult(Bundle values) {
				}
		});
	}

	private String getString2(int caption) {
		return activity.getResources().getString(caption);
	}

	private void toggleSound(boolean animate) {
        // The preference flips first, so isMusicOn reads the new state: on resumes or restarts the
        // track, off pauses it only if it is playing.
        PrefsStore.toggleMusic();
        if (PrefsStore.isMusicOn()) 
            resumeMusic();
        else if(MusicPlayer.isPlaying())
            MusicPlayer.pause();
	}
    
	private void resumeMusic() {
        // Resumes only when nothing is playing and playBgm started music earlier; in every other
        // case the track is started again through play.
        if (!MusicPlayer.isPlaying() && musicPlaying)
        	MusicPlayer.resume();
        else
        	MusicPlayer.play(activity, R.raw.bg_sound, AudioTrack.getMaxVolume(), true);
	}

	private void startGame() {
        logEvent("play_game");
        // Switched to the world kind before the new screen is set, as onLoad sets the home kind.
        Assets.sharedRegion = Screens.ScreenKind.SCREEN_WORLD;
        screenManager.setScreen(new WorldSelectScreen(activity));
	}

	@Override
    public void onPause() {
        super.onPause();
        if (MusicPlayer.isPlaying())
        	MusicPlayer.pause();
    }

    @Override
    protected void onTick() {

    }

    @Override
    protected void onDraw() {
    	drawIfLoaded(FailedDialogAssets.overlayImage);
    	drawIfLoaded(FailedDialogAssets.sliceShadow);
    	drawIfLoaded(FailedDialogAssets.levelBg);
    	drawIfLoaded(FailedDialogAssets.loadingBg);
    	drawIfLoaded(FailedDialogAssets.popupFrame);
    	// Only one sound icon is drawn, matching the current music setting.
    	if (PrefsStore.isMusicOn()) {
    		drawIfLoaded(FailedDialogAssets.soundOn);
    	} else {
    		drawIfLoaded(FailedDialogAssets.worldTitle);
    	}
    }
    
    private void drawIfLoaded(Sprite sprite) {
		// Skips sprites that onDestroy has nulled and those whose bitmap has been recycled.
		if (sprite != null && !sprite.normalBitmap.isRecycled()) {
			screenCanvas.drawSprite(sprite); 
		}
	}

	private void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    /**
     * Each texture is disposed, then nulled so the null checks elsewhere skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GameLog.log("home screen onDestroy");
        logEvent("end_game");
        if (FailedDialogAssets.overlayImage != null) {
        	FailedDialogAssets.overlayImage.dispose();
        	FailedDialogAssets.overlayImage = null;
        }
        if (FailedDialogAssets.levelBg != null) {
        	FailedDialogAssets.levelBg.dispose();
        	FailedDialogAssets.levelBg = null;
        }
        if (FailedDialogAssets.sliceShadow != null) {
        	FailedDialogAssets.sliceShadow.dispose();
        	FailedDialogAssets.sliceShadow = null;
        }
        if (FailedDialogAssets.loadingBg != null) {
        	FailedDialogAssets.loadingBg.dispose();
        	FailedDialogAssets.loadingBg = null;
        }
        if (FailedDialogAssets.soundOn != null) {
        	FailedDialogAssets.soundOn.dispose();
        	FailedDialogAssets.soundOn = null;
        }
        if (FailedDialogAssets.worldTitle != null) {
        	FailedDialogAssets.worldTitle.dispose();
        	FailedDialogAssets.worldTitle = null;
        }
        if (FailedDialogAssets.popupFrame != null) {
        	FailedDialogAssets.popupFrame.dispose();
        	FailedDialogAssets.popupFrame = null;
        }
    }
    
    /**
     * Dialog 201 (game complete) reports its dismissal here: the game returns home.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setScreen(new HomeScreen(activity));
    }

    public static String getClearedLevelText() {
		// clearedLevels is the value canShowPromo last stored, or 0 before it has run; for 12 the
		// text carries 12 followed by the static suffix.
		return "清除 " + clearedLevels + " 关卡。" + shareSuffix;
	}
}
