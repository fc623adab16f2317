// Stands in for the ML Kit Segmenter (selfie segmentation), which Maven Central does not serve.
package com.google.mlkit.vision.segmentation;

/** Finds the foreground of an image. */
public interface Segmenter {

    /** Segments the image (process); the task gives the foreground mask. */
    w5.h_2<m7.a_2> I(i7.a_2 image);
}
