/*
 * List adapter over the shared ThumbnailCache that shows each entry as a square bitmap. The
 * thumbnail is drawn centered, with a filled circle behind the selected entry. A click passes that
 * entry's shader bitmap to the text view, records the position as selected, and refreshes the list
 * so the circle moves. The cache is a static instance, created from the application context the
 * first time any adapter is built.
 */
package app.text;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.lib.text.MvTextFixedView3;

import shader.ThumbnailCache;

public class TextColorAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public Context context;
    public MvTextFixedView3 textView;

    public ThumbnailCache thumbnails;
    public Paint paint;
    public Resources resources;
    /**
     * -1 means no entry is selected, so no circle is drawn until the first click.
     */
    public int selectedPosition = -1;

    public TextColorAdapter(Context context, MvTextFixedView3 textView) {
        this.context = context;
        this.resources = this.context.getResources();
        this.textView = textView;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // The cache is created from the application context so that the static instance does not
        // hold on to an activity.
        if (ThumbnailCache.instance == null) {
            ThumbnailCache.instance = new ThumbnailCache(context.getApplicationContext());
        }
        this.thumbnails = ThumbnailCache.instance;
    }

    @Override
    public int getCount() {
        // Both branches return the item count; an empty cache simply yields zero cells.
        if (thumbnails.items.size() <= 0) {
            return 0;
        } else {
            return thumbnails.items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // getDimension returns pixels as a float, and the cast truncates it, so 59.5 becomes 59.
        int size = (int) resources.getDimension(R.dimen.basic_color_item_size);

        if (convertView == null) {
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder = new ViewHolder();
            holder.imageView = imageView;
            imageView.setTag(holder);
        } else {
            // A reused cell still holds the bitmap drawn by an earlier getView call. It is
            // detached and recycled to free its memory before a new one is drawn.
            holder = (ViewHolder) convertView.getTag();
            if (holder.imageView != null) {
                Drawable drawable = holder.imageView.getDrawable();
                // The image is cleared before recycling so the view never tries to draw a recycled
                // bitmap.
                holder.imageView.setImageBitmap(null);
                if (null != drawable && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    bd.setCallback(null);
                    Bitmap bitmap = bd.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }

        int roundSize = (int) resources.getDimension(R.dimen.basic_color_item_selection_size);
        int imgSize = (int) resources.getDimension(R.dimen.basic_color_item_image_size);

        // A new size-by-size bitmap is allocated on every call, which is why the previous one is
        // recycled above.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (selectedPosition == position) {
            paint.setColor(context.getResources().getColor(R.color.text_color_selection_bg));
            // The circle is centered in the cell: with size 60 and roundSize 50, the oval spans 5
            // to 55 on both axes.
            RectF oval = new RectF((size - roundSize) / 2, (size - roundSize) / 2,
                    (size - roundSize) / 2 + roundSize, (size - roundSize) / 2 + roundSize);
            // Sweeping 360 degrees with useCenter set draws a full filled disc in the selection
            // color.
            canvas.drawArc(oval, 0, 360, true, paint);
        }

        Rect src = null;
        Rect dst = null;
        try {
            Bitmap itemBitmap = thumbnails.get(position).getThumbnail();
            if (paint == null) {
                paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setAntiAlias(true);
            }
            // Missing or recycled thumbnails are skipped, leaving only the circle, or an empty
            // cell.
            if (itemBitmap != null && !itemBitmap.isRecycled()) {
                src = new Rect(0, 0, itemBitmap.getWidth(), itemBitmap.getHeight());
                // The thumbnail is scaled into a centered square; with size 60 and imgSize 40, it
                // fills 10 to 50.
                dst = new Rect((size - imgSize) / 2, (size - imgSize)
                        / 2, (size - imgSize) / 2 + imgSize, (size - imgSize)
                        / 2 + imgSize);
                canvas.drawBitmap(itemBitmap, src, dst, paint);
            }
        } catch (Exception e) {
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            holder.imageView.setImageBitmap(null);
        }

        return holder.imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        try {
            // If the lookup fails, the text keeps its current shader, but the selection below
            // still moves to the clicked entry.
            Bitmap bitmap = thumbnails.get(position).getShaderBitmap();
            textView.setShaderBitmap(bitmap);
        } catch (Exception e) {
        }
        this.selectedPosition = position;
        // Refreshing reruns getView for the visible cells, so the circle is drawn behind the new
        // selection and removed from the old one.
        this.notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ImageView imageView;
    }

}
