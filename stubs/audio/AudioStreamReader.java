// Stands in for ExoPlayer's Mp3Extractor ID3 frame filter (the served Mp3Extractor keeps it private).
package audio;

import androidx.room.z_2;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

public final class AudioStreamReader {
    /** Keeps only the ID3 frames an MP3 stream needs (COMM, MLLT). */
    public static final Id3Decoder.FramePredicate requiredFramePredicate = z_2.u;
}
