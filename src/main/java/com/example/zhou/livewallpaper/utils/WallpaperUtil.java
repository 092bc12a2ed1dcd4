/*
 * A static shortcut to the service name stored through SpUtil, for callers that hold a Context.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;

public class WallpaperUtil {

    /**
     * The wallpaper service that the set button last chose, empty when none.
     */
    public static String getCurrentService(Context context) {
        return SpUtil.getInstance().getCurrentService();
    }
}
