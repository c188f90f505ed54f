package com.bb.dialog.lib;

/**
 * Called when a button of a NoticeDialog is clicked, with that dialog.
 */
public interface OnDialogClickListener {
    /**
     * The dialog itself is passed, so the listener can dismiss it.
     */
    void onClick(NoticeDialog dialog);
}
