/*
 * Commits the hand-edited mask. It first refuses if auto cut failed and nothing has been drawn
 * yet. Otherwise it copies the container's foreground result into the static foreResultBitmap and
 * clears the first-entry and editing flags. It then either returns a result to the caller or opens
 * CutSpiralActivity fresh, passing selIndex.
 */
package app.cut.mask;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.ManualAdjustMaskActivity;

/**
 * 功能描述：蒙版编辑完成点击监听器
 *
 * 本类实现了View.OnClickListener接口，处理蒙版编辑界面中"完成"按钮的点击事件：
 * 保存调整后的前景结果位图，然后返回结果或重新启动CutSpiralActivity。
 */
public class ManualMaskDoneClickListener implements View.OnClickListener {

    // 宿主Activity（ManualAdjustMaskActivity）的引用，用于访问Activity中的UI组件和资源
    public final ManualAdjustMaskActivity activity;

    /**
     * 构造函数，初始化蒙版编辑完成监听器
     *
     * @param activity 宿主Activity实例（ManualAdjustMaskActivity）
     */
    public ManualMaskDoneClickListener(ManualAdjustMaskActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件回调方法，当用户点击"完成"按钮时触发
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 自动抠图失败且尚未绘制时，提示用户先绘制区域
        if (ManualAdjustMaskActivity.autoCutFailed && !ManualAdjustMaskActivity.isMaskEdited && ManualAdjustMaskActivity.isFirstEnter) {
            // All three static flags must hold for the block. autoCutFailed is set by
            // SpiralMaskResultListener and SpiralResultDisplayTask; isMaskEdited is false;
            // isFirstEnter is true. When they do, the user gets a toast and the screen stays open.
            Toast.makeText(activity,
                    "Please draw\u00a0the area you want",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // With no container, nothing is saved and the activity stays open.
        if (activity.splashContainer != null) {
            // 保存调整后的前景结果位图
            ManualAdjustMaskActivity.foreResultBitmap = activity.splashContainer.getForeResultBitmap();
            // Once cleared, the guard above cannot block a later visit again.
            ManualAdjustMaskActivity.isFirstEnter = false;

            activity.isEditing = false;

            // isForResult picks the exit path: a result code back to the launcher, or a new
            // CutSpiralActivity.
            if (activity.isForResult) {
                // 返回结果并关闭Activity
                activity.setResult(293);
                activity.finish();
            } else {
                // 启动CutSpiralActivity并关闭当前Activity
                final Intent intent = new Intent(activity, CutSpiralActivity.class);
                // 传递所选的 index
                intent.putExtra("SelIndex", activity.selIndex);
                // The next activity is started before this one finishes, so there is always a
                // screen to return to.
                activity.startActivity(intent);

                // 结束蒙版编辑Activity
                activity.finish();
            }
        }
    }
}
