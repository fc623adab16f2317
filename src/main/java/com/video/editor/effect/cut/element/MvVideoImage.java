/*
 * Holds one placed sticker image: its name, screen position, time span, size, bitmap, three
 * nine-entry transform arrays, rotation, scale and optional text drawing data. It can be written
 * to and rebuilt from a Parcel. The bitmap is not written, so a rebuilt instance starts with a
 * null bitmap.
 */
package com.video.editor.effect.cut.element;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.video.editor.effect.cut.draft.TextDrawSaver;

/**输入的图片
 **/
public class MvVideoImage implements Parcelable {
    public String name;
    //显示器坐标之内的位置
    public int positionX = 0;
    public int positionY = 0;
    //开始时间
    public float startTime = -1.0f;
    //结束时间
    public float endTime = -1.0f;
    //图片的大小
    public int width = 0;
    public int height = 0;
    public Bitmap bitmap = null;
    //变化矩阵
    public float[] matrix = new float[9];
    public float[] savedMatrix = new float[9];
    public float[] tempMatrix = new float[9];
    //旋转信息
    public float rotation;
    //缩放信息
    public float scaleX;
    public float scaleY;
    //添加的额外信息
    public TextDrawSaver drawSaver;
    public static final Creator<MvVideoImage> CREATOR = new Creator<MvVideoImage>() {
        public MvVideoImage createFromParcel(Parcel source) {
            return new MvVideoImage(source);
        }
        public MvVideoImage[] newArray(int size) {
            return new MvVideoImage[size];
        }
    };
    public MvVideoImage() {
        super();
    }
    @Override
    public String toString() {
        return "Sticker:" + name + " ST:" + startTime + " ET:" + endTime + " x:" + positionX + " y:" + positionY + " w:" + width + " h:" + height;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(positionX);
        dest.writeInt(positionY);
        dest.writeFloat(startTime);
        dest.writeFloat(endTime);
        dest.writeInt(width);
        dest.writeInt(height);
        // writeFloatArray stores the length first, and readFloatArray in the constructor throws
        // unless that length equals the array already allocated, so all three arrays must stay at
        // nine entries.
        dest.writeFloatArray(matrix);
        dest.writeFloatArray(savedMatrix);
        dest.writeFloatArray(tempMatrix);
        dest.writeFloat(rotation);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
        // drawSaver may be null; writeParcelable records the null, and the constructor reads the
        // value back using TextDrawSaver's class loader.
        dest.writeParcelable(drawSaver, flags);
    }
    public MvVideoImage(Parcel in) {
        name = in.readString();
        positionX = in.readInt();
        positionY = in.readInt();
        startTime = in.readFloat();
        endTime = in.readFloat();
        width = in.readInt();
        height = in.readInt();
        in.readFloatArray(matrix);
        in.readFloatArray(savedMatrix);
        in.readFloatArray(tempMatrix);
        rotation = in.readFloat();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        drawSaver = in.readParcelable(TextDrawSaver.class.getClassLoader());
    }
}
