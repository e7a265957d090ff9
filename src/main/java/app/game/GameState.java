package app.game;

import android.content.Context;

public class GameState extends SliceScene {
    /** Set when a cut changed the bodies. */
    public static boolean needsRedraw;

    public GameState(Context context, PlayScreen activity) {
        super(context, activity);
    }

    /**
     * Levels 1 to 4 map to a world name. Any other level gives null.
     */
    public static String worldName() {
        switch (level) {
            case 1:
                return "world1";
            case 2:
                return "world2";
            case 3:
                return "world3";
            case 4:
                return "world4";
            default:
                break;
        }
        return null;
    }

    /**
     * The mode being played, for the analytics events.
     */
    public static int getMode() {
        return level;
    }

    public void onInput(TouchEvent input) {
        if (!canHandle(input)) return;
        dispatchTouch(input);
    }

    @Override
    protected void onUpdate() {
        super.onUpdate();
        engine.update();
        processTimeout();
    }

    private void processTimeout() {
        // A clear takes priority. The return keeps the fail check from also firing.
        if (isLevelCleared()) {
            notifyLevelCleared();
            return;
        }
        if (isLevelFailed()) notifyLevelFailed();
    }

    @Override
    public void onContact(Contact event) {
        super.onContact(event);
        // The base class handles the contact first, then the engine checks for boundary removal.
        engine.onContactEvent(event);
    }
}
