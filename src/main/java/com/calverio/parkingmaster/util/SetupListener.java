package com.calverio.parkingmaster.util;

/**
 * Told when billing setup has finished, successfully or not.
 */
public interface SetupListener {
    /**
     * Called before startSetup returns, on the caller's thread.
     */
    void onSetupFinished(IabResult result);
}
