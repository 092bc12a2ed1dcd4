// Stand-in for Kongzue title bar, which no registry serves: the layout's title as text.
package com.kongzue.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleBar extends TextView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
