/*
 * Holds one visual media item's source details together with its crop and display geometry, and
 * serializes it through Android's Parcel. Both cropPoints and displayPoints are four (x, y) pairs
 * in unit coordinates. boundsOf reduces a point array to its bounding RectF, which the pixel-size
 * and aspect-ratio getters scale by the source width and height, swapping the axes at 90 or 270
 * degrees. rotate sets a new absolute rotation, moves each crop point to another corner of its
 * bounds via findCornerIndex and rotateCorner, and turns displayPoints about the center (0.5,
 * 0.5). writeToParcel and the Parcel constructor must keep the same field order, which subclasses
 * extend.
 */
package com.video.editor.effect.cut.play;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;

public class BaseMedia implements Parcelable {

    public String path;
    public Uri uri;
    public long addedTime;
    public int mediaType;

    /**
     * Source length; getDuration returns it as is here, while VideoMedia narrows it to its trimmed
     * range.
     */
    public long duration;
    /**
     * Source size in pixels, scaled by the crop bounds in the size getters; getAspectRatio returns
     * 1.0 unless both width and height are positive.
     */
    public int width;
    public int height;

    /**
     * When set, rotate turns displayPoints in the direction opposite to the rotation change.
     */
    public boolean flipped;
    /**
     * Absolute rotation in degrees as rotate stores it: a multiple of 90 kept by Java's
     * sign-keeping remainder between -270 and 270. Only exactly 90 and 270 swap width and height
     * in the size getters.
     */
    public int rotation;

    /**
     * Four (x, y) corners in unit coordinates, stored as x0, y0, x1, y1 and so on; the default
     * spans the whole frame and gives bounds (0, 0, 1, 1). Reading from a Parcel expects exactly
     * eight entries.
     */
    public float[] cropPoints = {0, 1, 1, 1, 0, 0, 1, 0};

    /**
     * Same layout as cropPoints, but rotate maps these points in place with a rotation matrix
     * instead of reassigning corners.
     */
    public float[] displayPoints = {0, 1.0f, 1.0f, 1.0f,
            0, 0, 1, 0};

    public GPUFilterType filterType = GPUFilterType.NOFILTER;

    public BaseMedia() {
    }

    /**
     * Builds an independent copy: the point arrays are cloned, so editing the copy's crop or
     * display does not touch this item, while uri and filterType are shared references. Subclasses
     * override it to keep their own runtime type.
     */
    public BaseMedia copy() {
        BaseMedia baseMedia = new BaseMedia();
        baseMedia.path = path;
        baseMedia.uri = uri;
        baseMedia.addedTime = addedTime;
        baseMedia.mediaType = mediaType;
        baseMedia.duration = duration;
        baseMedia.width = width;
        baseMedia.height = height;
        baseMedia.flipped = flipped;
        baseMedia.rotation = rotation;

        if (cropPoints != null) {
            baseMedia.cropPoints = cropPoints.clone();
        }

        if (displayPoints != null) {
            baseMedia.displayPoints = displayPoints.clone();
        }

        baseMedia.filterType = filterType;
        return baseMedia;
    }

    /**
     * Reads even entries as x and odd entries as y, keeping the minimum and maximum of each, so
     * corner order does not matter. For example {0.2,0.8, 0.6,0.8, 0.2,0.1, 0.6,0.1} gives
     * RectF(0.2, 0.1, 0.6, 0.8). Any array that is not eight entries long yields null.
     */
    public final RectF boundsOf(float[] points) {
        if (points == null || points.length != 8) {
            return null;
        }

        float min_x = points[0];
        float max_x = points[0];
        float min_y = points[1];
        float max_y = points[1];
        for (int i = 0; i < points.length; i++ ) {
            if (i % 2 == 0) {
                if (points[i] < min_x) min_x = points[i];
                if (points[i]> max_x) max_x = points[i];
            } else {
                if (points[i] < min_y) min_y = points[i];
                if (points[i]> max_y) max_y = points[i];
            }
        }
        return new RectF(min_x, min_y, max_x, max_y);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Matches a point against the four corners of bounds by exact float equality, with top as the
     * smaller y: 0 is left-top, 1 right-top, 2 right-bottom and 3 left-bottom. A point that is not
     * exactly a corner, or null bounds, gives -1.
     */
    public final int findCornerIndex(float x, float y, RectF bounds) {
        int cornerIndex = -1;
        if (bounds != null) {
            if (x == bounds.left && y == bounds.top) {//LT
                cornerIndex = 0;
            } else if (x == bounds.right && y == bounds.top) {//RT
                cornerIndex = 1;
            } else if (x == bounds.right && y == bounds.bottom) {//RB
                cornerIndex = 2;
            } else if (x == bounds.left && y == bounds.bottom) {//LB
                cornerIndex = 3;
            }
        }
        return cornerIndex;
    }

    /**
     * Same min/max scan as boundsOf, applied to displayPoints.
     */
    public RectF getDisplayBounds() {
        if (displayPoints == null || displayPoints.length != 8) {
            return null;
        }
        float min_x = displayPoints[0];
        float max_x = displayPoints[0];
        float min_y = displayPoints[1];
        float max_y = displayPoints[1];
        for (int i = 0; i < displayPoints.length; i++ ) {
            if (i % 2 == 0) {
                if (displayPoints[i] < min_x) min_x = displayPoints[i];
                if (displayPoints[i] > max_x) max_x = displayPoints[i];
            } else {
                if (displayPoints[i] < min_y) min_y = displayPoints[i];
                if (displayPoints[i] > max_y) max_y = displayPoints[i];
            }
        }
        return new RectF(min_x, min_y, max_x, max_y);
    }

    /**
     * Crop height in source pixels: the height fraction of the crop bounds times height, or the
     * width fraction times width when rotation is 90 or 270, because the frame then lies on its
     * side. For 1920x1080 with crop bounds 0.5 wide and 1 tall, rotation 0 gives 1080 and rotation
     * 90 gives 960. Without usable crop bounds it returns height, or 1 if height is not positive.
     */
    public int getPixelHeight() {
        RectF rectF = boundsOf(cropPoints);
        if (rectF != null && rectF.width() > 0 && rectF.height() > 0) {
            if (rotation == 90 || rotation == 270) {
                return (int)(width * rectF.width());
            } else {
                return (int)(height *rectF.height());
            }
        }
        return height <= 0 ? 1:height;
    }

    /**
     * Width over height of the cropped area after rotation. For 1920x1080 with full crop bounds,
     * rotation 0 gives about 1.78 and rotation 90 gives 0.5625. Degenerate crop bounds fall back
     * to width over height, and a non-positive width or height gives 1.0.
     */
    public float getAspectRatio() {
        float ratio = 1.0f;
        RectF rectF = boundsOf(cropPoints);
        if (width > 0 && height > 0 && rectF != null && rectF.width() > 0 && rectF.height() > 0) {
            if (rotation == 90 || rotation == 270) {
                ratio = (height * rectF.height()) / ( width * rectF.width());
            } else {
                ratio = (width  * rectF.width()) / ( height  * rectF.height());
            }
        } else {
            if (width > 0 && height > 0)
                ratio = (float)width / (float)height;
        }
        return ratio;
    }

    /**
     * Mirror of getPixelHeight: with the same 1920x1080 source and crop bounds 0.5 wide and 1
     * tall, rotation 0 gives 960 and rotation 90 gives 1080.
     */
    public int getPixelWidth() {
        RectF rectF = boundsOf(cropPoints);
        if (rectF != null && rectF.width() > 0 && rectF.height() > 0) {
            if (rotation == 90 || rotation == 270) {
                return (int)(height * rectF.height());
            } else {
                return (int)(width *rectF.width());
            }
        }
        return width <= 0 ? 1:width;
    }

    /**
     * Writes into slot cornerIndex of newPoints the position that corner currentCornerIndex
     * reaches after degrees quarter turns, using findCornerIndex numbering. A step of 1 or -3
     * sends each corner k to k - 1 modulo 4, so left-top goes to left-bottom. A step of 2 or -2
     * sends it to the opposite corner, and 3 or -1 sends it to k + 1. An unknown corner or step
     * count leaves the slot untouched, and bounds must be non-null whenever a case matches.
     */
    public final void rotateCorner(int cornerIndex, int currentCornerIndex, int degrees, float[] newPoints,RectF bounds) {

        switch (currentCornerIndex) {
            case 0://LT

                switch (degrees) {
                    case 1:
                    case -3:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.left;
                        newPoints[cornerIndex * 2 + 1] = bounds.bottom;
                    }
                    break;
                    case 2:
                    case -2:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.right;
                        newPoints[cornerIndex * 2 + 1] = bounds.bottom;
                    }
                    break;
                    case 3:
                    case -1:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.right;
                        newPoints[cornerIndex * 2 + 1] = bounds.top;
                    }
                    break;
                    default:break;
                }
                break;
            case 1://RT
                switch (degrees) {
                    case 1:
                    case -3:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.left;
                        newPoints[cornerIndex * 2 + 1] = bounds.top;
                    }
                    break;
                    case 2:
                    case -2:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.left;
                        newPoints[cornerIndex * 2 + 1] = bounds.bottom;
                    }
                    break;
                    case 3:
                    case -1:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.right;
                        newPoints[cornerIndex * 2 + 1] = bounds.bottom;
                    }
                    break;
                    default:break;
                }
                break;
            case 2://RB
                switch (degrees) {
                    case 1:
                    case -3:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.right;
                        newPoints[cornerIndex * 2 + 1] = bounds.top;
                    }
                    break;
                    case 2:
                    case -2:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.left;
                        newPoints[cornerIndex * 2 + 1] = bounds.top;
                    }
                    break;
                    case 3:
                    case -1:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.left;
                        newPoints[cornerIndex * 2 + 1] = bounds.bottom;
                    }
                    break;
                    default:break;
                }
                break;
            case 3://LB
                switch (degrees) {
                    case 1:
                    case -3:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.right;
                        newPoints[cornerIndex * 2 + 1] = bounds.bottom;
                    }
                    break;
                    case 2:
                    case -2:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.right;
                        newPoints[cornerIndex * 2 + 1] = bounds.top;
                    }
                    break;
                    case 3:
                    case -1:
                    {
                        newPoints[cornerIndex * 2 + 0] = bounds.left;
                        newPoints[cornerIndex * 2 + 1] = bounds.top;
                    }
                    break;
                    default:break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies corner cornerIndex of bounds into slot index of the given array, using
     * findCornerIndex numbering. It does nothing for an index outside 0..3, an array that is null
     * or not eight long, or an unknown corner number; bounds must be non-null once a corner
     * matches.
     */
    public final void setCornerPosition(int index, int cornerIndex, RectF bounds, float[] cropPoints) {
        if (index >= 0 && index < 4 && cropPoints != null && cropPoints.length == 8) {
            switch (cornerIndex) {
                case 0://LT
                    cropPoints[index * 2 + 0] = bounds.left;
                    cropPoints[index * 2 + 1] = bounds.top;
                    break;
                case 1://RT
                    cropPoints[index * 2 + 0] = bounds.right;
                    cropPoints[index * 2 + 1] = bounds.top;
                    break;
                case 2://RB
                    cropPoints[index * 2 + 0] = bounds.right;
                    cropPoints[index * 2 + 1] = bounds.bottom;
                    break;
                case 3://LB
                    cropPoints[index * 2 + 0] = bounds.left;
                    cropPoints[index * 2 + 1] = bounds.bottom;
                    break;
                default:break;
            }
        }
    }

    /**
     * Takes the new absolute rotation, not a delta. A value that is not a multiple of 90 is
     * ignored; otherwise it is reduced modulo 360, so 450 stores 90.
     */
    public void rotate(int degrees) {
        if ((degrees % 90) != 0)
            return;
        float oldRotation = rotation;
        rotation = (degrees % 360);
        float[] newCropPoints = null;
        // Each crop point is classified as a corner of the current bounds and then moved to
        // another corner of the same bounds, so the crop box keeps its extent and only the corner
        // order changes.
        RectF bounds = boundsOf(cropPoints);
        if (bounds != null) {
            //判断每个点所在的位置
            int LTIndex = findCornerIndex(cropPoints[0], cropPoints[1], bounds);
            int RTIndex = findCornerIndex(cropPoints[2], cropPoints[3], bounds);
            int RBIndex = findCornerIndex(cropPoints[4], cropPoints[5], bounds);
            int LBIndex = findCornerIndex(cropPoints[6], cropPoints[7], bounds);
            //根据旋转角度修改每个点的位置
            newCropPoints = new float[8];
            // Difference in quarter turns between the new and old rotation: 0 to 270 gives 3, and
            // 270 to 0 gives -3. Zero, or four or more quarter turns such as 270 to -270, leaves
            // cropPoints as they are. A point that matched no corner ends up at (0, 0) in the new
            // array.
            int degree = ((int)(rotation - oldRotation)/90);
            if (degree != 0 && degree < 4 && degree > -4) {
                rotateCorner(0, LTIndex, degree, newCropPoints, bounds);
                rotateCorner(1, RTIndex, degree, newCropPoints, bounds);
                rotateCorner(2, RBIndex, degree, newCropPoints, bounds);
                rotateCorner(3, LBIndex, degree, newCropPoints, bounds);
            }
            else
                newCropPoints = null;
        }
        if (newCropPoints != null) {
            this.cropPoints = newCropPoints;
        }

        // The display points turn about the unit-square center by the same change in angle, in the
        // opposite direction when flipped. They are updated in place even when the crop points
        // were not remapped.
        Matrix matrix = new Matrix();
        if (flipped)
            matrix.postRotate(oldRotation - rotation, 0.5f, 0.5f);
        else
            matrix.postRotate(rotation - oldRotation, 0.5f, 0.5f);
        matrix.mapPoints(displayPoints);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the read order of the Parcel constructor; the flag travels as an int
     * and the filter type as a Parcelable. Subclasses append their own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeParcelable(this.uri, flags);
        dest.writeLong(this.addedTime);
        dest.writeInt(this.mediaType);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.flipped ? 1 : 0);
        dest.writeInt(this.rotation);
        dest.writeFloatArray(this.cropPoints);
        dest.writeFloatArray(this.displayPoints);
        dest.writeParcelable(this.filterType, flags);
    }

    /**
     * Reads fields in writeToParcel order. A null parcel leaves the field defaults, including the
     * full-frame point arrays and NOFILTER, because field initializers run before this body.
     */
    public BaseMedia(Parcel in) {
        if (in == null)
            return;
        this.path = in.readString();
        this.uri = in.readParcelable(getClass().getClassLoader());
        this.addedTime = in.readLong();
        this.mediaType = in.readInt();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.flipped = in.readInt() == 1;
        this.rotation = in.readInt();
        // readFloatArray fills a preallocated array and needs the written length to match, so the
        // crop array must have been written with eight entries. displayPoints uses
        // createFloatArray and takes whatever length was written.
        this.cropPoints = new float[8];
        in.readFloatArray(this.cropPoints);
        this.displayPoints = in.createFloatArray();
        this.filterType = in.readParcelable(GPUFilterType.class.getClassLoader());
    }

    /**
     * Always rebuilds a plain BaseMedia; subclasses declare their own CREATOR.
     */
    public static final Creator<BaseMedia> CREATOR = new Creator<BaseMedia>() {
        @Override
        public BaseMedia createFromParcel(Parcel source) {
            return new BaseMedia(source);
        }

        @Override
        public BaseMedia[] newArray(int size) {
            return new BaseMedia[size];
        }
    };
}
