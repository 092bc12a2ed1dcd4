/*
 * One shared wrapper over the default SPUtils store, holding three keys: the wallpaper video path,
 * the name of the wallpaper service last chosen and the sound switch. Screens write them, and the
 * wallpaper engine reads them when its surface is created, so a value must be stored before the
 * chooser starts the service.
 */
package com.example.zhou.livewallpaper.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Settings that the screen stores and the wallpaper services read.
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();
    private final SPUtils sp = SPUtils.getInstance();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    public void setWallpaperPath(String path) {
        sp.put("wallpaper_path", path);
    }

    public String getWallpaperPath() {
        return sp.getString("wallpaper_path");
    }

    public void setCurrentService(String service) {
        sp.put("current_service", service);
    }

    public String getCurrentService() {
        return sp.getString("current_service");
    }

    public void setWallpaperVoice(boolean voice) {
        sp.put("wallpaper_voice", voice);
    }

    public boolean isWallpaperVoice() {
        // A switch that was never stored reads as false, so the wallpaper then plays muted.
        return sp.getBoolean("wallpaper_voice");
    }
}
