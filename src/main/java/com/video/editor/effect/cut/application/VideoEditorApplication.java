/*
 * Application subclass whose startup only runs the inherited EditorApplication.onCreate.
 */
package com.video.editor.effect.cut.application;

import app.editor.EditorApplication;

public class VideoEditorApplication extends EditorApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
