/*
 * Supplies a RecyclerView with one item per entry of the effect manager's simple effect group
 * list. Each item's icon is loaded with Glide, and a mask view is shown only on the item whose
 * position equals selectedPosition. One layered rounded-rectangle drawable is built once in the
 * constructor and set as the background of every item's mask. Each holder attaches an
 * EffectItemClickListener that receives the holder itself. selectedHolder remembers which holder
 * shows its mask, so binding the selected position again can hide the previous holder's mask.
 */
package com.video.editor.effect.cut.effectnew.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.b_2;
import com.bumptech.glide.Glide;
import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.mainvideo.R;

import app.cut.mask.EffectItemClickListener;

public class EffectRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Read once at construction. When it is null, getItemCount reports zero items and
     * onBindViewHolder skips the icon load.
     */
    public final EffectManager effectManager;
    /**
     * -1 matches no adapter position, so no mask is shown while this keeps its initial value.
     */
    public int selectedPosition = -1;
    /**
     * The holder whose mask was last made visible. It is kept so its mask can be hidden when
     * another holder is bound at the selected position.
     */
    public ItemViewHolder selectedHolder;
    public long lastTapTime;
    /**
     * A single Drawable instance shared by all mask views through setBackground in ItemViewHolder.
     */
    public final Drawable itemBackground;
    public ItemClickCallback clickCallback;

    public EffectRecyclerAdapter(Context context) {
        effectManager = EffectManager.getInstance();
        int cornerRadius = b_2.b(context, 9.0F);
        int borderRadius = b_2.b(context, 1.5F);
        float size = b_2.b(context, 84.0F);
        // All eight entries are equal, so every corner of the outer outline uses the same x and y
        // radius.
        float[] defaultRadius = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        // Insetting the inner cut-out by borderRadius on every side, with innerRadii rounding it,
        // makes d1 draw a rounded ring that is borderRadius thick.
        RectF insets = new RectF(borderRadius, borderRadius, borderRadius, borderRadius);
        float[] innerRadii = {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        ShapeDrawable d1 = new ShapeDrawable(new RoundRectShape(defaultRadius, insets, innerRadii));
        d1.getPaint().setColor(0xFF000000);

        // The gradient runs horizontally from x 0 to size and repeats beyond that width. It
        // replaces the solid colour set just above when d1 is painted.
        Shader shader = new LinearGradient(0, 0, size, 0, 0xFF9B74E9, 0xFF9E49A3, Shader.TileMode.REPEAT);
        d1.getPaint().setShader(shader);

        ShapeDrawable d2 = new ShapeDrawable(new RoundRectShape(defaultRadius, null, null));
        d2.getPaint().setColor(Color.TRANSPARENT);

        // The transparent d2 is drawn first and d1 on top, so only the gradient ring is visible.
        itemBackground = new LayerDrawable(new Drawable[]{d2, d1});
    }

    @Override
    public int getItemCount() {
        if (effectManager != null) {
            return effectManager.getEffectGroupResForSimple().size();
        } else {
            return 0;
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The earlier selected holder's mask is hidden before this one is shown, so at most one
        // tracked holder shows it. Every other position hides its mask, because a recycled holder
        // may still carry a visible mask from an earlier binding.
        if (selectedPosition == position) {
            if (selectedHolder != null) {
                selectedHolder.maskView.setVisibility(View.GONE);
            }
            selectedHolder = itemHolder;
            selectedHolder.maskView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.maskView.setVisibility(View.GONE);
        }
        if (effectManager != null) {
            try {
                // An exception from the list lookup or the load request, such as a position past
                // the end of the list, is printed and leaves the icon as it was.
                Glide.with(itemHolder.iconView).load(effectManager.getEffectGroupResForSimple().get(position).getIconPath()).into(itemHolder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spiral_recycler_item, viewGroup, false));
    }

    public interface ItemClickCallback {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final EffectRecyclerAdapter adapter = EffectRecyclerAdapter.this;
        public final ImageView iconView;
        public final ImageView maskView;

        public ItemViewHolder(@NonNull View view) {
            super(view);
            iconView = view.findViewById(R.id.imgView);
            maskView = view.findViewById(R.id.maskImgView);
            maskView.setBackground(itemBackground);
            iconView.setOnClickListener(new EffectItemClickListener(this));
        }
    }

}
