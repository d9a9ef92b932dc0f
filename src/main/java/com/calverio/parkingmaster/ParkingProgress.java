package com.calverio.parkingmaster;

/**
 * A car's progress. A modelId outside 0 to 11 means no valid car, and the getters then return -1 or
 * 0.
 */
public class ParkingProgress {
	public int modelId = -1;
	public int experience = 0;
	public final int[] baseStats = new int[3];
	public final int[] bonusStats = new int[3];
	public final int[] allocated = new int[3];
	public int colorId;
	
	public ParkingProgress() {
		for(int i=0;i<3;i++) {
			baseStats[i] = 0;
			bonusStats[i] = 0;
			allocated[i] = 0;
		}
	}
		
	public int getTotalStats() {
		if(modelId<0 || modelId>11) return -1;
		return (baseStats[0] + baseStats[1] + baseStats[2] + bonusStats[0] + bonusStats[1] + bonusStats[2]);
	}
	
	public int getRating() {
		if(modelId<0 || modelId>11) return 0;
		// The rating is the stat sum divided by 9, rounded down. For example, a sum of 20 gives 2.
		return (baseStats[0] + baseStats[1] + baseStats[2] + bonusStats[0] + bonusStats[1] + bonusStats[2])/9;
	}
	
	public int getPotentialRating() {
		if(modelId<0 || modelId>11) return 0;
		// Same as getRating, but uses allocated points in place of bonus stats.
		return (baseStats[0] + baseStats[1] + baseStats[2] + allocated[0] + allocated[1] + allocated[2])/9;
	}
	
	public int sumBaseStats() {
		return (baseStats[0] + baseStats[1] + baseStats[2]);
	}
	
	public int sumBonusStats() {
		return (bonusStats[0] + bonusStats[1] + bonusStats[2]);
	}
	
	// Each tier needs half again as much experience as the step before it.
	public int getTier() {
		int accForTier = 4096;
		int chunk = 4096;
		for(int i=0;i<10;i++) {
			if(experience < accForTier) return i;
			chunk = 3 * chunk / 2;
			accForTier += chunk;
		}
		// Reached only at 10 or more steps, so the tier is capped at 9.
		return 9;
	}

	// Hands out one point per tier, starting at the least allocated stat and rotating.
	public void distributePoints() {
		if(modelId<0 || modelId>11) return;
		int availablePoints = getTier();
		int allocated = this.allocated[0] + this.allocated[1] + this.allocated[2];
		if(allocated<0) allocated = 0;
		int statIndex = 0;
		// Starts at the least allocated stat, with ties going to the lower index.
		if(this.allocated[1]<this.allocated[0]) {
			statIndex = 1;
		}
		if(this.allocated[2]<this.allocated[statIndex]) {
			statIndex = 2;
		}
		for(int i=allocated;i<availablePoints;i++) {
			// Tries each stat once. If all are at their cap, this point is not placed.
			for(int j=0;j<3;j++) {
				if(this.allocated[statIndex]<this.bonusStats[statIndex]) {
					this.allocated[statIndex]++;
					break;
				}
				statIndex++;
				statIndex %= 3;
			}
			// Moves on so the next point goes to a different stat.
			statIndex++;
			statIndex %= 3;
		}
	}
}
