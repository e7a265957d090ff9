/*
 * Shows short toasts through a static context that setContext must store first. Without one, the
 * call is logged as a NullPointerException and skipped.
 */
package app.game;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    private static Context appContext;
    /**
     * The TOAST_ENABLED bit must be set for showToast to display anything.
     */
    private static int enabled = ToastHelper.TOAST_ENABLED;

    public static void setContext(Context context){
        appContext = context;
    }



    public static void showToast(CharSequence message){
        if((enabled & TOAST_ENABLED) != TOAST_ENABLED)
            return;

        if(appContext == null){
            Logger2.logException(new NullPointerException("Context found null attach context first"));
            return;
        }

        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }

    private static final int TOAST_ENABLED = 1;
}
