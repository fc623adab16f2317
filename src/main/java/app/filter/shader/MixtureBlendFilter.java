/*
 * Supplies BitmapSource with a vertex and fragment shader pair that screen-blends two textures.
 * One is an external OES texture, the kind Android uses for camera or video frames, and the other
 * is an ordinary 2D texture. The vertex stage places each vertex through transformMatrix and maps
 * the second texture's coordinates through transformMatrix2, so the overlay can be moved or scaled
 * apart from the base image.
 */
package app.filter.shader;

import render.BitmapSource;

public class MixtureBlendFilter extends BitmapSource {
    public MixtureBlendFilter() {
        // The fragment stage computes each channel as 1-(1-a)(1-b). For a=0.5 and b=0.5 that gives
        // 1-0.25=0.75, so the output is never darker than either input, and alpha is fixed at 1.0.
        // The second coordinate enters transformMatrix2 with z and w both 1.0, so the matrix's
        // third and fourth columns are added in before xy is kept.
        super(
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "attribute vec4 inputTextureCoordinate2;\n" +
                        " \n" +
                        "uniform mat4 transformMatrix;\n" +
                        "uniform mat4 transformMatrix2;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "    vec4 pos2 = transformMatrix2*vec4(inputTextureCoordinate2.xy,1.0,1.0);" +
                        "    textureCoordinate2 = pos2.xy;\n" +
                        "}",

                "#extension GL_OES_EGL_image_external : require\n" +
                        "#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
                        "precision highp float;\n" +
                        "#else\n" +
                        "precision mediump float;\n" +
                        "#endif\n" +
                        "\n" +
                        "uniform float mixturePercent;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        "uniform samplerExternalOES inputImageTexture;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "\n" +
                        "void main() {\n" +
                        "    vec4 texture1Color=texture2D(inputImageTexture,textureCoordinate);\n" +
                        "    vec4 texture2Color=texture2D(inputImageTexture2,textureCoordinate2);\n" +
                        "\n" +
                        "    float r=1.0-(1.0-texture1Color.r)*(1.0-texture2Color.r);\n" +
                        "    float g=1.0-(1.0-texture1Color.g)*(1.0-texture2Color.g);\n" +
                        "    float b=1.0-(1.0-texture1Color.b)*(1.0-texture2Color.b);\n" +
                        "\n" +
                        "    gl_FragColor=vec4(r,g,b,1.0);\n" +
                        "}\n");
    }
}
