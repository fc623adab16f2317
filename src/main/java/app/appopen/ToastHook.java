/*
 * Looks up Toast's private mTN field and that type's mHandler field once, by reflection, and opens
 * them for access. Any exception in the lookup is swallowed, leaving one or both fields null.
 * Holder creates the single instance on its first use.
 */
package app.appopen;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHook {


    public Toast toast;

    public static Field toastTnField;
    public static Field handlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);

            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    private ToastHook() {
    }

    public static class Holder {
        public static final ToastHook instance = new ToastHook();
    }


    public static class SafeHandler extends Handler {
        public Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        /**
         * Exceptions thrown while the message is handled, including from target.handleMessage, are
         * dropped.
         */
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

}
