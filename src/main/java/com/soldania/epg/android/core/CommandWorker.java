package com.soldania.epg.android.core;

import com.soldania.epg.android.activity.setting.SettingAdvance;
import com.soldania.epg.android.util.AudioPlayer;
import com.soldania.epg.android.util2.PreferenceUtils;

import java.util.concurrent.BlockingQueue;

/**
 * Plays the key names queued by SendRemoteBusiness (audio mode) one after another through the
 * current home's key config. After each played key it waits for the sound to end and then for the
 * "speed" setting (250 or 400 ms).
 */
public class CommandWorker extends Thread {

	/**
	 * The queue's producer adds key names; this thread is its only consumer shown here.
	 */
	private final BlockingQueue<String> queue;

	public CommandWorker(BlockingQueue<String> queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		try {
			while (true) {
				// take() blocks until a key is queued; an interrupt here or during the sleep ends
				// the loop.
				String key = queue.take();
				// validate() has checked that a config exists before any key is queued.
				byte[] b = AppConfig.getInstance().getKeyCode(key);
				// A key with no code in the config is skipped with no pause.
				if (b != null) {
					byte[] pcm = AudioPlayer.encodeAudio(b);
					AudioPlayer.playAudio(pcm);
					Thread.sleep(AudioPlayer.lengthMillis(pcm)
							+ PreferenceUtils.getInt("speed", SettingAdvance.SPEED_NORMAL));
				}
			}
		} catch (InterruptedException e) {
			// Interrupted: the worker ends.
		}
	}
}
