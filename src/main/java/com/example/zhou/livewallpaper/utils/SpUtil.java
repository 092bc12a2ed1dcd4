package com.example.zhou.livewallpaper.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The live wallpaper's settings, kept in SharedPreferences so that the wallpaper services read
 * what the screen stored.
 */
public class SpUtil {
    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    public void setWallpaperPath(String path) {
        SPUtils.getInstance().put("wallpaper_path", path);
    }

    public String getWallpaperPath() {
        return SPUtils.getInstance().getString("wallpaper_path");
    }

    public void setCurrentService(String service) {
        SPUtils.getInstance().put("current_service", service);
    }

    public String getCurrentService() {
        return SPUtils.getInstance().getString("current_service");
    }

    public void setWallpaperVoice(boolean voice) {
        SPUtils.getInstance().put("wallpaper_voice", voice);
    }

    public boolean isWallpaperVoice() {
        return SPUtils.getInstance().getBoolean("wallpaper_voice");
    }
}
