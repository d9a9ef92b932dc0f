/*
 * Checks PartGenerator: pickNewType draws a type from 18 to 39 that avoids the current type and
 * all ten in history, shifting history left. setType only loads that type's part layout.
 */
package com.calverio.parkingmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PartGeneratorTest {

	@Test
	public void aNewTypeIsNoneOfTheLastTenAndJoinsTheHistory() {
		PartGenerator generator = new PartGenerator();
		generator.random.setSeed(7);
		// before holds history[0..9] with the current type at index 10, the eleven values a new
		// pick must avoid.
		int[] before = new int[11];
		for (int pick = 0; pick < 200; pick++) {
			System.arraycopy(generator.history, 0, before, 0, 10);
			before[10] = generator.type;
			generator.pickNewType();
			assertTrue(generator.type >= 18 && generator.type <= 39);
			for (int old : before) {
				assertNotEquals(old, generator.type);
			}
			// History moves left one place, and the replaced type becomes its last entry.
			assertEquals(before[1], generator.history[0]);
			assertEquals(before[10], generator.history[9]);
			assertTrue(generator.seed >= 0 && generator.seed < 100000);
			assertTrue(generator.parts[0] >= 0);
		}
	}

	@Test
	public void setTypeLeavesTheHistoryAndPicksTheTypesParts() {
		PartGenerator generator = new PartGenerator();
		generator.setType(15);
		assertArrayEquals(new byte[] { 3, 6, -1, -1 }, generator.parts);
		assertEquals(-1, generator.history[9]);
		generator.setType(36);
		assertArrayEquals(new byte[] { 3, 14, 1, -1 }, generator.parts);
		// Outside the 40 layouts: four targets, then case 0's.
		generator.setType(45);
		assertArrayEquals(new byte[] { 0, 1, 2, 3 }, generator.parts);
	}
}
