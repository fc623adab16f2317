/*
 * Shows a fixed palette of 16 background colors as swatches in a RecyclerView, with a check mark
 * on the swatch whose color matched the one given to the constructor. Each holder sends its taps
 * through a ClickDispatcher built with the holder and the code 0, and keeps a reference to its
 * adapter.
 */
package com.video.editor.effect.cut.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ClickDispatcher;

import com.video.editor.effect.cut.mainvideo.R;

public class BgAdapter extends RecyclerView.Adapter {
    /**
     * Packed color ints passed unchanged to setBackgroundColor; an item's position is its index in
     * this array, and selectedIndex refers into it.
     */
    public int[] colors = {-2302756, -1558, -138566, -3101761, -2035212, -3939636, -2569144, -408977, -203288,
            -336934, -9320492, -12665376, -4673590, -468489, -24331, -1145190};

    public BgSelectListener listener;
    public int selectedIndex = -1;

    /**
     * Finds the first entry equal to color; if none matches, selectedIndex stays -1 and no swatch
     * shows the check.
     */
    public BgAdapter(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selectedIndex = i;
                break;
            }
        }
    }

    public interface BgSelectListener {

    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BgAdapterHolder h = (BgAdapterHolder) holder;
        h.colorView.setBackgroundColor(colors[position]);
        h.checkView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BgAdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bg_item, parent, false));
    }

    public class BgAdapterHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final View checkView;
        public final BgAdapter adapter = BgAdapter.this;

        public BgAdapterHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.item_bg);
            checkView = itemView.findViewById(R.id.item_s_iv);
            itemView.setOnClickListener(new ClickDispatcher(this, 0));
        }
    }

}
