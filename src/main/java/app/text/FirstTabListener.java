/*
 * Click handler that selects the first of three tabs and shows only the first panel. The second
 * and third tab listeners do the same for their own tabs. Together they keep one tab selected and
 * one panel visible at a time.
 */
package app.text;

import android.view.View;
import android.widget.LinearLayout;

import com.video.editor.effect.cut.lib.text.MvEditTextView3;

public class FirstTabListener implements View.OnClickListener {

    public final MvEditTextView3 editView;
    public final LinearLayout firstTab;
    public final LinearLayout secondTab;
    public final LinearLayout thirdTab;

    public FirstTabListener(MvEditTextView3 editView,
                            LinearLayout firstTab, LinearLayout secondTab, LinearLayout thirdTab) {
        this.editView = editView;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
    }

    @Override
    public void onClick(View v) {
        firstTab.setSelected(true);
        secondTab.setSelected(false);
        thirdTab.setSelected(false);
        // INVISIBLE rather than GONE keeps the hidden panels in the layout, so switching tabs does
        // not change the space the panel area takes.
        editView.thirdTabPanel.setVisibility(View.INVISIBLE);
        editView.firstTabPanel.setVisibility(View.VISIBLE);
        editView.secondTabPanel.setVisibility(View.INVISIBLE);
    }
}
