/*
 * Checks CountryCodes.getCountryId: codes match whatever their case, a name such as "Egypt" also
 * resolves, two codes can share an id, and null, empty, padded or unknown input gives 0.
 */
package com.calverio.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountryCodesTest {

	@Test
	public void codesAndNamesMapToTheGamesIds() {
		String[] codes = { "IN", "in", "In", "US", "kr", "CS", "Egypt", "EU", "NC", "FR" };
		int[] ids = { 95, 95, 95, 222, 192, 58, 65, 72, 76, 76 };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(codes[i], ids[i], CountryCodes.getCountryId(codes[i]));
		}
		String[] unknown = { null, "", " IN", "ZZ" };
		for (String code : unknown) {
			assertEquals(0, CountryCodes.getCountryId(code));
		}
	}
}
