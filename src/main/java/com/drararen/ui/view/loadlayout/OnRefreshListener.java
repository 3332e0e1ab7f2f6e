/*
 * Callback that LoadLayout fires when its empty-data or load-failed panel is tapped.
 */
package com.drararen.ui.view.loadlayout;

public interface OnRefreshListener {
    void onRefreshClick();
}
