// Stands in for Google Mobile Ads' legacy AdRequest.Gender (not served; the tree imports its binary name).
package com.google.ads;

/** The gender a legacy ad request names. */
public enum AdRequest$Gender {
}
