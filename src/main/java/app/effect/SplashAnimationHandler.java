/*
 * Marker interface that adds nothing to EffectPreview.
 */
package app.effect;

import com.video.editor.effect.cut.effectnew.view.EffectPreview;

public interface SplashAnimationHandler extends EffectPreview
{
}
