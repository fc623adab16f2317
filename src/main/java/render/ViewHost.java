package render;

import android.content.Context;
import android.opengl.GLES20;

import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;

/**
 * Builds the GL filter of a GPUFilterType: a colour grade of saturation, contrast, brightness and
 * warmth, one set of values per type.
 */
public class ViewHost {
    /** Colour grade per type, in enum order: saturation, contrast, brightness, warmth. */
    public static final float[][] GRADES = {
            {1.0f, 1.0f, 0.0f, 0.0f},     // NOFILTER
            {1.3f, 1.35f, 0.0f, 0.0f},    // LOFI
            {1.2f, 1.25f, 0.02f, 0.08f},  // XPRO2
            {1.1f, 1.05f, 0.05f, 0.1f},   // Y1977
            {0.85f, 1.1f, 0.03f, 0.12f},  // EARLYBIRD
            {0.6f, 1.1f, 0.0f, 0.15f},    // Y1970
            {0.7f, 0.95f, 0.04f, 0.1f},   // Y1975
            {1.1f, 1.05f, 0.03f, 0.25f},  // KELVIN
            {1.15f, 1.2f, -0.02f, 0.08f}, // HEFE
            {1.0f, 1.1f, 0.02f, 0.2f},    // TOASTER
            {0.8f, 1.2f, 0.0f, 0.06f},    // BRANNAN
            {1.05f, 0.95f, 0.06f, 0.1f},  // NASHVILLE
            {1.1f, 1.1f, 0.0f, 0.05f},    // CHARMES
            {0.85f, 0.9f, 0.05f, 0.02f},  // GINGHAM
            {0.0f, 1.05f, 0.02f, 0.0f},   // WILLOW
            {0.9f, 1.05f, 0.03f, 0.04f},  // ASHBY
            {1.25f, 1.2f, 0.0f, -0.03f},  // CLARENDON
            {0.0f, 1.2f, 0.0f, 0.0f},     // INKWELL
            {1.1f, 1.15f, 0.02f, 0.03f},  // DOGPATCH
            {1.05f, 1.0f, 0.05f, 0.12f},  // VALENCIA
            {1.15f, 1.05f, 0.06f, 0.0f},  // AMARO
            {0.95f, 0.95f, 0.07f, 0.06f}, // WALDEN
            {1.1f, 1.1f, 0.03f, -0.08f},  // HUDSON
            {1.05f, 1.05f, 0.05f, 0.05f}, // MAYFAIR
            {1.0f, 0.95f, 0.06f, 0.09f},  // RISE
            {0.8f, 0.9f, 0.05f, 0.05f},   // SIERRA
    };

    public static final String GRADE_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec4 grade;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    vec3 rgb = mix(vec3(luma), color.rgb, grade.x);\n"
            + "    rgb = (rgb - 0.5) * grade.y + 0.5 + grade.z;\n"
            + "    rgb += vec3(grade.w, 0.0, -grade.w) * 0.5;\n"
            + "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n"
            + "}";

    /** Returns the filter of type; NOFILTER (or null) copies the picture unchanged. */
    public static GLFilter createFilter(Context context, GPUFilterType type) {
        if (type == null || type == GPUFilterType.NOFILTER) {
            return new GLFilter();
        }
        final float[] grade = GRADES[type.ordinal()];
        return new GLFilter(GLFilter.NO_FILTER_VERTEX_SHADER, GRADE_SHADER) {
            @Override
            public void onInitialized() {
                setFloatVec4(GLES20.glGetUniformLocation(program, "grade"), grade);
            }
        };
    }
}
