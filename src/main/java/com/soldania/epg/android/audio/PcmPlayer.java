package com.soldania.epg.android.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * 播放字节数组格式的pcm音频
 */
public class PcmPlayer implements Runnable {
	final int bufferSize = 256;
	byte[] pcmData;

	public PcmPlayer(byte[] pcmData, Handler handler) {
		this.pcmData = pcmData;
	}

	@Override
	public void run() {
		if (pcmData == null || pcmData.length == 0) {
			return;
		}

		// 44100 Hz mono 16-bit must match the rate the PCM was encoded at.
		int recBufSize = AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioTrack audioTrack = new AudioTrack(
				AudioManager.STREAM_DTMF, 44100,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, recBufSize,
				AudioTrack.MODE_STREAM);
		// Sound goes to the left channel only.
		audioTrack.setStereoVolume(1.0f, 0.0f);
		audioTrack.play();

		try {
			// Written before the pause, so a stop that comes while the track is still being set up
			// lets the sound play once.
			while (true) {
				audioTrack.write(pcmData, 0, pcmData.length);
				Thread.sleep(1);
			}
		} catch (Exception e) {
			audioTrack.stop();
			audioTrack.release();
		}
	}

}
