/*
 * Dialog show listener that takes no action when the dialog appears; the stored activity and
 * EditText are kept but not read here.
 */
package com.calverio.parkingmaster;

import android.content.DialogInterface;
import android.widget.EditText;

class NoOpShowListener implements DialogInterface.OnShowListener {
    final GameActivity activity;
    final EditText input;

    NoOpShowListener(GameActivity gameActivity, EditText editText) {
        this.activity = gameActivity;
        this.input = editText;
    }

    public void onShow(DialogInterface dialog) {
    }
}
