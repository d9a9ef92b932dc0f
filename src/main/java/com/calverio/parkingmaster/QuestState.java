/*
 * Holds one quest. generate() derives mode, variant, target count and reward from a seed and the
 * previous mode, and clears the progress flags. resetTimer() and update() drive a short timed
 * display with a pulse value.
 */
package com.calverio.parkingmaster;

public class QuestState {
	
	public boolean active;
	
	public float timer;
	public float pulse;
	
	public String title;
	public String description;
	
	public int mode;
	public int variant;
	public int count;
	public int countCompleted;
	
	public boolean acknowledged;
	
	public int reward;
	
	public boolean cleared;
	public boolean rewardReceived;
	
	public long seed;
	
	public QuestState() {
		
		title = "";
		description = "";
		
		timer = 0;
		
		active = false;

	}
	
	public void resetTimer() {
		timer = 0;
		
		active = true;
	}
	
	/**
	 * After resetTimer(): pulse falls from 0.4 to 0 in the first 0.4 s, stays 0 until 1.4 s, then
	 * rises; past 1.8 s active turns false. E.g. timer 1.6 gives pulse 0.2.
	 */
	public void update( float delta ) {
		this.timer += delta;
		
		if(timer > 1.8f) {
			active = false;
		} else if(timer < 0.4f) {
			pulse = 0.4f - timer;
		} else if(timer < 1.4f) {
			pulse = 0.0f;
		} else {
			pulse = timer - 1.4f;
		}
		
	}
	
	public void generate( long seed, int maxVariants, boolean canRotate, boolean canChangeType, boolean canTakeTires ) {
		
		this.seed = seed;
		
		int v = (int)(this.seed % 100000);
		
		this.cleared = false;
		this.acknowledged = false;
		this.rewardReceived = false;
		this.countCompleted = 0;
		
		if( this.mode < 0 ) this.mode = 0;
		// Steps the mode forward 1 to 11 places modulo 12. E.g. mode 5, v = 12345: 12345 % 11 = 3
		// and (5 + 3 + 1) % 12 = 9.
		this.mode = (this.mode + (v % 11) + 1) % 12;
		
		// With none of the three abilities allowed, modes 0 and 1 become 2 + v % 10, a mode from 2
		// to 11.
		if( (this.mode == 0 || this.mode == 1) && (!canRotate && !canChangeType && !canTakeTires) ) {
			this.mode = 2 + v % 10;
		}
		
		switch( this.mode ) {
		case 0: {
			
			// Variant follows the first allowed ability: tires 2, type change 1, else 0.
			if( canTakeTires ) {
				this.variant = 2;
			} else if( canChangeType ) {
				this.variant = 1;
			} else {
				this.variant = 0;
			}
			
			if( v % 2 == 0 ) {
				this.count = 5;
				this.reward = 5000;
			} else {
				this.count = 10;
				this.reward = 7000;
			}
		} break;
		case 1: {
			if( canTakeTires ) {
				this.variant = 2;
			} else if( canChangeType ) {
				this.variant = 1;
			} else {
				this.variant = 0;
			}
			
			if( v % 2 == 0 ) {
				this.count = 3;
				this.reward = 5000;
			} else {
				this.count = 5;
				this.reward = 7000;
			}
		} break;
		case 2: {
			this.variant = 0;
			
			this.count = 50;
			
			this.reward = 5000;
		} break;
		case 3: {
			this.variant = 0;
			
			this.count = 20;
			
			this.reward = 5000;
		} break;
		case 4: {
			this.variant = 0;
			
			this.count = 1;
			
			this.reward = 7000;
		} break;
		case 5: {
			this.variant = 0;
			
			this.count = 500;
			
			this.reward = 5000;
		} break;
		case 6: {
			this.variant = 0;
			
			this.count = 1;
			
			this.reward = 5000;
		} break;
		case 7: {
			if( maxVariants < 1 ) {
				this.variant = 0;
			} else {
				// v % maxVariants picks the variant, and the guard avoids a zero divisor; reward
				// rises 100 per variant, e.g. variant 3 pays 2300.
				this.variant = v % maxVariants;
			}
			
			this.count = 1;
			this.reward = 2000 + this.variant * 100;
		} break;
		case 8: {
			this.variant = 0;
			
			this.count = 10;
			
			this.reward = 5000;
		} break;
		case 9: {
			this.variant = 0;
			
			this.count = 1;
			
			this.reward = 7000;
		} break;
		case 10: {
			this.variant = 18 + v % 22;
			
			this.count = 1;
			
			this.reward = 7000;
		} break;
		case 11: {
			this.variant = 0;
			
			this.count = 20;
			
			this.reward = 5000;
		} break;
		}
	}
}
