/*
 * Drives the game from its home screen with GameDriver's taps, frames and back presses. It checks
 * which screen is shown, the toast text, the music state and saved setting, and the level and
 * difficulty values each step leaves. Every test starts from the fresh launch that GameDriver's
 * setup makes.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quaratix.slicedown_notification.AlarmService;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/**
 * The launch and the menus, driven by touches from the home screen.
 */
public class LaunchTest extends GameDriver {

	@Test
	public void launchShowsHomeAfterFirstStartInit() {
		// After two frames the home screen is up, music plays and AlarmService has been started.
		// Each of the five sprites is drawn, because the pixel at its center differs from the
		// background pixel sampled at (640, 200).
		frames(2);
		assertTrue(screen() instanceof HomeScreen);
		assertTrue(MusicPlayer.isPlaying());
		assertEquals(AlarmService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		int background = frame.getPixel(640, 200);
		for (Sprite button : new Sprite[] { FailedDialogAssets.sliceShadow, FailedDialogAssets.levelBg,
				FailedDialogAssets.loadingBg, FailedDialogAssets.popupFrame, FailedDialogAssets.soundOn })
			assertNotEquals(background, frame.getPixel((int) button.bounds.centerX(), (int) button.bounds.centerY()));
	}

	@Test
	public void soundButtonTogglesMusicAndSavesIt() {
		// The first tap turns music off in both the saved preference and the player, and the
		// second tap turns both back on.
		tap(FailedDialogAssets.soundOn);
		assertFalse(PrefsStore.isMusicOn());
		assertFalse(MusicPlayer.isPlaying());
		tap(FailedDialogAssets.soundOn);
		assertTrue(PrefsStore.isMusicOn());
		assertTrue(MusicPlayer.isPlaying());
	}

	@Test
	public void backOnHomeEndsTheApp() {
		// Back on the home screen kills the process; ShadowProcess only records the kill, so the
		// test can still check it.
		back();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void modeSelectOpensUnlockedModesOnly() {
		tap(FailedDialogAssets.sliceShadow);
		assertTrue(screen() instanceof WorldSelectScreen);
		// These are pixel coordinates on GameDriver's 1280x720 frame.
		tap(140, 660); // two-slice mode, locked
		frames(10);
		assertEquals("这个模式未解锁", toastText());
		assertTrue(screen() instanceof WorldSelectScreen);
		tap(140, 200); // three-slice mode
		frames(10);
		assertTrue(screen() instanceof LevelScreen);
		assertEquals(1, GameState.level);
		back();
		assertTrue(screen() instanceof WorldSelectScreen);
		tap(FailedDialogAssets.backButton);
		assertTrue(screen() instanceof HomeScreen);
	}

	@Test
	public void levelSelectOpensUnlockedLevelsOnly() {
		tap(FailedDialogAssets.sliceShadow);
		tap(140, 200);
		frames(10);
		// On a fresh launch only level 1 is unlocked, so the tile of level 2 is refused with a
		// toast and the screen stays the same.
		tap(432, 140); // level 2, locked
		frames(10);
		assertEquals("这个关卡是锁定的..！！", toastText());
		assertTrue(screen() instanceof LevelScreen);
		tap(240, 140);
		frames(10);
		assertTrue(screen() instanceof PlayScreen);
		// Starting level 1 of this mode sets difficulty 1 with three remaining.
		assertEquals(1, GameState.difficulty);
		assertEquals(3, GameState.remaining);
	}

	@Test
	public void pauseContinuesRetriesAndLeaves() {
		tap(FailedDialogAssets.sliceShadow);
		tap(140, 200);
		frames(10);
		tap(240, 140);
		frames(10);
		BaseScreen play = screen();
		tap(FailedDialogAssets.pauseButton);
		assertTrue(screen() instanceof PauseScreen);
		tap(FailedDialogAssets.continueButton);
		// Continue returns to the very same PlayScreen object, while retry builds a new one.
		assertSame(play, screen());
		back();
		assertTrue(screen() instanceof PauseScreen);
		tap(FailedDialogAssets.retryButton);
		assertTrue(screen() instanceof PlayScreen);
		assertNotEquals(play, screen());
		// Back from the new play screen pauses it again, and the sprite tapped next leads to level
		// selection.
		back();
		tap(FailedDialogAssets.levelCompleteText);
		assertTrue(screen() instanceof LevelScreen);
	}
}
