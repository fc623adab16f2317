// Stands in for the ML Kit SelfieSegmenterOptions and its Builder.
package o7;

/** Segmenter options: a the detector mode, b whether the mask has the input's size. */
public class a_2 {
    public final int a;
    public final boolean b;

    public a_2(a_3 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }

    /** Builder of the options. */
    public static class a_3 {
        public int a;
        public boolean b;
    }
}
