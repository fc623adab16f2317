/*
 * Provides the shared base for material list screens: onCreateView inflates a layout holding an
 * empty-state view and a vertical RecyclerView and keeps both in fields for subclasses to
 * populate. showList and showEmpty flip the visibility of those two views by posting to them, so
 * they can be called from a worker thread once the views exist. deleteRecursively removes a file
 * or a whole directory tree and swallows any failure. Subclasses supply the ItemCallback methods
 * that resolve a bean's local file and check whether it is present.
 */
package com.video.editor.effect.cut.material;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.bean.BaseBean;

import java.io.File;

import app.material.db.ItemCallback;

public abstract class BaseFragment1<T extends BaseBean> extends Fragment implements ItemCallback<T> {
    public DownloadedAdapter<T> adapter;
    public View emptyView;
    public RecyclerView recyclerView;

    /**
     * Walks depth-first: children are deleted before their directory, because File.delete only
     * removes an empty directory. A null or empty path, or one that does not exist, does nothing;
     * any exception is printed and ends the remaining deletion.
     */
    public void deleteRecursively(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                File file = new File(str);
                if (!file.exists()) {
                    return;
                }
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    for (String str2 : file.list()) {
                        deleteRecursively(file.getAbsolutePath() + File.separator + str2);
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each change is posted rather than applied directly, so this works from any thread; a view
     * that is still null, before onCreateView has run, is skipped.
     */
    public void showList() {
        View view = this.emptyView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    BaseFragment1.this.emptyView.setVisibility(View.GONE);
                }
            });
        }
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    BaseFragment1.this.recyclerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Mirror of showList: shows the empty view and hides the list, with the same posting and null
     * checks, which lets GIFFragmentHistory call it from a pool thread.
     */
    public void showEmpty() {
        View view = this.emptyView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    BaseFragment1.this.emptyView.setVisibility(View.VISIBLE);
                }
            });
        }
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    BaseFragment1.this.recyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Falls back from the inflater's context to the fragment's context and then to its
        // activity; the layout is built only when some context is found, otherwise the superclass
        // result is returned and both view fields stay null.
        Context context = layoutInflater.getContext();
        if (context == null) {
            context = getContext();
        }
        if (context == null) {
            context = getActivity();
        }
        if (context != null) {
            View inflate = layoutInflater.inflate(R.layout.fragment_base, viewGroup, false);
            this.emptyView = inflate.findViewById(R.id.base_none);
            RecyclerView recyclerView = inflate.findViewById(R.id.base_list);
            this.recyclerView = recyclerView;
            // Orientation 1 is vertical, and items are not laid out in reverse.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            return inflate;
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
