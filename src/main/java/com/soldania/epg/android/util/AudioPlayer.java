package com.soldania.epg.android.util;

import com.soldania.epg.android.audio.PcmPlayer;
import com.soldania.epg.android.audio.ToneEncoder;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays key codes as sound for the headset-jack IR head: the code bytes become FSK tones
 * (ToneEncoder), which PcmPlayer plays at 44100 Hz.
 */
public class AudioPlayer {

	/** PcmPlayer's sample rate. */
	static final int SAMPLE_RATE = 44100;
	/** Bits per second: 36 samples per bit. */
	static final double BIT_RATE = 1225;
	/** Tone of a one bit: 4 cycles per bit. */
	static final double ONE_TONE = 4900;
	/** Tone of a zero bit: 2 cycles per bit. */
	static final double ZERO_TONE = 2450;

	private static ToneEncoder encoder;
	private static Thread player;
	/** Stops each player once its sound has played once. */
	private static final Timer stopper = new Timer("AudioPlayer", true);

	/**
	 * Encodes the code bytes as 16-bit PCM, framed (start and stop bit per byte, lead-in and
	 * trail of ones) at full volume. The tones are inverted when "isTurnBack" is set.
	 */
	public static synchronized byte[] encodeAudio(byte[] code) {
		// Built once and reused; isTurnBack is read only here, so a changed setting needs
		// resetEncoder first.
		if (encoder == null) {
			encoder = new ToneEncoder(SAMPLE_RATE, BIT_RATE, ONE_TONE, ZERO_TONE, true,
					PreferenceUtils.getBoolean("isTurnBack", false));
		}
		return encoder.encode(code, Short.MAX_VALUE);
	}

	/**
	 * Plays the PCM on its own thread. The sound of the previous key is stopped, and this one is
	 * stopped after its own length.
	 */
	public static synchronized void playAudio(byte[] pcm) {
		// Only the latest thread is tracked here; each older one is also stopped by its own timer
		// task.
		if (player != null) {
			player.interrupt();
		}
		final Thread thread = new Thread(new PcmPlayer(pcm, null));
		player = thread;
		thread.start();
		// The task holds this thread, not the player field, so an earlier key's timer never stops
		// a later key's sound.
		stopper.schedule(new TimerTask() {
			@Override
			public void run() {
				thread.interrupt();
			}
		}, lengthMillis(pcm));
	}

	/**
	 * Drops the encoder, so the next key follows the current "isTurnBack" setting.
	 */
	public static synchronized void resetEncoder() {
		encoder = null;
	}

	/**
	 * @return how long the 16-bit mono PCM plays, in ms
	 */
	public static long lengthMillis(byte[] pcm) {
		// Two bytes per sample, so 88200 bytes last 1000 ms and 44100 bytes 500 ms; the long
		// multiply keeps large arrays from overflowing int.
		return pcm.length * 1000L / (2 * SAMPLE_RATE);
	}
}
