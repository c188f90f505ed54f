/*
 * Builds the whole dialog in code: a white vertical layout holding a centred title, HTML content
 * in a scroll view, and a row of two buttons. Each setter returns the dialog so calls can chain.
 * The cancel button stays gone until setCancelText is called. Both buttons share one kind of click
 * handler, which picks the confirm or cancel listener by the clicked view and passes it this
 * dialog.
 */
package com.bb.dialog.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The notice: a title, the content rendered as HTML in a scroll view, and a confirm button; the
 * cancel button shows once it is given text. A button given an empty text keeps its own word.
 * Type 0, the plain notice, is the only type used.
 */
public class NoticeDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnDialogClickListener confirmListener, cancelListener;

    public NoticeDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels, for example 32 px at density 2.0, so the padding looks the
        // same on every screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18f);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(titleView);

        // The agreement is long, so it scrolls within half the screen height.
        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        scrollView.addView(contentView);
        // The height is a fixed number of pixels taken once at construction; a 1920 px tall screen
        // gives a 960 px content area, while the width fills the dialog.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));

        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        // Cancel is added first so it sits to the left of confirm; the Chinese default words stay
        // when a setter is given an empty text.
        cancelButton = addButton(buttons, "取消", Color.LTGRAY, Color.BLACK);
        cancelButton.setVisibility(View.GONE);
        confirmButton = addButton(buttons, "确定", Color.rgb(0x1E, 0x6F, 0xD9), Color.WHITE);
        setContentView(root);
    }

    private Button addButton(LinearLayout buttons, String text, int backgroundColor, int textColor) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundColor(backgroundColor);
        button.setTextColor(textColor);
        // The listener is read when the click happens, not when the handler is made, so listeners
        // set after construction apply; confirmButton is still null while the cancel handler is
        // built, but it is only compared on click.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (v == confirmButton ? confirmListener : cancelListener).onClick(NoticeDialog.this);
            }
        });
        // A width of 0 with weight 1 splits the row evenly between visible buttons; while cancel
        // is GONE, confirm takes the full width.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public NoticeDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public NoticeDialog setContentText(String text) {
        // Tags such as <b> become styling instead of literal text, so "<b>正文</b>" shows as just
        // 正文.
        contentView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        return this;
    }

    public NoticeDialog setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
        }
        return this;
    }

    public NoticeDialog setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
        }
        // The button is shown even when the text is empty, in which case it keeps its default
        // word.
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public NoticeDialog setConfirmClickListener(OnDialogClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public NoticeDialog setCancelClickListener(OnDialogClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public void dismissDialog() {
        dismiss();
    }
}
