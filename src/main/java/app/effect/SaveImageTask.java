/*
 * Reports a finished or failed save to a progress callback and, on success, finishes the recording
 * session. It registers the output file with the media scanner, cancels the recorder's timer and
 * frame ticker, and sends message 4 to the render session's handler. It reads all its inputs from
 * fields fixed at construction.
 */
package app.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Message;

import app.cut.mask.SaveProgressCallback;
import com.video.editor.effect.cut.effectnew.video_effect.render.RenderOptions;
import com.video.editor.effect.cut.effectnew.view.EffectView;
import com.video.editor.effect.cut.effectnew.view.VideoEfView;
import recorder.VideoRecorder;

public final class SaveImageTask implements Runnable
{
	public final VideoEfView view;
	public final EffectView.EffectCallback callback;
	public final boolean saved;
	public final Bitmap bitmap;
	public final int index;
	public final VideoRecorder holder;

	public SaveImageTask(VideoEfView view, EffectView.EffectCallback callback,
						boolean saved,  Bitmap bitmap, int index, VideoRecorder holder)
	{
		this.view = view;
		this.callback = callback;
		this.saved = saved;
		this.bitmap = bitmap;
		this.index = index;
		this.holder = holder;
	}

	@Override
	public final void run()
	{
		VideoEfView view = this.view;
		EffectView.EffectCallback callback = this.callback;
		final boolean saved = this.saved;
		Bitmap bitmap = this.bitmap;
		int index = this.index;
		VideoRecorder holder = this.holder;
		final int DEFAULT_FLAG = VideoEfView.DEFAULT_FLAG;

		// The callback must also implement SaveProgressCallback, or this cast throws
		// ClassCastException before anything is reported.
		SaveProgressCallback listener = (SaveProgressCallback) callback;
		// Progress is reported before any cleanup, whether or not the save succeeded.
		listener.onSaveProgress(saved, true, bitmap, index);
		if (saved)
		{
			String selectedFile = view.outputPath;
			Context context = view.context;
			try
			{
				// A scan failure is only printed, so the recorder is still shut down below.
				MediaScannerConnection.scanFile(context,
						new String[]{selectedFile},
						null,
						new MediaScanListener());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			holder.timer.cancel();
			holder.frameTicker.cancel();
			RenderOptions session = holder.session;
			// No message is sent when the session or its handler is absent.
			if (session != null
					&& session.handler != null)
			{
				Message message =
						session.handler.obtainMessage(4);
				session.handler.sendMessage(message);
			}
		}
	}
}
