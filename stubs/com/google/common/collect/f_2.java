// Stand-in for Guava's obfuscated CollectPreconditions (com.google.common.collect.f_2).
package com.google.common.collect;

public final class f_2 {
    /** Throws IllegalArgumentException when value is negative. */
    public static int b(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
