/*
 * Records the outcome of an ad load for later polling: loaded becomes true on success, and
 * errorCode keeps the last failure code, staying -1 until a failure.
 */
package com.calverio.parkingmaster.gameplay;

import com.google.android.gms.ads.AdListener;

public class AdEventListener extends AdListener {
	public int errorCode = -1;
	public boolean loaded = false;
	
	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdLoaded() {
		loaded = true;
	}

	@Override
	public void onAdOpened() {
	}
}
