/*
 * Adds no methods; a second name for the preview contract it extends.
 */
package com.video.editor.effect.cut.effectnew.view;

public interface EffectPreviewHost extends EffectPreview {
}
