/*
 * Handler bound to the given Looper. Its handleMessage reads msg.what but acts on no message.
 * Posted Runnables still run, because Handler runs a message's callback before handleMessage.
 */
package app.cut.mask;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;

/**
 * 功能描述：CutSpiralActivity的自定义Handler，绑定到指定的Looper，消息处理中不执行任何操作。
 */
public class SpiralHandler extends Handler {

    /**
     * 构造函数，初始化SpiralHandler
     *
     * @param activity CutSpiralActivity的实例，未被使用
     * @param looper   用于创建Handler的Looper实例
     */
    public SpiralHandler(CutSpiralActivity activity, Looper looper) {
        super(looper); // 调用父类Handler的构造函数，传入Looper，绑定Handler到指定线程
    }

    @Override
    public void handleMessage(Message msg) {
        int i = msg.what;
    }
}
