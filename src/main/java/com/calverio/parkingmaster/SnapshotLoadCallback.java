/*
 * Receives the result of opening a saved-game snapshot, passes it through processSnapshotResult
 * and hands the returned snapshot to onStateLoaded.
 */
package com.calverio.parkingmaster;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.snapshot.Snapshots;

class SnapshotLoadCallback implements ResultCallback<Snapshots.OpenSnapshotResult> {
    final GameActivity activity;

    SnapshotLoadCallback(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    public void loadSnapshot(Snapshots.OpenSnapshotResult openSnapshotResult) {
        if (openSnapshotResult != null) {
            try {
                activity.onStateLoaded(this.activity.processSnapshotResult(openSnapshotResult, 0));
            } catch (Exception e) {
            }
        }

        // Cleared after every outcome, including a null result and a caught exception, so the
        // activity's busy flag does not stay set.
        this.activity.snapshotBusy = false;
    }

    @Override
    public void onResult(Snapshots.OpenSnapshotResult result) {
        loadSnapshot(result);
    }
}
