// Stands in for the AppLovin SDK's icon properties of a full-screen ad (renamed adconfig.IconLayout).
package adconfig;

/** Where a full-screen ad's icon goes and when it fades in and out. */
public class IconLayout {
    /** Size as a percentage of the screen's width and height. */
    public int widthPercent;
    public int heightPercent;
    public int gravity;
    public int marginDp;
    /** Seconds after layout until it fades in (0: shown at once) and until it fades out (0: never). */
    public long showDelaySeconds;
    public long hideDelaySeconds;
    public long fadeInDurationMillis;
    public long fadeOutDurationMillis;
}
