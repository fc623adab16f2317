/*
 * Backs a list or grid of text background images held in the shared TextImageCache and applies the
 * one the user taps to a fixed text view and its edit view. getView shows each cached item's
 * bitmap, first releasing whatever a recycled row showed. onItemClick clears the background for
 * position 0 and otherwise hands the cached BackgroundInfo to applyItem. applyItem reads a JSON
 * layout from the item's asset and copies its placement and colour into the info. It then scales
 * them to a box whose longer side is half of screenWidth and installs the drawable, text colour
 * and size on both views.
 */
package app.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.video.editor.effect.cut.instatextview.R;
import com.video.editor.effect.cut.lib.text.MvEditTextView3;
import com.video.editor.effect.cut.lib.text.MvTextFixedView3;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

import resource.BackgroundInfo;
import background.TextImageCache;

public class TextImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public Context		context;
    public TextImageCache 			cache;
    public MvTextFixedView3 			textFixedView;
    public MvEditTextView3      		editTextView;

    public TextImageAdapter(Context context, MvTextFixedView3 textFixedView, MvEditTextView3 editTextView) {
        this.context	= context;
        this.textFixedView	= textFixedView;
        this.editTextView   = editTextView;

        // Creates the shared cache lazily with the application context, so every adapter uses one
        // instance and the cache holds no Activity context.
        if (TextImageCache.instance==null) {
            TextImageCache.instance = new TextImageCache(context.getApplicationContext());
        }
        cache = TextImageCache.instance;
    }

    @Override
    public int getCount() {
        // Returns the number of cached items, so an empty cache gives 0 rows.
        return (cache.items.size() <= 0) ? 0 : cache.items.size();
    }

    @Override
    public Object getItem(int position) {
        return cache.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the row's ImageView on the row's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView imageView;
        /**
         * Clears the view's image, detaches the drawable's callback and recycles its bitmap unless
         * it is already recycled; it assumes any drawable present is a BitmapDrawable.
         */
        public final void releaseImage(ImageView imageView) {
            if( imageView!=null ) {
                Drawable drawable	= imageView.getDrawable();
                imageView.setImageBitmap(null);
                if( drawable!=null ) {
                    ((BitmapDrawable)drawable).setCallback(null);
                    Bitmap bitmap 	= ((BitmapDrawable)drawable).getBitmap();
                    if( bitmap!=null && !bitmap.isRecycled() )
                        bitmap.recycle();
                }
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row is available for reuse, so a new row is inflated and its holder
        // is stored as the tag.
        if (view == null) {
            view = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mv_tx_image_background_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = view.findViewById(R.id.img_text_image_bg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.releaseImage(viewHolder.imageView);
        }
        viewHolder.releaseImage(viewHolder.imageView);
        if( cache!=null ) {
            BackgroundInfo textBgItem = cache.get(position);
            Bitmap bitmap = textBgItem.getBitmap();
            // A missing or recycled bitmap leaves the row blank, because drawing a recycled bitmap
            // throws.
            if (bitmap != null && !bitmap.isRecycled()) {
                viewHolder.imageView.setImageBitmap(bitmap);
            }
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

        // Clears the previous selection first, so both branches start with no selected background.
        editTextView.selectedBackground = null;
        // Position 0 is the no-background entry: null drawables and zero sizes reset the drawer,
        // the edit view and the fixed view.
        if (position == 0) {
            textFixedView.getTextDrawer().setBackground(null, null, 0, 0, 0, 0, 0, 0);
            editTextView.updateBackground(false, 0f, 0f);
            textFixedView.setTextFixedViewBackgroundDrawable(null);
            textFixedView.invalidate();
        } else {
            BackgroundInfo info = cache.get(position);
            // A null cache entry is ignored and leaves the current background in place.
            if( info==null )
                return ;
            applyItem(info);
        }
    }

    public void applyItem(BackgroundInfo backgroundInfo) {
        String text = null;
        BackgroundInfo info = backgroundInfo;
        // Only an item with a non-empty assetPath yields text; any read error leaves text null,
        // and the item is then rejected below.
        if( info != null && info.assetPath !=null && info.assetPath.length() > 0) {
            try {
                StringBuilder builder = new StringBuilder();
                InputStream is = context.getAssets().open(info.assetPath);
                try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                    String tmp;
                    while ((tmp = br.readLine()) != null)
                        builder.append(tmp);
                }
                text = builder.toString();
            } catch (Exception e) {
                text = null;
            }
        }

        // All seven keys must be present with readable types; any missing or bad key throws, info
        // becomes null, and nothing is applied.
        if( text!=null && text.length()>0 ) {
            try {
                JSONObject jsObj = new JSONObject(text);
                // only checked for presence; a missing typeId rejects the item
                jsObj.getString("typeId");
                int x_ = jsObj.getInt("x");
                int y_ = jsObj.getInt("y");
                int width_ = jsObj.getInt("w");
                int height_ = jsObj.getInt("h");
                int containerWidth = jsObj.getInt("containerW");
                int containerHeight = jsObj.getInt("containerH");
                String textColor_ = jsObj.getString("textColor");

                info.x = x_;
                info.y = y_;
                info.width = width_;
                info.height = height_;
                info.containerWidth = containerWidth;
                info.containerHeight = containerHeight;
                info.textColor = textColor_;
            } catch (Exception e) {
                info = null;
            }
        } else {
            info = null;
        }

        if( info==null )
            return ;

        final Bitmap inBitmap = info.loadBitmap();
        if( inBitmap!=null && !inBitmap.isRecycled() ) {
            int outWidth = 0, outHeight = 0;
            {
                int screenWidth = com.blankj.utilcode.util.b_2.f(context);

                // The output box keeps the container's aspect ratio, with its longer side at half
                // of screenWidth. Example: a 400x200 container with screenWidth 1080 gives _scale
                // 2.0, outWidth 540 and outHeight 270; a 200x400 container gives 270x540.
                float _scale = 1.0f*((float)info.containerWidth)/((float)info.containerHeight)*1.0f;
                if( info.containerWidth>info.containerHeight ) {
                    outWidth = (int)(screenWidth/2.0f);
                    outHeight= (int)((1.0f*((float)outWidth))/_scale*1.0f);
                } else {
                    outHeight 	= (int)(screenWidth/2.0f);
                    outWidth	= (int)(outHeight*1.0f*_scale);
                }
            }

            final int fOutWidth = outWidth;
            final int fOutHeight= outHeight;
            final int fInWidth  = info.containerWidth;
            final int fInHeight = info.containerHeight;

            // Maps the text rectangle from container to output coordinates on each axis; for
            // 400x200 scaled to 540x270, x 100 becomes 135 and y 50 becomes 67, truncated by the
            // int cast.
            int _x = (int)(info.x*fOutWidth*1.0f/(fInWidth*1.0f)*1.0f);
            int _y = (int)(info.y*fOutHeight*1.0f/(fInHeight*1.0f)*1.0f);
            int _w = (int)(info.width*fOutWidth*1.0f/(fInWidth*1.0f)*1.0f);
            int _h = (int)(info.height*fOutHeight*1.0f/(fInHeight*1.0f)*1.0f);

            int x = _x;
            int y = _y;
            int textWidth = _w;
            int textHeight= _h;

            Drawable drawable = new BitmapDrawable(context.getResources(), inBitmap);

            textFixedView.getTextDrawer().setBackground((BitmapDrawable)drawable, info, fOutWidth, fOutHeight, x, y, textWidth, textHeight);

            // Accepts colours with or without a leading #; Color.parseColor throws
            // IllegalArgumentException on any other format.
            int _textColor = info.textColor.startsWith("#") ? Color.parseColor(info.textColor) : Color.parseColor("#" + info.textColor);
            textFixedView.getTextDrawer().paint.setColor(_textColor);

            // Bounds match the scaled box, so the background draws at the same size passed to the
            // drawer and the edit view.
            drawable.setBounds(0, 0, fOutWidth, fOutHeight);

            editTextView.updateBackground(true, fOutWidth, fOutHeight);
            textFixedView.setTextFixedViewBackgroundDrawable(drawable);

            textFixedView.invalidate();
        }
    }

}
