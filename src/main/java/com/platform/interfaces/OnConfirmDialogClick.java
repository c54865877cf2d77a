package com.platform.interfaces;

public interface OnConfirmDialogClick {
    void yesClick();

    void noClick();

    void onClose();
}
