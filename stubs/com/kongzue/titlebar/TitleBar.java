// Stand-in for Kongzue title bar, which no registry serves: shows the screen's title that the
// layout gives as its text.
package com.kongzue.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
