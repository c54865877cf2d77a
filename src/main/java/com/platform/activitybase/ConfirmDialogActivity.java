package com.platform.activitybase;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.platform.interfaces.OnConfirmDialogClick;
import com.utility.androidplatform.R;

/**
 * A dialog, despite its name: a header and a text, and for the "no network" case the retry,
 * wireless-settings and close controls.
 */
public class ConfirmDialogActivity extends Dialog {

    /**
     * A notice that can't be dismissed: header and text only.
     */
    public ConfirmDialogActivity(Context context, String header, String text) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.textView_dialog_header)).setText(header);
        ((TextView) findViewById(R.id.textView_dialog_text)).setText(text);
        findViewById(R.id.linear_dialog_buttons).setVisibility(View.GONE);
    }

    /**
     * The "no network" dialog: retry calls yesClick, wireless settings noClick, close onClose.
     */
    public ConfirmDialogActivity(Context context, final OnConfirmDialogClick onConfirmDialogClick, boolean isCancelable) {
        this(context, context.getString(R.string.no_network_header), context.getString(R.string.no_network_text));
        setCancelable(isCancelable);
        findViewById(R.id.linear_dialog_buttons).setVisibility(View.VISIBLE);
        findViewById(R.id.button_dialog_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmDialogClick.yesClick();
            }
        });
        findViewById(R.id.button_dialog_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmDialogClick.noClick();
            }
        });
        findViewById(R.id.button_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirmDialogClick.onClose();
            }
        });
    }
}
