/*
 * Holds the shop selection and pricing numbers. resetPrices restores cap 120 and step 15 but
 * leaves selected, prices and discounts unchanged.
 */
package com.calverio.parkingmaster.gameplay;

public class ShopState {
	public int selected = -1;
	public float priceCap;
	public float priceStep;
	public final float[] prices = new float[3];
	public final float[] discounts = new float[3];
	
	public ShopState() {
		selected = -1;
		priceCap = 120;
		priceStep = 15;
		for(int i = 0; i < 3; i++) {
			prices[i] = 0;
			discounts[i] = 0;
		}
	}

	public void resetPrices() {
		priceCap = 120;
		priceStep = 15;
	}
}
