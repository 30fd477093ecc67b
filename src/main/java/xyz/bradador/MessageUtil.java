package xyz.bradador;

import android.content.Context;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

public class MessageUtil {

    /**
     * Replaces any message on screen with the given text.
     */
    public static void showMessage(Context context, String message) {
        SuperToast.cancelAllSuperToasts();
        SuperToast onlyA = new SuperToast(context, Style.getStyle(Style.GRAY, SuperToast.Animations.FLYIN));
        onlyA.setIcon(SuperToast.Icon.Dark.INFO, SuperToast.IconPosition.LEFT);
        onlyA.setDuration(SuperToast.Duration.LONG);
        onlyA.setText(message);
        onlyA.setTextSize(SuperToast.TextSize.SMALL);
        onlyA.show();
    }
}
