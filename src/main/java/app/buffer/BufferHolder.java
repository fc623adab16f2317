/*
 * Copies the buffer reference and two ints out of a BufferSlice into public final fields.
 */
package app.buffer;

import androidx.annotation.RecentlyNonNull;

import buffers.BufferSlice;

import java.nio.ByteBuffer;
import java.util.Objects;

public class BufferHolder {

  public final ByteBuffer buffer;
  public final int width;
  public final int height;

  public BufferHolder(@RecentlyNonNull BufferSlice sliceBuffer) {
    // A null slice fails here with a NullPointerException carrying the message "null reference".
    Objects.requireNonNull(sliceBuffer, "null reference");

    this.buffer = sliceBuffer.buffer;
    // The width field takes the slice's offset and height takes its length.
    this.width = sliceBuffer.offset;
    this.height = sliceBuffer.length;
  }

}
