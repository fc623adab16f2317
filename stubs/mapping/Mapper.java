// Stand-in for a mapping function interface of the decompiled SDKs (renamed mapping.Mapper).
package mapping;

/** Maps one value to another. */
public interface Mapper {
    Object apply(Object input);
}
