/*
 * Feeds emoji sprites from an EmojiSource into a list view, loading each sprite's bitmap into a
 * row's ImageView. On a click, it records the emoji's position against the current text length and
 * appends a character to the attached text view. Rows are recycled through a view holder kept in
 * the row's tag. The bitmap a row shows is recycled before its ImageView receives the next one.
 */
package app.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import resource.EmojiIndexHolder;
import resource.EmojiSource;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.lib.text.MvTextFixedView3;

import java.util.ArrayList;
import java.util.List;

/**
 * emoji adapter
 */
public class EmojiListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {


    public Context context;

    public EmojiSource emojiSource = null;

    public MvTextFixedView3 textView;

    /**
     * Every holder created in getView is appended here, one per inflated row rather than one per
     * item.
     */
    public List<EmojiViewHolder> holders;

    public EmojiListAdapter(Context context, EmojiSource emojiSource) {
        super();
        this.context = context;
        this.emojiSource = emojiSource;
        this.holders = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Zero when there is no source or its sprite list is empty; otherwise the sprite count.
        return this.emojiSource != null && this.emojiSource.sprites.size() > 0 ? this.emojiSource.sprites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.emojiSource != null ? this.emojiSource.getSprite(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder holder;
        // A row is inflated only when the list has none to recycle; the holder travels with the
        // view through its tag so reused rows skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (LinearLayout) inflater.inflate(R.layout.mv_tx_text_emoji_item, null);
            holder = new EmojiViewHolder();
            holder.imageView = convertView.findViewById(R.id.text_emoji_iamge);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
            holder.releaseImage(holder.imageView);
        }
        holder.releaseImage(holder.imageView);
        if (emojiSource != null) {
            // The loaded bitmap is shown only if it is present and not recycled, so a failed load
            // leaves the ImageView empty after the release above.
            Bitmap bitmap = emojiSource.getSprite(position).loadBitmap(holder.imageView);
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.imageView.setImageBitmap(bitmap);
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // textView must be assigned before the first click. The recorded index is the text length
        // with newlines removed: "ab\nc" gives 3, which is where the appended character lands in
        // the newline-free text.
        String text = textView.getContentText();
        String str = text.replaceAll("\n", "");
        EmojiIndexHolder.getInstance().recordEmoji(str.length(), position);
        // Content text and displayed text are both set to the same appended string, then the view
        // is redrawn.
        textView.setContentText(text + "人");
        textView.setText(text + "人");
        textView.invalidate();
    }

    /**
     * Row holder whose releaseImage frees the bitmap currently shown, so a reused row does not
     * keep the previous emoji's pixels.
     */
    public static class EmojiViewHolder {

        public ImageView imageView;

        /**
         * 释放bitmap
         */
        @SuppressWarnings("deprecation")
        public final void releaseImage(ImageView imageView) {
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                // The ImageView is cleared before its bitmap is recycled so it never draws a
                // recycled bitmap.
                imageView.setImageBitmap(null);
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    // Clearing the callback detaches the drawable from the view before its bitmap
                    // is recycled.
                    bitmapDrawable.setCallback(null);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
    }
}
