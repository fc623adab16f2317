/*
 * Exposes the host's FragmentActivity and its selected folder as a string.
 */
package app.gallery;

import androidx.fragment.app.FragmentActivity;

public interface GalleryHost {
    FragmentActivity getActivity();

    String getSelectFolder();
}
