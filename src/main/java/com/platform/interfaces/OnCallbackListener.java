package com.platform.interfaces;

import android.widget.ImageView;

/**
 * Called when an image could not be shown, so the caller can draw its own fallback.
 */
public interface OnCallbackListener {
    void onCallbackFire(ImageView imageView, String text);
}
