// Stands in for Firebase datatransport's Priority (not served).
package com.google.android.datatransport;

/** How urgently an event is sent; stored as its ordinal. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
