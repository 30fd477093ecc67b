/*
 * Shows a message as a grey SuperToast with an info icon, long duration and small text.
 */
package xyz.bradador;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

public class MessageUtil {

    public static void showMessage(Context context, String message) {
        // Cancels earlier toasts so that the new message replaces any that are still showing.
        SuperToast.cancelAllSuperToasts();
        SuperToast toast = new SuperToast(context, Style.getStyle(Style.GRAY, SuperToast.Animations.FLYIN));
        toast.setIcon(SuperToast.Icon.Dark.INFO, SuperToast.IconPosition.LEFT);
        toast.setDuration(SuperToast.Duration.LONG);
        toast.setText(message);
        toast.setTextSize(SuperToast.TextSize.SMALL);
        toast.show();
    }
}
