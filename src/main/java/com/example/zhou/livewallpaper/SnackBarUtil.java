/*
 * Keeps the last shown snackbar in a static field so that dismiss can close it later from
 * anywhere; the note stays up until then.
 */
package com.example.zhou.livewallpaper;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * One note at a time at the bottom of a view, shown until dismissed.
 */
public class SnackBarUtil {
    private static Snackbar snackbar;

    public static void show(Activity activity, View view, String title, String message) {
        // Title and message are joined into one text on two lines.
        snackbar = Snackbar.make(view, title + "\n" + message, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    public static void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
