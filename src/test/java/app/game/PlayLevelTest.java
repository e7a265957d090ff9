/*
 * Plays levels with the inherited driver helpers: start a level, swipe, advance frames, wait for a
 * screen, tap. Results are read back in three ways: the static game fields, the progress saved in
 * the "sharedPreference" preferences, and pixels of the rendered frame. Each test checks one
 * outcome: a cut, a failure, the timer, or the choices offered after a clear.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;

/**
 * Playing levels by swipes: cutting, clearing, failing, the timer and the level clear choices.
 */
public class PlayLevelTest extends GameDriver {

	/**
	 * Counts the bodies in the world of the current scene. If that scene is not a GameState, the
	 * cast throws ClassCastException.
	 */
	private int bodyCount() {
		int n = 0;
		for (Body b = ((GameState) GameManager.instance.getScene()).world.getBodyList(); b != null; b = b.getNext())
			n++;
		return n;
	}

	/** Pixels in the colour of the play screen's text. */
	private int textPixels() {
		int n = 0;
		// Scans rows 100 to 719 across 1280 columns. A pixel counts when its green and its blue
		// are each within 2 of 0xDF; red is not checked.
		for (int y = 100; y < 720; y++)
			for (int x = 0; x < 1280; x++)
				if (Math.abs(android.graphics.Color.green(frame.getPixel(x, y)) - 0xDF) < 3
						&& Math.abs(android.graphics.Color.blue(frame.getPixel(x, y)) - 0xDF) < 3)
					n++;
		return n;
	}

	private SharedPreferences progress() {
		// Mode 0 is Context.MODE_PRIVATE.
		return activity.getSharedPreferences("sharedPreference", 0);
	}

	@Test
	public void swipeAcrossABoxSplitsItAndCostsASlice() {
		play(1, 1);
		int bodies = bodyCount();
		// A swipe that touches nothing costs no slice and splits no body.
		swipe(300, 200, 300, 600); // misses
		assertEquals(3, GameState.remaining);
		assertEquals(bodies, bodyCount());
		swipe(630, 300, 630, 560);
		frames(2);
		assertEquals(2, GameState.remaining);
		// A cut replaces one body with two halves, so the count grows by exactly one.
		assertEquals(bodies + 1, bodyCount());
	}

	@Test
	public void cementDoesNotSplit() {
		play(4, 12);
		frames(20);
		int bodies = bodyCount();
		swipe(560, 345, 720, 345); // across the cement box only
		frames(2);
		// Swiping across cement keeps the body count unchanged and costs no slice.
		assertEquals(bodies, bodyCount());
		assertEquals(3, GameState.remaining);
	}

	@Test
	public void clearingSavesTheMedalAndUnlocksTheNextLevel() {
		play(1, 1);
		swipe(630, 300, 630, 560);
		assertTrue(framesUntil(LevelClearScreen.class, 300) instanceof LevelClearScreen);
		// The getInt default of 3 is returned when the key is absent, so reading 0 shows that a
		// medal was actually saved.
		assertEquals(0, progress().getInt("world1_LEVEL_1", 3)); // gold
		assertEquals(2, progress().getInt("1currentUnlockLevel", 1));
		tap(FailedDialogAssets.levelCompleteText);
		framesUntil(LevelScreen.class, 10);
		frames(5);
		// A pixel of the drawn level screen must match the corresponding pixel of that bitmap.
		assertEquals(FailedDialogAssets.worldSliceFour.normalBitmap.getPixel(75, 55), frame.getPixel(242, 138));
		tap(432, 138);
		assertTrue(framesUntil(PlayScreen.class, 20) instanceof PlayScreen);
		assertEquals(2, GameState.difficulty);
	}

	@Test
	public void runningOutOfSlicesFails() {
		failOutOfBlades();
		assertEquals(0, GameState.remaining);
		assertTrue(screen() instanceof LevelFailedScreen);
		tap(FailedDialogAssets.retryButton);
		assertTrue(screen() instanceof PlayScreen);
		// Retry restarts the level with all three slices.
		assertEquals(3, GameState.remaining);
	}

	@Test
	public void losingTheDangerBoxFails() {
		play(1, 7);
		swipe(874, 330, 874, 520);
		assertTrue(framesUntil(LevelFailedScreen.class, 300) instanceof LevelFailedScreen);
		tap(FailedDialogAssets.levelCompleteText);
		assertTrue(screen() instanceof LevelScreen);
	}

	@Test
	public void timerCountsDownShowsTheMedalAndEndsTheLevel() {
		play(1, 1);
		// This is the medal pixel while plenty of time remains. Setting the timer to 15 must
		// change it.
		int medal = frame.getPixel(1140, 50);
		PlayScreen.secondsLeft = 15;
		frames(2);
		assertNotEquals(medal, frame.getPixel(1140, 50)); // silver
		PlayScreen.secondsLeft = 6;
		frames(1);
		int text = textPixels();
		framesUntil(LevelClearScreen.class, 50); // a second passes
		assertEquals(5, PlayScreen.secondsLeft);
		// The large countdown adds more than 1000 pixels of text colour compared with the frame at
		// 6 seconds.
		assertTrue(textPixels() > text + 1000); // the big countdown
		PlayScreen.secondsLeft = 1;
		assertTrue(framesUntil(LevelFailedScreen.class, 200) instanceof LevelFailedScreen);
	}

	@Test
	public void nextAfterTheLastLevelOpensTheNextMode() {
		// The flag is set beforehand so the clear goes straight to the level clear screen and then
		// to the next mode.
		progress().edit().putBoolean("doShowBonus", true).commit(); // the perk popup was seen
		play(1, 25);
		swipe(630, 300, 630, 560);
		framesUntil(LevelClearScreen.class, 300);
		tap(FailedDialogAssets.nextButton);
		assertTrue(framesUntil(LevelScreen.class, 10) instanceof LevelScreen);
		assertEquals(2, GameState.level);
		assertEquals(2, PrefsStore.getUnlockedWorld());
	}

	@Test
	public void perkPopupUnlocksThePerkMode() {
		play(1, 11);
		// The unlock level and difficulty are set to 11 and 1 before the clear, which is the case
		// that brings up the perk popup.
		progress().edit().putInt("1currentUnlockLevel", 11).commit();
		GameState.difficulty = 1;
		swipe(630, 300, 630, 560);
		assertTrue(framesUntil(PerkPopupScreen.class, 300) instanceof PerkPopupScreen);
		assertTrue(PrefsStore.isShowBonus());
		tap(FailedDialogAssets.ratingFrame);
		assertTrue(screen() instanceof LevelScreen);
		assertEquals(4, GameState.level);
	}
}
