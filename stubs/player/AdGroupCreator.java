// Stands in for ExoPlayer's AdPlaybackState.AdGroup creator (an R8 lambda holder the served jar lacks).
package player;

public final class AdGroupCreator {
    public static final AdGroupCreator INSTANCE = new AdGroupCreator();
}
