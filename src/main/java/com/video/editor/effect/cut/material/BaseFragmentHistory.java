/*
 * Gives history screens a bare RecyclerView as their whole view: onCreateView builds it in code,
 * sizes it to fill its parent and gives it a vertical linear layout, keeping it in recyclerView
 * for subclasses to attach an adapter. The same context fallback as BaseFragment1 applies, and
 * with no context the superclass view is returned and recyclerView stays null.
 */
package com.video.editor.effect.cut.material;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFragmentHistory extends Fragment {
    public RecyclerView recyclerView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Context context = layoutInflater.getContext();
        if (context == null) {
            context = getContext();
        }
        if (context == null) {
            context = getActivity();
        }
        if (context != null) {
            RecyclerView recyclerView = new RecyclerView(context);
            this.recyclerView = recyclerView;
            // -1 by -1 is MATCH_PARENT for both width and height.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            return this.recyclerView;
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
