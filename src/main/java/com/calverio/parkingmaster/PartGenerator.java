/*
 * Chooses a random type and fills a four-entry parts array for it. pickNewType draws from 18 to 39
 * while steering away from recent picks, keeping the ten previous types in history with the newest
 * at index 9; setType takes any value directly. Both then draw a new seed and call assignParts,
 * which resets parts to -1 and fills only the entries that type uses.
 */
package com.calverio.parkingmaster;

import java.util.Random;

public class PartGenerator {
	public int type = -1, seed;
	public final byte[] parts = new byte[4];
	public final int[] history = new int[10];
	public final Random random;
	
	public PartGenerator() {
		for(int i=0;i<10;i++) {
			history[i] = -1;
		}
		random = new Random();
	}
	
	// Picks a type in 18..39 that is neither the current one nor in the last ten.
	public void pickNewType() {
		while(true) {
			// nextInt(22) yields 0 to 21, so newType lands in 18 to 39 inclusive.
			int newType = random.nextInt(22) + 18;
			if(newType==type) continue;
			boolean found = false;
			for(int i=0;i<10;i++) {
				if(history[i] == newType) {
					found = true;
					break;
				}
			}
			if(!found) {
				for(int i=0;i<9;i++) {
					history[i] = history[i+1];
				}
				// The shift drops the oldest entry at index 0, and the type being replaced goes in
				// at index 9; on the first call that is the initial -1.
				history[9] = type;
				type = newType;
				break;
			}
		}
		// A fresh seed in 0 to 99999 comes with every pick, whether or not the type itself changed
		// recently.
		seed = random.nextInt(100000);
		assignParts();
	}
	
	/**
	 * Skips both the history and the 18 to 39 range, so any value is accepted, and values with no
	 * case of their own get the default layout.
	 */
	public void setType(int newType) {
		type = newType;
		seed = random.nextInt(100000);
		assignParts();
	}
	
	public void assignParts() {
		for(int i=0;i<4;i++) {
			parts[i] = -1;
		}
		switch(type) {
		// An unlisted type ends with parts 0, 1, 2, 3, because the fall-through into case 0 only
		// writes 0 into parts[0] again.
		default:
			parts[0] = 0;
			parts[1] = 1;
			parts[2] = 2;
			parts[3] = 3;
		case 0:
			parts[0] = 0;
			break;
		case 1:
			// 1 + 2*nextInt(2) gives 1 or 3, while the 3* form in the next case gives 1 or 4.
			parts[0] = (byte) (1 + 2*random.nextInt(2));
			break;
		case 2:
			parts[0] = (byte) (1 + 3*random.nextInt(2));
			break;
		case 3:
			parts[0] = 0;
			break;
		case 4:
			parts[0] = (byte) (1 + 2*random.nextInt(2));
			break;
		case 5:
			parts[0] = (byte) (1 + 3*random.nextInt(2));
			break;
		case 6:
			parts[0] = 0;
			break;
		case 7:
			parts[0] = 7;
			break;
		case 8:
			parts[0] = 0;
			break;
		case 9:
			parts[0] = 0;
			break;
		case 10:
			parts[0] = 0;
			break;
		case 11:
			parts[0] = (byte) (1 + 3*random.nextInt(2));
			break;
		case 12:
			parts[0] = 0;
			break;
		case 13:
			parts[0] = (byte) random.nextInt(2);
			break;
		case 14:
			parts[0] = (byte) random.nextInt(2);
			parts[1] = (byte) (2 + random.nextInt(2));
			break;
		case 15:
			parts[0] = 3;
			parts[1] = 6;
			break;
		case 16:
			parts[0] = 8;
			parts[1] = 10;
			break;
		case 17:
			parts[0] = 0;
			parts[1] = (byte) (1 + random.nextInt(2));
			break;
		case 18:
			// parts[0] is 6, 7 or 8, and parts[1] is 1, 2 or 3, drawn independently.
			parts[0] = (byte) (6 + random.nextInt(3));
			parts[1] = (byte) (1 + random.nextInt(3));
			break;
		case 19:
			parts[0] = 0;
			parts[1] = 1;
			break;
		case 20:
			parts[0] = 0;
			parts[1] = (byte) (4 + random.nextInt(2));
			break;
		case 21:
			parts[0] = 1;
			parts[1] = 4;
			break;
		case 22:
			parts[0] = (byte) random.nextInt(2);
			parts[1] = 2;
			break;
		case 23:
			parts[0] = 0;
			parts[1] = 1;
			break;
		case 24:
			parts[0] = 1;
			parts[1] = (byte) (5 + 2*random.nextInt(2));
			break;
		case 25:
			parts[0] = 0;
			parts[1] = 1;
			break;
		case 26:
			if(random.nextBoolean()) {
				parts[0] = 3;
				parts[1] = 6;
			} else {
				parts[0] = 8;
				parts[1] = 1;
			}
			break;
		case 27:
			if(random.nextBoolean()) {
				parts[0] = 1;
				parts[1] = 10;
			} else {
				parts[0] = 4;
				parts[1] = 7;
			}
			break;
		case 28:
			parts[0] = 0;
			parts[1] = 1;
			break;
		case 29:
			parts[0] = 0;
			parts[1] = 6;
			parts[2] = 2;
			break;
		case 30:
			parts[0] = 0;
			if(random.nextBoolean()) {
				parts[1] = 3;
				parts[2] = 6;
			} else {
				parts[1] = 5;
				parts[2] = 2;
			}
			break;
		case 31:
			parts[0] = 1;
			parts[1] = (byte) (7 + 3*random.nextInt(2));
			parts[2] = 4;
			break;
		case 32:
			parts[0] = 1;
			parts[1] = (byte) (7 + 3*random.nextInt(2));
			parts[2] = 4;
			break;
		case 33:
			parts[0] = 2;
			parts[1] = 7;
			parts[2] = (byte) (4 + random.nextInt(2));
			break;
		case 34:
			parts[0] = 0;
			parts[1] = 1;
			parts[2] = 2;
			break;
		case 35:
			parts[0] = 1;
			parts[1] = 11;
			parts[2] = 5;
			break;
		case 36:
			parts[0] = 3;
			parts[1] = 14;
			parts[2] = 1;
			break;
		case 37:
			parts[0] = 1;
			parts[1] = 9;
			parts[2] = 6;
			break;
		case 38:
			parts[0] = 1;
			parts[1] = 7;
			parts[2] = 4;
			break;
		case 39:
			// parts[0] is 1 or 5, drawn separately from the coin flip that picks the pair for
			// parts[1] and parts[2].
			parts[0] = (byte) (1 + 4*random.nextInt(2));
			if(random.nextBoolean()) {
				parts[1] = 15;
				parts[2] = 12;
			} else {
				parts[1] = 19;
				parts[2] = 8;
			}
			break;
		}
	}
}
