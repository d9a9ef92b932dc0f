/*
 * Writes the game state into an opened saved-game snapshot. The result goes through
 * processSnapshotResult, and a non-null snapshot receives the state's string form as its contents
 * and a "Player Record" description. It is then committed and closed through the Games snapshot
 * API.
 */
package com.calverio.parkingmaster;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

class SnapshotSaveCallback implements ResultCallback<Snapshots.OpenSnapshotResult> {
    final GameActivity activity;

    SnapshotSaveCallback(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    public void saveSnapshot(Snapshots.OpenSnapshotResult result) {
        if(result != null) {
            try {
                Snapshot snapshot = this.activity.processSnapshotResult(result, 0);
                // A null snapshot means nothing is written, but the busy flag below is still
                // cleared.
                if(snapshot != null) {
                    // The whole encoded profile string is written as bytes using the platform default
                    // charset.
                    snapshot.getSnapshotContents().writeBytes(GameActivity.gameState.toString().getBytes());
                    SnapshotMetadataChange change = (new SnapshotMetadataChange.Builder()).setDescription("Player Record").build();
                    Games.Snapshots.commitAndClose(GameActivity.apiClient, snapshot, change);
                    if(GameActivity.debugLogging) {
                        Log.e("GameActivity", "Snapshot saved successfully.");
                    }
                }
            } catch (Exception e) {
            }
        }

        // Reached alike after success, a null result or a caught exception, so this callback does
        // not leave snapshotBusy set.
        this.activity.snapshotBusy = false;
    }

    @Override
    public void onResult(Snapshots.OpenSnapshotResult result) {
        saveSnapshot(result);
    }
}
