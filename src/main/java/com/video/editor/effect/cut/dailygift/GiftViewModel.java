/*
 * Holds in repo the GiftManager from GiftManager.getInstance(), through which GiftView reads gift
 * lists, cooldowns and saved claim progress.
 */
package com.video.editor.effect.cut.dailygift;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.gift.GiftManager;

public class GiftViewModel extends AndroidViewModel {
    public final GiftManager repo;

    public GiftViewModel(@NonNull Application application) {
        super(application);
        repo = GiftManager.getInstance();
    }
}
