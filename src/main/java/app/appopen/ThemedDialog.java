/*
 * A Dialog whose only addition is a constructor that passes the theme resource id straight to
 * Dialog.
 */
package app.appopen;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class ThemedDialog extends Dialog {

    public ThemedDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
    }

}
