/*
 * Turns a press on an effect item into a delayed EffectAddTask and a single closing onAction call.
 * ACTION_DOWN marks the FingerActionHandler listener as not released and posts the task 150 ms
 * later on the handler's view. The first large move, cancel or release then calls onAction, and
 * actionFired, reset on each press, keeps that to at most one call per gesture. Selection goes to
 * the parent view instead of this one, and every event still reaches ImageView's own touch
 * handling.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.video.editor.effect.cut.adapter.EffectAddTask;
import com.video.editor.effect.cut.adapter.EffectOpAdapter.EffectViewHolder.FingerActionHandler;
import com.video.editor.effect.cut.mainvideo.R;

public class EffectItemImageView extends AppCompatImageView {

    public interface FingerActionListener{
        /** The finger has lifted or moved off: ends the effect started by the press. */
        void onAction();
    }

    /**
     * Press position, the origin for the move threshold.
     */
    public float downX;

    public float downY;

    /**
     * True once the current gesture has been ended; reset only on ACTION_DOWN.
     */
    public boolean actionFired = false;

    /**
     * Pixels scaled for the display when a context is given, otherwise the unscaled platform
     * default.
     */
    public int touchSlop;

    /**
     * Must be a FingerActionHandler at runtime, because ACTION_DOWN casts it.
     */
    public FingerActionListener fingerAction;

    public EffectItemImageView(Context context) {
        super(context);

        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        if(context == null){
            touchSlop = ViewConfiguration.getTouchSlop();
        }
        else{
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        if(attrs != null && context != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EffectItemImageView);
            a.getDimension(R.styleable.EffectItemImageView_ecorner, 10);

            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so extra-finger events match none of the cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();

                actionFired = false;

                if (fingerAction != null){
                    FingerActionHandler fingerActionHandler = (FingerActionHandler) fingerAction;
                    // Marks the handler as pressed before the delayed task is queued on the
                    // handler's view rather than this one.
                    fingerActionHandler.released = false;
                    // 延迟 150ms 执行添加任务
                    fingerActionHandler.view.postDelayed(new EffectAddTask(fingerActionHandler), 150);
                    setSelected(true);
                }

                Log.e("tag","action_down");
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // dx and dy are signed, so only a move right or down by more than twice the slop
                // counts: with slop 8, x or y must grow by over 16 px.
                if ((dx > touchSlop * 2 || dy > touchSlop * 2) && !actionFired) {
                    actionFired = true;

                    if (fingerAction != null){
                        fingerAction.onAction();
                    }

                    // Also drops the pressed look, since the finger has left the item.
                    setPressed(false);
                    setSelected(false);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancel with no earlier large move ends the action here.
                if (!actionFired) {
                    actionFired = true;

                    if (fingerAction != null){
                        fingerAction.onAction();
                    }

                    setSelected(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A release with no earlier large move ends the action here.
                if (!actionFired) {
                    actionFired = true;

                    if (fingerAction != null){
                        fingerAction.onAction();
                    }

                    setSelected(false);
                }
                break;
            }
        }

        // Returned unchanged, so ImageView's default handling decides whether the gesture is
        // consumed.
        return super.onTouchEvent(event);
    }

    public EffectItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EffectItemImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setFingerAction(FingerActionListener fingerAction) {
        this.fingerAction = fingerAction;
    }

    /**
     * Forwards the state to the parent, which must be a ViewGroup, without calling super, so this
     * view's own selected state never changes.
     */
    @Override
    public void setSelected(boolean selected){
        if (getParent()!=null){
            ((ViewGroup) getParent()).setSelected(selected);
        }
    }
}
