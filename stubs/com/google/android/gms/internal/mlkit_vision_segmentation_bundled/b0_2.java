// Stand-in for the obfuscated ML Kit internal b0_2 (an ML Kit segmentation event type), a key in the SDK's event tables.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public class b0_2 {
}
