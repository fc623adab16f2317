package com.video.editor.effect.cut.effectnew.view;

/**
 * Shapes of the colour-splash effect.
 */
public class SplashShapeView {

    /** shape: the effect's mask picks the coloured part; touch: the finger's stroke does. */
    public enum SplashType {
        shape, touch
    }
}
