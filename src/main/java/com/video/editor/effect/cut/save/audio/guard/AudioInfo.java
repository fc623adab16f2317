/*
 * Plain record of one audio file's probed properties, the type returned by
 * AudioNativeUtils.getAudioInfo.
 */
package com.video.editor.effect.cut.save.audio.guard;

public class AudioInfo {
	public long bitrate = 0;
	public long duration = 0;
	public String format = null;
	public int sample_format_i = -1;
	public String sample_format =null;
	public long channel_layout = 0;
	public int channels = 0;
	public int sample_rate = 0;
	public int frameSize = 0;
	public boolean isCanDecode = false;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" Audio BitRate : " + bitrate);
		sb.append(" \n Audio Duration : " + duration);
		sb.append(" \n Audio Format : " + format);
		sb.append(" \n Audio Sample Format : " + sample_format_i);
		sb.append(" \n Audio Sample Format : " + sample_format);
		sb.append(" \n Audio Channel Layout : " + channel_layout);
		sb.append(" \n Audio Channels = " + channels);
		sb.append(" \n Audio Sample Rate : " + sample_rate);
		sb.append(" \n Audio Frame Size = " + frameSize);
		sb.append(" \n isCanDecode = " + isCanDecode);
		return sb.toString();
	}
}
