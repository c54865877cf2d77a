package com.platform.base;

public interface OnCloseListener {
    void onCloseClick();
}
