/*
 * Shared state for one media load. The worker reads its context, posts results through its
 * handler, and reaches the screen via its listener. MediaLoadTask shuts down its executor and
 * clears the static instance after delivery.
 */
package app.media;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;

public class MediaLoaderHolder
{
	public static MediaLoaderHolder instance;
	/**
	 * Handler() binds to the looper of the thread constructing the holder, which is where results
	 * are delivered.
	 */
	public final Handler handler = new Handler();
	public LoaderConfig callback;
	/** Result of the last scan. */
	public MediaDirectoryList result;
	public ExecutorService executor;
	public LoadListener listener;
	public Context context;
	
	public MediaLoaderHolder(Context context, LoaderConfig callback)
	{
		this.context = context;
		this.callback = callback;
	}
	
	public interface LoadListener
	{
	
	}
}
