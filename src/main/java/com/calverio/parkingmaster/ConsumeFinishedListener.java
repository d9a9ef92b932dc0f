/*
 * Credits rubies once an in-app purchase has been consumed. On a successful result the purchase's
 * SKU is compared against four known IDs. A match adds the grant to both the gameState balance and
 * boughtRubyCount, refreshes the activity's online state, shows a toast and plays the cash sound
 * unless sound is disabled. A failed result, or any other SKU, leaves the state untouched.
 */
package com.calverio.parkingmaster;

import com.calverio.parkingmaster.util.BillingConsumeListener;
import com.calverio.parkingmaster.util.IabResult;
import com.calverio.parkingmaster.util.Purchase;

class ConsumeFinishedListener implements BillingConsumeListener {
    final GameActivity activity;

    ConsumeFinishedListener(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // The four checks are separate ifs, but the IDs differ, so one purchase triggers at most
        // one grant.
        if(result.isSuccess()) {
            if(purchase.getSku().equals("parkingmaster.ruby200")) {
                GameActivity.gameState.addRuby(200);
                // boughtRubyCount is raised by the same amount as the balance.
                GameActivity.gameState.boughtRubyCount += 200;
                // Runs after both counters have changed, so the refresh happens with the new
                // totals already in place.
                this.activity.refreshOnlineState(true);
                this.activity.showToast(this.activity.getString(2130968646));
                if(!GameActivity.gameState.soundDisabled) {
                    ParkingAssets.playSoundAtVolume(ParkingAssets.cashSound, 0.5F);
                }
            }

            if(purchase.getSku().equals("parkingmaster.ruby500")) {
                // From here on the grant is larger than the number in the SKU: ruby500 credits
                // 600, ruby1000 credits 1300 and ruby2000 credits 3000.
                GameActivity.gameState.addRuby(600);
                GameActivity.gameState.boughtRubyCount += 600;
                this.activity.refreshOnlineState(true);
                this.activity.showToast(this.activity.getString(2130968646));
                if(!GameActivity.gameState.soundDisabled) {
                    ParkingAssets.playSoundAtVolume(ParkingAssets.cashSound, 0.5F);
                }
            }

            if(purchase.getSku().equals("parkingmaster.ruby1000")) {
                GameActivity.gameState.addRuby(1300);
                GameActivity.gameState.boughtRubyCount += 1300;
                this.activity.refreshOnlineState(true);
                this.activity.showToast(this.activity.getString(2130968646));
                if(!GameActivity.gameState.soundDisabled) {
                    ParkingAssets.playSoundAtVolume(ParkingAssets.cashSound, 0.5F);
                }
            }

            if(purchase.getSku().equals("parkingmaster.ruby2000")) {
                GameActivity.gameState.addRuby(3000);
                GameActivity.gameState.boughtRubyCount += 3000;
                this.activity.refreshOnlineState(true);
                this.activity.showToast(this.activity.getString(2130968646));
                if(!GameActivity.gameState.soundDisabled) {
                    ParkingAssets.playSoundAtVolume(ParkingAssets.cashSound, 0.5F);
                }
            }

        }
    }
}
