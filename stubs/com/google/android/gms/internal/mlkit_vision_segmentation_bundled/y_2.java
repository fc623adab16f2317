// Stand-in for the obfuscated ML Kit internal y_2 (an ML Kit segmentation event builder), a key in the SDK's event tables.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

public class y_2 {
}
