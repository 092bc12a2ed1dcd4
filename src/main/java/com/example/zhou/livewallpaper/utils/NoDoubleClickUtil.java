/*
 * Flags a call that comes less than 1000 ms after the last accepted one as a double click.
 */
package com.example.zhou.livewallpaper.utils;

/**
 * Tells a click that comes too soon after the last one that went through.
 */
public class NoDoubleClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted calls move the mark, so taps at 0, 500, 1000 and 1500 ms pass only at 0
        // and 1000.
        lastClickTime = time;
        return false;
    }
}
