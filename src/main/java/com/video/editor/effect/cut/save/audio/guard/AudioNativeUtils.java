/*
 * Java side of the native audio layer: it declares the JNI entry points for converting, composing,
 * stopping and probing audio files, and relays progress through dealPercent to at most one
 * listener.
 */
package com.video.editor.effect.cut.save.audio.guard;

import android.content.Context;
import android.util.Log;

public class AudioNativeUtils {
	private AudioNativeUtilsListener mListener;
	
	static {
		// Runs once when the class is initialized; if a library is missing the error is only
		// logged, so the native methods throw UnsatisfiedLinkError when called later.
		try {
			System.loadLibrary("Cutfmpeg");
			System.loadLibrary("VideoUtils");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			Log.e("VideoEditor","WARNING: Could not load library libxxx.so!");
		}
	}
	
	public native int convertAudio(AudioConvertParam param);
	
	/**
	 * 合成音频
	 */
	public native int composeAudio(AudioConvertParam param);
	
	public native int stopRun(int stopType);
	
	/**
	 * 判断是否支持该音频文件
	 */
	public native int isSupportFileFormat(String fileName);
	
	public static native String getAudioInfo2(String fileName);
	
	public static native AudioInfo getAudioInfo(String fileName);
	
	public static native boolean initConfig(Context context);
	
	public interface AudioNativeUtilsListener {
		void onAudioNativeUtilsProcessing(int type, int ms);
	}
	
	/**
	 * 进度回调，转发给监听器
	 */
	public void dealPercent(final int type, final int ms) {
		if (mListener != null) {
			mListener.onAudioNativeUtilsProcessing(type, ms);
		}
	}
	
	public void setAudioNativeUtilsListener(AudioNativeUtilsListener l) {
		this.mListener = l;
	}
}
