package xyz.bradador;

import android.content.Context;

public class MessageUtil {

    /**
     * Replaces any message on screen with the given text.
     */
    public static void showMessage(Context context, String message) {
        com.a.a.a.g.h();
        com.a.a.a.g onlyA = new com.a.a.a.g(context, com.a.a.a.a.a.a(2, com.a.a.a.h.FLYIN));
        onlyA.a(com.a.a.a.j.c, com.a.a.a.k.LEFT);
        onlyA.d(3500);
        onlyA.a(message);
        onlyA.c(14);
        onlyA.a();
    }
}
