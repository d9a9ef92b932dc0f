/*
 * Stand-in for Google Play Games saved games (snapshots): kept in memory for the run, by name.
 * A commit keeps the snapshot's bytes and the next open of that name hands them back.
 */
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens and commits saved games.
 */
public final class Snapshots {
    static final Map<String, byte[]> saved = new HashMap<>();

    /**
     * A missing snapshot is created empty; every caller asks for that with createIfMissing.
     */
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfMissing) {
        checkConnected(client);
        // createIfMissing is ignored; the real API reports a missing snapshot as not found when it
        // is false.
        if (!saved.containsKey(name)) {
            saved.put(name, new byte[0]);
        }
        return new PendingResult<>(new OpenSnapshotResult(new Status(Status.SUCCESS), new Snapshot(name, saved.get(name).clone())));
    }

    public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        checkConnected(client);
        saved.put(snapshot.name, snapshot.contents.data.clone());
    }

    static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /**
     * The answer to open: a status, and the snapshot when it succeeded.
     */
    public static final class OpenSnapshotResult {
        final Status status;
        final Snapshot snapshot;

        OpenSnapshotResult(Status status, Snapshot snapshot) {
            this.status = status;
            this.snapshot = snapshot;
        }

        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }
    }
}
