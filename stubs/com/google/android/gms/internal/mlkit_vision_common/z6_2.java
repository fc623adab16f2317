// Stand-in for the obfuscated ML Kit internal z6_2 (an ML Kit vision event builder), a key in the SDK's event tables.
package com.google.android.gms.internal.mlkit_vision_common;

public class z6_2 {
}
