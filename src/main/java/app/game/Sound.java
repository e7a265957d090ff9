/*
 * Loads the effect samples into one shared SoundPool and plays them on demand; play stays silent
 * until initialize has run.
 */
package app.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quaratix.slicedown_36806890_paid.R;

/**
 * Sound effects: one SoundPool sample per effect, played while sound is on. SOUND_BG is the music,
 * which MusicPlayer plays.
 */
public final class Sound {
	private static SoundPool soundPool;
	/**
	 * Indexed by effect ordinal; an entry stays 0 for any effect that initialize does not load.
	 */
	private static final int[] sampleIds = new int[Constants.SoundEffect.values().length];

	public static void initialize(Context context) {
		// At most four samples sound at once, on the music stream.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sampleIds[Constants.SoundEffect.SOUND_MEDAL_CHANGE.ordinal()] = soundPool.load(context, R.raw.sound_medal_change, 1);
		sampleIds[Constants.SoundEffect.SOUND_TIMER.ordinal()] = soundPool.load(context, R.raw.sound_timer, 1);
		sampleIds[Constants.SoundEffect.SOUND_DRAW_LINE.ordinal()] = soundPool.load(context, R.raw.sound_draw_line, 1);
		sampleIds[Constants.SoundEffect.SOUND_LEVEL_CLEAR.ordinal()] = soundPool.load(context, R.raw.sound_level_clear, 1);
		sampleIds[Constants.SoundEffect.SOUND_GAME_OVER.ordinal()] = soundPool.load(context, R.raw.sound_game_over, 1);
	}

	public static void play(Constants.SoundEffect effect) {
		int sampleId = sampleIds[effect.ordinal()];
		// The music setting silences these effects too.
		if (soundPool != null && sampleId != 0 && PrefsStore.isMusicOn())
			soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
	}
}
