// Stands in for ML Kit's image container (renamed app.input.ImageSource, not served): an image that detectors read.
package app.input;

public interface ImageSource {
}
