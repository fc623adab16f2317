/*
 * Saves an MvTextDrawer's text, styling, layout rectangles, texture and inserted images into a
 * Parcel and rebuilds a fresh MvTextDrawer from it. writeToParcel walks the drawer field by field
 * and writes defaults where the drawer or a part of it is null. The Parcel constructor reads the
 * same sequence back and reapplies the values to the drawer's paints, shadow and imager. The
 * process-wide EmojiIndexHolder index map also travels in the parcel and is written back into that
 * holder on read.
 */
package com.video.editor.effect.cut.draft;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.video.editor.effect.cut.lib.text.MvImager;
import com.video.editor.effect.cut.lib.text.MvTextDrawer;

import resource.BackgroundInfo;
import resource.EmojiIndexHolder;

import app.editor.EditorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.UUID;

/**
 * Parcels the state of an MvTextDrawer. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order and types, so a new field goes into both at the same spot. Bitmaps
 * are written as JPEG or PNG files under getTempDir and only their paths enter the parcel, so those files
 * must still exist when the parcel is read.
 */
public class TextDrawSaver implements Parcelable {

    /**
     * May be null when writing, in which case each field gets a default; reading always creates a
     * new drawer.
     */
    public MvTextDrawer textDrawer;

    /**
     * Android looks up this field by name to turn parcels back into TextDrawSaver objects through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<TextDrawSaver> CREATOR = new Parcelable.Creator() {
        public TextDrawSaver createFromParcel(Parcel in) {
            return new TextDrawSaver(in);
        }

        public TextDrawSaver[] newArray(int size) {
            return new TextDrawSaver[size];
        }
    };

    public TextDrawSaver(MvTextDrawer td)
    {
        textDrawer=td;
    }

    // cache folder holding the bitmaps referenced by the parcel
    public static String getTempDir()
    {
        // Created on first use inside the app cache directory, which the system may clear; a path
        // whose file is gone decodes to null on read, leaving the texture or image absent.
        File fh= new File(EditorApplication.appContext.getCacheDir().getPath()+"/.tmpb/");
        if(!fh.exists())
            fh.mkdir();
        return fh.getAbsolutePath();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(textDrawer!=null?textDrawer.textAlign:null,flags);
        dest.writeParcelable(textDrawer!=null?textDrawer.shadowAlign:null,flags);
        dest.writeParcelable(textDrawer!=null?textDrawer.underlineStyle:null,flags);
        dest.writeString(textDrawer!=null?textDrawer.text:"");
        // The text color is written only when the drawer has a paint; otherwise white is written.
        dest.writeInt(textDrawer!=null&&textDrawer.paint!=null?textDrawer.textColor:Color.WHITE);

        // bitmaps are stored as files, only their paths go into the parcel
        String shader="";
        if(textDrawer!=null)
        {
            // A timestamp plus a random UUID gives each write its own file, so a later write never
            // overwrites a file an earlier parcel still refers to.
            String shadername="share_"+System.currentTimeMillis()+"_"+UUID.randomUUID();
            Bitmap b=textDrawer.textureBitmap;
            shader= getTempDir()+"/"+shadername;
            try (FileOutputStream out = new FileOutputStream(shader)) {
                // JPEG stores no alpha channel, so any transparency in the texture is lost here.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (Exception e) {
                // A null texture bitmap also ends up here; the path is still written, and the
                // reader's decode then returns null and leaves the texture unset.
                new File(shader).delete();
                e.printStackTrace();
            }
        }
        // Empty string when there is no drawer, which the reader also decodes to no texture.
        dest.writeString(shader);
        dest.writeParcelable(textDrawer!=null?textDrawer.textBounds:null,flags);
        dest.writeParcelableArray(textDrawer!=null?textDrawer.glyphBounds:null,flags);
        dest.writeParcelableArray(textDrawer!=null?textDrawer.glyphRects:null,flags);
        // The reader sizes its array from this count, and readStringArray needs that size to match
        // the length writeStringArray records.
        dest.writeInt(textDrawer!=null&&textDrawer.lines!=null?textDrawer.lines.length:0);
        dest.writeStringArray(textDrawer!=null&&textDrawer.lines!=null?textDrawer.lines:new String[0]);
        // Booleans travel as 1 or 0 and are read back by comparing with 1.
        dest.writeInt(textDrawer!=null&&textDrawer.boldEnabled?1:0);
        dest.writeInt(textDrawer!=null&&textDrawer.italicEnabled?1:0);
        dest.writeInt(textDrawer!=null&&textDrawer.underlineEnabled?1:0);

        dest.writeInt(textDrawer!=null?textDrawer.shadowRadius:0);
        dest.writeInt(textDrawer!=null?textDrawer.shadowDx:0);
        dest.writeInt(textDrawer!=null?textDrawer.shadowDy:0);
        dest.writeInt(textDrawer!=null?textDrawer.strokeWidth:0);
        dest.writeInt(textDrawer!=null?textDrawer.lineGap:0);
        dest.writeInt(textDrawer!=null?textDrawer.letterSpacing:0);
        dest.writeInt(textDrawer!=null?textDrawer.offsetX:0);
        dest.writeInt(textDrawer!=null?textDrawer.offsetY:0);
        dest.writeInt(textDrawer!=null?textDrawer.rotation:0);
        dest.writeInt(textDrawer!=null?textDrawer.paddingLeft:0);
        dest.writeInt(textDrawer!=null?textDrawer.paddingTop:0);
        dest.writeInt(textDrawer!=null?textDrawer.paddingRight:0);
        dest.writeInt(textDrawer!=null?textDrawer.paddingBottom:0);
        dest.writeInt(textDrawer!=null&&textDrawer.hasBackground?1:0);
        dest.writeInt(textDrawer!=null?textDrawer.bgColor:0);
        dest.writeInt(textDrawer!=null?textDrawer.bgAlpha:0);
        dest.writeInt(textDrawer!=null?textDrawer.bgRadius:0);
        dest.writeInt(textDrawer!=null?textDrawer.borderWidth:0);
        dest.writeInt(textDrawer!=null?textDrawer.borderColor:0);
        dest.writeInt(textDrawer!=null?textDrawer.bgStyle:0);

        dest.writeString(textDrawer!=null&&textDrawer.backgroundInfo!=null?textDrawer.backgroundInfo.name:"");
        dest.writeString(textDrawer!=null&&textDrawer.backgroundInfo!=null?textDrawer.backgroundInfo.path:"");
        dest.writeParcelable(textDrawer!=null&&textDrawer.imager!=null?textDrawer.imager.bounds:null,flags);
        // Each counted drawable is followed by a file path and its ImagerDrawable, in that order.
        dest.writeInt(textDrawer!=null&&textDrawer.imager!=null&&textDrawer.imager.drawables!=null?textDrawer.imager.drawables.size():0);

        if(textDrawer!=null&&textDrawer.imager!=null&&textDrawer.imager.drawables!=null) {
            for (int i = 0; i < textDrawer.imager.drawables.size(); i++) {
                // The index i keeps names distinct among drawables written in the same call.
                String d="d_"+System.currentTimeMillis()+"_"+UUID.randomUUID()+"_"+i;
                Drawable v=textDrawer.imager.drawables.get(i).drawable;
                String drawable= getTempDir()+"/"+d;
                try {
                    // Each Drawable is drawn into an ARGB_8888 bitmap and saved as PNG, keeping
                    // alpha; a drawable without positive intrinsic size makes createBitmap throw,
                    // which is caught here.
                    Bitmap bmp = Bitmap.createBitmap(v.getIntrinsicWidth(), v.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    v.draw(canvas);
                    try (FileOutputStream out = new FileOutputStream(drawable)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    }
                }catch(Exception e)
                {e.printStackTrace();}
                // The path and entry are written even if saving failed, so the reader consumes
                // exactly the counted number of pairs.
                dest.writeString(drawable);
                dest.writeParcelable(textDrawer.imager.drawables.get(i),flags);
            }
        }
        // 255 is written when there is no imager.
        dest.writeInt(textDrawer!=null&&textDrawer.imager!=null?textDrawer.imager.paint.getAlpha():255);

        Map<Integer, Integer> m= EmojiIndexHolder.getInstance().indexMap;
        // Written as a count followed by key and value pairs in the map's iteration order.
        dest.writeInt(m!=null?m.size():0);
        if(m!=null) {
            for (Integer integer : m.keySet()) {
                dest.writeInt(integer);
                dest.writeInt(m.get(integer));
            }
        }
        dest.writeFloat(textDrawer!=null?textDrawer.paint.getTextSize():0);
        dest.writeInt(textDrawer!=null?textDrawer.outlinePaint.getColor():Color.WHITE);
        dest.writeString(textDrawer!=null?textDrawer.fontName:"");
        dest.writeString(textDrawer!=null?textDrawer.fontPath:"");
        // Last field; the reader stops at the same point.
        dest.writeInt(textDrawer!=null?textDrawer.fontIndex:0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TextDrawSaver(Parcel in) {
        // Everything below sets fields on this new drawer; nothing is taken from an existing one.
        textDrawer = new MvTextDrawer();
        textDrawer.textAlign = in.readParcelable(MvTextDrawer.TEXTALIGN.class.getClassLoader());
        textDrawer.shadowAlign = in.readParcelable(MvTextDrawer.SHADOWALIGN.class.getClassLoader());
        textDrawer.underlineStyle = in.readParcelable(MvTextDrawer.UNDERLINES_STYLE.class.getClassLoader());
        textDrawer.text = in.readString();
        textDrawer.textColor = in.readInt();
        // The paint gets the color directly as well as the textColor field.
        textDrawer.paint.setColor(textDrawer.textColor);

        String shader=in.readString();
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inScaled false decodes at the stored pixel size with no density scaling; decodeFile
            // returns null for an empty or missing path.
            options.inScaled = false;
            bitmap = BitmapFactory.decodeFile(shader, options);
        } catch (Exception e) {
        }
        textDrawer.textureBitmap=bitmap;

        if (textDrawer.textureBitmap != null&&!textDrawer.textureBitmap.isRecycled()) {
            // Mirror tiling repeats the texture across text larger than the image, flipping each
            // copy.
            BitmapShader shader_ =new BitmapShader(textDrawer.textureBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            textDrawer.paint.setShader(shader_);
        }

        textDrawer.textBounds= in.readParcelable(Rect.class.getClassLoader());

        // readParcelableArray returns Parcelable[], which cannot be cast to Rect[], so elements
        // are copied one by one; a null array leaves the field as the new drawer set it.
        Parcelable[] parcelables=in.readParcelableArray(Rect.class.getClassLoader());
        if(parcelables!=null) {
            textDrawer.glyphBounds = new Rect[parcelables.length];
            for (int i = 0; i < parcelables.length; i++)
                textDrawer.glyphBounds[i] = (Rect) parcelables[i];
        }

        parcelables=in.readParcelableArray(Rect.class.getClassLoader());
        if(parcelables!=null) {
            textDrawer.glyphRects = new Rect[parcelables.length];
            for (int i = 0; i < parcelables.length; i++)
                textDrawer.glyphRects[i] = (Rect) parcelables[i];
        }
        textDrawer.lines =new String[in.readInt()];
        in.readStringArray(textDrawer.lines);
        textDrawer.boldEnabled =in.readInt()==1;
        textDrawer.italicEnabled =in.readInt()==1;
        textDrawer.underlineEnabled =in.readInt()==1;

        textDrawer.shadowRadius=in.readInt();
        textDrawer.shadowDx=in.readInt();
        textDrawer.shadowDy=in.readInt();
        // Runs after shadowRadius, shadowDx and shadowDy are restored, so any use it makes of them
        // sees the parcel's values.
        textDrawer.setShadow(textDrawer.shadowAlign);
        textDrawer.strokeWidth=in.readInt();
        // The stroke width is also pushed into the outline paint, not only stored.
        textDrawer.outlinePaint.setStrokeWidth(textDrawer.strokeWidth);
        textDrawer.lineGap=in.readInt();
        textDrawer.letterSpacing=in.readInt();
        textDrawer.offsetX=in.readInt();
        textDrawer.offsetY=in.readInt();
        textDrawer.rotation=in.readInt();
        textDrawer.paddingLeft=in.readInt();
        textDrawer.paddingTop=in.readInt();
        textDrawer.paddingRight=in.readInt();
        textDrawer.paddingBottom=in.readInt();
        textDrawer.hasBackground=in.readInt()==1?true:false;
        textDrawer.bgColor=in.readInt();
        textDrawer.bgAlpha=in.readInt();
        textDrawer.bgRadius=in.readInt();
        textDrawer.borderWidth=in.readInt();
        textDrawer.borderColor=in.readInt();
        textDrawer.bgStyle=in.readInt();

        // A BackgroundInfo is always created, holding empty strings when the writer had none.
        BackgroundInfo bac=new BackgroundInfo();
        bac.name=in.readString();
        textDrawer.backgroundInfo= bac;
        bac.path=in.readString();
        textDrawer.imager.bounds= in.readParcelable(Rect.class.getClassLoader());
        int d=in.readInt();
        for (int i = 0; i < d; i++) {
            String drawable=in.readString();
            Bitmap bitmap_ = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                bitmap_ = BitmapFactory.decodeFile(drawable, options);
            } catch (Exception e) {
            }
            // always consume the entry so the following fields stay aligned
            MvImager.ImagerDrawable imagerDrawable = in.readParcelable(MvImager.ImagerDrawable.class.getClassLoader());
            // Entries whose image failed to decode or whose ImagerDrawable came back null are
            // dropped, so the restored list can be shorter than d.
            if(bitmap_!=null&&!bitmap_.isRecycled()) {
                Drawable v=new BitmapDrawable(bitmap_);
                if (imagerDrawable != null) {
                    imagerDrawable.drawable = v;
                    textDrawer.imager.drawables.add(imagerDrawable);
                }
            }
        }
        // The saved alpha is reapplied through the imager rather than stored directly.
        textDrawer.imager.applyAlpha(in.readInt());

        int size=in.readInt();
        for (int i = 0; i < size; i++) {
            int key=in.readInt();
            int value=in.readInt();
            // The entries go into the shared EmojiIndexHolder, not the drawer, so reading a parcel
            // changes process-wide state.
            EmojiIndexHolder.getInstance().putIndex(key,value);
        }
        float textSize=in.readFloat();
        // Both paints get the same size so the outline lines up with the fill.
        textDrawer.paint.setTextSize(textSize);
        textDrawer.outlinePaint.setTextSize(textSize);
        textDrawer.outlinePaint.setColor(in.readInt());

        textDrawer.fontName=in.readString();
        textDrawer.fontPath=in.readString();
        textDrawer.fontIndex=in.readInt();
    }


}
