/*
 * Deprecated AdExtras implementation backed by a mutable string-keyed map.
 */
package app.mediation;

import java.util.HashMap;

import extras.AdExtras;

/** Extras, auxiliary data. */
@Deprecated
public final class ExtrasHolder implements AdExtras {

  public final HashMap<String, Object> values = new HashMap<>();
}
