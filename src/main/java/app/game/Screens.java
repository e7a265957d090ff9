package app.game;

/**
 * Screen ids; Assets.sharedRegion holds the one showing.
 */
public class Screens {
	public enum ScreenKind {
		SCREEN_HOME, SCREEN_WORLD, SCREEN_LEVEL, SCREEN_PLAY, SCREEN_PAUSE_DIALOGS, SCREEN_LEVEL_CLEAR_DIALOGS, SCREEN_GAME_OVER_DIALOGS
	}
}
