/*
 * Drives ActorPool with four HUD controls and checks how touches act on each kind. The wheel turns
 * with the finger's angle, pedals stay held only while the finger is on them, and a button counts
 * as hit once when released on it.
 */
package com.calverio.parkingmaster.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverio.parkingmaster.GameActivity;
import com.calverio.parkingmaster.SaveData;

import org.junit.Before;
import org.junit.Test;

/**
 * The HUD's touch controls, laid out as GameScreen lays them out.
 */
public class ActorPoolTest {
	ActorPool pool;
	int wheel, gas, brake, gearP;

	@Before
	public void layOut() {
		GameActivity.gameState = new SaveData();
		pool = new ActorPool();
		wheel = pool.allocate(1, 0, 110, 370, 100, 100);
		gas = pool.allocate(2, 0, 745, 390, 46, 73);
		brake = pool.allocate(2, 0, 640, 400, 46, 41);
		gearP = pool.allocate(3, 1, 760, 110, 19, 19);
		for (int i = 0; i <= gearP; i++) {
			pool.activate(i);
		}
	}

	@Test
	public void theWheelTurnsWithTheFingerAngleUpToOneAndAHalfTurns() {
		Button b = pool.get(wheel);
		// (190, 370) is 80 units right of the wheel's centre, (110, 370), on the same circle the
		// drags below follow.
		pool.applyTouch(190, 370);
		assertTrue(b.touching);
		// A quarter turn in one move counts as 40 degrees.
		pool.applyDrag(110, 450);
		assertEquals(40, b.angleDelta, 1e-3f);
		// Then round the wheel in 30 degree steps, each counted in full, until the 540 stop.
		for (int step = 4; step < 40; step++) {
			double a = Math.toRadians(step * 30);
			pool.applyDrag(110 + 80 * (float) Math.cos(a), 370 + 80 * (float) Math.sin(a));
			// At step 4 (120 degrees) the total is 40 + 30 = 70. From step 20, 40 + 17 × 30 = 550
			// would pass the stop, so it holds at 540.
			assertEquals(Math.min(540, 40 + (step - 3) * 30), b.angleDelta, 1e-2f);
		}
		pool.endTouch(110 + 80, 370);
		assertFalse(b.touching);
	}

	@Test
	public void pedalsAreHeldWhileTheFingerIsOnThem() {
		Button g = pool.get(gas);
		Button b = pool.get(brake);
		pool.applyTouch(745, 390);
		assertTrue(g.touching);
		assertFalse(b.touching);
		// (745, 470) lies outside the gas pedal, so sliding there lets go of it. Sliding back to
		// 400 presses it again.
		pool.applyDrag(745, 470);
		assertFalse(g.touching);
		pool.applyDrag(745, 400);
		assertTrue(g.touching);
		pool.endTouch(745, 400);
		assertFalse(g.touching);
		assertEquals(0, pool.touchCount);
		// Releasing on a pedal leaves no hit flag for it.
		assertFalse(pool.consumeHitFlag(gas));
		pool.applyTouch(640, 400);
		assertTrue(b.touching);
		assertFalse(g.touching);
	}

	@Test
	public void aButtonIsHitWhenReleasedOnIt() {
		Button p = pool.get(gearP);
		pool.applyTouch(760, 110);
		// While pressed, the button's homeX sits 3 units right of its rest at 760, and returns
		// there on release.
		assertEquals(763, p.homeX, 0);
		assertFalse(pool.consumeHitFlag(gearP));
		pool.endTouch(760, 110);
		assertEquals(760, p.homeX, 0);
		assertTrue(pool.consumeHitFlag(gearP));
		// consumeHitFlag clears the flag, so a second call reads false.
		assertFalse(pool.consumeHitFlag(gearP));
		// Slid off before release: no hit; nor on an inactive button.
		pool.applyTouch(760, 110);
		pool.endTouch(760, 140);
		assertFalse(pool.consumeHitFlag(gearP));
		pool.deactivate(gearP);
		pool.applyTouch(760, 110);
		pool.endTouch(760, 110);
		assertFalse(pool.consumeHitFlag(gearP));
	}
}
