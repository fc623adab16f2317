/*
 * Full-frame swirl filter: pixels within radius 0.5 of the texture centre are sampled from a point
 * rotated about the centre. The angle is largest at the centre and fades to zero at the rim.
 * setProgress turns progress into a rise-and-fall amount before handing it to the base filter.
 */
package app.particle;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import render.GLFilter;

public class SwirlFilter extends GLFilter implements VideoEffect {
    public MvSpecialEffectRes effectRes;
    private final static String vertexShader ="" +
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
     * The angle is radians(120 * mixturePercent) * 2 * (1 - (r / 0.5)^2), e.g. 240 degrees at the
     * centre and 180 degrees at r = 0.25 for mixturePercent 1. It is 0 at r = 0.5, so the swirl
     * joins the untouched outside smoothly.
     */
    private final static String simpleShader = "" +
            "precision mediump float;\n" +
            "const float PI = 3.14159265;\n" +
            "const float uD = 120.0;\n" +
            "const float uR = 0.5; \n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float mixturePercent;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "     vec2 dxy = textureCoordinate - vec2(0.5, 0.5);\n" +
            "     float r = length(dxy);\n" +
            "     float beta = atan(dxy.y, dxy.x) - radians(uD * mixturePercent) * 2.0 * (-(r/0.5)*(r/0.5) + 1.0);\n" +
            "     vec2 xy1 = textureCoordinate;\n" +
            "     if(r<=0.5){\n" +
            "          xy1 = 0.5 + r*vec2(cos(beta), sin(beta));\n" +
            "     }\n" +
            "     gl_FragColor = texture2D(inputImageTexture, xy1);\n" +
            "}";

    public SwirlFilter() {
        super(vertexShader, simpleShader);
    }

    @Override
    public void setEffectRes(MvSpecialEffectRes effectRes) {
        this.effectRes = effectRes;
    }

    @Override
    public void setMode(Object... params) {
    }

    @Override
    public MvSpecialEffectRes getEffectRes() {
        return effectRes;
    }

    @Override
    public void setProgress(float progress) {
        // Maps progress onto a triangle: 0.25 gives 0.5, 0.5 gives 1, 0.75 gives 0.5 and 1 gives
        // 0; negative values take the second branch.
        if (0 <= progress && progress < 0.5) {
            progress *= 2;
        } else {
            progress = -2 * progress + 2;
        }
        super.setProgress(progress);
    }

    @Override
    public void prepare(Object... params) {
    }
}
