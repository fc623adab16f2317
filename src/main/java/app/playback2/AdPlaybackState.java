package app.playback2;

import android.net.Uri;

import androidx.annotation.Nullable;

import player.AdGroupCreator;

import java.util.Arrays;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/** Represents ad group times and information on the state and URIs of ads within each ad group. */
public final class AdPlaybackState {

  /**
   * One ad group. states and uris are indexed by ad position and must have equal length; all
   * arrays are stored as passed, not copied.
   */
  public static final class AdGroup {

    static {
      // Makes sure the creator class is loaded together with this class.
      AdGroupCreator creator = AdGroupCreator.INSTANCE;
    }

    /** The time of the ad group, in microseconds. */
    public final long timeUs;
    public final int adGroupIndex;
    /** The state of each ad in the ad group. */
    public final int[] states;
    /** The URI of each ad in the ad group. */
    public final Uri[] uris;
    /** The durations of each ad in the ad group, in microseconds. */
    public final long[] durationsUs;
    /** The content resume position, in microseconds. */
    public final long contentResumePositionUs;
    /** Whether the ad group is server-side inserted. */
    public final boolean isServerSideInserted;

    public AdGroup(
        long timeUs,
        int adGroupIndex,
        int[] states,
        Uri[] uris,
        long[] durationsUs,
        long contentResumeOffsetUs,
        boolean isServerSideInserted) {
      // A length mismatch between states and uris is rejected here; durationsUs is not checked
      // against them.
      Assertions.checkArgument(states.length == uris.length);
      this.timeUs = timeUs;
      this.adGroupIndex = adGroupIndex;
      this.states = states;
      this.uris = uris;
      this.durationsUs = durationsUs;
      this.contentResumePositionUs = contentResumeOffsetUs;
      this.isServerSideInserted = isServerSideInserted;
    }

    /**
     * Returns the index of the first ad after {@code lastPlayedAdIndex} whose state is 0 or 1, or
     * simply the next index if the ad group is server-side inserted.
     *
     * <p>Returns the number of ads in the ad group if there is no such ad.
     */
    public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
      // Starts just past lastPlayedAdIndex, so -1 searches from the first ad. Example: states {2,
      // 0, 1} with lastPlayedAdIndex -1 gives 1; a server-side inserted group gives 0 whatever the
      // states. If nothing qualifies, the result is states.length.
      int nextAdIndexToPlay = lastPlayedAdIndex + 1;
      while (nextAdIndexToPlay < states.length) {
        if (isServerSideInserted
            || states[nextAdIndexToPlay] == 0
            || states[nextAdIndexToPlay] == 1) {
          break;
        }
        nextAdIndexToPlay++;
      }
      return nextAdIndexToPlay;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
      if (this == obj) {
        return true;
      }
      if (obj == null || getClass() != obj.getClass()) {
        return false;
      }

      AdGroup adGroup = (AdGroup) obj;

      if (timeUs != adGroup.timeUs) {
        return false;
      }
      if (adGroupIndex != adGroup.adGroupIndex) {
        return false;
      }
      if (!Arrays.equals(uris, adGroup.uris)) {
        return false;
      }
      if (!Arrays.equals(states, adGroup.states)) {
        return false;
      }
      if (!Arrays.equals(durationsUs, adGroup.durationsUs)) {
        return false;
      }
      if (contentResumePositionUs != adGroup.contentResumePositionUs) {
        return false;
      }
      return isServerSideInserted == adGroup.isServerSideInserted;
    }

    /**
     * Uses exactly the fields compared in equals, so equal groups hash equally.
     */
    @Override
    public int hashCode() {
      int result = adGroupIndex;
      // Folds the 64-bit value into 32 bits by XORing its high and low halves.
      result = 31 * result + (int) (timeUs ^ (timeUs >>> 32));
      result = 31 * result + Arrays.hashCode(uris);
      result = 31 * result + Arrays.hashCode(states);
      result = 31 * result + Arrays.hashCode(durationsUs);
      result = 31 * result + (int) (contentResumePositionUs ^ (contentResumePositionUs >>> 32));
      result = 31 * result + (isServerSideInserted ? 1 : 0);
      return result;
    }
  }

    /**
     * Shared group returned by getAdGroup for every removed index: no ads, timeUs 0, adGroupIndex
     * 0, contentResumePositionUs 0, not server-side inserted.
     */
    public static final AdGroup trimmedState;
    static {
        AdGroup group = new AdGroup(0, -1, new int[0], new Uri[0], new long[0], 0, /* isServerSideInserted= */ false);
        int[] states = Arrays.copyOf(group.states, 0);
        Arrays.fill(states, group.states.length, 0, /* val= */ 0);
        long[] durationsUs = Arrays.copyOf(group.durationsUs, 0);
        Arrays.fill(durationsUs, group.durationsUs.length, 0, /* val= */ -9223372036854775807L);
        Uri[] uris = Arrays.copyOf(group.uris, 0);
        trimmedState = new AdGroup(group.timeUs, 0, states, uris, durationsUs, group.contentResumePositionUs, group.isServerSideInserted);
    }

  /**
   * No ad groups and none removed, so adGroupCount is 0.
   */
  public static final AdPlaybackState EMPTY = new AdPlaybackState(/* adsId= */ null, new AdGroup[0], 0, -9223372036854775807L, 0);

  /** The ads identifier, or {@code null}. */
  @Nullable public final Object adsId;
  /** The number of ad groups, including the removed ones. */
  public final int adGroupCount;
  /** The duration of the content, in microseconds. */
  public final long contentDurationUs;
    /**
     * Number of leading groups dropped from adGroups; indices below it map to trimmedState.
     */
    public final int removedAdGroupCount;
  /** The ad groups. */
  public final AdGroup[] adGroups;
  /** The ad resume position, in microseconds. */
  public final long adResumePositionUs;

  /** Creates a new ad playback state. */
  public AdPlaybackState(
      @Nullable Object adsId,
        AdGroup[] adGroups,
      long adResumePositionUs,
      long contentDurationUs,
      int removedAdGroupCount
      ) {
    this.adsId = adsId;
    this.adResumePositionUs = adResumePositionUs;
    this.contentDurationUs = contentDurationUs;
    // Removed groups still count: 3 groups in adGroups plus 2 removed gives 5.
    this.adGroupCount = adGroups.length + removedAdGroupCount;
    this.adGroups = adGroups;
    this.removedAdGroupCount = removedAdGroupCount;
  }

    /**
     * Indices are overall positions: with 2 removed, index 3 reads adGroups[1]. Any index below
     * removedAdGroupCount, negative ones included, returns trimmedState; an index of adGroupCount
     * or higher throws ArrayIndexOutOfBoundsException.
     */
    public AdGroup getAdGroup(int adGroupIndex) {
        return adGroupIndex < removedAdGroupCount ? trimmedState : adGroups[adGroupIndex - removedAdGroupCount];
    }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    AdPlaybackState other = (AdPlaybackState) obj;
    return Util.areEqual(adsId, other.adsId)
        && adGroupCount == other.adGroupCount
        && adResumePositionUs == other.adResumePositionUs
        && contentDurationUs == other.contentDurationUs
        && removedAdGroupCount == other.removedAdGroupCount
        && Arrays.equals(adGroups, other.adGroups);
  }

  @Override
  public int hashCode() {
      int result = adGroupCount;
      result = 31 * result + (adsId == null ? 0 : adsId.hashCode());
      // The longs are narrowed to their low 32 bits; equal values still give equal hashes, so this
      // stays consistent with equals.
      result = 31 * result + (int) adResumePositionUs;
      result = 31 * result + (int) contentDurationUs;
      result = 31 * result + removedAdGroupCount;
      result = 31 * result + Arrays.hashCode(adGroups);
      return result;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("AdPlaybackState(adsId=");
    stringBuilder.append(adsId).append(", adResumePositionUs=").append(adResumePositionUs).append(", adGroups=[");
    for (int i = 0; i < adGroups.length; i++) {
      stringBuilder.append("adGroup(timeUs=").append(adGroups[i].timeUs);
      stringBuilder.append(", ads=[");
      // durationsUs[j] is read for every state index, so a durationsUs array shorter than states
      // throws here.
      for (int j = 0; j < adGroups[i].states.length; j++) {
        stringBuilder.append("ad(state=");
        // One character per state 0 to 4; any other value prints '?'.
        switch (adGroups[i].states[j]) {
          case 0:
            stringBuilder.append('_');
            break;
          case 1:
            stringBuilder.append('R');
            break;
          case 2:
            stringBuilder.append('S');
            break;
          case 3:
            stringBuilder.append('P');
            break;
          case 4:
            stringBuilder.append('!');
            break;
          default:
            stringBuilder.append('?');
            break;
        }
        stringBuilder
            .append(", durationUs=")
            .append(adGroups[i].durationsUs[j])
            .append(')');
        if (j < adGroups[i].states.length - 1) {
          stringBuilder.append(", ");
        }
      }
      stringBuilder.append("])");
      if (i < adGroups.length - 1) {
        stringBuilder.append(", ");
      }
    }
    stringBuilder.append("])");
    return stringBuilder.toString();
  }
}
