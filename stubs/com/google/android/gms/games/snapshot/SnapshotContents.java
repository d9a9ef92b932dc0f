/*
 * Stand-in for a Google Play Games saved game's contents: the bytes, held in memory until commit.
 */
package com.google.android.gms.games.snapshot;

/**
 * The bytes of an opened saved game.
 */
public final class SnapshotContents {
    byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    /**
     * Replaces the whole contents.
     */
    public void writeBytes(byte[] content) {
        data = content.clone();
    }

    public byte[] readFully() {
        return data.clone();
    }
}
