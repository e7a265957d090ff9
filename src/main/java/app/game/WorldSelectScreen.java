/*
 * Presents the mode menu: a backdrop, a title and a back button drawn each frame, plus a native
 * scroll view of four world buttons placed over the game surface. Tapping a world stores its
 * number in GameState.level and plays a press animation. Only when the animation ends does the
 * screen choose between opening the level screen and showing a locked toast. The native layout is
 * attached on resume at most once, tracked by contentAdded, and detached on exit, on going home
 * and before the level screen opens.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.game.Screens.ScreenKind;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.R;

public class WorldSelectScreen extends BaseScreen implements View.OnClickListener, Animation.AnimationListener {
    private RelativeLayout.LayoutParams contentParams;
    /**
     * True only while contentLayout is attached, which keeps onResume from adding the layout
     * twice.
     */
    private boolean contentAdded;
    private RelativeLayout contentLayout;

    public WorldSelectScreen(GameActivity gameActivity) {
        super(gameActivity);
        loadImages();
        this.contentLayout = new RelativeLayout(gameActivity);
        buildWorldList();
        showPerkIntroIfNeeded();
    }

    private void showPerkIntroIfNeeded() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isPerkIntroDue()) {
                    MessageToast.showMessage(R.drawable.toast_obj_brown, "引进新的特权模式。解锁特权模式通过清除任何新的关卡。", 5);
                    PrefsStore.checkPerkToast(0);
                }
            }

            private boolean isPerkIntroDue() {
                // Shown only before the bonus is unlocked, once the first world's unlock level
                // reaches 10, and while checkPerkToast(-1) returns true; checkPerkToast(0) runs
                // right after the message is shown.
                return !PrefsStore.isShowBonus() && PrefsStore.getLevelForKey("1currentUnlockLevel") >= 10 && PrefsStore.checkPerkToast(-1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Assets.sharedRegion = ScreenKind.SCREEN_WORLD;
        loadImages();
        addHandler(FailedDialogAssets.backButton);
        layoutImages();
        // The add runs on the UI thread, so the flag is set there too, after the view is attached.
        if (!this.contentAdded) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WorldSelectScreen.this.activity.addContentView(WorldSelectScreen.this.contentLayout, WorldSelectScreen.this.contentParams);
                    WorldSelectScreen.this.contentAdded = true;
                }
            });
        }
    }

    @Override
    protected void onExit() {
        super.onExit();
        removeContent();
    }

    private void loadImages() {
        SpriteBatch fileIO = this.activity.getFileIO();
        // Called in the constructor and again on resume. onPause recycles selectModeImage, so this
        // reload brings it back.
        FailedDialogAssets.dialogBg = Assets.ensureTextureSized(FailedDialogAssets.dialogBg, "dialogs_bg", R.drawable.dialogs_bg, fileIO);
        FailedDialogAssets.selectModeImage = Assets.ensureTextureRgb(FailedDialogAssets.selectModeImage, R.drawable.select_mode, "select_mode.png", fileIO);
        FailedDialogAssets.worldSliceThree = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceThree, R.drawable.world_slice_three, "world_slice_three.png", fileIO);
        FailedDialogAssets.worldSliceTwo = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceTwo, R.drawable.world_slice_two, "world_slice_two.png", fileIO);
        FailedDialogAssets.worldSliceOne = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceOne, R.drawable.world_slice_one, "world_slice_one.png", fileIO);
        FailedDialogAssets.worldPowerUp = Assets.ensureTextureRgb(FailedDialogAssets.worldPowerUp, R.drawable.world_power_up, "world_power_up.png", fileIO);
        FailedDialogAssets.backButton = Assets.ensureTextureRegion(FailedDialogAssets.backButton, R.drawable.back_focus, "back_focus.png", R.drawable.back_non_focus, "back_non_focus.png", fileIO);
    }

    private void layoutImages() {
        // Requires dialogBg to be loaded, because setPosition uses it without a null check.
        setPosition(FailedDialogAssets.dialogBg, 0.0f, 0.0f);
        Assets.setTextureSize(FailedDialogAssets.backButton, 32, 5);
        Assets.setTextureSize(FailedDialogAssets.selectModeImage, 460, 0);
    }

    private void setPosition(Sprite sprite, float x, float y) {
        sprite.setX(x);
        sprite.setY(y);
    }

    private void buildWorldList() {
        this.contentParams = new RelativeLayout.LayoutParams(-1, -1);
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // The list starts a scaled 10 below the bottom edge of the back button, as that edge
        // stands when the list is built.
        layoutParams.topMargin = (int) ((FailedDialogAssets.backButton.getY() + FailedDialogAssets.backButton.getHeight()) + ScreenUtil.scaleByY(10.0f));
        RelativeLayout relativeLayout = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams3.topMargin = 10;
        // From top to bottom the ids are 1, 4, 2 and 3, and onClick maps each id directly to a
        // world number.
        relativeLayout.addView(createWorldButton(FailedDialogAssets.worldSliceThree, 1, 0), layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        // Buttons are stacked by hand: the nth button below the first sits n times (the height of
        // worldSliceThree plus a scaled 50) down. With a height of 200 and a gap of 50, the
        // margins are 10, 250, 500 and 750.
        layoutParams4.topMargin = ((int) FailedDialogAssets.worldSliceThree.getHeight()) + ((int) ScreenUtil.scaleByX(50.0f));
        relativeLayout.addView(createWorldButton(FailedDialogAssets.worldPowerUp, 4, 1), layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams5.topMargin = (((int) FailedDialogAssets.worldSliceThree.getHeight()) * 2) + (((int) ScreenUtil.scaleByX(50.0f)) * 2);
        relativeLayout.addView(createWorldButton(FailedDialogAssets.worldSliceTwo, 2, 0), layoutParams5);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams6.topMargin = (((int) FailedDialogAssets.worldSliceThree.getHeight()) * 3) + (((int) ScreenUtil.scaleByX(50.0f)) * 3);
        relativeLayout.addView(createWorldButton(FailedDialogAssets.worldSliceOne, 3, 1), layoutParams6);
        scrollView.addView(relativeLayout, layoutParams2);
        this.contentLayout.addView(scrollView, layoutParams);
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    @Override
    protected void onUpdate() {
    }

    private View createWorldButton(Sprite sprite, int i, int i2) {
        WorldSliceButton worldSliceButton = new WorldSliceButton(this.activity, sprite, i, i2);
        worldSliceButton.setOnClickListener(this);
        worldSliceButton.setId(i);
        return worldSliceButton;
    }

    @Override
    protected void onTouchEvent(TouchEvent event) {
        super.onTouchEvent(event);
        switch (event.type) {
            case 1:
                // Only a type 1 touch inside the back button leaves the screen; other touch types
                // do nothing here beyond the base handler.
                if (hitTestHandler(event, FailedDialogAssets.backButton)) {
                    goHome();
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void goHome() {
        // The back key also comes here, so both ways out detach the list and set the shared region
        // before the switch.
        removeContent();
        Assets.sharedRegion = ScreenKind.SCREEN_HOME;
        this.activity.setScreen(new HomeScreen(this.activity));
    }

    private void removeContent() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null parent means the layout was never attached or has already been removed,
                // so nothing happens and contentAdded is left unchanged.
                ViewGroup viewGroup = (ViewGroup) WorldSelectScreen.this.contentLayout.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(WorldSelectScreen.this.contentLayout);
                    WorldSelectScreen.this.contentAdded = false;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only dialogFrame and selectModeImage are released; the backdrop, back button and world
        // images stay loaded.
        if (FailedDialogAssets.dialogFrame != null) {
            FailedDialogAssets.dialogFrame.recycle();
            FailedDialogAssets.dialogFrame = null;
        }
        if (FailedDialogAssets.selectModeImage != null) {
            FailedDialogAssets.selectModeImage.recycle();
            FailedDialogAssets.selectModeImage = null;
        }
    }

    @Override
    protected void onDraw() {
        SpriteBatch fileIO = this.activity.getFileIO();
        drawIfLoaded(FailedDialogAssets.dialogBg, fileIO);
        drawIfLoaded(FailedDialogAssets.backButton, fileIO);
        drawIfLoaded(FailedDialogAssets.selectModeImage, fileIO);
    }

    private void drawIfLoaded(Sprite sprite, SpriteBatch fileIO) {
        // A recycled selectModeImage is skipped until onResume loads it again.
        if (sprite != null && !sprite.focusBitmap.isRecycled()) {
            fileIO.drawSprite(sprite);
        }
    }

    @Override
    public void onClick(View view) {
        // Any id other than 1 to 4 keeps the previous level, and the animation still plays.
        switch (view.getId()) {
            case 1:
                GameState.level = 1;
                break;
            case 2:
                GameState.level = 2;
                break;
            case 3:
                GameState.level = 3;
                break;
            case 4:
                GameState.level = 4;
                break;
        }
        // The choice is acted on in onAnimationEnd, so the press animation always finishes first.
        playPressAnimation(view);
    }

    private void playPressAnimation(View view) {
        ClickAnimation clickAnimation = new ClickAnimation(view, view);
        clickAnimation.setAnimationListener(this);
        view.startAnimation(clickAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int i = GameState.level;
        // World 4 opens only once isShowBonus is true. Worlds 1 to 3 open when they are not above
        // the unlocked world; for example, with 2 unlocked, world 3 gets the locked toast.
        if (i == 4 && !PrefsStore.isShowBonus()) {
            showToast(this.activity.getString(R.string.perk_toast_text));
        } else if (i <= PrefsStore.getUnlockedWorld() || i == 4) {
            // removeContent detaches the list before the level screen replaces this one.
            removeContent();
            Assets.sharedRegion = ScreenKind.SCREEN_LEVEL;
            this.activity.setScreen(new LevelScreen(this.activity));
        } else {
            showToast("这个模式未解锁");
        }
    }

    private void showToast(final String str) {
        // The message is posted to the UI thread, like every other view change on this screen.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageToast.showMessage(Assets.getLockedLevelIcon(), str, 4);
            }
        });
    }
}
