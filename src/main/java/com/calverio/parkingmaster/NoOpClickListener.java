/*
 * Dialog click handler that ignores every click; it keeps a reference to the activity but never
 * reads it.
 */
package com.calverio.parkingmaster;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final GameActivity activity;

    NoOpClickListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
