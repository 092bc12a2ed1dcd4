package com.example.zhou.livewallpaper.service;

/**
 * The same live wallpaper as a second service, so that a new video goes to the one not running.
 */
public class DynamicWallpaper2 extends DynamicWallpaper1 {
}
