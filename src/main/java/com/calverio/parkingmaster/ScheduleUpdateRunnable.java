/*
 * Runnable wrapper that calls the activity's scheduleUpdate each time it is run.
 */
package com.calverio.parkingmaster;

class ScheduleUpdateRunnable implements Runnable {
    final GameActivity activity;

    ScheduleUpdateRunnable(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    public void run() {
        this.activity.scheduleUpdate();
    }
}
