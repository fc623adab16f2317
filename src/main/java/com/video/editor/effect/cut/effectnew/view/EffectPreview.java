/*
 * Contract for an effect preview: callers configure it from a base path and a config string, bind
 * a resource with its bitmaps, feed source images, take width-based snapshots, forward lifecycle
 * events and start export.
 */
package com.video.editor.effect.cut.effectnew.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;

public interface EffectPreview {

    void applyConfig(String basePath, String configValue);

    void bindResource(EffectRes res, Bitmap sourceBitmap, Bitmap targetBitmap, Rect outRect);

    Bitmap createSnapshot(int cutSize);

    void setBitmap(Bitmap bitmap);

    void setBitmapWithRect(Bitmap bitmap, RectF paddingRect);

    void onResume();

    void onPause();

    void onDestroy();

    EffectRes getRes();

    String getVideoSavePath();

    void setExportListener(EffectView.EffectCallback callback);

}
