// Stand-in for Kongzue dialog, which no registry serves: told of the chosen menu item.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
