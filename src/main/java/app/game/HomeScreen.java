package app.game;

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

public class HomeScreen extends BaseScreen2 {
	
    public static ScreenHost screenManager;
    private FileIO screenCanvas;
	public static FileIO fileIO;
    private HashMap <String, String> eventParams = new HashMap<String, String>();
    private boolean musicPlaying;
    private static int remainingPlays;
    public static int attempts, clearedLevels;
    
    public HomeScreen(GameActivity game) {
        super(game);
        fileIO = game.getFileIO();
        screenManager = this.host;
        logEvent("主菜单");
        checkAchievement();
        checkDailyBonus();
        // Read before the flag is cleared at the end of the constructor; checkAchievement and
        // checkSpecialOffer also read it and so must run before that line.
        if (MainActivity.initialized) {
	        if (PrefsStore.isGooglePlusFirstDialogShown()) {
	        	reportSession();
	        	rewardIfReady();
	        	PlusClientManager.getInstance(game).resolveConnection();
	        } else {
	        	showPromo();
	        }
        }
        checkSpecialOffer();
        MainActivity.initialized = false;
    }
    
    private void showPromo() {
    	activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				GoogleLoginTask googleTask = new GoogleLoginTask(activity, PlusClientManager.getInstance(activity).getPlusClient(), new ConnectionCallback() {
					@Override
					public void onConnected() {
						PrefsStore.setGooglePlusFirstDialogShown();
					}});
				googleTask.start();
			}
		});
    }
    
    /**
     * The check runs only when MainActivity.initialized is false, and the constructor clears that
     * flag afterwards, so the dialog branches tied to it only fire on the first home screen after
     * start.
     */
    private void checkDailyBonus() {
    	if (!MainActivity.initialized && canShowPromo()) {
	    	if (MessageSender.canSend(activity)) {
	    		Assets.preload();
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
        if (PrefsStore.isBonusUnlocked() && toughestLevel >= 16) {
        	showDialog2(7);
        } 
	}

    /**
     * Fills the static attempts and clearedLevels that getClearedLevelText uses. Example: world 2
     * with 10 cleared and 4 already shared gives 6 remaining plays, so this passes if world 2 is
     * at least the shared world.
     */
    private boolean canShowPromo() {
    	attempts = PrefsStore.getUnlockedWorld();
    	clearedLevels = PrefsStore.getWorldValue(attempts);
    	remainingPlays = clearedLevels - PrefsStore.getBragedLevel();
    	return (attempts <= 3 && clearedLevels > 0
    			&& clearedLevels <= 25 && remainingPlays > 0
    			&& attempts >= PrefsStore.getBragWorld());
    }
    
    private void rewardIfReady() {
        if (PrefsStore.isFirstLaunch()) {
        	showDialog2(4);
        	PrefsStore.setNotFirstLaunch();
        }
	}

	/**
	 * The launch count is read before it is incremented, so a rating dialog can first appear on
	 * the fifth visit, when the stored count is 4.
	 */
	private void reportSession() {
        int launchCount = PrefsStore.getGameLaunchCount();
        if (MainActivity.initialized && launchCount > 3 && !PrefsStore.isReviewed()) {
            if (Assets.shouldRate(false)) {
            	showDialog2(203);
            }
        }
        Assets.showRatePrompt(launchCount, activity, false);
        PrefsStore.incrementGameLaunch();
        logReviewStatus();
    }
    
    /**
     * Dialogs must be shown on the UI thread, while the screen code may run elsewhere.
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
    	eventParams.clear();
    	if (PrefsStore.isReviewed()) {
    		eventParams.put("reviewed", "yes");
    	} else {
    		eventParams.put("reviewed", "no");
    	}
    	FlurryAgent.logEvent("review", eventParams);
    }

    private void loadImages() {
    	FileIO fio = activity.getFileIO();
        Textures.overlayImage = Assets.loadSprite(Textures.overlayImage, "main_bg.png", R.drawable.main_bg, fio);
        Textures.levelBg = Assets.loadSprite(Textures.levelBg, R.drawable.getmoreapps_focus, "getmoreapps_focus.png", // focus
        		R.drawable.getmoreapps_non_focus, "getmoreapps_non_focus.png", fio);
        Textures.sliceShadow = Assets.loadSprite(Textures.sliceShadow, R.drawable.main_play_focus, "main_play_focus.png", // focus
        		R.drawable.main_play_non_focus, "main_play_non_focus.png", fio);
        Textures.loadingBg = Assets.loadSprite(Textures.loadingBg, R.drawable.facebook_share_nf, "facebook_share_nf.png",
        		R.drawable.facebook_share_f, "facebook_share_f.png", fio);
        Textures.soundOn = Assets.loadSprite(Textures.soundOn, R.drawable.sound_on, "sound_on.png", fio);
        Textures.worldTitle = Assets.loadSprite(Textures.worldTitle, R.drawable.sound_off, "sound_off.png", fio);
        Textures.popupFrame = Assets.loadSprite(Textures.popupFrame, R.drawable.share_f, "share_f.png",
        		R.drawable.share_nf, "share_nf.png", fio);
    }
	
	private void placeImages() {
		Assets.placeAt(Textures.overlayImage, 0, 0);
		Assets.placeAt(Textures.sliceShadow, 445, 406);
		Assets.placeAt(Textures.loadingBg, 19, 652);
		Assets.placeAt(Textures.levelBg, 435, 510);
		// The sound on and sound off sprites share one spot; onDraw draws only the one that
		// matches the music setting.
		Assets.placeAt(Textures.soundOn, 1170, 12);
		Assets.placeAt(Textures.worldTitle, 1170, 12);
		Assets.placeAt(Textures.popupFrame, 147, 652);
	}
	
    @Override
    protected void onLoad() {
        screenCanvas = activity.getFileIO();
        playBgm();
        loadImages();
        placeImages();
        Assets.currentScreen = Screens.ScreenKind.SCREEN_HOME;
        drawButton(Textures.sliceShadow);
        drawButton(Textures.worldTitle);
        drawButton(Textures.loadingBg);
        drawButton(Textures.levelBg);
        drawButton(Textures.soundOn);
        drawButton(Textures.popupFrame);
        super.onLoad();
    }
    
    /**
     * Skips sprites that failed to load, so a missing image leaves no button.
     */
    private void drawButton(Sprite sprite) {
    	if (sprite == null) {
    		return;
    	}
    	drawSprite(sprite);
    }
    
	private void playBgm() {
        if (PrefsStore.isMusicOn()) {
        	AppRater.play(context, R.raw.bg_sound, AudioTrack.getMaxVolume(), true);
        	musicPlaying = true;
        }
	}

	@Override
    protected void onTouch(TouchEvent event) {
    	super.onTouch(event);
    	Logger.log("home screen onTouch");
        switch (event.type) {
            case 1:
            	// Only release events act, and the first matching button wins and returns, so
            	// overlapping areas go to the earlier check.
            	if (Textures.sliceShadow != null && hitTest(event, Textures.sliceShadow)) {
            		startGame();
            		return;
            	}
            	// Only soundOn is hit tested, but it shares its bounds with worldTitle, so a tap
            	// works in either state.
            	if (Textures.soundOn != null && hitTest(event, Textures.soundOn)) {
            		toggleSound(true);
            		return;
            	}
            	if (Textures.loadingBg != null && hitTest(event, Textures.loadingBg)) {
            		shareToFacebook();
            		return;
            	}
            	if (Textures.levelBg != null && hitTest(event, Textures.levelBg)) {
            		openMoreApps();
            		return;
            	}
            	if (Textures.popupFrame != null && hitTest(event, Textures.popupFrame)) {
            		shareGame();
            		return;
            	}
                break;
        }
    }
	
	private void shareGame() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String shareString = String.format(context.getResources()
				.getString(R.string.default_share_msg), "", "");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "我建议你玩切割之王。它在: " + Html.fromHtml(shareString));
		context.startActivity(Intent.createChooser(shareIntent, "信息.."));
	}

	private void openMoreApps() {
		logEvent("More_apps");
		Assets.openStore(activity);
	}
	
	/**
	 * The first send runs at once. The registered listener sends again after a login completes,
	 * and on a null result makes a second, final send before the invite. A non-null result stops
	 * each chain.
	 */
	private void shareToFacebook() {
		logEvent("分享");
    	MessageSender.send(activity,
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
    	MessageSender.register(new FacebookShare.IListener() {
			@Override
			public void onComplete(GraphUser user) {
		    	MessageSender.send(activity,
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
						MessageSender.send(activity,
				    			"acme",
				    			Assets.shareUrl,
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
		MessageSender.send(activity,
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
        PrefsStore.toggleMusic();
        if (PrefsStore.isMusicOn()) 
            resumeMusic();
        else if(AppRater.isPlaying())
            AppRater.stop();
	}
    
	/**
	 * Resumes only if this screen started the music; otherwise it starts the track again from the
	 * beginning.
	 */
	private void resumeMusic() {
        if (!AppRater.isPlaying() && musicPlaying)
        	AppRater.resume();
        else
        	AppRater.play(activity, R.raw.bg_sound, AudioTrack.getMaxVolume(), true);
	}

	private void startGame() {
        logEvent("play_game");
        Assets.currentScreen = Screens.ScreenKind.SCREEN_WORLD;
        screenManager.setScreen(new WorldSelectScreen(activity));
	}

	@Override
    protected void onPause() {
        super.onPause();
        if (AppRater.isPlaying())
        	AppRater.stop();
    }

    @Override
    protected void onTick() {

    }

    @Override
    protected void onDraw() {
    	drawIfLoaded(Textures.overlayImage);
    	drawIfLoaded(Textures.sliceShadow);
    	drawIfLoaded(Textures.levelBg);
    	drawIfLoaded(Textures.loadingBg);
    	drawIfLoaded(Textures.popupFrame);
    	if (PrefsStore.isMusicOn()) {
    		drawIfLoaded(Textures.soundOn);
    	} else {
    		drawIfLoaded(Textures.worldTitle);
    	}
    }
    
    private void drawIfLoaded(Sprite sprite) {
		// Also skips sprites whose bitmap was recycled, so drawing after onDestroy draws nothing.
		if (sprite != null && !sprite.normalBitmap.isRecycled()) {
			screenCanvas.draw(sprite); 
		}
	}

	private void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    /**
     * Each texture is disposed, then nulled so the null checks elsewhere skip it. popupFrame is
     * not released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("home screen onDestroy");
        logEvent("end_game");
        if (Textures.overlayImage != null) {
        	Textures.overlayImage.dispose();
        	Textures.overlayImage = null;
        }
        if (Textures.levelBg != null) {
        	Textures.levelBg.dispose();
        	Textures.levelBg = null;
        }
        if (Textures.sliceShadow != null) {
        	Textures.sliceShadow.dispose();
        	Textures.sliceShadow = null;
        }
        if (Textures.loadingBg != null) {
        	Textures.loadingBg.dispose();
        	Textures.loadingBg = null;
        }
        if (Textures.soundOn != null) {
        	Textures.soundOn.dispose();
        	Textures.soundOn = null;
        }
        if (Textures.worldTitle != null) {
        	Textures.worldTitle.dispose();
        	Textures.worldTitle = null;
        }
    }
    
    /**
     * Uses the values canShowPromo last stored; before that runs, clearedLevels is 0.
     */
    public static String getClearedLevelText() {
		return "清除 " + clearedLevels + " 关卡。" + shareSuffix;
	}
}
