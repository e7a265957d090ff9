/*
 * The constructor reads the display metrics, picks an aspect bucket with its reference size and
 * image folder from the screen ratio, sets a target size, and computes the scale factors. All of
 * this lands in static fields, so the constructor must run before the static scale helpers are
 * used, and constructing again overwrites every value. finalScale follows the frame-based scale
 * for the default bucket and the full-display scale otherwise.
 */
package app.game;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtil {
	protected static int frameWidth, frameHeight;

    protected static int densityDpi;

    public static int targetWidth;

    public static int targetHeight;

    public static float scaleY;

    public static float scaleX;

    protected static int aspectIndex;

    protected static String imageFolder;

    protected static String baseImageFolder = "images";

    protected static int refWidth;

    protected static int refHeight;

    public static float scaleFactor;

    public static boolean resolutionMatched;

    private static DisplayMetrics metrics;

    private static float scaledDensity;

    public ScreenUtil(final Context context) {

        final WindowManager windowManager = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE));
        metrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(metrics);

        frameWidth = metrics.widthPixels;
        frameHeight = metrics.heightPixels;

        densityDpi = metrics.densityDpi;

        float ratio;

        final boolean landscape = context.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Long side over short side for the current orientation, e.g. 1920x1080 in landscape gives
        // 1.777.
        if (landscape)
            ratio = (float) metrics.widthPixels / metrics.heightPixels;
        else
            ratio = (float) metrics.heightPixels / metrics.widthPixels;

        // A ratio of 0 sends chooseAspectRatio to its default bucket.
        if (needsSoftKeys(context))
            ratio = 0;

        chooseAspectRatio(ratio, landscape);

        updateTargetSize(windowManager, landscape);

        scaleFactor = computeFrameScale(landscape);
        // Example for a non-default bucket: a 1920x1080 full display over a 1280x720 reference
        // gives 1.5 both ways.
        finalScale = aspectIndex == 0 ? scaleFactor
                : computeScale(windowManager, landscape);

        GameLog.info("Ratio ; " + aspectIndex);
        GameLog.info("Folder Name : " + imageFolder);
        GameLog.info("Density : " + metrics.density);
        GameLog.info("Refresh Rate : "
                + windowManager.getDefaultDisplay().getRefreshRate());

        GameLog.info("FrameBuffer Width : " + frameWidth);
        GameLog.info("FrameBuffer Height : " + frameHeight);

        GameLog.info("Scale Factor : " + scaleFactor);

        scaledDensity = metrics.scaledDensity;
    }

    private float computeScale(final WindowManager windowManager,
                               final boolean landscape) {
        final DisplayMetrics fullMetrics = getFullMetrics(windowManager);

        float xRatio = fullMetrics.widthPixels / (float) refWidth;
        float yRatio = fullMetrics.heightPixels / (float) refHeight;

        // Landscape takes the smaller ratio so the reference area fits both ways; portrait follows
        // width only.
        if (landscape)
            return xRatio < yRatio ? xRatio : yRatio;

        return xRatio;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private DisplayMetrics getFullMetrics(final WindowManager windowManager) {

        final DisplayMetrics fullMetrics = new DisplayMetrics();

        // Level 17 and up reads the full display, level 14 reads raw sizes through reflection, and
        // all other levels get the window metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            windowManager.getDefaultDisplay().getRealMetrics(fullMetrics);
        else if (Build.VERSION.SDK_INT == 14) {
            // If reflection fails, the exception is printed and both sizes stay 0.
            try {
                Method getRawWidth = Display.class.getMethod("getRawWidth");
                Method getRawHeight = Display.class.getMethod("getRawHeight");
                int realWidth = (Integer) getRawWidth.invoke(windowManager
                        .getDefaultDisplay());
                int realHeight = (Integer) getRawHeight.invoke(windowManager
                        .getDefaultDisplay());

                fullMetrics.heightPixels = realHeight;
                fullMetrics.widthPixels = realWidth;

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else
            windowManager.getDefaultDisplay().getMetrics(fullMetrics);

        return fullMetrics;
    }

    private float computeFrameScale(final boolean landscape) {
        // Example: a 1920x1080 landscape frame against a 1280x768 target gives scaleX 1.5 and
        // scaleY 1.40625, so 1.40625 is returned.
        scaleX = (float) frameWidth / (float) targetWidth;
        scaleY = (float) frameHeight / (float) targetHeight;
        if (landscape)
            return scaleX < scaleY ? scaleX : scaleY;
        return scaleX;

    }

    private void updateTargetSize(final WindowManager windowManager,
                                  final boolean landscape) {

        final DisplayMetrics fullMetrics = getFullMetrics(windowManager);

        // A square display, or one already the target size, keeps the current target and sets
        // resolutionMatched; targets start at 0, so before one is set only a square display
        // matches.
        if (fullMetrics.heightPixels == fullMetrics.widthPixels
                || (fullMetrics.widthPixels == targetWidth && fullMetrics.heightPixels == targetHeight)) {
            resolutionMatched = true;

        } else {
            // Otherwise the target becomes the 1280 by 768 layout for the current orientation.
            if (landscape) {
                targetWidth = 1280;
                targetHeight = 768;
            } else {
                targetWidth = 768;
                targetHeight = 1280;
            }

        }

    }

    private void chooseAspectRatio(float ratio, final boolean landscape) {

        // The ratio is truncated to tenths: 1.777 gives 17, 1.6 gives 16, 1.5 gives 15, 1.333
        // gives 13, and anything else, including 0, falls to the default bucket.
        switch ((int) (ratio * 10)) {
            case 17:
                aspectIndex = 1;
                refWidth = landscape ? 1280 : 720;
                refHeight = landscape ? 720 : 1280;
                imageFolder = "images_16_9";
                break;

            case 16:
                aspectIndex = 2;
                refWidth = landscape ? 1280 : 768;
                refHeight = landscape ? 768 : 1280;
                imageFolder = "images_5_3";
                break;

            case 15:
                aspectIndex = 8;
                refWidth = landscape ? 320 : 240;
                refHeight = landscape ? 240 : 320;
                imageFolder = "images_3_2";
                break;

            case 13:
                aspectIndex = 4;
                refWidth = landscape ? 480 : 320;
                refHeight = landscape ? 320 : 480;
                imageFolder = "images_4_3";
                break;

            default:
                aspectIndex = 0;
                refWidth = landscape ? 1280 : 768;
                refHeight = landscape ? 768 : 1280;
                imageFolder = "images_5_3";
                break;
        }
        System.out
                .println("GraphicsHelper.extractAspectRatio()  imageFolder  "
                        + imageFolder);

    }

    /**
     * These helpers read the static factors, which stay 0 until the constructor runs, so they
     * return 0 before then.
     */
    public static float scale(float v) {
        return v * scaleFactor;
    }

    public static float scaleByX(float v) {
        return v * scaleX;
    }

    public static float scaleByY(float v) {
        return v * scaleY;
    }

    public static int getAspectIndex() {
        return aspectIndex;
    }

    public static int getFrameHeight() {
        return frameHeight;
    }

    public static int getFrameWidth() {
        return frameWidth;
    }

    @TargetApi(14)
    private boolean needsSoftKeys(Context context) {
        // False only when isApiLevel(14) holds and the device has a permanent menu key.
        return !AppConfig.isApiLevel(14)
                || !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    /**
     * scaleFactor for aspectIndex 0, otherwise the full-display scale from computeScale.
     */
    static float finalScale;
}
