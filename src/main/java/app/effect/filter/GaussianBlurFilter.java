/*
 * Builds a one-dimensional Gaussian blur shader whose sample offsets and weights are written into
 * GLSL text by createBlur, and runs it as a single horizontal or vertical pass. The generated
 * fragment shader switches on the type uniform: 0 blurs, 1 fills with a solid color, and 2 draws a
 * gradient chosen by orientation. onInit and onOutputSizeChanged set the per-texel step along the
 * pass direction from blurScale and the output size. setColor chooses between blurring and the
 * solid fill. Each instance blurs along one axis only.
 */
package app.effect.filter;

import android.graphics.Color;
import android.opengl.GLES20;

import java.util.Locale;

import render.GLFilter;
import render.UniformVec4Task;

public class GaussianBlurFilter extends GLFilter {
    /**
     * Multiplier on the texel step. It is read only when the offsets are set, so a change takes
     * effect on the next onInit or onOutputSizeChanged.
     */
    public float blurScale = 1.0f;
    /**
     * true steps along x through texelWidthOffset, false steps along y; fixed at construction.
     */
    public final boolean horizontal;
    public int typeLocation;
    public int colorLocation;
    public int texelWidthLocation;
    public int texelHeightLocation;

    public GaussianBlurFilter(String fragmentShader, boolean isHorizontal) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
        this.horizontal = isHorizontal;
    }

    /**
     * blurRadius is used as the Gaussian sigma in pixels; values below 1 give the pass-through
     * shader.
     */
    public static GaussianBlurFilter createBlur(int blurRadius, boolean horizontal) {
        String shader;
        int radius = 0;
        if (blurRadius >= 1) {
            float firmness = 0.00390625f;
            // Solves Gaussian(x) = firmness for x, the distance at which the density falls to
            // firmness: x = sqrt(-2σ² ln(firmness·sqrt(2πσ²))). For blurRadius 2 this gives
            // sqrt(31.46) ≈ 5.61, floored to 5.
            int pixelsOutsideVisibleRadius = (int) Math.floor(Math.sqrt(
                    -2.0d
                    * Math.pow(blurRadius, 2.0d) * Math.log(firmness * Math.sqrt(2*Math.PI * Math.pow(blurRadius, 2.0d)))));
            // Rounds an odd distance up to even so the taps pair up exactly: 5 becomes 6, and 4
            // stays 4.
            radius = pixelsOutsideVisibleRadius + pixelsOutsideVisibleRadius % 2;
        }
        if (radius < 1) {
            shader = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";
        } else {
            // kernel[i] is the weight of the tap i pixels from the center; only one side is stored
            // because the kernel is symmetric.
            float[] kernel = new float[radius + 1];
            float totalWeight = 0.0f;
            for (int i = 0; i < kernel.length; i++) {
                kernel[i] = (float) (1.0d / Math.sqrt(2 * Math.PI * Math.pow(blurRadius, 2.0d)) * Math.exp((-Math.pow(i, 2.0d))/(2.0d * Math.pow(blurRadius, 2.0d))));
                // The center tap counts once and every other tap twice, once for each side, so
                // after the division below the full two-sided kernel sums to 1.
                if (i == 0) {
                    totalWeight += kernel[i];
                } else {
                    totalWeight = (float) (totalWeight + (kernel[i] * 2.0d));
                }
            }
            for (int i = 0; i < kernel.length; i++) {
                kernel[i] = kernel[i] / totalWeight;
            }
            // Number of tap pairs per side. radius is always even here, so this equals radius / 2,
            // for example 3 for radius 6.
            int blurStep = radius / 2 + radius % 2;
            // Pairs up to index 7 get their offsets precomputed in firstWeights; any further pairs
            // are computed inline in the later loop and produce the same kind of lines.
            int blurSubLoopStart = Math.min(blurStep, 7);
            StringBuilder fragmentShaderBuilder = new StringBuilder("" +
                    "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                    " precision highp float;\n" +
                    "#else \n" +
                    " precision mediump float;\n" +
                    "#endif \n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform float texelWidthOffset;\n" +
                    "uniform float texelHeightOffset;\n" +
                    "uniform highp int type;\n" +
                    "\n" +
                    "uniform highp vec4 color;\n" +
                    "\n" +
                    "uniform highp int orientation;\n" +
                    "\n" +
                    "uniform highp vec4 startColor;\n" +
                    "\n" +
                    "uniform highp vec4 endColor;\n" +
                    "void main()\n" +
                    "{\n" +
                    "            if (type == 0) {" +
                    " lowp vec4 sum = vec4(0.0);\n" +
                    " vec2 singleStepOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
                    "");
            // Center tap. %.5f with Locale.US keeps a dot as the decimal separator, which GLSL
            // requires.
            fragmentShaderBuilder.append(String.format(Locale.US, " sum += texture2D(inputImageTexture, textureCoordinate.xy) * %.5f;\n", new Object[]{Float.valueOf(kernel[0])}));
            float[] firstWeights = new float[blurSubLoopStart];
            for (int i = 0; i < blurSubLoopStart; i++) {
                int weightsOffset = i * 2;
                float firstWeight = kernel[(weightsOffset) + 1];
                float secondWeight = kernel[(weightsOffset) + 2];
                // Merges taps 2i+1 and 2i+2 into one bilinear fetch at their weighted mean offset.
                // Example: weights 0.2 and 0.1 at offsets 1 and 2 give (0.2·1 + 0.1·2) / 0.3 ≈
                // 1.333, with a combined weight of 0.3.
                firstWeights[i] = ((firstWeight * ((float) (weightsOffset + 1))) + (((float) (weightsOffset + 2)) * secondWeight)) / (firstWeight + secondWeight);
            }
            for (int i = 0; i < blurSubLoopStart; i++) {
                float sequentialWeight = kernel[(i * 2) + 1] + kernel[(i * 2) + 2];
                // Each merged fetch is emitted at +offset and -offset along singleStepOffset, so
                // one pair covers four kernel taps with two texture reads.
                fragmentShaderBuilder.append(String.format(Locale.US, " sum += texture2D(inputImageTexture, textureCoordinate.xy + singleStepOffset * %.5f) * %.5f;\n", new Object[]{Float.valueOf(firstWeights[i]), Float.valueOf(sequentialWeight)}));
                fragmentShaderBuilder.append(String.format(Locale.US, " sum += texture2D(inputImageTexture, textureCoordinate.xy - singleStepOffset * %.5f) * %.5f;\n", new Object[]{Float.valueOf(firstWeights[i]), Float.valueOf(sequentialWeight)}));
            }
            int weightsOffset2;
            float secondWeight;
            // Only reached for radius 16 or more, where blurStep exceeds 7.
            if (blurStep > blurSubLoopStart) {
                for (int i = blurSubLoopStart; i < blurStep; i++) {
                    weightsOffset2 = i * 2;
                    float firstWeight = kernel[(weightsOffset2) + 1];
                    secondWeight = kernel[(weightsOffset2) + 2];
                    float optimalWeight = firstWeight + secondWeight;
                    float optimalOffset = ((firstWeight * ((float) (weightsOffset2 + 1))) + (((float) (weightsOffset2 + 2)) * secondWeight)) / optimalWeight;
                    fragmentShaderBuilder.append(String.format(Locale.US, " sum += texture2D(inputImageTexture, textureCoordinate.xy + singleStepOffset * %.5f) * %.5f;\n", new Object[]{Float.valueOf(optimalOffset), Float.valueOf(optimalWeight)}));
                    fragmentShaderBuilder.append(String.format(Locale.US, " sum += texture2D(inputImageTexture, textureCoordinate.xy - singleStepOffset * %.5f) * %.5f;\n", new Object[]{Float.valueOf(optimalOffset), Float.valueOf(optimalWeight)}));
                }
            }
            // Closes the blur branch and appends the solid-color and gradient branches, which do
            // not depend on the kernel.
            fragmentShaderBuilder.append(" gl_FragColor = sum;" +
                    "} " +
                    "else if (type == 1) {\n" +
                    "        gl_FragColor = color;\n" +
                    "    } else if (type == 2) {\n" +
                    "        highp float x;\n" +
                    "        highp float y;\n" +
                    "        highp float x1;\n" +
                    "        highp float y1;\n" +
                    "\n" +
                    "        x = textureCoordinate.x;\n" +
                    "        y = textureCoordinate.y;\n" +
                    "        if (x == 0.0) {\n" +
                    "            x1 = 0.5 + y * 1.414;\n" +
                    "            y1 = y * 1.414;\n" +
                    "        } else {\n" +
                    "            x1 = cos(atan(y,x) + 3.1415/4.0) * sqrt(x*x +y*y) + 0.5;\n" +
                    "            y1 = sin(atan(y,x) + 3.1415/4.0) * sqrt(x*x +y*y);\n" +
                    "        }\n" +
                    "\n" +
                    "        if (orientation == 0) {\n" +
                    "            // /** draw the gradient from the top to the bottom */\n" +
                    "            //        TOP_BOTTOM,\n" +
                    "            gl_FragColor = endColor +(startColor-endColor) * y;\n" +
                    "        } else if (orientation == 1) {\n" +
                    "            //        /** draw the gradient from the top-right to the bottom-left */\n" +
                    "            //        TR_BL,\n" +
                    "            gl_FragColor = startColor +(endColor-startColor) * x1;\n" +
                    "        } else if (orientation == 2) {\n" +
                    "            //        /** draw the gradient from the right to the left */\n" +
                    "            //        RIGHT_LEFT,\n" +
                    "            gl_FragColor = startColor +(endColor-startColor) * x;\n" +
                    "        } else if (orientation == 3) {\n" +
                    "            //        /** draw the gradient from the bottom-right to the top-left */\n" +
                    "            //        BR_TL,\n" +
                    "            gl_FragColor = startColor +(endColor-startColor) * y1;\n" +
                    "        } else if (orientation == 4) {\n" +
                    "            //        /** draw the gradient from the bottom to the top */\n" +
                    "            //        BOTTOM_TOP,\n" +
                    "            gl_FragColor = startColor +(endColor-startColor) * y;\n" +
                    "        } else if (orientation == 5) {\n" +
                    "            //        /** draw the gradient from the bottom-left to the top-right */\n" +
                    "            //        BL_TR,\n" +
                    "            gl_FragColor = endColor +(startColor-endColor) * x1;\n" +
                    "        } else if (orientation == 6) {\n" +
                    "            //        /** draw the gradient from the left to the right */\n" +
                    "            //        LEFT_RIGHT,\n" +
                    "            gl_FragColor = endColor +(startColor-endColor) * x;\n" +
                    "        } else if (orientation == 7) {\n" +
                    "            //        /** draw the gradient from the top-left to the bottom-right */\n" +
                    "            //        TL_BR,\n" +
                    "            gl_FragColor = endColor +(startColor-endColor) * y1;\n" +
                    "        }\n" +
                    "    }\n" +
                    "}\n");
            shader = fragmentShaderBuilder.toString();
        }
        return new GaussianBlurFilter(shader, horizontal);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations are looked up after super.onInit, because the program must exist first.
        typeLocation = GLES20.glGetUniformLocation(program, "type");
        colorLocation = GLES20.glGetUniformLocation(program, "color");
        GLES20.glGetUniformLocation(program, "orientation");
        GLES20.glGetUniformLocation(program, "startColor");
        GLES20.glGetUniformLocation(program, "endColor");
        texelWidthLocation = GLES20.glGetUniformLocation(program, "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(program, "texelHeightOffset");
        // The horizontal pass steps blurScale / outputWidth in x and 0 in y; the vertical pass
        // does the reverse.
        if (horizontal) {
            setFloat(texelWidthLocation, blurScale / outputWidth);
            setFloat(texelHeightLocation, 0.0f);
            return;
        }
        setFloat(texelHeightLocation, blurScale / outputHeight);
        setFloat(texelWidthLocation, 0.0f);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        if (horizontal) {
            // Texture coordinates span 0 to 1, so one pixel is 1/width; width 1080 with blurScale
            // 1 gives about 0.000926.
            setFloat(texelWidthLocation, blurScale / width);
            setFloat(texelHeightLocation, 0.0f);
            return;
        }
        setFloat(texelHeightLocation, blurScale / height);
        setFloat(texelWidthLocation, 0.0f);
    }

    /**
     * Converts a packed ARGB color to floats in 0..1; for example, 0xFF0000FF becomes (0, 0, 1,
     * 1).
     */
    public void setColor(int glColor) {
        final float[] vec4Color = new float[]{
                ((float) Color.red(glColor)) / 255.0f,
                ((float) Color.green(glColor)) / 255.0f,
                ((float) Color.blue(glColor)) / 255.0f,
                ((float) Color.alpha(glColor)) / 255.0f};
        final int location = colorLocation;
        // The vec4 is queued with runOnDraw instead of being set directly, so it reaches the
        // program when pending draw tasks run.
        runOnDraw(new UniformVec4Task(this, location, vec4Color));
        // Any nonzero color selects the solid fill (type 1); 0 selects the blur (type 0).
        setInteger(typeLocation, glColor != 0 ? 1 : 0);
    }
}
