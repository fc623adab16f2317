// Stand-in for the obfuscated ML Kit internal c7_2 (an ML Kit vision event type), a key in the SDK's event tables.
package com.google.android.gms.internal.mlkit_vision_common;

public class c7_2 {
}
