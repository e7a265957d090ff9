/*
 * Keeps the display's pixel width and height and the activity's SpriteBatch in static fields,
 * which init fills and the getters read back.
 */
package app.game;

import android.content.Context;
import android.util.DisplayMetrics;

import com.quaratix.gameframework.impl.GameActivity;

public class AppStarter {

    private static float width;
    private static float height;
    public static SpriteBatch graphics;

    public static float getHeight() {
        return height;
    }

    public static float getWidth() {
        return width;
    }

    public static void init(Context appContext) {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();

        // The cast means init must get the GameActivity itself; any other Context throws
        // ClassCastException here.
        graphics = ((GameActivity) appContext).getFileIO();

        width = dm.widthPixels;
        height = dm.heightPixels;
    }

}
