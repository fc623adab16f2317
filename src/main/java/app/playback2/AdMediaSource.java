/*
 * Subclass of c_2 keyed by i_2.a_2, with a shared placeholder id and an empty f_2.a_2 listener.
 */
package app.playback2;

import com.google.android.exoplayer2.source.c_2;
import com.google.android.exoplayer2.source.f_2;
import com.google.android.exoplayer2.source.i_2;

public final class AdMediaSource extends c_2<i_2.a_2> {

    public static final i_2.a_2 placeholderId = new i_2.a_2(new Object());

    public final class AdMediaSourceListener implements f_2.a_2 {}
}
