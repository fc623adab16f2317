/*
 * Post-processing filter with three shader modes, chosen by scaleType and driven by a single
 * mscale uniform. Mode 0 blends a centre-magnified copy over the frame, and mode 1 averages the
 * frame with horizontally shifted samples to smear it sideways. Mode 2 shows only the magnified
 * copy. setProgress turns a progress value into mscale for the current mode. init looks up the
 * uniform locations and re-sends the stored values once the program exists.
 */
package app.particle;

import android.opengl.GLES20;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import render.GLFilter;

public class ScaleFilter extends GLFilter implements VideoEffect {
    public MvSpecialEffectRes effectRes;
    protected final static String vertexShader ="" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "uniform mat4 transformMatrix;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * The mapping x = ((mscale - 1) / 2 + u) / mscale zooms about the centre: with mscale 2, u = 0
     * samples 0.25 and u = 1 samples 0.75. For mscale below 1 points map outside 0..1 and fall
     * back to the unchanged pixel. Mode 1 samples 0.05 * mscale to the left and 0.1 * mscale to
     * the right, reusing the centre pixel when a sample leaves the texture.
     */
    private final static String simpleShader = "" +
            "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
            "   precision highp float;\n" +
            "#else \n" +
            "   precision mediump float;\n" +
            "#endif \n" +
            "varying vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture;" +
            "uniform float scaleType;" +
            "uniform float mscale;" +
            "void main(){" +
            "     if(scaleType<0.5){" +
            "         float x = ((mscale - 1.0)*0.5 + textureCoordinate.x)/mscale; " +
            "         float y = ((mscale - 1.0)*0.5 + textureCoordinate.y)/mscale; " +
            "         vec4 base = texture2D(inputImageTexture, textureCoordinate.xy);" +
            "         if(x>1.0 || y>1.0 || x<0.0 || y<0.0){" +
            "             gl_FragColor = base;" +
            "         }else{" +
            "             vec4 overlay = texture2D(inputImageTexture, vec2(x,y));" +
            "             gl_FragColor = vec4(mix(base.rgb,overlay.rgb,base.a*0.5),base.a);\n" +
            "         }" +
            "     }else if(scaleType<1.5){" +
            "         vec4 base = texture2D(inputImageTexture, textureCoordinate.xy);" +
            "         vec2 newCoor = textureCoordinate.xy;" +
            "         newCoor.x = textureCoordinate.x - 0.05*mscale;" +
            "         vec4 base2 = base;" +
            "         if(newCoor.x>=0.0)base2 = texture2D(inputImageTexture, newCoor.xy);" +
            "         newCoor.x = textureCoordinate.x + 0.1*mscale;" +
            "         vec4 base3 = base;" +
            "         if(newCoor.x<=1.0)base3 = texture2D(inputImageTexture, newCoor.xy);" +
            "         base2 = vec4(mix(base2.rgb,base3.rgb,0.5),base.a);" +
            "         gl_FragColor = vec4(mix(base.rgb,base2.rgb,0.5),base.a);" +
            "     }else{" +
            "        float x = ((mscale - 1.0)*0.5 + textureCoordinate.x)/mscale;\n" +
            "        float y = ((mscale - 1.0)*0.5 + textureCoordinate.y)/mscale;\n" +
            "        if(x>1.0 || y>1.0 || x<0.0 || y<0.0){\n" +
            "            gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "        }else{\n" +
            "            gl_FragColor = texture2D(inputImageTexture, vec2(x,y));\n" +
            "        }" +
            "     }" +
            " }";

    /**
     * Uniform locations stay 0 until init looks them up.
     */
    public int mscaleLocation = 0;
    public float scale = 1.0f;

    public int scaleTypeLocation = 0;
    public int scaleType = 0;
    public ScaleFilter() {
        super(vertexShader, simpleShader);
    }

    @Override
    public void setEffectRes(MvSpecialEffectRes effectRes) {
        this.effectRes = effectRes;
    }

    @Override
    public void setMode(Object... params) {
        // Only an Integer first parameter is accepted; another type throws ClassCastException, and
        // an empty call changes nothing.
        if (params.length > 0) {
            scaleType = (Integer) params[0];
            setFloat(scaleTypeLocation, scaleType * 1.0f);
        }
    }

    @Override
    public MvSpecialEffectRes getEffectRes() {
        return effectRes;
    }

    @Override
    public void release() {
        effectRes = null;
    }

    @Override
    public void init() {
        super.init();
        // Locations are read after super.init and the stored scale and scaleType are re-sent, so
        // values chosen before init reach the shader.
        mscaleLocation = GLES20.glGetUniformLocation(program, "mscale");
        setScale(scale);
        scaleType = scaleType;
        scaleTypeLocation = GLES20.glGetUniformLocation(program, "scaleType");
        setFloat(scaleTypeLocation, scaleType * 1.0f);
    }

    @Override
    public void setProgress(float progress) {
        // Mode 0: scale grows from 1 to 2 with progress and snaps back to 1 once it reaches 2,
        // e.g. progress 0.4 gives 1.4 and 1.0 gives 1.
        if (scaleType == 0) {
            scale = 1.0f + progress;
            if (scale >= 2.0f) {
                scale = 1.0f;
            }
            setScale(scale);
        } else if (scaleType == 1) {
            // Mode 1: a triangle from 0 to 1 and back to 0, e.g. 0.25 gives 0.5, 0.5 gives 1 and
            // 0.75 gives 0.5; negative progress also takes the second branch.
            if (0 <= progress && progress <= 0.5) {
                scale = 0 + progress * 2.0f;
            } else {
                scale = 2.0f - progress * 2.0f;
            }
            setScale(scale);
        } else {
            // Mode 2: rises from 1 to 2 over progress 0 to 0.2 (0.1 gives 1.5), then 2 - (0.2 +
            // 2p) runs from 1.4 at 0.2 down to 1.0 at 0.4, and stays 1 after that.
            if (0 <= progress && progress < 0.2) {
                scale = 1.0f + progress * 5f;
            } else if (0.2 <= progress && progress < 0.4) {
                scale = 2 - (0.2f + progress * 2.0f);
            } else {
                scale = 1.0f;
            }
            setScale(scale);
        }
    }

    /**
     * Stores the value and sends it to the mscale uniform through the inherited setFloat.
     */
    public void setScale(float scale) {
        this.scale = scale;
        setFloat(mscaleLocation, scale);
    }

    @Override
    public void prepare(Object... params) {
    }
}
