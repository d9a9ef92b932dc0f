/*
 * Stand-in for Google Play Games' Games entry point: only the saved-games (Snapshots) API.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshots;

/**
 * The Play Games APIs the game calls.
 */
public final class Games {
    public static final Snapshots Snapshots = new Snapshots();

    private Games() {
    }
}
