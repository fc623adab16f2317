/*
 * Plain holder for one audio source in a compose: the file, where it starts and how loud it is, a
 * cut range, and the output sample settings; copy() duplicates it field by field.
 */
package com.video.editor.effect.cut.save.audio.guard;

import android.net.Uri;

public class AudioComposeItem {
	/** 音频文件 uri */
	public Uri fileName = null;
	/** 音频文件名 */
	public String wavFileName = null;
	/** 音频起始ms */
	public int composeStartMs = 0;
	/** 音频音量 */
	public float audioVolume = 1.0f;
	
	//-- 剪切参数 --//
	/** 当前音频时长(ms) */
	public int mAudioDurationMs = -1;
	/** 音频开始时间(ms) */
	public int mCutStartMs = 0;
	/** 音频结束时间(ms) */
	public int mCutEndMs = -1;
	
	//-- 保存参数 ---//
	public int sampleRate = 44100;
	public int sampleChannels = 2;
	public int sampleFormat = 2;
	
	public boolean isRepeat = false;
	
	/**
	 * Copies each field one by one; fileName ends up as the same Uri reference, and the immutable
	 * String is shared.
	 */
	public AudioComposeItem copy() {
		AudioComposeItem rst = new AudioComposeItem();
		rst.fileName = this.fileName;
		rst.wavFileName = this.wavFileName;
		rst.composeStartMs = this.composeStartMs;
		rst.audioVolume = this.audioVolume;
		
		rst.mCutStartMs = this.mCutStartMs;
		rst.mCutEndMs = this.mCutEndMs;
		rst.mAudioDurationMs = this.mAudioDurationMs;
		
		rst.sampleRate = this.sampleRate;
		rst.sampleChannels = this.sampleChannels;
		rst.sampleFormat = this.sampleFormat;
		rst.isRepeat = this.isRepeat;
		return rst;
	}
}
