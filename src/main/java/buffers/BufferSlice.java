/*
 * Holds a ByteBuffer with an offset and a length marking a region of it; the constructor checks
 * neither value against the buffer.
 */
package buffers;

import androidx.annotation.RecentlyNonNull;

import java.nio.ByteBuffer;

public class BufferSlice {
    public final ByteBuffer buffer;

    public final int offset;

    public final int length;

    public BufferSlice(@RecentlyNonNull ByteBuffer buffer, int offset, int length) {
        this.buffer = buffer;
        this.offset = offset;
        this.length = length;
    }
}
