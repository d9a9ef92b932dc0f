/*
 * Checks ParkingProgress: which tier an experience total reaches, how distributePoints deals a
 * tier's points round three stats within their bonus caps, and the totals and ratings once a model
 * is set.
 */
package com.calverio.parkingmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParkingProgressTest {

	@Test
	public void eachTierNeedsHalfAgainTheExperienceOfTheStepBefore() {
		ParkingProgress car = new ParkingProgress();
		// Thresholds 4096, 10240 and 19456 are steps of 4096, 6144 and 9216, each half again the
		// last.
		int[][] tiers = { { 0, 0 }, { 4095, 0 }, { 4096, 1 }, { 10239, 1 }, { 10240, 2 }, { 19456, 3 }, { Integer.MAX_VALUE, 9 } };
		for (int[] tier : tiers) {
			car.experience = tier[0];
			assertEquals(tier[1], car.getTier());
		}
	}

	@Test
	public void pointsGoRoundTheStatsUpToTheirBonusCaps() {
		ParkingProgress car = new ParkingProgress();
		car.bonusStats[0] = 2;
		car.bonusStats[1] = 1;
		car.bonusStats[2] = 3;
		car.experience = 33280;
		// No valid car: nothing is handed out.
		car.distributePoints();
		assertArrayEquals(new int[] { 0, 0, 0 }, car.allocated);

		car.modelId = 0;
		car.distributePoints();
		assertEquals(4, car.getTier());
		// 33280 is 19456 + 13824, the tier 4 threshold: one point each to stats 0, 1 and 2, then
		// the fourth to stat 0.
		assertArrayEquals(new int[] { 2, 1, 1 }, car.allocated);
		car.experience = Integer.MAX_VALUE;
		car.distributePoints();
		assertArrayEquals(new int[] { 2, 1, 3 }, car.allocated);
	}

	@Test
	public void ratingsAreTheStatSumsOverNine() {
		ParkingProgress car = new ParkingProgress();
		car.baseStats[0] = 5;
		car.baseStats[1] = 6;
		car.baseStats[2] = 4;
		car.bonusStats[0] = 4;
		car.bonusStats[1] = 3;
		car.bonusStats[2] = 4;
		car.allocated[1] = 1;
		assertEquals(-1, car.getTotalStats());
		assertEquals(0, car.getRating());
		car.modelId = 11;
		// Base 15 plus bonus 11 is 26, and 26 / 9 rounds down to 2.
		assertEquals(26, car.getTotalStats());
		assertEquals(2, car.getRating());
		assertEquals(1, car.getPotentialRating());
	}
}
