/*
 * Loads one tone into a shared SoundPool on first use and plays it at a different rate for each
 * event, so every game sound comes from that one sample.
 */
package veldetec.icon.pop.quiz.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import veldetec.icon.pop.quiz.common.R;

/**
 * The game's short sounds: one plain tone, played at a different pitch for each event.
 */
public class SoundManager {
	static SoundPool mSoundPool;
	static int mToneId;

	public static void init(Context context) {
		// Returns early once the pool exists, so repeated calls load the tone only once.
		if (mSoundPool != null) {
			return;
		}
		// At most four sounds play at once, all on the music stream.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mToneId = mSoundPool.load(context.getApplicationContext(), R.raw.tone, 1);
	}

	public static void playButtonSound(Context context) {
		play(context, 1.0f);
	}

	public static void playTypeSound(Context context) {
		play(context, 1.5f);
	}

	public static void playCorrectAnswerSound(Context context) {
		play(context, 2.0f);
	}

	public static void playWrongAnswerSound(Context context) {
		play(context, 0.5f);
	}

	public static void playAlertAnswerSound(Context context) {
		play(context, 0.75f);
	}

	/**
	 * rate is the playback speed, which SoundPool limits to 0.5 to 2.0. At 2.0 the tone plays an
	 * octave higher.
	 */
	private static void play(Context context, float rate) {
		// The lazy init lets any play method be called first. SoundPool loads asynchronously, so
		// the very first play may be silent.
		init(context);
		mSoundPool.play(mToneId, 1f, 1f, 1, 0, rate);
	}
}
