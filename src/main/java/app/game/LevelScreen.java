/*
 * Shows the level-select screen for the current world: a five-column Android GridView of level
 * tiles is laid over the game canvas, while the canvas draws the world frame, back button and
 * tutorial image. enter loads the world's textures into shared static sprite fields and attaches
 * the grid on the UI thread; exit and the back paths detach it again. A tile tap plays a click
 * animation, and only when that ends is the level checked against the unlocked count, sent to the
 * purchase screen, or started as a PlayScreen. GameState.level picks the world throughout.
 */
package app.game;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import app.game.Screens.ScreenKind;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.InAppPurchaseActivity;
import com.quaratix.slicedown_36806890_paid.R;

public class LevelScreen extends BaseScreen implements AdapterView.OnItemClickListener, Animation.AnimationListener{
	
	/**
	 * Drawing target fetched in enter; draw uses it without a null check, so draw relies on enter
	 * having run first.
	 */
	private SpriteBatch textures;
	private GridView levelGrid;
	private LevelSelectAdapter levelAdapter;
	private FrameLayout.LayoutParams gridParams;
	/**
	 * Zero-based grid position of the last tapped tile, kept until the click animation ends.
	 */
	private int selectedLevel;
	/**
	 * Whether the grid is attached to the activity's content; only the UI-thread runnables write
	 * it, and enter reads it to skip a second addContentView.
	 */
	private boolean viewAdded;
	

	public LevelScreen(GameActivity game) {
		super(game);
		createGrid();
		gridParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		gridParams.gravity = 15;
		// The top margin puts the grid below the back button's bottom edge (y plus height), and
		// the bottom margin is half that; e.g. a button at y 40 with height 80 gives 120 and 60.
		// backButton must already be set, since it is dereferenced here.
		gridParams.topMargin = (int) (FailedDialogAssets.backButton.getHeight() + FailedDialogAssets.backButton.getY());
		gridParams.bottomMargin = gridParams.topMargin/2;
		int scale = (int) ScreenUtil.scale(180);
		gridParams.leftMargin = scale;
		gridParams.rightMargin = scale;
		
		// In world 4 the perk-mode toast is shown once; the flag stored under the same key stops
		// it on later visits.
		if(GameState.level == 4 && !PrefsStore.getStoredFlag("perkModeIntroToast")){
			showPerkToast();
			PrefsStore.setPerkModeIntroShown("perkModeIntroToast");
		}
	}
	
	private void showPerkToast() {
		// MessageToast is a Toast, so it is shown from the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MessageToast.showMessage(R.drawable.toast_obj_brown, "加入新物品后关卡变得更难。", 5);
			}
		});
	}

	private void goToWorldMap() {
		// The grid is removed even when no switch follows; a second call while the region is
		// already SCREEN_WORLD creates no further WorldSelectScreen.
		removeGrid();
		if(Assets.sharedRegion != ScreenKind.SCREEN_WORLD){
			Assets.sharedRegion = ScreenKind.SCREEN_WORLD;
			activity.setScreen(new WorldSelectScreen(activity));
		}
	}

	protected void enter() {
		super.enter();
		textures = activity.getFileIO();
		Assets.sharedRegion = ScreenKind.SCREEN_LEVEL;
		loadLevelTextures();
		addHandler(FailedDialogAssets.backButton);
		// Sized after loadLevelTextures, because loading replaces the sprite held in that field.
		Assets.setTextureSize(FailedDialogAssets.tutorialImage, 450, 0);
		// Refreshes the grid tiles each time the screen is entered, after the textures have been
		// loaded.
		levelAdapter.notifyDataSetChanged();
		if(viewAdded)return;
		
		// Views can only be attached on the UI thread, so the add is posted; viewAdded becomes
		// true only once it has run.
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				activity.addContentView(levelGrid, gridParams);
				viewAdded = true;
			}
		});
	}
	
	protected void exit() {
		super.exit();
		// Detaching here keeps the Android grid from staying over whichever screen comes next.
		removeGrid();
	}

	private void createGrid() {
		levelGrid = new GridView(activity);
		// Five columns per row: position p is in row p/5 and column p%5, e.g. position 7 is row 1,
		// column 2.
		levelGrid.setNumColumns(5);
		levelGrid.setHorizontalSpacing((int) ScreenUtil.scale(10));
		levelGrid.setVerticalSpacing((int) ScreenUtil.scale(10));
		// A transparent selector hides the default pressed highlight; the click animation gives
		// the feedback instead.
		levelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		levelAdapter = new LevelSelectAdapter(activity);
		levelGrid.setAdapter(levelAdapter);
		levelGrid.setClickable(true);
		levelGrid.setOnItemClickListener(this);
		levelGrid.setVerticalScrollBarEnabled(false);
		levelGrid.setHorizontalScrollBarEnabled(false);
	}

	protected void update() {
		
	}

	@Override
	public void draw() {
		drawSprite(FailedDialogAssets.dialogFrame);
		drawSprite(FailedDialogAssets.backButton);
		drawSprite(FailedDialogAssets.tutorialImage);
	}
	
	/**
	 * Skips null sprites, e.g. the world textures when GameState.level is not 1 to 4.
	 */
	private void drawSprite(Sprite sprite){
		if(sprite != null)
			textures.drawSprite(sprite);
	}
	
	private void removeGrid(){
		// Detaching runs on the UI thread; viewAdded is cleared only when the grid had a parent,
		// so a second removal does nothing.
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				ViewGroup parent = (ViewGroup) levelGrid.getParent();
				if(parent != null){
					parent.removeView(levelGrid);
					viewAdded = false;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		goToWorldMap();
	}

	@Override
	protected void onTouch(TouchEvent event) {
		super.onTouch(event);
		// Only events of type 1 are acted on.
		if(event.type != 1)
			return;
		if(FailedDialogAssets.backButton != null && hitTestHandler(event, FailedDialogAssets.backButton)){
			goToWorldMap();
			return;
		}
	}
	
	protected void loadLevelTextures(){
		SpriteBatch spriteBuffer = activity.getFileIO();
		// All seven shared fields are cleared before loading, so none keeps a sprite from a
		// previously shown world; for a GameState.level outside 1 to 4 they all stay null.
		FailedDialogAssets.tutorialImage = FailedDialogAssets.dialogFrame = FailedDialogAssets.homeButton = FailedDialogAssets.hudFrame = FailedDialogAssets.worldSliceFour = FailedDialogAssets.levelCardFrame = FailedDialogAssets.worldSliceFive = null;
		switch(GameState.level){
		case 1:
			loadWorld1Textures(spriteBuffer);
			break;
		case 2:
			// Worlds 2 and 4 load their own frame and tutorial image but share the world 2 tile
			// images through loadWorld2Textures.
			FailedDialogAssets.tutorialImage = Assets.ensureTextureRgb(FailedDialogAssets.tutorialImage, R.drawable.select_level2,"select_level2.png",spriteBuffer);
			FailedDialogAssets.dialogFrame = Assets.ensureTextureSized(FailedDialogAssets.dialogFrame,"level_scr_w2.png", R.drawable.level_scr_w2,spriteBuffer);
			loadWorld2Textures(spriteBuffer);
			break;
		case 3:
			loadWorld3Textures(spriteBuffer);
			break;
		case 4:
			FailedDialogAssets.tutorialImage = Assets.ensureTextureRgb(FailedDialogAssets.tutorialImage, R.drawable.perk_mode,"perk_mode.png",spriteBuffer);
			FailedDialogAssets.dialogFrame = Assets.ensureTextureSized(FailedDialogAssets.dialogFrame,"level_scr_w4.png", R.drawable.level_scr_w4,spriteBuffer);
			loadWorld2Textures(spriteBuffer);
			break;
		}
	}

	/**
	 * Loads the world 3 frame and tutorial image plus the locked, unplayed, gold, bronze and
	 * silver images into the shared fields.
	 */
	private void loadWorld3Textures(SpriteBatch spriteBuffer) {
		FailedDialogAssets.dialogFrame = Assets.ensureTextureSized(FailedDialogAssets.dialogFrame,"level_scr_w3.png", R.drawable.level_scr_w3,spriteBuffer);
		FailedDialogAssets.tutorialImage = Assets.ensureTextureRgb(FailedDialogAssets.tutorialImage, R.drawable.select_level1,"select_level1.png",spriteBuffer);
		FailedDialogAssets.homeButton = Assets.ensureTextureRgb(FailedDialogAssets.homeButton, R.drawable.locked_level_w3,"locked_level_w3.png",spriteBuffer);
		FailedDialogAssets.hudFrame = Assets.ensureTextureRgb(FailedDialogAssets.hudFrame, R.drawable.level_unplayed__w3,"level_unplayed__w3.png",spriteBuffer);
		FailedDialogAssets.worldSliceFour = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceFour, R.drawable.gold_w3,"gold_w3.png",spriteBuffer);
		FailedDialogAssets.levelCardFrame = Assets.ensureTextureRgb(FailedDialogAssets.levelCardFrame, R.drawable.bronze_w3,"bronze_w3.png",spriteBuffer);
		FailedDialogAssets.worldSliceFive = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceFive, R.drawable.silver_w3,"silver_w3.png",spriteBuffer);
	}

	/**
	 * Loads only the tile images; for worlds 2 and 4 the caller loads the frame and tutorial image
	 * first.
	 */
	private void loadWorld2Textures(SpriteBatch spriteBuffer) {
		FailedDialogAssets.homeButton = Assets.ensureTextureRgb(FailedDialogAssets.homeButton, R.drawable.locked_level_w2,"locked_level_w2.png",spriteBuffer);
		FailedDialogAssets.hudFrame = Assets.ensureTextureRgb(FailedDialogAssets.hudFrame, R.drawable.level_unplayed__w2,"level_unplayed__w2.png",spriteBuffer);
		FailedDialogAssets.worldSliceFour = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceFour, R.drawable.gold_w2,"gold_w2.png",spriteBuffer);
		FailedDialogAssets.levelCardFrame = Assets.ensureTextureRgb(FailedDialogAssets.levelCardFrame, R.drawable.bronze_w2,"bronze_w2.png",spriteBuffer);
		FailedDialogAssets.worldSliceFive = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceFive, R.drawable.silver_w2,"silver_w2.png",spriteBuffer);
	}

	/**
	 * Loads the world 1 frame and tutorial image plus its locked, unplayed, gold, bronze and
	 * silver images.
	 */
	private void loadWorld1Textures(SpriteBatch spriteBuffer) {
		FailedDialogAssets.dialogFrame = Assets.ensureTextureSized(FailedDialogAssets.dialogFrame,"level_scr_w1.png", R.drawable.level_scr_w1,spriteBuffer);
		FailedDialogAssets.tutorialImage = Assets.ensureTextureRgb(FailedDialogAssets.tutorialImage, R.drawable.select_level3,"select_level3.png",spriteBuffer);
		FailedDialogAssets.homeButton = Assets.ensureTextureRgb(FailedDialogAssets.homeButton, R.drawable.locked_level_w1,"locked_level_w1.png",spriteBuffer);
		FailedDialogAssets.hudFrame = Assets.ensureTextureRgb(FailedDialogAssets.hudFrame, R.drawable.level_unplayed_w1,"level_unplayed_w1.png",spriteBuffer);
		FailedDialogAssets.worldSliceFour = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceFour, R.drawable.gold_w1,"gold_w1.png",spriteBuffer);
		FailedDialogAssets.levelCardFrame = Assets.ensureTextureRgb(FailedDialogAssets.levelCardFrame, R.drawable.bronze_w1,"bronze_w1.png",spriteBuffer);
		FailedDialogAssets.worldSliceFive = Assets.ensureTextureRgb(FailedDialogAssets.worldSliceFive, R.drawable.silver_w1,"silver_w1.png",spriteBuffer);
	}

	/**
	 * Disposes and clears the tutorial image and the five tile images; dialogFrame is not touched
	 * here.
	 */
	protected void releaseTextures() {
		if (FailedDialogAssets.tutorialImage != null) {
			FailedDialogAssets.tutorialImage.dispose();
			FailedDialogAssets.tutorialImage = null;
		}
		if (FailedDialogAssets.homeButton != null) {
			FailedDialogAssets.homeButton.dispose();
			FailedDialogAssets.homeButton = null;
		}
		if (FailedDialogAssets.hudFrame != null) {
			FailedDialogAssets.hudFrame.dispose();
			FailedDialogAssets.hudFrame = null;
		}
		if (FailedDialogAssets.worldSliceFour != null) {
			FailedDialogAssets.worldSliceFour.dispose();
			FailedDialogAssets.worldSliceFour = null;
		}
		if (FailedDialogAssets.levelCardFrame != null) {
			FailedDialogAssets.levelCardFrame.dispose();
			FailedDialogAssets.levelCardFrame = null;
		}
		if (FailedDialogAssets.worldSliceFive != null) {
			FailedDialogAssets.worldSliceFive.dispose();
			FailedDialogAssets.worldSliceFive = null;
		}
	}
	
	@Override
	protected void destroy(){
		// Textures are released before the base teardown runs.
		releaseTextures();
		super.destroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only records which tile was tapped; the level decision waits for onAnimationEnd.
		selectedLevel = position;
		animateClick(view);
	}
	
	

	private void animateClick(View view) {
		ClickAnimation clickAnimation = new ClickAnimation(view,view);
		// Repeat count 1 plays the 400 ms animation twice, so the decision comes about 800 ms
		// after the tap.
		clickAnimation.setRepeatCount(1);
		clickAnimation.setDuration(400);
		clickAnimation.setAnimationListener(this);
		view.startAnimation(clickAnimation);
	}

	/**
	 * The tapped level starts only if its number is within the unlocked count. Example with
	 * unlocked level 3: position 2 is level 3 and starts, position 3 is level 4 and shows the
	 * locked toast.
	 */
	public void onAnimationEnd(Animation animation) {
		// grid positions are zero-based, level numbers start at 1
		if(selectedLevel + 1 <= getUnlockedLevel()){
			GameState.difficulty = selectedLevel + 1;
			// Difficulty is set before this check because isPurchaseRequired reads it; in an
			// unpaid game with unlocked world 1, tapping position 16 gives 17, opens the purchase
			// screen and sets difficulty back to 16.
			if(isPurchaseRequired()){
				GameState.difficulty = selectedLevel;
				openPurchase();
				return;
			}
			// The grid is detached before switching, so it does not stay over the play screen.
			removeGrid();
			Assets.sharedRegion = ScreenKind.SCREEN_PLAY;
			activity.setScreen(new PlayScreen(activity));
		}
		else{
			MessageToast.showMessage(Assets.getLockedLevelIcon(), "这个关卡是锁定的..！！", 4);
		}
		
	}
	
	/**
	 * World 4 reads its own stored bonus level; other worlds read a key built from the world
	 * number, e.g. world 2 reads "2currentUnlockLevel".
	 */
	private int getUnlockedLevel(){
		if(GameState.level == 4){
			return PrefsStore.getBonusLevel();
		}else
		return PrefsStore.getLevelForKey(GameState.level + "currentUnlockLevel");
	}

	private void openPurchase() {
		activity.startActivity(new Intent(activity, InAppPurchaseActivity.class));
	}

	private boolean isPurchaseRequired() {
		// True only when all three hold: not the paid version, unlocked world is 1, and difficulty
		// is 17.
		return !PrefsStore.isPaidVersion() && PrefsStore.getUnlockedWorld() == 1 && GameState.difficulty == 17;
	}

	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onAnimationStart(Animation animation) {
		
	}
}
