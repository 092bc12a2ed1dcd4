/*
 * Shows an image from the "data_url" extra and sets it as the static system wallpaper. A click on
 * the button, filtered through NoDoubleClickUtil, calls setWallPaper. That method shows a dimmer
 * and loading indicator plus a permission snackbar, then fetches the full-size bitmap on a
 * background thread and hands it to WallpaperManager. Both outcomes return to the UI thread, which
 * hides the indicator and dismisses the snackbar before showing a success dialog or a failure
 * toast.
 */
package com.example.zhou.livewallpaper.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.zhou.livewallpaper.OkDialogUtil;
import com.example.zhou.livewallpaper.R;
import com.example.zhou.livewallpaper.SnackBarUtil;
import com.example.zhou.livewallpaper.utils.CustomImageView;
import com.example.zhou.livewallpaper.utils.NoDoubleClickUtil;
import com.kongzue.titlebar.TitleBar;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class WallPaperDetailActivity extends AppCompatActivity{
    private CustomImageView imageShow;
    private Button btnSetWall;
    /**
     * Set in onCreate before any click, then read from the worker thread in setWallPaper.
     */
    private  String dataURL;
    private AVLoadingIndicatorView loadView;
    private View dimmerView;
    private TitleBar titleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_paper_detail);
        imageShow= findViewById(R.id.detail_image);
        titleDetail= findViewById(R.id.detail_title);

        btnSetWall= findViewById(R.id.detail_setwallpaper);
        loadView = findViewById(R.id.act_wallpager_detail_viewPager_avload);
        dimmerView = findViewById(R.id.dimmer_view);

        Bundle bundle=getIntent().getExtras();
        dataURL=bundle.getString("data_url");
        // Shows the drawable placeholder until the image arrives. DiskCacheStrategy.ALL keeps the
        // downloaded data on disk, which the later full-size bitmap load for the same URL can
        // reuse.
        RequestOptions options=new RequestOptions().placeholder(R.drawable.more2).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(dataURL).apply(options).into(imageShow);



        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the call when NoDoubleClickUtil reports a repeated click, so repeated taps
                // do not start several wallpaper threads.
                if (!NoDoubleClickUtil.isDoubleClick()){
                    setWallPaper();//设置壁纸
                }
            }
        });
    }



    public void setWallPaper(){
        // The indicator is shown on the UI thread before the worker starts; both outcomes below
        // hide it again.
        setAvloadingShow();

        SnackBarUtil.show(this,getWindow().getDecorView().getRootView(),"设置壁纸权限申请说明","壁纸设置需要用到该权限");

        // Glide's blocking get() must not run on the main thread, so the bitmap download and
        // setBitmap run here.
        new Thread(new Runnable() {
            public void run() {

                WallpaperManager wallpaperManager=
                        (WallpaperManager)getSystemService(WALLPAPER_SERVICE);
                try {
                    //获得大图对象
                    Bitmap bitmap= Glide.with(WallPaperDetailActivity.this).asBitmap()
                            .load(dataURL)
                            .into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
                    wallpaperManager.setBitmap(bitmap);
                    // The success dialog shows only after setBitmap returned without throwing.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setAvloadingHide();
                            OkDialogUtil.showOkDialog(WallPaperDetailActivity.this);//设置壁纸成功
                            SnackBarUtil.dismiss();




                        }
                    });


                    Looper.prepare();
                    // Nothing is posted here: quitting first lets the thread end.
                    Looper.myLooper().quitSafely();
                    Looper.loop();



                } catch (InterruptedException | ExecutionException | IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            setAvloadingHide();
                            SnackBarUtil.dismiss();
                            Toast.makeText(WallPaperDetailActivity.this, "设置壁纸失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }


    /*
    隐藏动画
     */
    private void setAvloadingHide() {
        // Undoes setAvloadingShow: the indicator is stopped and both it and the dimmer are hidden.
        loadView.setVisibility(View.GONE);
        loadView.hide();
        dimmerView.setVisibility(View.GONE);
    }
    /*
    显示动画
     */
    private void setAvloadingShow() {
        // The dimmer is shown first, then the indicator is made visible and started.
        dimmerView.setVisibility(View.VISIBLE);
        loadView.setVisibility(View.VISIBLE);
        loadView.show();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Only the superclass runs here; a worker thread still running from setWallPaper is not
     * stopped and will still post its result through runOnUiThread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



}
