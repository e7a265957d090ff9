/*
 * Static holder for assets and helpers shared across screens. init stores the context, loads the
 * font and sets up the paints, and most other methods depend on that context. Icon and toast
 * lookups map GameState.level and difficulty to resources. Bitmaps and sprites are loaded lazily
 * and reused. Share methods post a feed entry and, on a null callback response, post to a page
 * instead. The ad and dialog gate runs on level numbers and a static toggle.
 */
package app.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;

import com.quaratix.gameframework.impl.GameActivity;
import com.quaratix.slicedown_36806890_paid.R;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.InputStream;

public class Assets {

    /**
     * Set only by init; getString, loadBitmap, the share methods and the bitmap getters
     * dereference it, so calling them before init throws NullPointerException.
     */
    private static Context appContext;
    private static Typeface font;

    /**
     * These paints are static and shared, and setupPaints mutates them in place, so every screen
     * drawing with them sees the same size, font and shader.
     */
    public static Paint pTIT = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint pSUB = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public static String APP_NAME = "Addictive Game Play";

    private static Bitmap circularObsBitmap, movingObsBitmap, brownBoxBitmap;

    public static Screens.ScreenKind sharedRegion;

    /**
     * loadFont must run before setupPaints, because the paints read getFont() when they are set
     * up; ScreenUtil must already be able to scale.
     */
    public static void init(Context context) {
        appContext = context;
        loadFont(context);
        setupPaints();
    }

    private static void loadFont(Context context) {
        font = Typeface.createFromAsset(context.getAssets(), "font.ttf");
    }

    public static Typeface getFont() {
        return font;
    }

    private static void setupPaints() {

        pTIT.setTypeface(getFont());
        pTIT.setTextSize(ScreenUtil.scale(36f));
        // The vertical gradient runs from gray at y 0 to white at one text-size height, mirrored
        // beyond. Changing the text size later leaves the gradient at the old height.
        pTIT.setShader(new LinearGradient(0f, 0f, 0f, pTIT.getTextSize(), 0xFF707070, 0xFFFFFFFF, Shader.TileMode.MIRROR));

        pSUB.setTypeface(getFont());

        // Aspect indexes 8 and 4 get a 35-unit subtitle size; every other index gets 30, both
        // passed through ScreenUtil.scale.
        if (ScreenUtil.getAspectIndex() == 8 || ScreenUtil.getAspectIndex() == 4) {
            pSUB.setTextSize(ScreenUtil.scale(35f));
        } else {
            pSUB.setTextSize(ScreenUtil.scale(30f));
        }

        pSUB.setColor(Color.WHITE);
    }

    /**
     * Levels 2 and 4 share one icon. Any level other than 1 to 4 falls through and returns 0.
     */
    public static int getLockedLevelIcon() {
        switch (GameState.level) {
            case 1:
                return R.drawable.locked_level_w1;
            case 2:
            case 4:
                return R.drawable.locked_level_w2;
            case 3:
                return R.drawable.locked_level_w3;
        }
        return 0;
    }

    /**
     * The same difficulty maps differently per level: difficulty 4 gives the circle icon on level
     * 4 but the purple icon on level 1. Unmatched pairs return 0.
     */
    public static int getToastObjectIcon() {
        if (GameState.level == 4) {
            switch (GameState.difficulty) {
                case 4:
                    return R.drawable.toast_obj_circle;
                case 5:
                    return R.drawable.toast_obj_red;
                case 16:
                    return R.drawable.toast_obj_moving;
                case 12:
                    return R.drawable.toast_obj_gray;
            }
        } else {
            switch (GameState.difficulty) {
                case 1:
                    return R.drawable.toast_obj_yellow;
                case 3:
                    return R.drawable.toast_obj_brown;
                case 4:
                    return R.drawable.toast_obj_purple;
            }
        }
        return 0;
    }

    /**
     * Uses the same level and difficulty keys as getToastObjectIcon. Level 4 texts come from
     * string resources and the other levels use inline strings. Unmatched pairs return null rather
     * than an empty string.
     */
    public static String getToastMessage() {
        if (GameState.level == 4) {
            switch (GameState.difficulty) {
                case 4:
                    return Assets.getString(R.string.black_circular_msg);
                case 5:
                    return Assets.getString(R.string.black_polygon_msg);
                case 12:
                    return Assets.getString(R.string.cement_box_msg);
                case 16:
                    return Assets.getString(R.string.movable_base_msg);
            }
        } else {
            switch (GameState.difficulty) {
                case 1:
                    return "切割它来清除。你只有三次机会。";
                case 3:
                    return "棕色的颜色物体清除与否没关系。";
                case 4:
                    return "紫色的物体会向上移动。";
            }
        }
        return null;
    }

    /**
     * Resolves through the stored appContext, so this needs init to have run first.
     */
    private static String getString(int id) {
        return appContext.getResources().getString(id);
    }

    /**
     * A sprite is reloaded when it is null or its normalBitmap has been cleared, and is otherwise
     * returned as is. This helper takes path before id, while the two below take id before path.
     */
    public static Sprite ensureTextureSized(Sprite t, String assetPath,
                                            int assetId, SpriteBatch files) {
        if (t == null || t.normalBitmap == null) {
            return files.loadAssetOrResource(assetPath, assetId);
        } else {
            return t;
        }
    }

    public static Sprite ensureTextureRgb(Sprite t, int assetId,
                                          String assetPath, SpriteBatch files) {
        if (t == null || t.normalBitmap == null) {
            // Same reuse rule as above, but the load goes through the id-first loader and asks for
            // the RGB565 config.
            return files.loadFromIdOrName(assetId, assetPath,
                    BitmapFactoryLib.BitmapConfigs.RGB565);
        } else {
            return t;
        }
    }

    public static Sprite ensureTextureRegion(Sprite t, int assetId,
                                             String assetPath, int prefixId, String prefixPath, SpriteBatch files) {
        if (t == null || t.normalBitmap == null) {
            // The loader takes both paths first and then both ids, the reverse of this method's
            // parameter order.
            return files.loadPairWithFallback(assetPath, prefixPath, assetId,
                    prefixId, BitmapFactoryLib.BitmapConfigs.RGB565);
        } else {
            return t;
        }
    }

    /**
     * Despite the parameter names, this writes the sprite's X and Y, each scaled on its own axis
     * by ScreenUtil. A null sprite is ignored.
     */
    public static void setTextureSize(Sprite t, int widthOn480,
                                      int heightOn800) {
        if (t != null) {
            t.setX(ScreenUtil.scaleByX(widthOn480));
            t.setY(ScreenUtil.scaleByY(heightOn800));
        }
    }

    /**
     * Shares only the levels cleared since the last saved brag. With 12 cleared and 9 stored, the
     * text reports 3; the analytics event is logged even when nothing is posted.
     */
    public static void shareHomeScreenBrag() {
        logFlurryEvent("Home_screen_brag");

        int prevLevelBragged = PrefsStore.getBragedLevel();
        int diffForBragging = HomeScreen.clearedLevels - prevLevelBragged;

        if (diffForBragging <= 0)
            return;

        String clearedLevelText = "完成 " + diffForBragging + " 切割之王关卡。它真的很好玩。";
        String descText = "让你的大脑一些真正的锻炼。切割物体并使他们掉出屏幕。";
        String urlToImage = "http://share.example/img.php?pid=PAGE_ID";
        String linkTo = "http://share.example/share.php?pid=PAGE_ID";

        ShareHelper.postFeed(appContext, "切割之王", urlToImage, linkTo, clearedLevelText, descText, false, new ShareCallback() {
            @Override
            public void onResult(String response) {
                // Any non-null response stops here. Only a null response leads to the page post,
                // with the same level text and a slightly reworded description.
                if (response != null)
                    return;

                String clearedLevelText = "完成 " + diffForBragging + " 切割之王关卡。它真的很好玩。";
                String descText = "让你的大脑一些真正的锻炼。切下物体并使它们掉出屏幕。";
                String urlToImage = "http://share.example/img.php?pid=PAGE_ID";
                String linkTo = "http://share.example/share.php?pid=PAGE_ID";

                ShareHelper.postToPage(appContext, "examplestudio", Assets.APP_NAME, urlToImage, linkTo, "切割之王", clearedLevelText, descText, false, null);
            }
        });

        // Saved right after postFeed returns, not inside the callback, so the stored values update
        // whatever the post result is; attempts is what gets stored as the brag world.
        PrefsStore.saveBragedLevel(HomeScreen.clearedLevels);
        PrefsStore.saveBragWorld(HomeScreen.attempts);
    }

    private static void logFlurryEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    /**
     * Same feed-then-page flow as the home-screen brag, but it posts the given level directly with
     * no difference check, then saves level and bragWorld.
     */
    public static void shareLevelClearBrag(int level, int bragWorld) {
        logFlurryEvent("Level_clear_brag");

        String clearedLevelText = "完成 " + level + " 切割之王关卡。它真的很好玩。";
        String descText = "让你的大脑一些真正的锻炼。切割物体并使他们掉出屏幕。";
        String urlToImage = "http://share.example/img.php?pid=PAGE_ID";
        String linkTo = "http://share.example/share.php?pid=PAGE_ID";

        ShareHelper.postFeed(appContext, "切割之王", urlToImage, linkTo, clearedLevelText, descText, false, new ShareCallback() {
            @Override
            public void onResult(String response) {
                if (response != null)
                    return;

                String clearedLevelText = "完成 " + level + " 切割之王关卡。它真的很好玩。";
                String descText = "让你的大脑一些真正的锻炼。切下物体并使它们掉出屏幕。";
                String urlToImage = "http://share.example/img.php?pid=PAGE_ID";
                String linkTo = "http://share.example/share.php?pid=PAGE_ID";

                ShareHelper.postToPage(appContext, "examplestudio", Assets.APP_NAME, urlToImage, linkTo, "切割之王", clearedLevelText, descText, false, null);
            }
        });
        PrefsStore.saveBragedLevel(level);
        PrefsStore.saveBragWorld(bragWorld);
    }

    /**
     * Static toggle shared by all calls to maybeShowInterstitial, so the alternation carries
     * across screens for the life of the process.
     */
    private static boolean GPLUS_PENDING = false;

    /**
     * Purchases skip everything. Levels 4, 8, 12 and so on show an interstitial and cache the next
     * one. Other levels reach the dialog path only when showDialog is true and the dialog has not
     * been confirmed before.
     */
    public static void maybeShowInterstitial(int currentLevel, GameActivity activity, boolean showDialog) {

        if (PrefsStore.isPurchased()) {
            return;
        }

        if (currentLevel % 4 == 0 && currentLevel > 3) {
            activity.getChartboost().showInterstitial();
            activity.getChartboost().cacheInterstitial();
        } else {
            if (showDialog) {
                if (PrefsStore.isGPlusLiked())
                    return;

                // Show the dialog on every second eligible call
                if (GPLUS_PENDING && currentLevel > 5) {
                    // Clearing the flag means the next eligible call only re-arms it. A pending
                    // flag at level 5 or lower stays set through the else branch.
                    GPLUS_PENDING = false;
                    final GooglePlusDialog googlePlusDialog = new GooglePlusDialog();
                    googlePlusDialog.setListener(new DialogListener() {
                        @Override
                        public void onConfirm() {
                            // Once confirmed, isGPlusLiked makes every later call return before
                            // the toggle.
                            PrefsStore.setGPlusLiked();
                        }
                    });
                    // appContext must be a FragmentActivity, otherwise this cast throws
                    // ClassCastException.
                    googlePlusDialog.showDialog(((FragmentActivity) appContext).getSupportFragmentManager());
                } else {
                    GPLUS_PENDING = true;
                }
            }
        }
    }

    public static boolean canShowMoreApps(boolean noAdsPurchased) {
        return AppConfig.isMoreAppsAllowed(appContext, noAdsPurchased);
    }

    public static void showMoreApps(GameActivity activity) {
        // Passes true as noAdsPurchased, then shows the more-apps view and caches the next one.
        if (canShowMoreApps(true)) {
            activity.getChartboost().showMoreApps();
            activity.getChartboost().cacheMoreApps();
        }
    }

    public static Bitmap getObstacleBitmap(String name) {
        // Matching is by substring, and circular_obs is tested first, so a name containing both
        // picks index 0. Other names return null, and a null name throws.
        if (name.contains("circular_obs")) {
            return getCachedObstacle(0);
        } else if (name.contains("moving")) {
            return getCachedObstacle(1);
        }
        return null;

    }

    /**
     * Each index is decoded once and cached in its field. Indexes other than 0 and 1 return null.
     */
    private static Bitmap getCachedObstacle(int index) {
        switch (index) {
            case 0:
                if (circularObsBitmap == null)
                    circularObsBitmap = loadBitmap("circular_obs.png", R.drawable.circular_obs);
                return circularObsBitmap;
            case 1:
                if (movingObsBitmap == null)
                    movingObsBitmap = loadBitmap("moving_obs.png", R.drawable.moving_obs);
                return movingObsBitmap;

        }
        return null;
    }

    // Loads from the assets folder, falling back to the bundled resource
    private static Bitmap loadBitmap(String imageName, int resId) {
        InputStream in = null;
        Bitmap bmp = null;
        try {
            in = appContext.getAssets().open(
                    "images_4_3" + File.separator + imageName);
            bmp = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
        } finally {
            AppConfig.closeQuietly((Object) in);
        }
        return (bmp == null) ? BitmapFactory.decodeResource(appContext.getResources(), resId) : bmp;
    }

    /**
     * Converts the collider's bounding box corners to screen coordinates and returns a new bitmap
     * stretched to that pixel size.
     */
    public static Bitmap scaleBitmapToBody(Collider c, Bitmap bmp) {

        Shape s = c.getShape();
        AABB aabb = c.getAabb(0);

        // Refreshes the AABB with the body's current transform before it is read, so the size
        // matches where the body is now.
        s.updateProxy(aabb, c.getBody().getTransform(), 0);

        PointList worldMin = new PointList(), worldMax = new PointList();
        Camera camera = GameManager.getInstance(appContext).getCamera();
        camera.worldToScreen(aabb.min, worldMin);
        camera.worldToScreen(aabb.max, worldMax);

        // Height is min.y minus max.y, which is positive only when worldToScreen inverts y. A
        // width or height of zero or less makes createScaledBitmap throw IllegalArgumentException.
        bmp = Bitmap.createScaledBitmap(bmp, (int) (worldMax.x - worldMin.x),
                (int) (worldMin.y - worldMax.y), true);

        return bmp;
    }

    public static Bitmap getBrownBoxBitmap() {

        // Unlike the obstacle bitmaps, this one is decoded straight from the resource with no
        // asset lookup, then cached.
        if (brownBoxBitmap == null) {
            brownBoxBitmap = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.brown_box);
        }
        return brownBoxBitmap;
    }
}
