/*
 * Rebuilds the GIF list whenever the observed data changes. A non-empty list gets a fresh
 * GifAdapter wired to the fragment as both provider and listener; anything else shows the empty
 * state.
 */
package app.material.db;

import androidx.lifecycle.Observer;

import com.video.editor.effect.cut.material.GIfFragment;
import com.video.editor.effect.cut.material.GifAdapter;

import java.util.List;

public final class GifListObserver implements Observer {

    public final GIfFragment fragment;

    public GifListObserver(GIfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        GIfFragment fragment1 = this.fragment;
        List gifEntities = (List) value;
        int unset = GIfFragment.defaultIndex;
        // A null recycler view also leads to the empty state, even when the list has items.
        if (gifEntities != null && gifEntities.size() > 0 && fragment1.recyclerView != null) {
            GifAdapter adapter = new GifAdapter(gifEntities);
            fragment1.adapter2 = adapter;
            adapter.provider = fragment1;
            adapter.listener = fragment1;
            fragment1.recyclerView.setAdapter(adapter);
            fragment1.showList();
        } else {
            fragment1.showEmpty();
        }
    }

}
