package app.resource;

import java.util.ArrayList;
import java.util.List;

import sticker.EffectData;

/**
 * The timeline entries of the stickers, texts and GIFs on the preview, in up to three lanes.
 * thirdLane always exists and takes every added entry; firstLane and secondLane stay null until
 * set, and readers skip them then.
 */
public class StickerTrack {
    public List<EffectData> firstLane;
    public List<EffectData> secondLane;
    public final List<EffectData> thirdLane = new ArrayList<>();

    /** The one track of the process. */
    public static class Holder {
        public static final StickerTrack INSTANCE = new StickerTrack();
    }

    /** Number of entries in all lanes. */
    public int size() {
        return (firstLane != null ? firstLane.size() : 0) + (secondLane != null ? secondLane.size() : 0) + thirdLane.size();
    }

    /** The entry of the sticker with this canvas id, or null. */
    public EffectData find(int id) {
        for (List<EffectData> lane : new List[]{firstLane, secondLane, thirdLane}) {
            if (lane != null) {
                for (EffectData data : lane) {
                    if (data != null && data.id == id) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    public void add(EffectData data) {
        thirdLane.add(data);
    }
}
