/*
 * Shows a dialog saying the wallpaper was set, whose one button only closes it.
 */
package com.example.zhou.livewallpaper;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

public class OkDialogUtil {
    public static void showOkDialog(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("设置壁纸成功").setPositiveButton("确定", null).show();
    }
}
