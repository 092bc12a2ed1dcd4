// Stand-in for Kongzue dialog, which no registry serves: the look the app asks for.
package com.kongzue.dialog.util;

public class DialogSettings {
    public static STYLE style;
    public static THEME theme;

    public enum STYLE {
        STYLE_IOS
    }

    public enum THEME {
        LIGHT
    }
}
