/*
 * Checks QuestState: generate takes a value from the seed, steps the mode forward by it, sets
 * variant, count and reward, and drops earlier progress. Mode 0 gives way when all three flags are
 * false. update runs the banner's pulse and its active time.
 */
package com.calverio.parkingmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QuestStateTest {

	@Test
	public void generateStepsTheModeByTheSeedAndSetsTheGoal() {
		QuestState quest = new QuestState();
		quest.mode = 3;
		quest.cleared = true;
		quest.countCompleted = 4;
		// v = 34567, v % 11 = 5: mode 3 + 5 + 1 = 9, one park for 7000.
		quest.generate(1234567, 22, false, false, false);
		assertEquals(1234567, quest.seed);
		assertEquals(9, quest.mode);
		assertEquals(1, quest.count);
		assertEquals(7000, quest.reward);
		// A new quest starts without the old one's progress, so cleared and countCompleted are
		// reset.
		assertFalse(quest.cleared);
		assertEquals(0, quest.countCompleted);

		// v = 6: mode 0 + 6 + 1 = 7, variant v % maxVariants, 100 more reward a variant.
		quest.mode = 0;
		quest.generate(6, 22, false, false, false);
		assertEquals(7, quest.mode);
		assertEquals(6, quest.variant);
		assertEquals(2600, quest.reward);
		// v = 9: mode 10, variant 18 + 9.
		quest.mode = 0;
		quest.generate(9, 22, false, false, false);
		assertEquals(10, quest.mode);
		assertEquals(27, quest.variant);
	}

	@Test
	public void modesZeroAndOneNeedAnAbility() {
		QuestState quest = new QuestState();
		// v = 10 from mode 1 lands on mode 0: without abilities it becomes 2 + 10 % 10.
		quest.mode = 1;
		// Mode 1 + 10 + 1 = 12 wraps round to mode 0. With all three flags false that is replaced,
		// here by mode 2 with 50 parks.
		quest.generate(10, 22, false, false, false);
		assertEquals(2, quest.mode);
		assertEquals(50, quest.count);

		quest.mode = 1;
		// With the last two flags set, mode 0 stands, with variant 2, five parks and reward 5000.
		quest.generate(10, 22, false, true, true);
		assertEquals(0, quest.mode);
		assertEquals(2, quest.variant);
		assertEquals(5, quest.count);
		assertEquals(5000, quest.reward);
	}

	@Test
	public void theBannerPulsesThenGoesInactive() {
		QuestState quest = new QuestState();
		quest.resetTimer();
		float[] pulses = { 0.3f, 0.2f, 0.1f, 0, 0 };
		// Each 0.1 s step lowers the pulse by 0.1 until it rests at zero.
		for (float pulse : pulses) {
			quest.update(0.1f);
			assertEquals(pulse, quest.pulse, 1e-4f);
		}
		quest.update(1.1f);
		assertEquals(0.2f, quest.pulse, 1e-4f);
		assertTrue(quest.active);
		quest.update(0.3f);
		assertFalse(quest.active);
		assertEquals(0.2f, quest.pulse, 1e-4f);
	}
}
