/*
 * Abstract LoadCallback for InterstitialAd results, with no members of its own.
 */
package app.tasks;

import app.callbacks.LoadCallback;

public abstract class ResultTaskBase extends LoadCallback<InterstitialAd> {
}
