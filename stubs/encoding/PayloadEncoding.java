// Stand-in for the Firebase datatransport Encoding (renamed encoding.PayloadEncoding).
package encoding;

/** Name of a payload encoding. */
public class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
