/*
 * Builds a fixed table of twelve car specifications held in a static array, indexed 0 to 11, the
 * same range ParkingProgress accepts as a modelId. initCars must run before any entry is read,
 * since the array starts out filled with nulls; each call replaces every entry with a new CarSpec
 * and applies the same constants again.
 */
package com.calverio.parkingmaster;

import com.calverio.parkingmaster.gameplay.CarSpec;

public class CarCatalog {

	public static final CarSpec[] cars = new CarSpec[12];
	
	public static void initCars() {
		for(int i=0;i<cars.length;i++) {
			// Every slot gets an object before the setSpec and setProportions calls below, which
			// would otherwise throw on a null entry.
			cars[i] = new CarSpec();
		}
		cars[0].setSpec(0, 3, 3, 3, 2.19f, 0.89f, 1.35f, 1.35f, 100, "SJR");
		cars[1].setSpec(1, 4, 4, 3, 2.36f, 0.92f, 1.22f, 1.30f, 200, "SHA");
		cars[2].setSpec(2, 5, 4, 4, 2.55f, 0.91f, 1.20f, 1.36f, 300, "KHS");
		cars[3].setSpec(0, 5, 5, 5, 2.11f, 0.91f, 1.20f, 1.35f, 400, "HJH");
		cars[4].setSpec(1, 6, 6, 5, 2.32f, 0.89f, 1.35f, 1.35f, 500, "KHK");
		cars[5].setSpec(2, 7, 6, 6, 2.46f, 0.89f, 1.35f, 1.35f, 600, "SYL");
		cars[6].setSpec(0, 7, 7, 7, 2.02f, 0.86f, 1.15f, 1.44f, 800, "JHK");
		cars[7].setSpec(1, 8, 8, 7, 2.26f, 0.89f, 1.10f, 1.32f, 900, "KSJ");
		cars[8].setSpec(2, 9, 8, 8, 2.42f, 0.90f, 1.20f, 1.35f, 1000, "JYM");
		cars[9].setSpec(0, 9, 9, 9, 1.92f, 0.87f, 1.10f, 1.50f, 1200, "PCH");
		cars[10].setSpec(1, 10, 9, 9, 2.23f, 0.87f, 1.35f, 1.37f, 1300, "SJS");
		cars[11].setSpec(2, 11, 10, 10, 2.40f, 0.90f, 1.20f, 1.37f, 1400, "KWK");

		
		cars[0].setProportions(0.33f, 1.43f, 1.30f);
		cars[1].setProportions(0.34f, 1.48f, 1.33f);
		cars[2].setProportions(0.35f, 1.62f, 1.34f);
		cars[3].setProportions(0.34f, 1.36f, 1.40f);
		cars[4].setProportions(0.34f, 1.43f, 1.22f);
		cars[5].setProportions(0.35f, 1.62f, 1.41f);
		cars[6].setProportions(0.33f, 1.30f, 1.34f);
		cars[7].setProportions(0.34f, 1.48f, 1.28f);
		cars[8].setProportions(0.34f, 1.66f, 1.40f);
		cars[9].setProportions(0.35f, 1.28f, 1.25f);
		cars[10].setProportions(0.33f, 1.33f, 1.39f);
		cars[11].setProportions(0.37f, 1.36f, 1.28f);
		
	}
}
