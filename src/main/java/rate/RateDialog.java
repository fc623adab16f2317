/*
 * Shows a five-star rating dialog that either asks the user to rate or collects feedback,
 * depending on the star picked. onCreate inflates the layout and wires the stars, the close button
 * and the action button to onClick, keeping the feedback widgets and button hidden. A star click
 * sets rateMode (true only for five stars), relabels the button, calls updateLayout to swap the
 * rate text for the feedback widgets, and calls selectStars to animate stars in sequence on the
 * shared handler. The action button logs a rate event or a feedback map, saves the
 * is_rate_this_time flag, and finishes with RateUtils.afterRate and dismiss in a finally block.
 */
package rate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.f_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.gallery.MultiModeRunnable;
import app.resource.EventTracker;

import com.video.editor.effect.cut.mainvideo.R;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import analytics.Logger;
import rating.RateUtils;

public class RateDialog extends Dialog implements View.OnClickListener {

    /**
     * Hidden in onCreate and shown by updateLayout once a star is clicked; its label and click
     * behaviour follow rateMode.
     */
    public TextView rateButton;
    public View star1;
    public View star2;
    public View star3;
    public View star4;
    public View star5;
    public View mainBg;
    public View rateHand;
    public View rateHandArrow;
    public Context context;
    /**
     * True makes the action button log a rate event; false makes it submit feedback. The fifth
     * star sets it true, and stars one to four set it false.
     */
    public boolean rateMode = true;
    public TextView rateTitle;
    public TextView rateMsg;

    public TextView problemText;
    public RadioGroup problemGroup;
    public EditText problemEdit;
    /**
     * Bound to the looper of the thread that builds the dialog; all star animations and the
     * end-of-sequence runnables are posted here with fixed delays.
     */
    public Handler handler = new Handler();
    /**
     * Starts as the same suffix ProblemCheckListener writes for radioBtn1, so feedback sent before
     * any radio change carries that suffix.
     */
    public String feedbackTag = "_noteasy";
    public RateInfo rateInfo;
    /**
     * Last value passed to selectStars, 0 until a star is clicked; appended to the close, rate and
     * feedback events.
     */
    public int starCount;

    public RateDialog(@NonNull Context context, RateInfo rateInfo) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.rateInfo = rateInfo;
    }

    /**
     * Reverses disableStars by making all five stars clickable again.
     */
    public static void enableStars(RateDialog rateDialog) {
        rateDialog.star1.setClickable(true);
        rateDialog.star2.setClickable(true);
        rateDialog.star3.setClickable(true);
        rateDialog.star4.setClickable(true);
        rateDialog.star5.setClickable(true);
    }

    /**
     * Scales the view on both axes from 0.9 up to 1.2 and back to 1.0 over j ms. It marks the view
     * selected and sets alpha to 1, restoring stars that fadeViews left at zero alpha.
     */
    public static void pulseView(RateDialog rateDialog, View view, long j) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.9f, 1.2f, 1.0f});
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.9f, 1.2f, 1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ofFloat, ofFloat2});
        animatorSet.setDuration(j);
        animatorSet.start();
        view.setSelected(true);
        view.setAlpha(1.0f);
    }

    /**
     * Each animStarN pulses one star for 248 ms; selectStars posts them 62 ms apart so the stars
     * light up in order.
     */
    public Runnable animStar1 = new Runnable() {
        @Override
        public void run() {
            pulseView(RateDialog.this, RateDialog.this.star1, 248);
        }
    };

    public Runnable animStar2 = new Runnable() {
        @Override
        public void run() {
            pulseView(RateDialog.this, RateDialog.this.star2, 248);
        }
    };

    public Runnable animStar3 = new Runnable() {
        @Override
        public void run() {
            pulseView(RateDialog.this, RateDialog.this.star3, 248);
        }
    };

    public Runnable animStar4 = new Runnable() {
        @Override
        public void run() {
            pulseView(RateDialog.this, RateDialog.this.star4, 248);
        }
    };

    public Runnable animStar5 = new Runnable() {
        @Override
        public void run() {
            pulseView(RateDialog.this, RateDialog.this.star5, 248);
        }
    };


    /**
     * Runs a j-ms alpha animation on each view. star1 dips to 0 and returns to 1, while every
     * other view ends at 0 until pulseView resets its alpha. An empty array does nothing.
     */
    public final void fadeViews(long j, View... viewArr) {
        if (viewArr.length != 0) {
            for (View view : viewArr) {
                if (view == this.star1) {
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f, 1.0f});
                    ofFloat.setDuration(j);
                    ofFloat.start();
                } else {
                    ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
                    ofFloat2.setDuration(j);
                    ofFloat2.start();
                }
            }
        }
    }

    /**
     * Switches the dialog between the rate layout and the feedback layout according to rateMode.
     * It also shows the action button and hides the hand hint views, whose null checks let layouts
     * without them pass.
     */
    public final void updateLayout() {
        TextView textView = this.rateButton;
        if (textView != null && textView.getVisibility() == View.GONE) {
            this.rateButton.setVisibility(View.VISIBLE);
        }
        View view = this.rateHand;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            this.rateHand.setVisibility(View.GONE);
        }
        View view2 = this.rateHandArrow;
        if (view2 != null && view2.getVisibility() == View.VISIBLE) {
            this.rateHandArrow.setVisibility(View.GONE);
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. Title and message show only in rate
        // mode, and the problem widgets only in feedback mode.
        this.rateTitle.setVisibility(this.rateMode ? 0 : 8);
        this.rateMsg.setVisibility(this.rateMode ? 0 : 8);
        this.problemText.setVisibility(this.rateMode ? 8 : 0);
        this.problemGroup.setVisibility(this.rateMode ? 8 : 0);
        this.problemEdit.setVisibility(!this.rateMode ? 0 : 8);
        // The cast requires rateButton's parent to be a ConstraintLayout, or it throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.rateButton.getLayoutParams();
        // The top margin comes from b_2.b applied to 30 in rate mode or 20 in feedback mode.
        layoutParams.topMargin = com.blankj.utilcode.util.b_2.b(getContext(), this.rateMode ? 30.0f : 20.0f);
        this.rateButton.setLayoutParams(layoutParams);
        if (!this.rateButton.isShown()) {
            this.rateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called at the start of every selectStars branch, so star clicks are ignored while the posted
     * animations run.
     */
    public final void disableStars() {
        this.star1.setClickable(false);
        this.star2.setClickable(false);
        this.star3.setClickable(false);
        this.star4.setClickable(false);
        this.star5.setClickable(false);
    }

    /**
     * Records i as starCount, disables the stars and fades stars 1..i. It posts their pulses 62 ms
     * apart starting at 186 ms, then posts one more runnable built with this dialog, with the same
     * delay as the last pulse. Example: i = 3 pulses stars at 186, 248 and 310 ms and posts the
     * final runnable at 310 ms. Any i other than 1 to 4, including 0 or above 5, takes the
     * five-star branch.
     */
    public final void selectStars(int i) {
        this.starCount = i;
        if (i == 1) {
            disableStars();
            fadeViews(186, this.star1);
            this.handler.postDelayed(this.animStar1, 186);
            this.handler.postDelayed(new androidx.core.widget.a_2(this, 2), 186);
        } else if (i == 2) {
            disableStars();
            fadeViews(186, this.star1, this.star2);
            this.handler.postDelayed(this.animStar1, 186);
            this.handler.postDelayed(this.animStar2, 248);
            this.handler.postDelayed(new androidx.core.widget.c_2(this, 2), 248);
        } else if (i == 3) {
            disableStars();
            fadeViews(186, this.star1, this.star2, this.star3);
            this.handler.postDelayed(this.animStar1, 186);
            this.handler.postDelayed(this.animStar2, 248);
            this.handler.postDelayed(this.animStar3, 310);
            this.handler.postDelayed(new androidx.core.widget.b_2(this, 3), 310);
        } else if (i == 4) {
            disableStars();
            fadeViews(186, this.star1, this.star2, this.star3, this.star4);
            this.handler.postDelayed(this.animStar1, 186);
            this.handler.postDelayed(this.animStar2, 248);
            this.handler.postDelayed(this.animStar3, 310);
            this.handler.postDelayed(this.animStar4, 372);
            this.handler.postDelayed(new f_2(this, 3), 372);
        } else {
            disableStars();
            fadeViews(186, this.star1, this.star2, this.star3, this.star4, this.star5);
            this.handler.postDelayed(this.animStar1, 186);
            this.handler.postDelayed(this.animStar2, 248);
            this.handler.postDelayed(this.animStar3, 310);
            this.handler.postDelayed(this.animStar4, 372);
            this.handler.postDelayed(this.animStar5, 434);
            this.handler.postDelayed(new MultiModeRunnable(this, 1), 434);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close button logs the current starCount, so closing before any star click logs
        // Close_0.
        if (id == R.id.iv_rate_close) {
            try {
                Logger.logEvent("Rate", "Rate", "Close_" + this.starCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismiss();
        } else if (id == R.id.iv_star_1) {
            this.star2.setSelected(false);
            this.star3.setSelected(false);
            this.star4.setSelected(false);
            this.star5.setSelected(false);
            this.rateMode = false;
            this.rateButton.setText(this.context.getResources().getString(R.string.feed_us));
            updateLayout();
            selectStars(1);
        } else if (id == R.id.iv_star_2) {
            this.star3.setSelected(false);
            this.star4.setSelected(false);
            this.star5.setSelected(false);
            this.rateMode = false;
            this.rateButton.setText(this.context.getResources().getString(R.string.feed_us));
            updateLayout();
            selectStars(2);
        } else if (id == R.id.iv_star_3) {
            this.star4.setSelected(false);
            this.star5.setSelected(false);
            this.rateMode = false;
            this.rateButton.setText(this.context.getResources().getString(R.string.feed_us));
            updateLayout();
            selectStars(3);
        } else if (id == R.id.iv_star_4) {
            this.star5.setSelected(false);
            this.rateMode = false;
            this.rateButton.setText(this.context.getResources().getString(R.string.feed_us));
            updateLayout();
            selectStars(4);
        } else if (id == R.id.iv_star_5) {
            this.rateMode = true;
            this.rateButton.setText(this.context.getResources().getString(R.string.rate_us));
            updateLayout();
            selectStars(5);
        } else if (id == R.id.rate_btn) {
            if (this.rateMode) {
                try {
                    Logger.logEvent("Rate", "Rate", "Rate_" + this.starCount);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // An exception anywhere here is printed and skips the rest of the block, including
                // the flag save and the toast. The finally still runs afterRate and dismiss.
                try {
                    AdLoader.load(this.context);
                    EventTracker.save(this.context.getApplicationContext(), "is_rate_this_time", "key", "1");
                    // The thank-you toast appears only when RateUtils.shouldShow accepts
                    // rateInfo.maxScore.
                    if (RateUtils.shouldShow(this.rateInfo.maxScore)) {
                        Toast.makeText(this.context, "Thank you very much for your Rate, best wishes to you.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                } finally {
                    RateUtils.afterRate(this.context);
                    dismiss();
                }
            } else {
                try {
                    HashMap hashMap = new HashMap();
                    hashMap.put("Rate", "Feedback_" + this.starCount + this.feedbackTag);
                    // Both entries use the key Rate, so typed text replaces the radio-based entry
                    // instead of adding one. Example: two stars with the default tag give
                    // Feedback_2_noteasy, while typing slow gives Feedback_2slow.
                    if (this.problemEdit.getText().length() > 0) {
                        hashMap.put("Rate", "Feedback_" + this.starCount + this.problemEdit.getText().toString());
                    }
                    AnalyticsTracker.track("Rate", hashMap);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Feedback mode saves the same flag and shows the same conditional toast as rate
                // mode, but skips AdLoader.load.
                try {
                    EventTracker.save(this.context.getApplicationContext(), "is_rate_this_time", "key", "1");
                    if (RateUtils.shouldShow(this.rateInfo.maxScore)) {
                        Toast.makeText(this.context, "Thank you very much for your Rate, best wishes to you.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                } finally {
                    RateUtils.afterRate(this.context);
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = View.inflate(this.context, R.layout.layout_rate_dialog, null);
        inflate.findViewById(R.id.iv_rate_close).setOnClickListener(this);
        this.star1 = inflate.findViewById(R.id.iv_star_1);
        this.star1.setOnClickListener(this);
        this.star2 = inflate.findViewById(R.id.iv_star_2);
        this.star2.setOnClickListener(this);
        this.star3 = inflate.findViewById(R.id.iv_star_3);
        this.star3.setOnClickListener(this);
        this.star4 = inflate.findViewById(R.id.iv_star_4);
        this.star4.setOnClickListener(this);
        this.star5 = inflate.findViewById(R.id.iv_star_5);
        this.star5.setOnClickListener(this);
        this.rateButton = inflate.findViewById(R.id.rate_btn);
        this.rateButton.setOnClickListener(this);
        this.mainBg = inflate.findViewById(R.id.main_bg);
        this.rateHand = inflate.findViewById(R.id.rate_hand);
        this.rateHandArrow = inflate.findViewById(R.id.rate_hand_arrow);
        this.rateTitle = inflate.findViewById(R.id.rate_title);
        this.rateMsg = inflate.findViewById(R.id.rate_msg);
        this.problemText = inflate.findViewById(R.id.problemTxt);
        this.problemGroup = inflate.findViewById(R.id.problemRg);
        this.problemEdit = inflate.findViewById(R.id.problemEt);
        // The feedback widgets and the action button start hidden; the first star click reveals
        // the right set through updateLayout.
        this.problemText.setVisibility(View.GONE);
        this.problemGroup.setVisibility(View.GONE);
        this.problemEdit.setVisibility(View.GONE);
        this.rateButton.setVisibility(View.GONE);
        // Radio changes go to ProblemCheckListener, which rewrites feedbackTag on this dialog.
        this.problemGroup.setOnCheckedChangeListener(new ProblemCheckListener(this));
        setContentView(inflate);
        Window window = getWindow();
        // Dims the background to 0.8 and centres the window; 17 is Gravity.CENTER.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.8f;
        window.setGravity(17);
        window.setAttributes(attributes);
        // Back presses and outside taps cannot dismiss the dialog, leaving dismiss to its own
        // code, such as the close and action buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Count how many times the rate dialog has been created
        int i = this.context.getSharedPreferences("rate_times", 0).getInt("rate_times", 0);
        // commit writes synchronously. A missing key reads as 0, so the first creation stores 1
        // and each later creation adds one.
        this.context.getSharedPreferences("rate_times", 0).edit().putInt("rate_times", i + 1).commit();
    }

    @Override
    public void show() {
        super.show();
        try {
            Logger.logEvent("Rate", "Rate", "Show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
