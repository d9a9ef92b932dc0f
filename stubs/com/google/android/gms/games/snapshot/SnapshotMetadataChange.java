/*
 * Stand-in for Google Play Games' SnapshotMetadataChange: the metadata to set on commit, here only
 * the description.
 */
package com.google.android.gms.games.snapshot;

/**
 * Changes to a saved game's metadata.
 */
public final class SnapshotMetadataChange {
    final String description;

    SnapshotMetadataChange(String description) {
        this.description = description;
    }

    /**
     * Collects the changes.
     */
    public static final class Builder {
        String description;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(description);
        }
    }
}
