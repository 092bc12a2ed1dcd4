/*
 * Robolectric tests for the set button of WallPaperDetailActivity, opened with data_url pointing
 * at a local server. The success test serves a real PNG. It follows the overlay, the permission
 * note, the system wallpaper bitmap, the success dialog and the end of the worker thread. The
 * failure test serves a 404 and expects the overlay gone and a failure toast. Both tear Glide down
 * at the end.
 */
package com.example.zhou.livewallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.Web;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallPaperDetailActivityTest {

    @Test
    public void setPutsTheImageOnTheWallpaper() throws Exception {
        // The app's own more2.png is served, so the wallpaper check can expect its width of 16.
        HttpServer server = Web.serve(200, Files.readAllBytes(Paths.get("src/main/res/drawable/more2.png")));
        WallPaperDetailActivity activity = open(server);
        View root = activity.getWindow().getDecorView();
        View set = activity.findViewById(R.id.detail_setwallpaper);
        View dimmer = activity.findViewById(R.id.dimmer_view);
        View loading = activity.findViewById(R.id.act_wallpager_detail_viewPager_avload);

        set.performClick();
        assertTrue(dimmer.isShown() && loading.isShown());
        // With the dimmer hidden by hand, a second click right away must not bring it back.
        dimmer.setVisibility(View.GONE);
        set.performClick();
        assertFalse(dimmer.isShown());
        // the note shows before the worker is done
        for (int i = 0; i < 10 && root.findViewById(R.id.snackbar_text) == null; i++) {
            // Runs one task at a time, up to ten, so the note is caught before later posted tasks
            // remove it.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        TextView note = root.findViewById(R.id.snackbar_text);
        assertEquals("设置壁纸权限申请说明\n壁纸设置需要用到该权限", note.getText().toString());

        Web.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        server.stop(0);
        assertEquals(16, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertFalse(dimmer.isShown() || loading.isShown());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("设置壁纸成功", message.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(root.findViewById(R.id.snackbar_text));
        // Waits until no thread runs code of the activity's nested or anonymous classes, so the
        // worker is done before Glide is torn down.
        Web.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(WallPaperDetailActivity.class.getName() + "$")));
        Glide.tearDown();
    }

    @Test
    public void failedSetHidesTheOverlayAndTellsIt() throws Exception {
        HttpServer server = Web.serve(404, new byte[1]);
        WallPaperDetailActivity activity = open(server);
        // Calls the set routine directly instead of going through the button.
        activity.setWallPaper();
        Web.waitFor(() -> !activity.findViewById(R.id.dimmer_view).isShown());
        server.stop(0);
        assertEquals("设置壁纸失败", ShadowToast.getTextOfLatestToast());
        Glide.tearDown();
    }

    private static WallPaperDetailActivity open(HttpServer server) {
        Intent intent = new Intent().putExtra("data_url", Web.url(server, "/wall.png"));
        return Robolectric.buildActivity(WallPaperDetailActivity.class, intent).setup().get();
    }
}
