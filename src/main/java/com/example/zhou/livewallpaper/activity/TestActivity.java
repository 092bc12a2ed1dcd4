/*
 * Previews a wallpaper by showing a cover image and looping a video streamed from URLs passed in
 * the launching intent. It lets the user download that video into an app folder and then install
 * it as a live wallpaper. The SPUtils entry keyed by the id string records a finished download,
 * and onCreate uses it to choose whether the Download or the Set button appears. The download
 * callback drives the progress bar and text, and on success writes that key and reveals Set. Set
 * stores the file path and volume choice in SpUtil and starts one of two wallpaper services, while
 * the lifecycle methods save and restore the playback position.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.service.DynamicWallpaper1;
import com.example.zhou.livewallpaper.service.DynamicWallpaper2;
import com.example.zhou.livewallpaper.utils.CustomImageView;
import com.example.zhou.livewallpaper.utils.CustomVideoView;
import com.example.zhou.livewallpaper.utils.SpUtil;
import com.example.zhou.livewallpaper.utils.WallpaperUtil;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.titlebar.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class TestActivity extends AppCompatActivity {

    /**
     * Default SPUtils store whose key is idName as a string; onSuccess writes it, and its presence
     * in onCreate means the video was already downloaded.
     */
    SPUtils sp = SPUtils.getInstance();

    private ProgressBar progressBar;
    private CustomVideoView mVideoView;
    /**
     * Playback position in milliseconds, saved in onPause/onStop. A value of 0 means nothing is
     * restored, so a saved position of exactly 0 is never sought.
     */
    private int mCurrentPosition;
    private TextView txtDownloadProgress;
    private TitleBar titleBar;
    private CustomImageView imageView;
    /**
     * Taken from the "_id" extra and used both as the preference key and as the file name, e.g. 42
     * gives key "42" and file "<folder>/42.mp4".
     */
    int idName;
    private Button btnDownload;
    String imageUrl;
    String videoUrl;
    private AppCompatButton btnSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // These are global DialogSettings fields, so the style applies to every BottomMenu shown
        // afterwards.
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;

        imageView = findViewById(R.id.placeholder);
        titleBar = findViewById(R.id.titleBarTest);
        btnDownload = findViewById(R.id.btn_Download);
        btnSet= findViewById(R.id.btn_Set);
        progressBar= findViewById(R.id.btn_DownloadProgressbar);
        txtDownloadProgress= findViewById(R.id.Detail_DownloadTexts);
        mVideoView = findViewById(R.id.view_video);
        // Must run before the preference check below, because idName is only set inside initData.
        initData();

        sp.contains(String.valueOf(idName));
        // Exactly one button is visible after this branch: Set when the key exists, Download
        // otherwise; the progress views stay hidden in both cases.
        if (sp.contains(String.valueOf(idName))){//如果存在了说明已经下载
            btnSet.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            txtDownloadProgress.setVisibility(View.GONE);
        }else {
            btnDownload.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            txtDownloadProgress.setVisibility(View.GONE);
            btnSet.setVisibility(View.GONE);
        }

        //下载尚未完成 隐藏下载按钮

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding Download while the request runs keeps a second download from being
                // started for the same file.
                btnDownload.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                txtDownloadProgress.setVisibility(View.VISIBLE);
                downloadVideo();//下载
            }
        });

        //安装壁纸
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared final so the menu listeners below can capture it.
                final SpUtil spUtil=SpUtil.getInstance();
                // Stores the downloaded video's path as the wallpaper path, before either
                // service is launched.
                spUtil.setWallpaperPath(getFilePath(TestActivity.this, "livevideo")+"/"+idName+".mp4");
                // 判断壁纸是否已经加载
                if (WallpaperUtil.getCurrentService(TestActivity.this).equals("com.mingde.chufa.livewallpaper.service.DynamicWallpaper2")){

                    // Index 0 stores voice true and index 1 stores false; in both cases the
                    // service name is saved before the service is launched.
                    BottomMenu.show(TestActivity.this, new String[]{"保留背景音乐", "消除背景音乐"}, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            switch (index){
                                case 0:
                                    spUtil.setCurrentService("com.mingde.chufa.livewallpaper.service.DynamicWallpaper1");
                                    DynamicWallpaper1.setToWallPaper(TestActivity.this,DynamicWallpaper1.class);
                                    spUtil.setWallpaperVoice(true);
                                    break;
                                case 1:
                                    spUtil.setCurrentService("com.mingde.chufa.livewallpaper.service.DynamicWallpaper1");
                                    DynamicWallpaper1.setToWallPaper(TestActivity.this,DynamicWallpaper1.class);
                                    spUtil.setWallpaperVoice(false);
                                    break;
                            }

                        }
                    }).setTitle("请选择背景音乐模式！");
                }else {
                    // Also reached when no live wallpaper or an unrelated service is current, so
                    // DynamicWallpaper2 is used then.
                    BottomMenu.show(TestActivity.this, new String[]{"保留背景音乐", "消除背景音乐"}, new OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            switch (index){
                                case 0:
                                    spUtil.setCurrentService("com.mingde.chufa.livewallpaper.service.DynamicWallpaper2");
                                    DynamicWallpaper2.setToWallPaper(TestActivity.this, DynamicWallpaper2.class);
                                    spUtil.setWallpaperVoice(true);
                                    break;
                                case 1:
                                    spUtil.setCurrentService("com.mingde.chufa.livewallpaper.service.DynamicWallpaper2");
                                    DynamicWallpaper2.setToWallPaper(TestActivity.this, DynamicWallpaper2.class);
                                    spUtil.setWallpaperVoice(false);
                                    break;
                            }

                        }
                    }).setTitle("请选择背景音乐模式！");
                }
            }
        });



    }

    private void initData() {
        // Reads the three extras the caller must supply; a missing "_id" yields 0, so the key and
        // file name become "0".
        Bundle extras = getIntent().getExtras();
        imageUrl = extras.getString("image_url");
        videoUrl = extras.getString("video_url");
        idName = extras.getInt("_id");

        // The cover stays over the video until the first frame renders, at which point the info
        // listener hides it.
        Glide.with(this).load(imageUrl).into(imageView);
        startPlay();
    }

    private void startPlay() {

        // Plays from the remote URL, not from the downloaded file.
        mVideoView.setVideoPath(videoUrl);
        mVideoView.start();
        //设置监听
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // Half volume on both channels.
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(true);

                // Restores the position saved in onPause/onStop when the player is prepared again.
                if (mCurrentPosition != 0) {
                    mVideoView.seekTo(mCurrentPosition);
                }
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Only the first-rendered-frame event is consumed: the video background
                        // becomes transparent and the cover is hidden. Other events return false.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);
                            imageView.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        //播放监听事件
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放完毕后重新开始播放
                mVideoView.setVideoPath(videoUrl);
                // The completion listener restarts the stream from its URL and start.
                mVideoView.start();
            }
        });
    }


    private void downloadVideo() {


        // The request is tagged with this activity. FileCallback writes to the folder from
        // getFilePath under the name "/"+idName+".mp4", the same path the Set button later stores.
        OkGo.<File>get(videoUrl)
                .tag(this)
                .execute(new FileCallback(getFilePath(this, "livevideo"), "/"+idName+".mp4") {  //注意：下载的文件路径和名字

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        Log.e("TestActss","key下载成功为："+"："+idName+"value为："+"已下载");
                        // This entry is what onCreate checks the next time the activity opens for
                        // this id.
                        sp.put(String.valueOf(idName),"已下载");

                        String movePath=getFilePath(TestActivity.this, "livevideo")+"/"+idName+".mp4";
                        Log.e("路径为:",movePath+"");
                        // Swaps the progress views for the Set button so the wallpaper can be
                        // installed right away.
                        progressBar.setVisibility(View.GONE);
                        txtDownloadProgress.setVisibility(View.GONE);
                        btnSet.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        progressBar.setVisibility(View.GONE);
                        // The progress bar is hidden, but the text stays visible to show the
                        // failure, and Download reappears so the user can retry.
                        txtDownloadProgress.setText("下载失败");
                        btnDownload.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        long totalSize = progress.totalSize;  //文件总大小
                        long currentSize = progress.currentSize;  //文件当前大小
                        // Both values are byte counts cast to int for the ProgressBar.
                        progressBar.setMax((int) totalSize);
                        progressBar.setProgress((int) currentSize);
                        // fraction is in 0..1, e.g. 0.4567 → 45.67 → floor 45.0 → "45.0"; the
                        // substring before the last "." then gives "45".
                        String value = String.valueOf(Math.floor(progress.fraction * 100));
                        //去掉小数点后的数字
                        String num = value.substring(0, value.lastIndexOf("."));
                        txtDownloadProgress.setText("已下载："+num+"%");
                    }
                });


    }

    /**
     * 获取视频下载的文件夹路径
     */
    public static String getFilePath(Context context, String directory) {
        // Uses the app-specific external directory when storage is mounted and the internal files
        // directory otherwise. In both cases the folder is created if missing, and the result of
        // mkdirs is not checked.
        String directoryPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = context.getExternalFilesDir(directory).getAbsolutePath();
        } else {
            directoryPath = context.getFilesDir() + File.separator + directory;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Log.e("TestAct", "路径为：" + directoryPath);
        return directoryPath;
    }


    /**
     * 判断该文件是否已经下载过
     */
    public boolean fileIsExists() {
        try {

            // File(parent, child) resolves the leading "/" under the parent, giving
            // "<folder>/<id>.mp4".
            File f = new File(getFilePath(this, "livevideo"), "/"+idName+".mp4");//视频路径
            Log.e("TestAct", "路径为 s：" + f);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {

            // Any exception is reported as "not downloaded".
            return false;
        }

        return true;
    }


    /**
     * Sends the user to the launcher using ACTION_MAIN with CATEGORY_HOME.
     */
    public static void goHome(Activity context){
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position and shows the cover again, so the still image is visible while
        // playback is paused.
        mVideoView.pause();
        mCurrentPosition = mVideoView.getCurrentPosition();
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only when a non-zero position was saved; the first start happens in startPlay.
        if (mCurrentPosition != 0) {
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Repeats the onPause work, overwriting the saved position with the current one.
        mVideoView.pause();
        mCurrentPosition = mVideoView.getCurrentPosition();
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // stopPlayback is called only while the video is still playing.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
    }

}
