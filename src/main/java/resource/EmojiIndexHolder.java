package resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Which emoji stands at which character offset of the text being edited (line breaks not
 * counted); the text itself holds a placeholder character there.
 */
public class EmojiIndexHolder {
    public static final EmojiIndexHolder INSTANCE = new EmojiIndexHolder();
    /** Character offset to emoji index. */
    public final Map<Integer, Integer> indexMap = new HashMap<>();

    public static EmojiIndexHolder getInstance() {
        return INSTANCE;
    }

    /** Records emoji emojiIndex at character offset offset. */
    public void recordEmoji(int offset, int emojiIndex) {
        indexMap.put(offset, emojiIndex);
    }

    public void putIndex(int offset, int emojiIndex) {
        indexMap.put(offset, emojiIndex);
    }
}
