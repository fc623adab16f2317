/*
 * Lets AdCache ask an ad whether it has loaded, and start its load.
 */
package app.appopen;

public interface AdLoadable {
    boolean isLoaded();

    boolean startLoad();
}
