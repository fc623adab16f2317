/*
 * Keeps two ordered sticker stacks, draws them over a solid-color or bitmap background, and turns
 * touch input into selection, reordering and listener callbacks. drawStickers paints the
 * background first, then bottomStickers when enabled, then stickers, then a frame and two handle
 * icons around the panel's selected item. On a touch-down, onTouchEvent checks the handle icons
 * first and then uses findStickerAt, which searches the top stack from its end before the bottom
 * stack. The GestureDetector built in attachPanel turns taps, long presses, double taps and
 * scrolls into callbacks. attachPanel must run before touch handling, hit testing or framed
 * drawing, because all of these read panel fields.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.blankj.utilcode.util.b_2;
import com.video.editor.effect.cut.lib.sticker.util.MvSticker_ImageTransformPanel;

import app.gesture.GestureEventCallback;
import app.gesture.GestureStateCallback;
import app.gesture.GestureCallback;
import app.gesture.TwoFingerGestureCallback;
import app.gesture.TouchState;
import app.gesture.BitmapRenderer;
import sticker.StickerItem;

import java.util.LinkedList;
import java.util.Objects;

public class StickerController {
    /**
     * Supplies the handle radii, the handle icons, the frame color and the selection state.
     * attachPanel sets it.
     */
    public MvSticker_ImageTransformPanel panel;
    public GestureCallback listener;

    public interface OnStickerSaveListener
    {
    }

    public void setOnStickerSaveListener(OnStickerSaveListener listener) {
        
    }

    public GestureDetector gestureDetector;

    /**
     * Top stack in draw order: index 0 is drawn first, and the last element is drawn last and
     * hit-tested first. The list is also the lock object for changes made from several methods.
     */
    public LinkedList<StickerItem> stickers;
    /**
     * Drawn beneath stickers and hit-tested only after them, and only while bottomEnabled is true.
     * A single tap never moves items from this list to the top.
     */
    public LinkedList<StickerItem> bottomStickers = new LinkedList<>();
    public StickerItem selectedSticker;

    /**
     * When true, a single tap still reports the sticker to the listener but does not bring it to
     * the top.
     */
    public boolean locked;
    /**
     * Gates all drawing in drawStickers. It starts false, so nothing is drawn until it is set.
     */
    public boolean visible;
    public boolean bottomEnabled = false;

    /**
     * offsetY and rotation serve as the width and height of the drawn area, and offsetX is the
     * fill color used when there is no bitmap.
     */
    public BitmapRenderer background;

    public StickerController() {
        stickers = new LinkedList<>();
    }

    /**
     * Throws if sticker.sticker is null, because releaseSticker checks it. The sticker goes to the
     * end of the list, which is drawn last and hit-tested first.
     */
    public void addSticker(StickerItem sticker) {
        Log.i("InstaSticker","hhelo");
        synchronized (stickers) {
            releaseSticker(sticker);
            Log.i("InstaSticker","no");
            stickers.addLast(sticker);
        }
    }

    /**
     * Renders the current state into a new ARGB_8888 bitmap of background.width by
     * background.height, scaling the canvas so the offsetY-by-rotation area fills it; for example
     * width 1080 and offsetY 540 give scaleX 2. background must be non-null.
     */
    public Bitmap captureBitmap() {
        // Turning the panel off makes drawStickers skip the selection frame and handles, so they
        // stay out of the capture. The panel is not turned back on here.
        TouchState touchState = panel;
        if (touchState != null && touchState.enabled) {
            touchState.enabled = false;
        }
        int vW = background.width;
        int vH = background.height;
        float scaleX = vW / (float) background.offsetY;
        float scaleY = vH / (float) background.rotation;
        Bitmap bitmap = Bitmap.createBitmap(vW, vH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleX, scaleY);
        draw(canvas);
        return bitmap;
    }

    public void draw(Canvas canvas) {
        drawStickers(canvas, false, 0.0f, 0.0f, 0.0f, 0.0f);
    }

    /**
     * With preview true, each sticker is drawn through drawTransformed with the four floats passed
     * through unchanged; otherwise plain draw is used, which is what draw requests.
     */
    public void drawStickers(Canvas canvas, boolean preview, float maxWidth, float examineSamePlace, float imageOffsetX, float othree) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        if (this.visible) {
            // The background is drawn only when both area dimensions are positive.
            if (this.background != null && background.offsetY > 0 && background.rotation > 0) {
                // Keeps the height at width times rotation/offsetY so the aspect ratio matches;
                // width 1080, offsetY 540 and rotation 960 give height 1920. captureBitmap reads
                // height before it calls draw, so it uses the value left by the previous draw.
                background.height = (int) (background.width * ((float) background.rotation / (float) background.offsetY));
                if (background.bitmap == null) {
                    Rect rect1 = new Rect(0, 0, background.offsetY, background.rotation);
                    canvas.drawColor(background.offsetX);
                } else if (background.dirty) {
                    BitmapDrawable bd = new BitmapDrawable(background.bitmap);
                    bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bd.setDither(true);
                    bd.setBounds(new Rect(0, 0, background.offsetY, background.rotation ));
                    bd.draw(canvas);
                } else {
                    // Copies the bitmap's top-left offsetY-by-rotation region 1:1 onto the same
                    // canvas region, and skips the copy when the bitmap is recycled.
                    Rect rect0 = new Rect(0, 0, background.offsetY, background.rotation);
                    Rect newDst = new Rect(0, 0,background.offsetY, background.rotation );
                    if (!(background.bitmap == null || background.bitmap == null || background.bitmap.isRecycled())) {
                        canvas.drawBitmap(background.bitmap, rect0, newDst, background.paint);
                    }
                }
            }

            // The bottom stack is drawn first so the top stack paints over it.
            if (bottomStickers != null && bottomEnabled) {
                for (StickerItem sticker : bottomStickers) {
                    if (preview) {
                        sticker.drawTransformed(canvas, maxWidth, examineSamePlace, imageOffsetX, othree);
                    } else {
                        sticker.draw(canvas);
                    }
                }
            }

            if (stickers != null) {
                for (StickerItem sticker : stickers) {
                    if (preview) {
                        sticker.drawTransformed(canvas, maxWidth, examineSamePlace, imageOffsetX, othree);
                    } else {
                        // Non-preview drawing of any top sticker throws if panel is null.
                        Objects.requireNonNull(panel);
                        sticker.draw(canvas);
                    }
                }
            }
            // The frame and handles appear only when a panel is attached, has a selected item and
            // is enabled; captureBitmap relies on the enabled check.
            if (this.panel != null && this.panel.selectedItem != null && this.panel.enabled) {

                StickerItem itr = this.panel.selectedItem;
                float w = itr.sticker.getWidth();
                float h = itr.sticker.getHeight();
                // corners where the two handle icons are placed
                float[] pts0 = new float[]{w, h, 0.0f, 0.0f, 0.0f, h, w, 0.0f};
                // Mapping stores the screen position of local corner (w,h) in framePoints[0..1]
                // and of (0,0) in [2..3]. For a 200x100 sticker with an identity matrix these are
                // (200,100) and (0,0). The icon bounds below read these entries.
                itr.getMatrix().mapPoints(pts0);
                this.panel.framePoints = pts0;
                Paint paint = new Paint();
                // The stroke width is the result of b_2.b on the panel context and 2.
                paint.setStrokeWidth(b_2.b(this.panel.context, 2.0f) / 1.0f);
                paint.setColor(panel.frameColor);
                paint.setAntiAlias(true);
                if (this.panel.selectedItem != null) {
                    Objects.requireNonNull(this.panel.selectedItem.sticker);
                }

                StickerItem frameItem = this.panel.selectedItem;
                float w0 = frameItem.sticker.getWidth();
                float h0 = frameItem.sticker.getHeight();
                // outline of the selected sticker
                pts0 = new float[]{0.0F,0F,0+w0,0,0+w0,
                        0+h0,
                        0F, 0+h0};
                // Corners are mapped in the order (0,0), (w0,0), (w0,h0), (0,h0), so the four
                // segments below trace the rotated and scaled outline and close it at the first
                // corner.
                frameItem.getMatrix().mapPoints(pts0);
                Objects.requireNonNull(this.panel.selectedItem.sticker);

                Path path = new Path();
                paint.setStyle(Paint.Style.STROKE);
                path.moveTo(pts0[0], pts0[1]);
                path.lineTo(pts0[2], pts0[3]);
                canvas.drawPath(path, paint);
                path.reset();
                path.moveTo(pts0[2], pts0[3]);
                path.lineTo(pts0[4], pts0[5]);
                canvas.drawPath(path, paint);
                path.reset();
                path.moveTo(pts0[4], pts0[5]);
                path.lineTo(pts0[6], pts0[7]);
                canvas.drawPath(path, paint);
                path.reset();
                path.moveTo(pts0[6], pts0[7]);
                path.lineTo(pts0[0], pts0[1]);
                canvas.drawPath(path, paint);

                // Each icon gets a box that extends handleRadiusX sideways and handleRadiusY
                // vertically around its corner; corner (200,100) with radii 24 gives
                // (176,76,224,124). onTouchEvent later tests touches against these bounds.
                this.panel.bottomRightIcon.setBounds((int) (this.panel.framePoints[0] - this.panel.handleRadiusX), (int) (this.panel.framePoints[1] - this.panel.handleRadiusY), (int) (this.panel.framePoints[0] + this.panel.handleRadiusX), (int) (this.panel.framePoints[1] + this.panel.handleRadiusY));
                this.panel.bottomRightIcon.draw(canvas);
                this.panel.topLeftIcon.setBounds((int) (this.panel.framePoints[2] - this.panel.handleRadiusX), (int) (this.panel.framePoints[3] - this.panel.handleRadiusY), (int) (this.panel.framePoints[2] + this.panel.handleRadiusX), (int) (this.panel.framePoints[3] + this.panel.handleRadiusY));
                this.panel.topLeftIcon.draw(canvas);


            }
        }
    }

    /**
     * Always returns false. Throws if sticker.sticker is null.
     */
    public final boolean releaseSticker(StickerItem sticker) {
        Objects.requireNonNull(sticker.sticker);
        return false;
    }

    /**
     * Returns the topmost visible sticker whose hitTest accepts the point, passing the panel's
     * handle radii. It searches the reverse of drawing order, and returns null when nothing
     * matches or both lists are empty. panel must be non-null once any sticker is tested.
     */
    public StickerItem findStickerAt(float x, float y) {
        int count = getStickerCount() - 1;
        while (count >= 0) {
            StickerItem sticker = this.stickers.get(count);
            if (!sticker.visible || !sticker.hitTest(x, y, this.panel.handleRadiusX, this.panel.handleRadiusY)) {
                count--;
            } else {
                return sticker;
            }
        }
        if (!this.bottomEnabled) {
            return null;
        }
        count = this.bottomStickers.size() - 1;
        while (count >= 0) {
            StickerItem sticker = this.bottomStickers.get(count);
            if (!sticker.visible || !sticker.hitTest(x, y, this.panel.handleRadiusX, this.panel.handleRadiusY)) {
                count--;
            } else {
                return sticker;
            }
        }
        return null;
    }

    public int getStickerCount() {
        return this.stickers.size();
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP. A down inside either handle icon, grown by 4
     * pixels per side, goes straight to panel.handleTouch, so the gesture detector never sees that
     * event; bounds (176,76,224,124) accept (173,125). All other events go to the detector and
     * then to panel.handleTouch, whose result is returned.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect iconBounds = new Rect(panel.bottomRightIcon.getBounds());
            iconBounds.inset(-4, -4);
            if (iconBounds.contains(x, y)) {
                if (this.listener != null) {
                    this.listener.onGestureUpdate();
                }
                return panel.handleTouch(event);
            }
            int hx = (int) event.getX();
            int hy = (int) event.getY();
            Rect bounds = new Rect(panel.topLeftIcon.getBounds());
            bounds.inset(-4, -4);
            if (bounds.contains(hx, hy)) {
                if (listener != null) {
                    listener.onGestureFinish();
                }
                return panel.handleTouch(event);
            }
            // A hit enables the panel and selects the sticker both here and in the panel.
            // onRotateUpdate fires only when this controller's selection changes, and the panel
            // state becomes SpriteChange only when the panel's selection changes.
            StickerItem sticker = findStickerAt(event.getX(), event.getY());
            if (sticker != null) {
                panel.enabled = true;
                if (this.selectedSticker != sticker) {
                    this.selectedSticker = sticker;
                    if (this.listener != null) {
                        this.listener.onRotateUpdate(sticker.sticker);
                    }
                }
                if (this.panel.selectedItem != sticker) {
                    this.panel.selectedItem = sticker;
                    this.panel.state = MvSticker_ImageTransformPanel.State3.SpriteChange;
                }
                if (this.panel != null && (this.listener instanceof TwoFingerGestureCallback)) {
                    ((TwoFingerGestureCallback) this.listener).onScaleEnd();
                }
            } else {
                // A miss clears both selections and notifies onGestureBegin.
                this.panel.selectItem(null);
                this.selectedSticker = null;
                if (this.listener != null) {
                    this.listener.onGestureBegin();
                }
            }
        } else if (event.getAction() == 1 && this.listener != null) {
            // On up, onGestureExtra reports the sticker under the finger if the listener
            // implements GestureEventCallback. onGestureEnd fires whether or not a sticker was
            // hit.
            StickerItem sticker = findStickerAt(event.getX(), event.getY());
            if (sticker != null && (this.listener instanceof GestureEventCallback)) {
                ((GestureEventCallback) this.listener).onGestureExtra(sticker.sticker);
            }
            if (this.listener instanceof GestureStateCallback) {
                ((GestureStateCallback) this.listener).onGestureEnd();
            }
        }
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(event);
        }
        return panel.handleTouch(event);
    }

    /**
     * Walks the top stack under its lock and throws on the first item whose sticker is null;
     * otherwise it changes nothing.
     */
    public void refreshStickers(boolean fromInstastickerManager) {
        LinkedList<StickerItem> linkedList = this.stickers;
        if (linkedList != null) {
            synchronized (linkedList) {
                if (this.stickers.size() > 0) {
                    for (int i = 0; i < this.stickers.size(); i++) {
                        Objects.requireNonNull(this.stickers.get(i).sticker);
                    }
                }
            }
        }
    }

    /**
     * Returns the size of stickers, or 0 when the list is null or empty, and throws on the first
     * item whose sticker is null. It does not take the stickers lock.
     */
    public int countLoadedStickers() {
        int count = 0;
        if (this.stickers != null && this.stickers.size() > 0) {
            int i = 0;
            while (i < this.stickers.size()) {
                Objects.requireNonNull(this.stickers.get(i).sticker);
                count++;
                i++;
            }
        }
        return count;
    }

    /**
     * The panel is replaced on every call, but the detector is built only on the first call, using
     * that panel's context. The anonymous listener reads listener, locked and the lists when each
     * event arrives, so later changes to those fields take effect.
     */
    public void attachPanel(MvSticker_ImageTransformPanel mPanel) {
        this.panel = mPanel;
        if (this.gestureDetector != null) {
            return;
        }
        this.gestureDetector = new GestureDetector(panel.context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reports which sticker, if any, is under the press. Returning false here does not
                // stop the detector from reporting later taps and scrolls.
                StickerItem sticker = findStickerAt(e.getX(), e.getY());
                if (sticker != null) {
                    if (listener != null) {
                        listener.onScaleBegin(sticker.sticker);
                    }
                } else if (listener != null) {
                    listener.onGestureBegin();
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                StickerItem sticker = findStickerAt(e.getX(), e.getY());
                if (sticker != null && listener != null) {
                    listener.onRotateUpdate(sticker.sticker);
                }

                // move the tapped sticker to the top of the stack
                if (sticker != null && !locked && !bottomStickers.contains(sticker)) {
                    // Removal followed by addSticker moves the item to the end of stickers, so it
                    // is drawn last and found first by findStickerAt. releaseSticker in between
                    // throws if the item's sticker is null.
                    synchronized (stickers) {
                        stickers.remove(sticker);
                    }
                    releaseSticker(sticker);
                    synchronized (stickers) {
                        stickers.remove(sticker);
                    }
                    addSticker(sticker);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (listener != null) {
                    listener.onGestureUpdate();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press reports the sticker under it through onScaleUpdate, and nothing
                // happens when no sticker is hit.
                StickerItem sticker = findStickerAt(e.getX(), e.getY());
                if (sticker != null && listener != null) {
                    listener.onScaleUpdate(sticker.sticker);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap reports the sticker under it through onRotateBegin.
                StickerItem sticker = findStickerAt(e.getX(), e.getY());
                if (listener != null && sticker != null) {
                    listener.onRotateBegin(sticker.sticker);
                }
                return false;
            }
        });
    }
}
