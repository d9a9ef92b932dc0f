/*
 * Runnable wrapper that calls the activity's refreshUi each time it is run.
 */
package com.calverio.parkingmaster;

class RefreshUiRunnable implements Runnable {
    final GameActivity activity;

    RefreshUiRunnable(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    public void run() {
        this.activity.refreshUi();
    }
}
