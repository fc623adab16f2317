package app.media;

/**
 * Settings of a media scan.
 */
public class LoaderConfig {
    /** Which media the scan is for; 0 = images and videos. */
    public final int mediaType;

    public LoaderConfig(int mediaType) {
        this.mediaType = mediaType;
    }
}
