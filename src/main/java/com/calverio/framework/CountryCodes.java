/*
 * Maps a country code string to an integer id through one static method made of a chain of
 * case-insensitive equality tests. The first test that matches returns its id, and nothing after
 * it runs. Null, the empty string and any string that matches no test all return 0. Besides
 * two-letter codes, a few extra two-letter aliases and four spelled-out names are accepted, and
 * several of them share an id with a two-letter code. The class declares no fields, so calls share
 * no state and each result depends only on the argument.
 */
package com.calverio.framework;

/**
 * Only a static method is declared, so callers use CountryCodes.getCountryId directly rather than
 * creating an instance.
 */
public class CountryCodes {

	/**
	 * Returns the id by testing the argument against each literal in turn, top to bottom; the
	 * first match returns, so a code tested in two places would get the id of the earlier test.
	 * Every result is either 0 or an id between 2 and 236. Example: "tr" passes the null/empty
	 * check, fails the IN test, matches TR on the second test and returns 213.
	 */
	public static int getCountryId(String countryISOCode) {
		// The null test must come before equals, because calling equals on a null reference throws
		// NullPointerException; || short-circuits, so equals never runs when the argument is null.
		if (countryISOCode== null || countryISOCode.equals("")) {
			// This is the same 0 that an unrecognised code gets at the end, so callers cannot tell
			// missing input from an unknown code by the result alone.
			return 0;
		}
		// equalsIgnoreCase treats "IN", "in", "In" and "iN" alike, comparing character by
		// character without using the default locale, so the outcome does not shift with the
		// device language; being the first test, this code returns after a single comparison.
		if (countryISOCode.equalsIgnoreCase("IN")) {			
			return 95;
		}
		// Later codes cost one comparison for every test above them, so the position of a test
		// affects only speed, never which id a matched code gets.
		if (countryISOCode.equalsIgnoreCase("TR")) {
			return 213;
		}
		if (countryISOCode.equalsIgnoreCase("KR")) {
			return 192;
		}
		if (countryISOCode.equalsIgnoreCase("ID")) {
			return 96;
		}
		if (countryISOCode.equalsIgnoreCase("BR")) {
			return 31;
		}
		if (countryISOCode.equalsIgnoreCase("EG")) {
			return 65;
		}
		if (countryISOCode.equalsIgnoreCase("US")) {
			// US returns 222; the EN and XX aliases near the end return the same id.
			return 222;
		}
		if (countryISOCode.equalsIgnoreCase("PH")) {
			return 166;
		}
		if (countryISOCode.equalsIgnoreCase("RU")) {
			return 173;
		}
		if (countryISOCode.equalsIgnoreCase("AZ")) {
			return 17;
		}
		if (countryISOCode.equalsIgnoreCase("SA")) {
			return 179;
		}
		if (countryISOCode.equalsIgnoreCase("ES")) {
			return 193;
		}
		if (countryISOCode.equalsIgnoreCase("MY")) {
			return 125;
		}
		if (countryISOCode.equalsIgnoreCase("RS")) {
			return 182;
		}
		if (countryISOCode.equalsIgnoreCase("RO")) {
			return 172;
		}
		if (countryISOCode.equalsIgnoreCase("TW")) {
			return 204;
		}
		if (countryISOCode.equalsIgnoreCase("CL")) {
			return 44;
		}
		if (countryISOCode.equalsIgnoreCase("AR")) {
			return 11;
		}
		if (countryISOCode.equalsIgnoreCase("DE")) {
			return 80;
		}
		if (countryISOCode.equalsIgnoreCase("IT")) {
			return 102;
		}
		if (countryISOCode.equalsIgnoreCase("CO")) {
			return 47;
		}
		if (countryISOCode.equalsIgnoreCase("JO")) {
			return 106;
		}
		if (countryISOCode.equalsIgnoreCase("PK")) {
			return 159;
		}
		if (countryISOCode.equalsIgnoreCase("MX")) {
			return 132;
		}
		if (countryISOCode.equalsIgnoreCase("CA")) {
			return 38;
		}
		if (countryISOCode.equalsIgnoreCase("JP")) {
			return 104;
		}
		if (countryISOCode.equalsIgnoreCase("MA")) {
			return 139;
		}
		if (countryISOCode.equalsIgnoreCase("BA")) {
			return 29;
		}
		if (countryISOCode.equalsIgnoreCase("KG")) {
			return 111;
		}
		if (countryISOCode.equalsIgnoreCase("KW")) {
			return 110;
		}
		if (countryISOCode.equalsIgnoreCase("KZ")) {
			return 107;
		}
		if (countryISOCode.equalsIgnoreCase("LV")) {
			return 113;
		}
		if (countryISOCode.equalsIgnoreCase("SE")) {
			return 200;
		}

		if (countryISOCode.equalsIgnoreCase("HK")) {
			return 92;
		}

		if (countryISOCode.equalsIgnoreCase("UY")) {
			return 223;
		}

		if (countryISOCode.equalsIgnoreCase("BD")) {
			return 20;
		}
		if (countryISOCode.equalsIgnoreCase("DZ")) {
			return 3;
		}
		if (countryISOCode.equalsIgnoreCase("AE")) {
			return 219;
		}
		if (countryISOCode.equalsIgnoreCase("OM")) {
			return 157;
		}
		if (countryISOCode.equalsIgnoreCase("PL")) {
			return 167;
		}
		if (countryISOCode.equalsIgnoreCase("IL")) {
			return 101;
		}
		if (countryISOCode.equalsIgnoreCase("TH")) {
			return 207;
		}
		if (countryISOCode.equalsIgnoreCase("LB")) {
			return 114;
		}
		if (countryISOCode.equalsIgnoreCase("HU")) {
			return 93;
		}
		if (countryISOCode.equalsIgnoreCase("BH")) {
			return 19;
		}
		if (countryISOCode.equalsIgnoreCase("LK")) {
			return 194;
		}
		if (countryISOCode.equalsIgnoreCase("AO")) {
			return 6;
		}
		if (countryISOCode.equalsIgnoreCase("AT")) {
			return 16;
		}
		// FR returns 76; GP, RE and NC further down also return 76, so a result of 76 alone does
		// not show which of these four strings was passed.
		if (countryISOCode.equalsIgnoreCase("FR")) {
			return 76;
		}
		if (countryISOCode.equalsIgnoreCase("NL")) {
			return 147;
		}
		if (countryISOCode.equalsIgnoreCase("AU")) {
			return 15;
		}
		if (countryISOCode.equalsIgnoreCase("BG")) {
			return 33;
		}
		// GB returns 220; UK and DX further down return the same id, so callers receive identical
		// results for all three.
		if (countryISOCode.equalsIgnoreCase("GB")) {
			return 220;
		}
		if (countryISOCode.equalsIgnoreCase("PY")) {
			return 164;
		}
		if (countryISOCode.equalsIgnoreCase("QA")) {
			return 170;
		}
		if (countryISOCode.equalsIgnoreCase("VE")) {
			return 227;
		}
		if (countryISOCode.equalsIgnoreCase("ZA")) {
			return 191;
		}
		if (countryISOCode.equalsIgnoreCase("CR")) {
			return 53;
		}
		if (countryISOCode.equalsIgnoreCase("DO")) {
			return 62;
		}
		if (countryISOCode.equalsIgnoreCase("LT")) {
			return 119;
		}
		if (countryISOCode.equalsIgnoreCase("PE")) {
			return 165;
		}
		if (countryISOCode.equalsIgnoreCase("BY")) {
			return 22;
		}
		if (countryISOCode.equalsIgnoreCase("CZ")) {
			return 58;
		}
		if (countryISOCode.equalsIgnoreCase("GR")) {
			return 83;
		}
		// IQ returns 98, as does the spelled-out IRAQ tested near the end.
		if (countryISOCode.equalsIgnoreCase("IQ")) {
			return 98;
		}
		if (countryISOCode.equalsIgnoreCase("IS")) {
				return 94;
			}
		if (countryISOCode.equalsIgnoreCase("LA")) {
			return 112;
		}
		if (countryISOCode.equalsIgnoreCase("LU")) {
			return 120;
		}
		if (countryISOCode.equalsIgnoreCase("SG")) {
			return 185;
		}
		if (countryISOCode.equalsIgnoreCase("SI")) {
			return 187;
		}
		if (countryISOCode.equalsIgnoreCase("TJ")) {
			return 205;
		}
		if (countryISOCode.equalsIgnoreCase("TN")) {
			return 212;
		}
		if (countryISOCode.equalsIgnoreCase("UA")) {
			return 218;
		}
		// IR returns 97; FA and the spelled-out IRAN below map to the same id.
		if (countryISOCode.equalsIgnoreCase("IR")) {
			return 97;
		}

		if (countryISOCode.equalsIgnoreCase("SD")) {
			return 197;
		}

		if (countryISOCode.equalsIgnoreCase("BE")) {
			return 23;
		}

		if (countryISOCode.equalsIgnoreCase("CH")) {
			return 201;
		}
		// CN returns 45, the same id the ZH alias returns further down.
		if (countryISOCode.equalsIgnoreCase("CN")) {
			return 45;
		}
		if (countryISOCode.equalsIgnoreCase("DK")) {
			return 59;
		}
		if (countryISOCode.equalsIgnoreCase("FI")) {
			return 75;
		}
		if (countryISOCode.equalsIgnoreCase("NZ")) {
			return 148;
		}
		if (countryISOCode.equalsIgnoreCase("NO")) {
			return 155;
		}
		if (countryISOCode.equalsIgnoreCase("PT")) {
			return 168;
		}

		if (countryISOCode.equalsIgnoreCase("LY")) {
			return 117;
		}
		// From here on, the tests mostly follow ascending id order starting at 2; that order
		// changes only how many comparisons a code needs, not its result.
		if (countryISOCode.equalsIgnoreCase("AL")) {
			return 2;
		}
		if (countryISOCode.equalsIgnoreCase("AS")) {
			return 4;
		}
		if (countryISOCode.equalsIgnoreCase("AD")) {
			return 5;
		}
		if (countryISOCode.equalsIgnoreCase("AI")) {
			return 7;
		}
		if (countryISOCode.equalsIgnoreCase("AQ")) {
			return 8;
		}
		if (countryISOCode.equalsIgnoreCase("AG")) {
			return 9;
		}
		if (countryISOCode.equalsIgnoreCase("AM")) {
			return 12;
		}
		if (countryISOCode.equalsIgnoreCase("AW")) {
			return 13;
		}
		if (countryISOCode.equalsIgnoreCase("BS")) {
			return 18;
		}
		if (countryISOCode.equalsIgnoreCase("BB")) {
			return 21;
		}
		if (countryISOCode.equalsIgnoreCase("BZ")) {
			return 24;
		}
		if (countryISOCode.equalsIgnoreCase("BJ")) {
			return 25;
		}
		if (countryISOCode.equalsIgnoreCase("BM")) {
			return 26;
		}
		if (countryISOCode.equalsIgnoreCase("BT")) {
			return 27;
		}
		if (countryISOCode.equalsIgnoreCase("BO")) {
			return 28;
		}
		if (countryISOCode.equalsIgnoreCase("BW")) {
			return 30;
		}
		if (countryISOCode.equalsIgnoreCase("BN")) {
			return 32;
		}
		if (countryISOCode.equalsIgnoreCase("BF")) {
			return 34;
		}
		if (countryISOCode.equalsIgnoreCase("BI")) {
			return 35;
		}
		if (countryISOCode.equalsIgnoreCase("KH")) {
			return 36;
		}
		if (countryISOCode.equalsIgnoreCase("CM")) {
			return 37;
		}
		if (countryISOCode.equalsIgnoreCase("CV")) {
			return 39;
		}
		if (countryISOCode.equalsIgnoreCase("KY")) {
			return 41;
		}
		if (countryISOCode.equalsIgnoreCase("CF")) {
			return 42;
		}
		if (countryISOCode.equalsIgnoreCase("TD")) {
			return 43;
		}
		if (countryISOCode.equalsIgnoreCase("KM")) {
			return 49;
		}
		if (countryISOCode.equalsIgnoreCase("CG")) {
			return 50;
		}
		if (countryISOCode.equalsIgnoreCase("CK")) {
			return 52;
		}
		if (countryISOCode.equalsIgnoreCase("CI")) {
			return 54;
		}
		if (countryISOCode.equalsIgnoreCase("HR")) {
			return 55;
		}
		if (countryISOCode.equalsIgnoreCase("CU")) {
			return 56;
		}
		if (countryISOCode.equalsIgnoreCase("CY")) {
			return 57;
		}
		if (countryISOCode.equalsIgnoreCase("DJ")) {
			return 60;
		}
		if (countryISOCode.equalsIgnoreCase("DM")) {
			return 61;
		}
		if (countryISOCode.equalsIgnoreCase("EC")) {
			return 64;
		}
		if (countryISOCode.equalsIgnoreCase("SV")) {
			return 66;
		}
		if (countryISOCode.equalsIgnoreCase("GQ")) {
			return 68;
		}
		if (countryISOCode.equalsIgnoreCase("ER")) {
			return 69;
		}
		if (countryISOCode.equalsIgnoreCase("EE")) {
			return 70;
		}
		if (countryISOCode.equalsIgnoreCase("ET")) {
			return 71;
		}

		if (countryISOCode.equalsIgnoreCase("FO")) {
			return 73;
		}
		if (countryISOCode.equalsIgnoreCase("FJ")) {
			return 74;
		}

		// GP returns 76, the id FR also returns, while its neighbours step through 74, 77 and 78.
		if (countryISOCode.equalsIgnoreCase("GP")) {
			return 76;
		}
		if (countryISOCode.equalsIgnoreCase("GA")) {
			return 77;
		}
		if (countryISOCode.equalsIgnoreCase("GM")) {
			return 78;
		}
		if (countryISOCode.equalsIgnoreCase("GE")) {
			return 79;
		}

		if (countryISOCode.equalsIgnoreCase("GH")) {
			return 81;
		}

		if (countryISOCode.equalsIgnoreCase("GI")) {
			return 82;
		}
		if (countryISOCode.equalsIgnoreCase("GD")) {
			return 84;
		}
		if (countryISOCode.equalsIgnoreCase("GU")) {
			return 85;
		}
		if (countryISOCode.equalsIgnoreCase("GT")) {
			return 86;
		}
		if (countryISOCode.equalsIgnoreCase("GN")) {
			return 87;
		}
		if (countryISOCode.equalsIgnoreCase("GW")) {
			return 88;
		}
		if (countryISOCode.equalsIgnoreCase("GY")) {
			return 89;
		}
		if (countryISOCode.equalsIgnoreCase("HT")) {
			return 90;
		}
		if (countryISOCode.equalsIgnoreCase("HN")) {
			return 91;
		}

		if (countryISOCode.equalsIgnoreCase("IE")) {
			return 99;
		}

		if (countryISOCode.equalsIgnoreCase("JM")) {
			return 103;
		}

		if (countryISOCode.equalsIgnoreCase("JE")) {
			return 105;
		}

		if (countryISOCode.equalsIgnoreCase("KE")) {
			return 108;
		}
		if (countryISOCode.equalsIgnoreCase("KI")) {
			return 109;
		}

		if (countryISOCode.equalsIgnoreCase("LS")) {
			return 115;
		}
		if (countryISOCode.equalsIgnoreCase("LR")) {
			return 116;
		}

		if (countryISOCode.equalsIgnoreCase("LI")) {
			return 118;
		}
		
		if (countryISOCode.equalsIgnoreCase("MO")) {
			return 121;
		}
		if (countryISOCode.equalsIgnoreCase("MK")) {
			return 122;
		}
		if (countryISOCode.equalsIgnoreCase("MG")) {
			return 123;
		}
		if (countryISOCode.equalsIgnoreCase("MW")) {
			return 124;
		}


		if (countryISOCode.equalsIgnoreCase("MV")) {
			return 126;
		}
		if (countryISOCode.equalsIgnoreCase("ML")) {
			return 127;
		}
		if (countryISOCode.equalsIgnoreCase("MT")) {
			return 128;
		}
		if (countryISOCode.equalsIgnoreCase("MH")) {
			return 129;
		}
		if (countryISOCode.equalsIgnoreCase("MR")) {
			return 130;
		}
		if (countryISOCode.equalsIgnoreCase("MU")) {
			return 131;
		}

		if (countryISOCode.equalsIgnoreCase("FM")) {
			return 133;
		}
		if (countryISOCode.equalsIgnoreCase("MD")) {
			return 134;
		}
		if (countryISOCode.equalsIgnoreCase("MC")) {
			return 135;
		}
		if (countryISOCode.equalsIgnoreCase("MN")) {
			return 136;
		}
		if (countryISOCode.equalsIgnoreCase("ME")) {
			return 137;
		}
		if (countryISOCode.equalsIgnoreCase("MS")) {
			return 138;
		}

		if (countryISOCode.equalsIgnoreCase("MZ")) {
			return 140;
		}
		if (countryISOCode.equalsIgnoreCase("MM")) {
			return 141;
		}
		// NA is an ordinary literal here, compared like any other code, and returns 142; it is not
		// treated as a missing-value marker.
		if (countryISOCode.equalsIgnoreCase("NA")) {
			return 142;
		}

		if (countryISOCode.equalsIgnoreCase("NR")) {
			return 144;
		}
		if (countryISOCode.equalsIgnoreCase("NP")) {
			return 145;
		}

		if (countryISOCode.equalsIgnoreCase("NI")) {
			return 149;
		}
		if (countryISOCode.equalsIgnoreCase("NE")) {
			return 150;
		}
		if (countryISOCode.equalsIgnoreCase("NG")) {
			return 151;
		}

		if (countryISOCode.equalsIgnoreCase("PW")) {
			return 160;
		}
		if (countryISOCode.equalsIgnoreCase("PS")) {
			return 161;
		}
		if (countryISOCode.equalsIgnoreCase("PA")) {
			return 162;
		}
		if (countryISOCode.equalsIgnoreCase("PG")) {
			return 163;
		}

		if (countryISOCode.equalsIgnoreCase("PR")) {
			return 169;
		}

		if (countryISOCode.equalsIgnoreCase("RW")) {
			return 174;
		}

		if (countryISOCode.equalsIgnoreCase("LC")) {
			return 175;
		}
		if (countryISOCode.equalsIgnoreCase("WS")) {
			return 176;
		}
		if (countryISOCode.equalsIgnoreCase("SM")) {
			return 177;
		}
		if (countryISOCode.equalsIgnoreCase("ST")) {
			return 178;
		}

		if (countryISOCode.equalsIgnoreCase("SN")) {
			return 181;
		}

		if (countryISOCode.equalsIgnoreCase("SC")) {
			return 183;
		}
		if (countryISOCode.equalsIgnoreCase("SL")) {
			return 184;
		}

		if (countryISOCode.equalsIgnoreCase("SK")) {
			return 186;
		}

		if (countryISOCode.equalsIgnoreCase("SB")) {
			return 188;
		}

		if (countryISOCode.equalsIgnoreCase("SO")) {
			return 190;
		}

		if (countryISOCode.equalsIgnoreCase("KN")) {
			return 195;
		}
		if (countryISOCode.equalsIgnoreCase("VC")) {
			return 196;
		}

		if (countryISOCode.equalsIgnoreCase("SR")) {
			return 198;
		}
		if (countryISOCode.equalsIgnoreCase("SZ")) {
			return 199;
		}

		if (countryISOCode.equalsIgnoreCase("SY")) {
			return 202;
		}

		if (countryISOCode.equalsIgnoreCase("PF")) {
			return 203;
		}

		if (countryISOCode.equalsIgnoreCase("TZ")) {
			return 206;
		}

		if (countryISOCode.equalsIgnoreCase("TL")) {
			return 208;
		}
		if (countryISOCode.equalsIgnoreCase("TG")) {
			return 209;
		}
		if (countryISOCode.equalsIgnoreCase("TO")) {
			return 210;
		}
		if (countryISOCode.equalsIgnoreCase("TT")) {
			return 211;
		}

		if (countryISOCode.equalsIgnoreCase("TM")) {
			return 214;
		}
		if (countryISOCode.equalsIgnoreCase("TC")) {
			return 215;
		}
		if (countryISOCode.equalsIgnoreCase("TV")) {
			return 216;
		}
		if (countryISOCode.equalsIgnoreCase("UG")) {
			return 217;
		}

		if (countryISOCode.equalsIgnoreCase("UZ")) {
			return 224;
		}
		if (countryISOCode.equalsIgnoreCase("VU")) {
			return 225;
		}
		if (countryISOCode.equalsIgnoreCase("VA")) {
			return 226;
		}

		if (countryISOCode.equalsIgnoreCase("VN")) {
			return 228;
		}
		if (countryISOCode.equalsIgnoreCase("VG")) {
			return 229;
		}
		if (countryISOCode.equalsIgnoreCase("VI")) {
			return 230;
		}

		if (countryISOCode.equalsIgnoreCase("EH")) {
			return 232;
		}
		if (countryISOCode.equalsIgnoreCase("YE")) {
			return 233;
		}
		if (countryISOCode.equalsIgnoreCase("ZM")) {
			return 234;
		}
		if (countryISOCode.equalsIgnoreCase("ZW")) {
			return 235;
		}
		// AF returns 236, the largest id this method produces; the tests after it cover only extra
		// aliases and spelled-out names.
		if (countryISOCode.equalsIgnoreCase("AF")) {
			return 236;
		}
		
		// The GB test does not match "UK", so it needs its own case; it returns 220, as GB does.
		if (countryISOCode.equalsIgnoreCase("UK")) {
			return 220;
		}
		
		// EN returns 222, the id US also returns.
		if (countryISOCode.equalsIgnoreCase("EN")) {
			return 222;
		}
		
		// ZH returns 45, the same id the CN test returns earlier.
		if (countryISOCode.equalsIgnoreCase("ZH")) {
			return 45;//ZH (Chinese) maps to CN
		}
		
		// DX returns 220, the same id as GB and UK.
		if (countryISOCode.equalsIgnoreCase("DX")) {
			return 220;
		}
		
		// FA returns 97, the same id as IR.
		if (countryISOCode.equalsIgnoreCase("FA")) {
			return 97;//FA maps to Farsi
		}
		
		// RE returns 76, as FR does.
		if (countryISOCode.equalsIgnoreCase("RE")) {
			return 76;//RE maps to REUNION and is mapped to France
		}
		
		// CS returns 58, the same id as CZ.
		if (countryISOCode.equalsIgnoreCase("CS")) {
			return 58;//CS maps to Czech Republic
		}
		
		// LO returns 112, the same id as LA.
		if (countryISOCode.equalsIgnoreCase("LO")) {
			return 112;//LO maps to LAO and is mapped to LAOS
		}
		
		// XX returns 222, like US and EN, so this string gets a non-zero id rather than falling
		// through to the final 0.
		if (countryISOCode.equalsIgnoreCase("XX")) {
			return 222;
		}
		
		// HI returns 95, the same id as IN.
		if (countryISOCode.equalsIgnoreCase("HI")) {
			return 95;
		}
		
		// JA returns 104, the same id as JP.
		if (countryISOCode.equalsIgnoreCase("JA")) {
			return 104;
		}
		
		// Full names go through the same case-insensitive test, so "Jordan" and "JORDAN" both
		// return 106, the JO id; other spellings or names with extra spaces fall through to 0.
		if (countryISOCode.equalsIgnoreCase("JORDAN")) {
			return 106;
		}
		
		// IRAN returns 97, matching IR and FA.
		if (countryISOCode.equalsIgnoreCase("IRAN")) {
			return 97;
		}
		
		// EGYPT returns 65, matching EG.
		if (countryISOCode.equalsIgnoreCase("EGYPT")) {
			return 65;
		}
		
		// IRAQ returns 98, matching IQ.
		if (countryISOCode.equalsIgnoreCase("IRAQ")) {
			return 98;
		}
		
		// EU returns 72, an id that no other string in this method returns.
		if (countryISOCode.equalsIgnoreCase("EU")) {
			return 72;
		}
		
		// NC returns 76, the id it shares with FR, GP and RE.
		if (countryISOCode.equalsIgnoreCase("NC")) {
			return 76;
		}
		
		// Any other non-null, non-empty string ends here after failing every test above, for
		// example "ZZ", "USA", or " US" with a leading space, since the argument is never trimmed
		// or otherwise normalised.
		return 0;
	}
}
