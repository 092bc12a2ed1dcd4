/*
 * A VideoView that only passes on the inflation constructor, so layouts can name it.
 */
package com.example.zhou.livewallpaper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
