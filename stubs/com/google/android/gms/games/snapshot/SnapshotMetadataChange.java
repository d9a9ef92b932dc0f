/*
 * Stand-in for Google Play Games' SnapshotMetadataChange: the metadata to set on commit. The
 * stand-in saved games keep only the bytes, so the description is taken and not kept.
 */
package com.google.android.gms.games.snapshot;

/**
 * Changes to a saved game's metadata.
 */
public final class SnapshotMetadataChange {
    /**
     * Collects the changes.
     */
    public static final class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
