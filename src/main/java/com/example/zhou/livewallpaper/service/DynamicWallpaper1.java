/*
 * A live wallpaper service whose engine loops a video on the wallpaper surface. The engine reads
 * the file path and the sound switch from SpUtil each time a surface is created, so a newly stored
 * video or choice takes effect on the next surface. The static helper sends the user to the system
 * chooser with a given service class preselected. Each engine owns one MediaPlayer from surface
 * creation to surface destruction and pauses it while the wallpaper is hidden.
 */
package com.example.zhou.livewallpaper.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.example.zhou.livewallpaper.utils.SpUtil;

import java.io.IOException;

/**
 * Live wallpaper that plays the video at SpUtil's wallpaper path, with or without its sound.
 */
public class DynamicWallpaper1 extends WallpaperService {

    /**
     * Opens the system's live wallpaper chooser on the given service.
     */
    public static void setToWallPaper(Context context, Class<? extends WallpaperService> service) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, service));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            SpUtil spUtil = SpUtil.getInstance();
            // Sound off mutes both channels instead of dropping the audio track.
            float volume = spUtil.isWallpaperVoice() ? 1f : 0f;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            try {
                mediaPlayer.setDataSource(spUtil.getWallpaperPath());
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(volume, volume);
                // prepare() blocks until the source is ready, so start() can follow at once.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Visibility can change before a surface exists or after the player was released; in
            // both cases the field is null.
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
