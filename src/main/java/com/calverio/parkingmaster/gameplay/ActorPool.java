/*
 * Keeps a fixed pool of 70 on-screen touch controls and updates their state from touch-down, drag
 * and touch-up events. allocate claims a free slot and returns its index; callers pass that index
 * to activate or press, deactivate, consumeHitFlag, get and freeSlot. applyTouch, applyDrag and
 * endTouch each scan every active control and skip it unless the touch lies within its half-size
 * plus a 60-unit margin. The fields i, distance and angle are shared scratch for these scans, so
 * the scans must not run at the same time. touchCount counts touches down minus touches up.
 */
package com.calverio.parkingmaster.gameplay;

import com.calverio.parkingmaster.GameActivity;
import com.calverio.parkingmaster.ParkingAssets;

// kind 1 is a steering wheel driven by the touch angle; kinds 2 to 4 are rectangular touch areas
public class ActorPool {
	/**
	 * Extra slack around each control's box so a touch slightly outside still reaches the wheel
	 * and the release logic; the exact box tests below use no margin.
	 */
	private static final float TOUCH_MARGIN = 60f;
	public static final int size = 70;
	public final Button buttons[] = new Button[size];
	public int touchCount = 0;
	float distance;
	float angle;
	/**
	 * Loop counter shared by the constructor and the scan methods; each scan resets it to 0 before
	 * use.
	 */
	int i = 0;

	public ActorPool() {
		while (i < buttons.length) {
			buttons[i] = new Button();
			i++;
		}
	}

	/**
	 * Takes the first slot whose kind is 0, stores the centre and the half-sizes w and h, sets
	 * home to the centre and leaves the control inactive; returns -1 when all 70 slots are taken.
	 * Passing kind 0 leaves the slot still looking free.
	 */
	public int allocate(int kind, int group, float x, float y, float w, float h) {
		i = 0;
		while (i < buttons.length) {
			if (buttons[i].kind == 0) {
				buttons[i].kind = kind;
				buttons[i].active = false;
				buttons[i].pressed = false;
				buttons[i].hit = false;
				buttons[i].group = group;
				buttons[i].x = x;
				buttons[i].y = y;
				buttons[i].homeX = x;
				buttons[i].homeY = y;
				buttons[i].halfWidth = w;
				buttons[i].halfHeight = h;
				return i;
			}
			i++;
		}
		return -1;
	}

	/**
	 * Clears the per-touch flags and pressed on every slot but keeps kind and position, so slots
	 * stay allocated.
	 */
	public void resetAll() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].active = false;
			buttons[i].pressed = false;
			buttons[i].touching = false;
			buttons[i].hit = false;
			buttons[i].angleDelta = 0;
		}
	}

	public void applyTouch(float tx, float ty) {
		touchCount++;
		int l = buttons.length;
		i = 0;
		
		while (i < l) {
			if (buttons[i].active) {
				if (tx < buttons[i].x - buttons[i].halfWidth - TOUCH_MARGIN) {

				} else if (tx > buttons[i].x + buttons[i].halfWidth + TOUCH_MARGIN) {

				} else if (ty < buttons[i].y - buttons[i].halfHeight - TOUCH_MARGIN) {

				} else if (ty > buttons[i].y + buttons[i].halfHeight + TOUCH_MARGIN) {

				} else {
					if (buttons[i].kind == 1) {
						// Manhattan distance from the wheel centre: under 24 marks a tap on the
						// hub, and between 1 and 180 the touch turns the wheel.
						distance = Math.abs(tx - buttons[i].x) + Math.abs(ty - buttons[i].y);
						if (distance < 24) {
							buttons[i].hit = true;
						}
						
						if (distance < 180 && distance > 1) {
							// atan2 gives radians in -pi..pi, and 57.29578 converts to degrees;
							// the loops below move the result into 0..360.
							angle = (float) (Math.atan2(ty - buttons[i].y, tx - buttons[i].x) * 57.29578f);
							while (angle < 0) {
								angle += 360;
							}
							while (angle > 360) {
								angle -= 360;
							}
							
							// The first contact only records the start angle, so the wheel does
							// not jump to the finger's position; later events add the change.
							if (!buttons[i].touching) {
								buttons[i].lastAngle = angle;
							} else {
								// angle limit
								float da = angle - buttons[i].lastAngle;
								// Takes the shorter way round: moving from 350 to 10 gives da =
								// -340, which becomes 20.
								if (da > 180) {
									da = da - 360;
								}
								if (da < -180) {
									da = da + 360;
								}
								
								// angleDelta is the total rotation, clamped to 540 degrees (one
								// and a half turns) each way.
								buttons[i].angleDelta += da;
								if (buttons[i].angleDelta > 540) {
									buttons[i].angleDelta = 540;
								}
								if (buttons[i].angleDelta < -540) {
									buttons[i].angleDelta =-540;
								}
								
								buttons[i].lastAngle = angle;
							}
							
							buttons[i].touching = true;
						}
					}
					// Box controls count as touched only inside the exact box. The touch offset
					// from the centre is stored both as the drag start and as the current offset.
					if ((buttons[i].kind == 2) || (buttons[i].kind == 3) || (buttons[i].kind == 4)) {
						if ((tx > buttons[i].x - buttons[i].halfWidth) && (tx < buttons[i].x + buttons[i].halfWidth) && (ty > buttons[i].y - buttons[i].halfHeight) && (ty < buttons[i].y + buttons[i].halfHeight)) {
							buttons[i].touching = true;
							buttons[i].dragX = (int) (tx - buttons[i].x);
							buttons[i].dragY = (int) (ty - buttons[i].y);
							buttons[i].offsetX = (int) (tx - buttons[i].x);
							buttons[i].offsetY = (int) (ty - buttons[i].y);
						} else {
							buttons[i].touching = false;
						}
						// Kind 3 moves its home point 3 units in x and y while touched and puts it
						// back on the centre otherwise.
						if (buttons[i].kind == 3) {
							if (buttons[i].touching) {
								buttons[i].homeX = buttons[i].x + 3;
								buttons[i].homeY = buttons[i].y + 3;
							} else {
								buttons[i].homeX = buttons[i].x;
								buttons[i].homeY = buttons[i].y;
							}
						}
					}
				}
			}
			i++;
		}
	}

	/**
	 * Only acts on an inactive control, so repeated calls do not wipe touching or hit state
	 * already gathered.
	 */
	public void activate(int i) {
		if (!buttons[i].active) {
			buttons[i].active = true;
			buttons[i].pressed = true;
			buttons[i].touching = false;
			buttons[i].hit = false;
		}
	}

	/**
	 * Like resetAll except that pressed stays set, so press will not re-arm a control until
	 * resetAll or freeSlot clears it.
	 */
	public void resetTouches() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].active = false;
			buttons[i].touching = false;
			buttons[i].hit = false;
			buttons[i].angleDelta = 0;
		}
	}

	/**
	 * Move-event counterpart of applyTouch. The wheel's reach widens to 200, and each event's
	 * angle change is capped before it is added, so one jumpy sample cannot spin it far. It does
	 * not change touchCount or the hub hit flag.
	 */
	public void applyDrag(float tx, float ty) {
		int l = buttons.length;
		i = 0;
		while (i < l) {
			if (buttons[i].active) {
				if (tx < buttons[i].x - buttons[i].halfWidth - TOUCH_MARGIN) {

				} else if (tx > buttons[i].x + buttons[i].halfWidth + TOUCH_MARGIN) {

				} else if (ty < buttons[i].y - buttons[i].halfHeight - TOUCH_MARGIN) {

				} else if (ty > buttons[i].y + buttons[i].halfHeight + TOUCH_MARGIN) {

				} else {
					if (buttons[i].kind == 1) {
						distance = Math.abs(tx - buttons[i].x) + Math.abs(ty - buttons[i].y);
						if (distance < 200 && distance > 1) {
							angle = (float) (Math.atan2(ty - buttons[i].y, tx - buttons[i].x) * 57.29578f);
							while (angle < 0) {
								angle += 360;
							}
							while (angle > 360) {
								angle -= 360;
							}
							if (!buttons[i].touching) {
								buttons[i].lastAngle = angle;
							} else {
								// angle limit
								float da = angle - buttons[i].lastAngle;
								if (da > 180) {
									da = da - 360;
								}
								if (da < -180) {
									da = da + 360;
								}
								// Caps one step at 40 degrees: a raw change of 90 adds only 40 to
								// the total.
								if (da > 40) {
									da = 40;
								}
								if (da < -40) {
									da = -40;
								}
								
								float total = buttons[i].angleDelta;
								total += da;
								if (total > 540) {
									total = 540;
								}
								if (total < -540) {
									total = -540;
								}
								buttons[i].angleDelta = total;
								
								buttons[i].lastAngle = angle;
							}
							buttons[i].touching = true;
						}
					}
					if (((buttons[i].kind == 2) || (buttons[i].kind == 3))) {
						if ((tx > buttons[i].x - buttons[i].halfWidth) && (tx < buttons[i].x + buttons[i].halfWidth) && (ty > buttons[i].y - buttons[i].halfHeight) && (ty < buttons[i].y + buttons[i].halfHeight)) {
							// dragX/dragY keep the offset where the finger entered the box;
							// offsetX/offsetY follow the finger.
							if (!buttons[i].touching) {
								buttons[i].dragX = (int) (tx - buttons[i].x);
								buttons[i].dragY = (int) (ty - buttons[i].y);
							}
							if (buttons[i].kind != 4) {
								buttons[i].touching = true;
							}
							buttons[i].offsetX = (int) (tx - buttons[i].x);
							buttons[i].offsetY = (int) (ty - buttons[i].y);
						} else {
							buttons[i].touching = false;
						}
						if (buttons[i].kind == 3) {
							if (buttons[i].touching) {
								buttons[i].homeX = buttons[i].x + 3;
								buttons[i].homeY = buttons[i].y + 3;
							} else {
								buttons[i].homeX = buttons[i].x;
								buttons[i].homeY = buttons[i].y;
							}
						}
					}
					
					// During a drag, kind 4 only tracks the offset and never sets touching here;
					// leaving the box clears touching.
					if (buttons[i].kind == 4) {
						if ((tx > buttons[i].x - buttons[i].halfWidth) && (tx < buttons[i].x + buttons[i].halfWidth) && (ty > buttons[i].y - buttons[i].halfHeight) && (ty < buttons[i].y + buttons[i].halfHeight)) {
							buttons[i].offsetX = (int) (tx - buttons[i].x);
							buttons[i].offsetY = (int) (ty - buttons[i].y);
						} else {
							buttons[i].touching = false;
						}
					}
				}
			}
			i++;
		}
	}

	public void deactivate(int i) {
		buttons[i].active = false;
		buttons[i].touching = false;
		buttons[i].hit = false;
	}

	/**
	 * Touch-up releases each active control near the lift point and restores its home. If the lift
	 * is inside the exact box, a kind 3 control gets hit set and a wheel loses any hub hit.
	 */
	public void endTouch(float tx, float ty) {
		touchCount--;
		int l = buttons.length;
		i = 0;
		
		while (i < l) {
			current = buttons[i];
			Button b = current;
			if (b.active) {
				if (tx < b.x - b.halfWidth - TOUCH_MARGIN) {

				} else if (tx > b.x + b.halfWidth + TOUCH_MARGIN) {

				} else if (ty < b.y - b.halfHeight - TOUCH_MARGIN) {

				} else if (ty > b.y + b.halfHeight + TOUCH_MARGIN) {

				} else {
					b.touching = false;
					b.homeX = b.x;
					b.homeY = b.y;
					
					if (!(tx < b.x - b.halfWidth)) {
						if (!(tx > b.x + b.halfWidth)) {
							if (!(ty < b.y - b.halfHeight)) {
								if (!(ty > b.y + b.halfHeight)) {
									switch(b.kind) {
									case 1:
										b.hit = false;
										break;
									case 3:
										b.hit = true;
										break;
									}
								}
							}
						}
					}
				}
			}
			i++;
		}
		// More lifts than presses would drive touchCount negative. Clamping it to 0 and clearing
		// every touching flag resets state once no finger is counted as down.
		if (touchCount < 1) {
			touchCount = 0;
			for (i = 0; i < size; i++) {
				buttons[i].touching = false;
			}
		}
	}

	/**
	 * Guards on pressed rather than active, so after deactivate the control is not reactivated
	 * until resetAll or freeSlot clears pressed.
	 */
	public void press(int i) {
		if (!buttons[i].pressed) {
			buttons[i].active = true;
			buttons[i].pressed = true;
			buttons[i].touching = false;
			buttons[i].hit = false;
		}
	}

	/**
	 * Setting kind back to 0 lets allocate hand this slot out again.
	 */
	public void freeSlot(int i) {
		buttons[i].kind = 0;
		buttons[i].active = false;
		buttons[i].pressed = false;
		buttons[i].touching = false;
		buttons[i].hit = false;
	}

	/**
	 * Reads and clears hit, so each hit is reported once. Plays the click sound at volume 0.7 when
	 * sound is enabled and the clip is loaded.
	 */
	public boolean consumeHitFlag(int i) {
		boolean wasHit = buttons[i].hit;
		if (wasHit) {
			if (!GameActivity.gameState.soundDisabled) {
				if (ParkingAssets.clickSound != null) {
					ParkingAssets.clickSound.play(0.7f);
				}
			}
		}
		buttons[i].hit = false;
		return wasHit;
	}

	public Button current;
	
	public Button get(int i) {
		return buttons[i];
	}
}
