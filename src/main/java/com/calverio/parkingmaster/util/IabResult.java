package com.calverio.parkingmaster.util;

/**
 * The outcome of a billing call: the store's response code.
 */
public class IabResult {
    final int response;

    public IabResult(int response) {
        this.response = response;
    }

    /**
     * Only the exact OK code counts; every other code is a failure.
     */
    public boolean isSuccess() {
        return response == BillingHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
