/*
 * Turns bytes into a 16-bit PCM sine-tone signal in which each bit is one block of zeroSamples
 * samples, copied from zeroTable for a 0 bit and from oneTable for a 1 bit. The constructor works
 * out the samples per cycle from the sample rate and fills both tables. encode then sizes the
 * shared samples array and resets outPos; writeOneBits and writeZeroBits append blocks at outPos,
 * and the whole array is then packed into bytes. With framing on, the bits get a 50-bit lead-in of
 * ones, a 0 start bit and a 1 stop bit around each byte, and two trailing ones.
 */
package com.soldania.epg.android.audio;

public class ToneEncoder {
	/**
	 * 声音采样率
	 */
	protected double sampleRate;
	/**
	 * 频率0周期
	 */
	protected double zeroPeriod;
	/**
	 * 频率1周期
	 */
	protected double onePeriod;
	/**
	 * 标记信号频率
	 */
	protected double markPeriod;
	/**
	 * 频率0一个周期的采样数
	 */
	protected int zeroSamples;
	/**
	 * 频率1一个周期的采样数
	 */
	protected int oneSamples;
	/**
	 * 标记信号一个周期的采样数
	 */
	protected int markSamples;
	/**
	 * 频率1信号一个周期的振幅数据
	 */
	protected double[] oneTable;
	/**
	 * 频率0信号一个周期的振幅数据
	 */
	protected double[] zeroTable;

	protected int outPos;
	protected double[] samples;
	protected boolean framed = false;
	protected boolean inverted = false;

	/**
	 * Sets framed and inverted before the tables are filled, because initOneTable and
	 * initZeroTable read inverted. Each count is sampleRate divided by the given value and
	 * truncated, so 44100 and 4410 give 10 samples.
	 */
	public ToneEncoder(double sampleRate, double zeroPeriod, double onePeriod,
			double markPeriod, boolean framed, boolean inverted) {
		this.framed = framed;
		this.inverted = inverted;
		this.sampleRate = sampleRate;
		this.zeroPeriod = zeroPeriod;
		this.onePeriod = onePeriod;
		this.markPeriod = markPeriod;
		this.zeroSamples = (int) (this.sampleRate / this.zeroPeriod);
		this.oneSamples = (int) (this.sampleRate / this.onePeriod);
		this.markSamples = (int) (this.sampleRate / this.markPeriod);
		// Both tables are zeroSamples long, the block length every bit uses, so a 1 bit holds
		// zeroSamples / oneSamples cycles of its own tone.
		oneTable = new double[zeroSamples];
		zeroTable = new double[zeroSamples];
		initOneTable();
		initZeroTable();
	}

	/**
	 * Leaves framed and inverted at false, so output is unframed and the tables start at phase pi.
	 */
	public ToneEncoder(double sampleRate, double zeroPeriod, double onePeriod,
			double markPeriod) {
		this.sampleRate = sampleRate;
		this.zeroPeriod = zeroPeriod;
		this.onePeriod = onePeriod;
		this.markPeriod = markPeriod;
		this.zeroSamples = (int) (this.sampleRate / this.zeroPeriod);
		this.oneSamples = (int) (this.sampleRate / this.onePeriod);
		this.markSamples = (int) (this.sampleRate / this.markPeriod);
		oneTable = new double[zeroSamples];
		zeroTable = new double[zeroSamples];
		initOneTable();
		initZeroTable();
	}

	/**
	 * 将数据编码为音频
	 * @param data 待编码的数据
	 * @param maxVolume 最大音响
	 * @return 编码后生成的音频数据
	 */
	public byte[] encode(byte[] data, double maxVolume) {
		double sample;
		int sampleCount = data.length;
		if (framed) {
			// The framed size is 10 blocks per byte (start bit, 8 data bits, stop bit) plus 52
			// blocks for the 50 lead-in and 2 trailing one bits, so the writes below fill the
			// array exactly.
			this.samples = new double[sampleCount * this.zeroSamples * 8
					+ sampleCount * this.zeroSamples * 2 + this.zeroSamples
					* 13 * 4];
		} else {
			this.samples = new double[sampleCount * this.zeroSamples * 8];
		}
		byte[] output = new byte[this.samples.length * 2];
		int sampleIndex = 0;
		this.outPos = 0;
		if (framed) {
			for (int i = 0; i < 50; i++) {
				writeOneBits();
			}
		}

		// 数据放音
		for (int j = 0; j < data.length; j++) {
			// 从高位到低位逐位输出
			int mask = 128;
			byte b = data[j];
			if (framed) {
				writeZeroBits();
			}
			while (mask != 0) {
				if ((b & mask) == 0) {
					writeZeroBits();
				} else {
					writeOneBits();
				}
				mask >>>= 1;
			}
			if (framed) {
				writeOneBits();
			}
		}
		if (framed) {
			for (int i = 0; i < 2; i++) {
				writeOneBits();
			}
		}

		for (double dub : samples) {
			sample = dub;
			// Table values lie in -1..1, so a maxVolume up to 32767 keeps the product inside short
			// range; each sample is then stored low byte first (little-endian).
			short outputSample = (short) (sample * maxVolume);
			output[(sampleIndex++)] = ((byte) (outputSample & 0xFF));
			output[(sampleIndex++)] = ((byte) ((outputSample & 0xFF00) >>> 8));
		}
		return output;
	}

	protected void writeOneBits() {
		for (int i = 0; i < this.zeroSamples; i++) {
			this.samples[(this.outPos++)] = this.oneTable[i];
		}
	}

	protected void writeZeroBits() {
		for (int i = 0; i < this.zeroSamples; i++) {
			this.samples[(this.outPos++)] = this.zeroTable[i];
		}
	}

	protected void initOneTable() {
		for (int i = 0; i < this.zeroSamples; i++) {
			// With three or fewer samples per cycle the 1 tone starts at its peak (phase pi/2).
			// Otherwise it starts at phase pi, or at 0 when inverted, which flips its sign.
			if (this.oneSamples <= 3) {
				this.oneTable[i] = Math.sin(1.5707963267948966D + i * Math.PI * 2.0D / this.oneSamples);
			} else if (!this.inverted) {
				this.oneTable[i] = Math.sin(Math.PI + i * 6.283185307179586D / this.oneSamples);
			} else {
				this.oneTable[i] = Math.sin(i * Math.PI * 2.0D / this.oneSamples);
			}
		}
	}

	protected void initZeroTable() {
		for (int i = 0; i < this.zeroSamples; i++) {
			if (!this.inverted) {
				// The 0 tone uses markSamples per cycle rather than zeroSamples, with the same
				// pi-or-0 starting phase chosen by inverted.
				this.zeroTable[i] = Math.sin(Math.PI + i * 6.283185307179586D / this.markSamples);
			} else {
				this.zeroTable[i] = Math.sin(i * Math.PI * 2.0D / this.markSamples);
			}
		}
	}
}
