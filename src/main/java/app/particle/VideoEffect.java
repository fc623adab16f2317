/*
 * Shared contract for effects that hold an effect resource and take untyped prepare and mode
 * arguments.
 */
package app.particle;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

public interface VideoEffect {

    void setEffectRes(MvSpecialEffectRes effectRes);

    void prepare(Object... params);

    void setMode(Object... params);

    MvSpecialEffectRes getEffectRes();
}
