/*
 * Runs one timed level. The constructor builds the graphics and game manager, installs a new level
 * scene and starts a countdown whose starting time depends on the world. Each update lowers the
 * shared secondsLeft once a second. Each draw paints the background, the pause button, the
 * remaining knives, the scene through the game manager and then the HUD with the level, medal and
 * timer. Pausing, clearing or failing the level records timeSpent and switches to the matching
 * dialog screen; the world background is recycled on pause and reloaded on resume.
 */
package app.game;

import android.graphics.Paint;

import app.game.Screens.ScreenKind;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.R;

public class PlayScreen extends BaseScreen {
    private boolean warningPlayed;
    /**
     * Shared by every instance because it is static, and initPaints resets its font, size and
     * color each time a screen is built.
     */
    private static final Paint textPaint = new Paint(3);
    private Paint largePaint = new Paint(1);
    private GameManager gameManager;
    /**
     * While this is true, touches other than type 0 are dropped, and the first type 0 touch clears
     * it for good.
     */
    public boolean firstTouchPending = true;
    /**
     * Static, so the values outlive this instance when openDialog switches screens; timeSpent is
     * written only in openDialog.
     */
    public static int timeSpent;
    public static int secondsLeft;
    private long currentMillis;
    private int initialTime;
    private SpriteBatch canvas;
    private GameGraphics graphics;
    private long lastTickTime;
    /**
     * Starts at 0, which medalTier never returns, so the first HUD draw always plays the
     * medal-change sound.
     */
    private int lastMedal;

    public PlayScreen(GameActivity gameActivity) {
        super(gameActivity);
        this.graphics = new GameGraphics(gameActivity.getFileIO());
        this.gameManager = GameManager.initWithHost(gameActivity, this.graphics, ScreenUtil.scaleFactor * 100.0f);
        gameManager.setFps(40);
        // initPaints also installs the level scene and starts the timer, so both exist before the
        // first update or draw.
        initPaints();
    }

    private void loadImages() {
        SpriteBatch fileIO = activity.getFileIO();
        loadBackground(fileIO);
        FailedDialogAssets.pauseButton = Assets.ensureTextureRegion(FailedDialogAssets.pauseButton, R.drawable.pause_focus, "pause_focus.png", R.drawable.pause_non_focus, "pause_non_focus.png", fileIO);
        FailedDialogAssets.medalBronze = Assets.ensureTextureRgb(FailedDialogAssets.medalBronze, R.drawable.play_scr_bronze, "play_scr_bronze.png", fileIO);
        FailedDialogAssets.medalGold = Assets.ensureTextureRgb(FailedDialogAssets.medalGold, R.drawable.play_scr_gold, "play_scr_gold.png", fileIO);
        FailedDialogAssets.medalSilver = Assets.ensureTextureRgb(FailedDialogAssets.medalSilver, R.drawable.play_scr_silver, "play_scr_silver.png", fileIO);
        FailedDialogAssets.knifeImage = Assets.ensureTextureRgb(FailedDialogAssets.knifeImage, R.drawable.knife, "knife.png", fileIO);
    }

    private void loadBackground(SpriteBatch fileIO) {
        // Cleared first, so for a level outside 1 to 4 it stays null and drawImage skips it.
        FailedDialogAssets.gameBackground = null;
        switch (GameState.level) {
            case 1:
                FailedDialogAssets.gameBackground = Assets.ensureTextureSized(FailedDialogAssets.gameBackground, "game_bg_w1.png", R.drawable.game_bg_w1, fileIO);
                return;
            case 2:
                FailedDialogAssets.gameBackground = Assets.ensureTextureSized(FailedDialogAssets.gameBackground, "game_bg_w2.png", R.drawable.game_bg_w2, fileIO);
                return;
            case 3:
                FailedDialogAssets.gameBackground = Assets.ensureTextureSized(FailedDialogAssets.gameBackground, "game_bg_w3.png", R.drawable.game_bg_w3, fileIO);
                return;
            case 4:
                FailedDialogAssets.gameBackground = Assets.ensureTextureSized(FailedDialogAssets.gameBackground, "game_bg_w4.png", R.drawable.game_bg_w4, fileIO);
                return;
            default:
                return;
        }
    }

    private void initLargePaint() {
        largePaint.setTextSize(ScreenUtil.scale(500.0f));
        largePaint.setColor(-2105633);
        largePaint.setStrokeWidth(10.0f);
        largePaint.setTypeface(Assets.getFont());
    }

    public void initPaints() {
        textPaint.setTypeface(Assets.getFont());
        textPaint.setTextSize(ScreenUtil.scale(30.0f));
        textPaint.setColor(-2105633);
        startLevel();
        // The timer starts after the scene is installed, and lastTickTime is taken there, so the
        // first second counts from construction.
        resetTimer();
        initLargePaint();
    }

    private void startLevel() {
        GameState progress = new GameState(activity, this);
        this.gameManager.setScene(progress);
        this.gameManager.flags = 2;
    }

    /**
     * Sets the starting seconds for the world, for example 35 for level 2, and keeps it in
     * initialTime for the timeSpent calculation. A level outside 1 to 4 leaves the previous static
     * value in place.
     */
    private void resetTimer() {
        switch (GameState.level) {
            case 1:
                secondsLeft = 30;
                break;
            case 2:
                secondsLeft = 35;
                break;
            case 3:
            case 4:
                secondsLeft = 40;
                break;
        }
        this.initialTime = secondsLeft;
        this.lastTickTime = System.currentTimeMillis();
    }

    private void drawLevelBackdrop() {
        Sprite background = FailedDialogAssets.gameBackground;
        if (background != null)
            background.setPosition(0.0f, 0.0f);
        // All three medals get the same placement arguments, and drawMedal shows only one of them
        // per frame.
        Assets.setTextureSize(FailedDialogAssets.medalBronze, 1100, 10);
        Assets.setTextureSize(FailedDialogAssets.medalSilver, 1100, 10);
        Assets.setTextureSize(FailedDialogAssets.medalGold, 1100, 10);
        Assets.setTextureSize(FailedDialogAssets.pauseButton, 29, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.canvas = this.activity.getFileIO();
        loadImages();
        drawLevelBackdrop();
        addHandler(FailedDialogAssets.pauseButton);
    }

    @Override
    protected void onDraw() {
        // Painted in this order so the scene from gameManager.update lies over the background and
        // the HUD text comes last, on top.
        drawImage(FailedDialogAssets.gameBackground);
        drawImage(FailedDialogAssets.pauseButton);
        drawMedals();
        onIdle();
        this.gameManager.update(this.canvas);
        drawHud();
    }

    private void drawImage(Sprite sprite) {
        // Skips a sprite that onPause has recycled or nulled until onResume loads it again.
        if (sprite != null && !sprite.normalBitmap.isRecycled()) {
            this.canvas.drawSprite(sprite);
        }
    }

    private void onIdle() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the background and the overlay are released; the pause button, medals and knife
        // stay loaded across a pause.
        if (FailedDialogAssets.gameBackground != null) {
            FailedDialogAssets.gameBackground.recycle();
            FailedDialogAssets.gameBackground = null;
        }
        if (FailedDialogAssets.backgroundOverlay != null) {
            FailedDialogAssets.backgroundOverlay.recycle();
            FailedDialogAssets.backgroundOverlay = null;
        }
    }

    private void drawMedals() {
        // Draws one knife for each remaining count, left to right from a scaled x of 171. With 9
        // remaining, knives 0 to 6 fill the first row and knives 7 and 8 begin again at column 0.
        int levelCount = GameState.remaining;
        int startX = (int) ScreenUtil.scaleByX(171.0f);
        int rowY = (int) ScreenUtil.scaleByY(10.0f);
        // The second row sits one knife height plus a scaled 10 below the first row.
        int secondRowY = (int) (rowY + FailedDialogAssets.knifeImage.getHeight() + ScreenUtil.scaleByX(10.0f));
        int column = 0;
        for (int i = 0; i < levelCount; i++) {
            // the eighth knife starts a second row
            if (i == 7) {
                rowY = secondRowY;
                column = 0;
            }
            this.canvas.drawSprite(FailedDialogAssets.knifeImage, (int) (((float) startX) + (((float) column) * FailedDialogAssets.knifeImage.getWidth())), rowY);
            column++;
        }
    }

    private void drawHud() {
        this.canvas.drawText("关卡  " + String.valueOf(GameState.difficulty), ScreenUtil.scaleByX(ScreenUtil.targetWidth / 2 - 60), ScreenUtil.scaleByY(45.0f), textPaint);
        drawMedal(this.canvas);
        // Below zero only the level label and the medal are drawn, and the timer disappears.
        if (secondsLeft < 0) {
            return;
        }
        if (secondsLeft <= 9) {
            drawTimer(this.canvas);
            // From 5 down to 1 the large centered number is shown. At 0 and from 9 to 6 the
            // warning flag is reset, so the sound can play again the next time the count enters
            // that range.
            if (secondsLeft > 5 || secondsLeft <= 0) {
                this.warningPlayed = false;
            } else {
                drawBigCountdown(this.canvas);
            }
        } else {
            drawTimer(this.canvas);
        }
    }

    private void drawBigCountdown(SpriteBatch fileIO) {
        // The y offset subtracts a negative value, so the number sits a scaled 100 below the
        // vertical center of the screen.
        fileIO.drawText(String.valueOf(secondsLeft), (AppStarter.getWidth() / 2.0f) - ScreenUtil.scaleByX(50.0f), (AppStarter.getHeight() / 2.0f) - (-ScreenUtil.scaleByX(100.0f)), largePaint);
        // Each frame shrinks the number by 10; tickTimer puts it back to its scaled 500 each second,
        // so it shrinks anew from every tick.
        largePaint.setTextSize(largePaint.getTextSize() - 10.0f);
        // warningPlayed limits the timer sound to one play for each pass through 5 to 1, instead
        // of one play per frame.
        if (!this.warningPlayed) {
            this.warningPlayed = true;
            Sound.play(Constants.SoundEffect.SOUND_TIMER);
        }
    }

    private void drawTimer(SpriteBatch fileIO) {
        // Pads single digits by hand, so 7 shows as 00:07 and 25 shows as 00:25.
        if (secondsLeft <= 9) {
            fileIO.drawText("00:0" + String.valueOf(secondsLeft), ScreenUtil.scaleByX(1000.0f), ScreenUtil.scaleByY(50.0f), textPaint);
        } else {
            fileIO.drawText("00:" + String.valueOf(secondsLeft), ScreenUtil.scaleByX(1000.0f), ScreenUtil.scaleByY(50.0f), textPaint);
        }
    }

    private void drawMedal(SpriteBatch fileIO) {
        int tier = medalTier();
        // The sound plays only on a frame where the tier differs from the previous one, such as
        // silver changing to bronze as time runs down.
        if (this.lastMedal != tier) {
            Sound.play(Constants.SoundEffect.SOUND_MEDAL_CHANGE);
        }
        switch (tier) {
            case 1:
                fileIO.drawSprite(FailedDialogAssets.medalGold);
                break;
            case 2:
                fileIO.drawSprite(FailedDialogAssets.medalSilver);
                break;
            case 3:
                fileIO.drawSprite(FailedDialogAssets.medalBronze);
                break;
        }
        this.lastMedal = tier;
    }

    /**
     * Returns tier 1 (gold) while secondsLeft is above thresholdHigh, tier 2 (silver) while it is
     * above thresholdLow, and tier 3 (bronze) otherwise. For example, with thresholds of 20 and
     * 10, 15 seconds gives silver and 10 seconds gives bronze.
     */
    private int medalTier() {
        if (secondsLeft > GameState.thresholdHigh) {
            return 1;
        }
        return secondsLeft > GameState.thresholdLow ? 2 : 3;
    }

    @Override
    protected void onTouchEvent(TouchEvent event) {
        super.onTouchEvent(event);
        if (this.firstTouchPending && event.type != 0) {
            return;
        }
        this.firstTouchPending = false;
        // Only a type 1 touch on the loaded pause button opens the pause dialog. Every other
        // touch, including a type 0 touch on the button, goes to the GameState scene that
        // startLevel installed, which is why the cast is needed.
        if (FailedDialogAssets.pauseButton != null && hitTestHandler(event, FailedDialogAssets.pauseButton) && event.type == 1) {
            openDialog(1);
        } else {
            ((GameState) this.gameManager.getScene()).onInput(event);
        }
    }

    @Override
    protected void onUpdate() {
        tickTimer();
    }

    private void tickTimer() {
        this.currentMillis = System.currentTimeMillis();
        // Time counts only once strictly more than 1000 ms have passed, and the counter drops by
        // at most one per call, so a five-second stall between updates still costs only one
        // second.
        if (this.currentMillis - this.lastTickTime > 1000) {
            this.lastTickTime = System.currentTimeMillis();
            secondsLeft--;
            largePaint.setTextSize(ScreenUtil.scale(500.0f));
        }
    }

    @Override
    public void onBackPressed() {
        openDialog(1);
    }

    public void openDialog(int i) {
        // Computed before any screen switch. For example, level 2 starts at 35, so a pause at 20
        // gives a timeSpent of 15. Code 1 opens pause, 2 level clear and 3 game over; any other
        // code only updates timeSpent.
        timeSpent = this.initialTime - secondsLeft;
        switch (i) {
            case 1:
                Assets.sharedRegion = ScreenKind.SCREEN_PAUSE_DIALOGS;
                // Unlike the other two dialogs, the pause screen receives this instance.
                this.activity.setScreen(new PauseScreen(this.activity, this));
                return;
            case 2:
                Assets.sharedRegion = ScreenKind.SCREEN_LEVEL_CLEAR_DIALOGS;
                this.activity.setScreen(new LevelClearScreen(this.activity));
                return;
            case 3:
                Assets.sharedRegion = ScreenKind.SCREEN_GAME_OVER_DIALOGS;
                this.activity.setScreen(new LevelFailedScreen(this.activity));
                return;
            default:
                return;
        }
    }

    /**
     * Both of these methods go through openDialog, so timeSpent is also recorded for the result
     * screens.
     */
    public void showLevelClear() {
        openDialog(2);
    }

    public void showGameOver() {
        openDialog(3);
    }
}
