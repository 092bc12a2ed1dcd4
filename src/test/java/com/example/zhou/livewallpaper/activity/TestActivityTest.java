/*
 * Robolectric tests for TestActivity, opened with image and video URLs and id 7. They check the
 * preview player and its placeholder, the download button cycle against a local server on success
 * and on 404, the home intent, and how the set button picks a wallpaper service and stores the
 * sound choice. Shared state lives in SPUtils and Glide, which tearDown resets after every test.
 */
package com.example.zhou.livewallpaper.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.Web;
import com.example.zhou.livewallpaper.service.DynamicWallpaper1;
import com.example.zhou.livewallpaper.service.DynamicWallpaper2;
import com.example.zhou.livewallpaper.utils.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    /**
     * These tests start no server for this address; it only fills the extras and the path the
     * preview is expected to use.
     */
    private static final String VIDEO = "http://127.0.0.1:9/7.mp4";

    @After
    public void tearDown() {
        // Clearing SPUtils removes the "7" download mark, so each test starts with nothing
        // downloaded.
        SPUtils.getInstance().clear();
        Glide.tearDown();
    }

    /**
     * setup creates, starts and resumes the activity; id 7 is the SPUtils key and the file name
     * that the tests look for.
     */
    private static ActivityController<TestActivity> open(String videoUrl) {
        Intent intent = new Intent().putExtra("image_url", "http://127.0.0.1:9/7.png")
                .putExtra("video_url", videoUrl).putExtra("_id", 7);
        return Robolectric.buildActivity(TestActivity.class, intent).setup();
    }

    private static boolean shown(TestActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void previewPlaysOverTheImageAndResumesWherePaused() {
        ActivityController<TestActivity> controller = open(VIDEO);
        TestActivity activity = controller.get();
        VideoView video = activity.findViewById(R.id.view_video);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(VIDEO, shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertTrue(shown(activity, R.id.btn_Download));
        assertFalse(shown(activity, R.id.btn_Set));

        MediaPlayer player = new MediaPlayer();
        // The shadow only stores the prepared listener, so the test calls it with a fresh player
        // to see the volume and looping that the screen applies.
        shadow.getOnPreparedListener().onPrepared(player);
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0);
        assertTrue(player.isLooping());
        // The render-start info event is what hides the placeholder over the video.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertFalse(shown(activity, R.id.placeholder));

        // Pausing at 3000 ms must record the position. The seek to 0 while paused is undone on
        // resume, which returns to 3000 and plays again.
        video.seekTo(3000);
        controller.pause();
        assertTrue(shown(activity, R.id.placeholder));
        video.seekTo(0);
        controller.resume();
        assertEquals(3000, video.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void downloadWritesTheVideoAndSwapsTheButtons() throws Exception {
        HttpServer server = Web.serve(200, new byte[50000]);
        TestActivity activity = open(Web.url(server, "/7.mp4")).get();
        activity.findViewById(R.id.btn_Download).performClick();
        assertTrue(shown(activity, R.id.btn_DownloadProgressbar));
        Web.waitFor(() -> shown(activity, R.id.btn_Set));
        server.stop(0);

        assertTrue(activity.fileIsExists());
        // A finished download stores key "7", which is why a freshly opened screen for the same id
        // offers the set button at once.
        assertTrue(SPUtils.getInstance().contains("7"));
        assertEquals("已下载：100%", ((TextView) activity.findViewById(R.id.Detail_DownloadTexts)).getText().toString());
        assertFalse(shown(activity, R.id.btn_DownloadProgressbar));
        assertTrue(shown(open(VIDEO).get(), R.id.btn_Set));
    }

    @Test
    public void failedDownloadStoresNothing() throws Exception {
        // With a 404, FileCallback raises before it opens the output file, so onError runs and no
        // file is left.
        HttpServer server = Web.serve(404, new byte[1]);
        TestActivity activity = open(Web.url(server, "/7.mp4")).get();
        activity.findViewById(R.id.btn_Download).performClick();
        Web.waitFor(() -> shown(activity, R.id.btn_Download));
        server.stop(0);
        assertFalse(shown(activity, R.id.btn_DownloadProgressbar));
        assertEquals("下载失败", ((TextView) activity.findViewById(R.id.Detail_DownloadTexts)).getText().toString());
        assertFalse(SPUtils.getInstance().contains("7"));
        assertFalse(shown(activity, R.id.btn_Set));
        assertFalse(activity.fileIsExists());
    }

    @Test
    public void goHomeOpensTheLauncher() {
        TestActivity activity = open(VIDEO).get();
        TestActivity.goHome(activity);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Clicks set and runs the main looper so that the posted bottom menu appears. Then picks the
     * first item containing the given text and returns the component that the chooser intent
     * preselects.
     */
    private static ComponentName chooseSound(TestActivity activity, String item) {
        activity.findViewById(R.id.btn_Set).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).clickFirstItemContainingText(item);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        return chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
    }

    @Test
    public void setGoesToTheServiceNotRunningWithTheSoundChoice() {
        // Marking id 7 as downloaded in advance shows the set button without a real download.
        SPUtils.getInstance().put("7", "已下载");
        TestActivity activity = open(VIDEO).get();
        SpUtil spUtil = SpUtil.getInstance();

        // With no service stored, the first choice goes to DynamicWallpaper2, and the item that
        // drops background music stores sound off.
        assertEquals(new ComponentName(activity, DynamicWallpaper2.class), chooseSound(activity, "消除背景音乐"));
        assertEquals(TestActivity.getFilePath(activity, "livevideo") + "/7.mp4", spUtil.getWallpaperPath());
        assertFalse(spUtil.isWallpaperVoice());

        // Choosing again alternates to DynamicWallpaper1, so a new video goes to the service that
        // is not already running; the keep-music item turns sound on.
        assertEquals(new ComponentName(activity, DynamicWallpaper1.class), chooseSound(activity, "保留背景音乐"));
        assertTrue(spUtil.isWallpaperVoice());
    }
}
