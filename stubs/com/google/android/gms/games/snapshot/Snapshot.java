/*
 * Stand-in for a Google Play Games saved game: its name and its contents.
 */
package com.google.android.gms.games.snapshot;

/**
 * One opened saved game.
 */
public final class Snapshot {
    final String name;
    final SnapshotContents contents;

    Snapshot(String name, byte[] data) {
        this.name = name;
        this.contents = new SnapshotContents(data);
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
