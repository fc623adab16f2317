package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Utility class which reads lines into encoded strings one at a time. Trims any trailing
 * LF or CRLF newline sequences and creates a new String instance from the line.
 *
 * <p>A character encoding must be provided in the constructor and is used when decoding from bytes
 * into chars. An internal byte array is reused to minimize object allocation when reading lines.
 *
 * <p>All access to the underlying InputStream is synchronized.
 */
public class LineReader implements Closeable {
    public final InputStream input;
    public final Charset charset;
    /**
     * Unread bytes are buf[pos, end). A null buf means the reader is closed.
     */
    public byte buf[];
    public int pos;
    public int end;

    /**
     * Construct a LineReader from an InputStream and specific Charset.
     *
     * @param input InputStream to buffer and decode.
     * @param charset Charset used to decode lines.
     * @throws NullPointerException if charset is null.
     * @throws IllegalArgumentException if the Charset is not supported.
     */
    public LineReader(InputStream input, Charset charset) {

        if (charset == null)
            throw new NullPointerException();

        // Only a charset equal to Charsets.SUPPORTED is accepted.
        if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = input;
        this.charset = charset;

        // 8k buffer
        this.buf = new byte[8192];
    }

    /**
     * Fills the internal buffer from the input, resetting the position and setting the limit to
     * the number of bytes read.
     *
     * @throws IOException if an error occurs, or if the input has reached EOF.
     */
    public final void fillBuffer() throws IOException {
        // Throws EOFException at end of input, even mid-line. Bytes of a final line with no '\n'
        // are never returned.
        int read = input.read(buf, 0, buf.length);
        if (read == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = read;
    }

    /**
     * Read the next line.
     *
     * @return It is the string containing the contents of the line, not including
     *     any line-termination characters.
     * @throws IOException if an error occurs, if the stream is closed or if the end of
     *     the stream has been reached.
     */
    public String readLine() throws IOException {
        // Locks on input, the same monitor close uses, so closing cannot interleave with a read.
        synchronized (input) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            if( pos >= end )
                fillBuffer();

            // Look through the buffered data for a newline, exiting if a '\n'
            // is found.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // Drops a CR directly before the '\n' when both are in this buffer. A CR left
                    // at the end of the previous buffer is handled by toString below.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Capacity is the leftover bytes plus room for about 80 more.
            final ByteArrayOutputStream out = new ByteArrayOutputStream( (end - pos) + 80 ) {
                // strips a trailing CR when converting to a string
                @Override
                public String toString() {
                    // Example: buffer one ends "ab\r" and buffer two starts "\n". out holds "ab\r"
                    // and this returns "ab".
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, LineReader.this.charset.name());
                    }
                    catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unbuffered so next call to fillBuffer will force a read.
                end = -1;
                fillBuffer();
                // Try again to find a newline, looking up to the end of buffered data.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // i == pos means the newline opens the new buffer, so nothing remains to
                        // copy.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i+1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Closing twice does nothing. A readLine after close throws "LineReader is closed".
     */
    @Override public void close() throws IOException {
        synchronized (input) {
            if (buf != null) {
                buf = null;
                input.close();
            }
        }
    }
}
