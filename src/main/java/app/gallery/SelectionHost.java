package app.gallery;

/**
 * The screen that owns a gallery selection (first of the selection triple).
 */
public interface SelectionHost {
}
