// Stand-in for the AppLovin SDK's ad counter (renamed ads.Counter).
package ads;

/** A count of ads of one kind. */
public class Counter {
    public int value;

    public int count() {
        return value;
    }
}
