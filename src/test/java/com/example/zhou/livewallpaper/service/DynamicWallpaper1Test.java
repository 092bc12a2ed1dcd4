/*
 * Drives the wallpaper engine of DynamicWallpaper2, which inherits it, against a fake surface. The
 * stored path and sound switch must give a started, looping player at full volume. That player
 * pauses when the wallpaper is hidden and ends when the surface is destroyed.
 */
package com.example.zhou.livewallpaper.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.blankj.utilcode.util.SPUtils;
import com.example.zhou.livewallpaper.utils.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DynamicWallpaper1Test {
    private static final String VIDEO = "http://127.0.0.1:9/7.mp4";
    private MediaPlayer mediaPlayer;

    @After
    public void tearDown() {
        // Clears the stored path and sound switch that SpUtil wrote, so they don't carry into
        // other tests.
        SPUtils.getInstance().clear();
    }

    @Test
    public void enginePlaysTheStoredVideoWithTheStoredSound() {
        SpUtil.getInstance().setWallpaperPath(VIDEO);
        SpUtil.getInstance().setWallpaperVoice(true);
        // Registers the video with Robolectric's player as 10000 ms long with no prepare delay, so
        // the engine's prepare() succeeds and start() is reached.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The engine keeps its player private, so the create listener captures it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> mediaPlayer = created);
        WallpaperService.Engine engine = Robolectric.setupService(DynamicWallpaper2.class).onCreateEngine();
        SurfaceHolder holder = shadowOf(new SurfaceView(RuntimeEnvironment.getApplication())).getFakeSurfaceHolder();
        engine.onSurfaceCreated(holder);
        ShadowMediaPlayer player = shadowOf(mediaPlayer);

        assertEquals(DataSource.toDataSource(VIDEO), player.getDataSource());
        assertEquals(State.STARTED, player.getState());
        assertTrue(mediaPlayer.isLooping());
        assertEquals(1f, player.getLeftVolume(), 0);

        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, player.getState());
        // A null holder works here because the engine only hands it to super before releasing the
        // player.
        engine.onSurfaceDestroyed(null);
        assertEquals(State.END, player.getState());
    }
}
