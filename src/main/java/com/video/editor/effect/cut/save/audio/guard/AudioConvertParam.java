package com.video.editor.effect.cut.save.audio.guard;

/**
 * Arguments of AudioNativeUtils.convertAudio and composeAudio; the native side reads these fields
 * by name, so names and types must keep matching it.
 */
public class AudioConvertParam {
	/** Source audio file of a convert. */
	public String inputPath;
	/** WAV file that convert or compose writes. */
	public String outputPath;
	/** Part of the source a convert keeps, in ms; -1 as end means to the end. */
	public int cutStartMs = 0;
	public int cutEndMs = -1;
	/** Gain a convert applies. */
	public float volume = 1.0f;
	/** Sample rate and channel count of the written WAV. */
	public int sampleRate = 44100;
	public int channels = 2;
	/** Converted clips a compose mixes, each at its composeStartMs. */
	public AudioComposeItem[] items;
	/** Length of the composed audio in ms. */
	public int durationMs;
}
