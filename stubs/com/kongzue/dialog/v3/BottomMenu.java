// Stand-in for Kongzue dialog, which no registry serves: a list at the bottom of the screen, shown
// once the caller has set its title.
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public class BottomMenu {
    private AlertDialog.Builder builder;

    public static BottomMenu show(AppCompatActivity activity, final String[] items, final OnMenuItemClickListener listener) {
        final BottomMenu menu = new BottomMenu();
        menu.builder = new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(items[which], which);
            }
        });
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                menu.builder.show().getWindow().setGravity(Gravity.BOTTOM);
            }
        });
        return menu;
    }

    public BottomMenu setTitle(String title) {
        builder.setTitle(title);
        return this;
    }
}
