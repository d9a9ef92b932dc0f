/*
 * Holds player progress and settings and converts them to and from an encrypted JSON string. load
 * first restores defaults, then decrypts with SaveCipher, parses the JSON and copies each key into
 * fields. toString reverses this by writing every field back and encrypting the result, and save
 * stores that string in SharedPreferences under a caller-chosen key. In memory, gold, ruby and the
 * three ratings are offset by the static GameActivity.sessionId, with gold and ruby also scaled by
 * 7; only the accessors and the JSON code undo that. Per-car stats travel packed into two integers
 * per car.
 */
package com.calverio.parkingmaster;

import android.content.SharedPreferences;

import com.calverio.parkingmaster.gameplay.SaveCipher;

import org.json.JSONObject;

public class SaveData {
	public boolean hasStarted;
	public boolean musicDisabled;
	public boolean soundDisabled;
	public boolean leftHandDrive;
	/**
	 * Set from the device country in resetDefaults, and overwritten from the save only when the
	 * saved country matches the current one.
	 */
	public boolean rightDriver;
	public boolean rewardDriving;
	public boolean rewardMemory;
	public boolean rewardXiangqi;
	public boolean rewardSudoku;
	public boolean rewardShogi;
	public boolean rewardChess;
	/**
	 * Holds GameActivity.sessionId + gold * 7, so it should be read through getGold. With
	 * sessionId 100 and 10 gold, the field holds 170.
	 */
	private int goldScaled;
	private int rubyScaled;
	/**
	 * Each entry is sessionId + rating; getRating and getTotalRating subtract sessionId again.
	 */
	private final int[] ratingsRaw;
	/**
	 * Indexed 0..2 like the ratings, and saved under keys suffixed 0..2.
	 */
	public final int[] wins;
	public final int[] losses;
	public final int[] streaks;
	/**
	 * The current locale's country, read through activity. It stays null when activity is null.
	 */
	public String countryCode;
	public int buyRandomCount;
	public int boughtRubyCount;
	public int travelDistance;
	public int missionsClearCount;
	public int travelSeconds;
	public int accidentCount;
	public int stageUnlocked;
	public int perfectParkingCount;
	public final QuestState quest;
	/**
	 * Every constructor fills all twelve entries, one per JSON suffix 0..11.
	 */
	public final ParkingProgress[] cars;
	/**
	 * Holds 32 flags saved as bAchievement0..31; resetDefaults does not clear them.
	 */
	public boolean[] achievements;
	public static boolean debugEnabled;
	/**
	 * Supplies the locale. When it is null, the country-based defaults and the saved-country check
	 * are skipped, and toString omits strCountry.
	 */
	GameActivity activity;
	/**
	 * Holds the encrypted string last returned by toString, not plain JSON. It is null until
	 * toString runs.
	 */
	public String lastJson;

	static {
		debugEnabled = false;
	}

	/**
	 * Builds a record with no activity, nothing loaded and resetDefaults not run, so goldScaled,
	 * rubyScaled and ratingsRaw start at 0 rather than at the sessionId offset.
	 */
	public SaveData() {
		this.hasStarted = false;
		this.musicDisabled = false;
		this.soundDisabled = false;
		this.leftHandDrive = false;
		this.rightDriver = false;
		this.rewardDriving = false;
		this.rewardMemory = false;
		this.rewardXiangqi = false;
		this.rewardSudoku = false;
		this.rewardShogi = false;
		this.rewardChess = false;
		this.goldScaled = 0;
		this.rubyScaled = 0;
		this.ratingsRaw = new int[3];
		this.wins = new int[3];
		this.losses = new int[3];
		this.streaks = new int[3];
		this.buyRandomCount = 0;
		this.boughtRubyCount = 0;
		this.travelDistance = 0;
		this.missionsClearCount = 0;
		this.travelSeconds = 0;
		this.accidentCount = 0;
		this.stageUnlocked = 0;
		this.perfectParkingCount = 0;
		this.quest = new QuestState();
		this.cars = new ParkingProgress[12];
		this.achievements = new boolean[32];
		this.activity = null;
		this.lastJson = null;
		for (int i = 0; i < 12; i++) {
			this.cars[i] = new ParkingProgress();
		}
	}

	public SaveData(GameActivity activity, SharedPreferences preferences, String key) {
		this.hasStarted = false;
		this.musicDisabled = false;
		this.soundDisabled = false;
		this.leftHandDrive = false;
		this.rightDriver = false;
		this.rewardDriving = false;
		this.rewardMemory = false;
		this.rewardXiangqi = false;
		this.rewardSudoku = false;
		this.rewardShogi = false;
		this.rewardChess = false;
		this.goldScaled = 0;
		this.rubyScaled = 0;
		this.ratingsRaw = new int[3];
		this.wins = new int[3];
		this.losses = new int[3];
		this.streaks = new int[3];
		this.buyRandomCount = 0;
		this.boughtRubyCount = 0;
		this.travelDistance = 0;
		this.missionsClearCount = 0;
		this.travelSeconds = 0;
		this.accidentCount = 0;
		this.stageUnlocked = 0;
		this.perfectParkingCount = 0;
		this.quest = new QuestState();
		this.cars = new ParkingProgress[12];
		this.achievements = new boolean[32];
		this.lastJson = null;
		// activity must be set before load runs, because resetDefaults and load read the locale
		// through it.
		this.activity = activity;
		for (int i = 0; i < 12; i++) {
			this.cars[i] = new ParkingProgress();
		}
		// A missing key gives the empty string, which load handles by applying defaults only.
		String stored = preferences.getString(key, "");
		this.load(stored);
	}

	public SaveData(GameActivity activity, byte[] bytes) {
		this.hasStarted = false;
		this.musicDisabled = false;
		this.soundDisabled = false;
		this.leftHandDrive = false;
		this.rightDriver = false;
		this.rewardDriving = false;
		this.rewardMemory = false;
		this.rewardXiangqi = false;
		this.rewardSudoku = false;
		this.rewardShogi = false;
		this.rewardChess = false;
		this.goldScaled = 0;
		this.rubyScaled = 0;
		this.ratingsRaw = new int[3];
		this.wins = new int[3];
		this.losses = new int[3];
		this.streaks = new int[3];
		this.buyRandomCount = 0;
		this.boughtRubyCount = 0;
		this.travelDistance = 0;
		this.missionsClearCount = 0;
		this.travelSeconds = 0;
		this.accidentCount = 0;
		this.stageUnlocked = 0;
		this.perfectParkingCount = 0;
		this.quest = new QuestState();
		this.cars = new ParkingProgress[12];
		this.achievements = new boolean[32];
		this.lastJson = null;
		this.activity = activity;
		for (int i = 0; i < 12; i++) {
			this.cars[i] = new ParkingProgress();
		}
		// Decodes the bytes with the platform default charset. With null bytes, load is skipped
		// entirely, so resetDefaults never runs and the fields keep their constructor values.
		if (bytes != null) {
			this.load(new String(bytes));
		}
	}

	/**
	 * Returns the stored rating minus sessionId for indices 0..2 and 0 for any other index, so
	 * getRating(5) returns 0 instead of throwing.
	 */
	public int getRating(int index) {
		int i;
		if (index < 0) {
			i = 0;
		} else if (index <= 2) {
			i = this.ratingsRaw[index]
					- GameActivity.sessionId;
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * Resets sound, music, gold, ruby, ratings, wins and losses, and rebuilds car 0 from catalog
	 * entry 0; every other field keeps its value. Gold, ruby and ratings are set to sessionId,
	 * which the getters read back as 0.
	 */
	public void resetDefaults() {
		this.soundDisabled = false;
		this.musicDisabled = false;
		this.goldScaled =GameActivity.sessionId;
		this.rubyScaled =GameActivity.sessionId;
		if (this.activity != null) {
			this.countryCode = this.activity
					.getResources()
					.getConfiguration()
					.locale.getCountry();
			// Codes compare case-insensitively. "kr" forces rightDriver false, the listed codes
			// set it true, and any other code leaves it unchanged.
			if (this.countryCode.equalsIgnoreCase("kr")) {
				this.rightDriver = false;
			} else if (this.countryCode.equalsIgnoreCase("ai")
					|| this.countryCode.equalsIgnoreCase("ag")
					|| this.countryCode.equalsIgnoreCase("au")
					|| this.countryCode.equalsIgnoreCase("bs")
					|| this.countryCode.equalsIgnoreCase("bd")
					|| this.countryCode.equalsIgnoreCase("bb")
					|| this.countryCode.equalsIgnoreCase("bm")
					|| this.countryCode.equalsIgnoreCase("bt")
					|| this.countryCode.equalsIgnoreCase("bw")
					|| this.countryCode.equalsIgnoreCase("bn")
					|| this.countryCode.equalsIgnoreCase("ky")
					|| this.countryCode.equalsIgnoreCase("cx")
					|| this.countryCode.equalsIgnoreCase("ck")
					|| this.countryCode.equalsIgnoreCase("cy")
					|| this.countryCode.equalsIgnoreCase("dm")
					|| this.countryCode.equalsIgnoreCase("fk")
					|| this.countryCode.equalsIgnoreCase("fj")
					|| this.countryCode.equalsIgnoreCase("gd")
					|| this.countryCode.equalsIgnoreCase("gy")
					|| this.countryCode.equalsIgnoreCase("hk")
					|| this.countryCode.equalsIgnoreCase("in")
					|| this.countryCode.equalsIgnoreCase("id")
					|| this.countryCode.equalsIgnoreCase("ie")
					|| this.countryCode.equalsIgnoreCase("jm")
					|| this.countryCode.equalsIgnoreCase("jp")
					|| this.countryCode.equalsIgnoreCase("je")
					|| this.countryCode.equalsIgnoreCase("ke")
					|| this.countryCode.equalsIgnoreCase("ki")
					|| this.countryCode.equalsIgnoreCase("ls")
					|| this.countryCode.equalsIgnoreCase("mo")
					|| this.countryCode.equalsIgnoreCase("mw")
					|| this.countryCode.equalsIgnoreCase("my")
					|| this.countryCode.equalsIgnoreCase("mv")
					|| this.countryCode.equalsIgnoreCase("mt")
					|| this.countryCode.equalsIgnoreCase("mu")
					|| this.countryCode.equalsIgnoreCase("ms")
					|| this.countryCode.equalsIgnoreCase("mz")
					|| this.countryCode.equalsIgnoreCase("np")
					|| this.countryCode.equalsIgnoreCase("nz")
					|| this.countryCode.equalsIgnoreCase("pk")
					|| this.countryCode.equalsIgnoreCase("pg")
					|| this.countryCode.equalsIgnoreCase("sg")
					|| this.countryCode.equalsIgnoreCase("sb")
					|| this.countryCode.equalsIgnoreCase("za")
					|| this.countryCode.equalsIgnoreCase("lk")
					|| this.countryCode.equalsIgnoreCase("th")
					|| this.countryCode.equalsIgnoreCase("tt")
					|| this.countryCode.equalsIgnoreCase("ug")
					|| this.countryCode.equalsIgnoreCase("gb")
					|| this.countryCode.equalsIgnoreCase("zm")
					|| this.countryCode.equalsIgnoreCase("zw")) {
				this.rightDriver = true;
			}
		}
		for (int i = 0; i < 3; i++) {
			this.ratingsRaw[i] = GameActivity.sessionId;
			this.wins[i] = 0;
			this.losses[i] = 0;
		}
		// Car 0 gets model 0, colour 0, the catalog base stats and no bonus or allocated points,
		// so a reset record always has car 0 filled in.
		this.cars[0].modelId = 0;
		this.cars[0].colorId = 0;
		for (int i = 0; i < 3; i++) {
			this.cars[0].baseStats[i] = CarCatalog.cars[0].baseStats[i];
			this.cars[0].bonusStats[i] = 0;
			this.cars[0].allocated[i] = 0;
		}
	}

	/**
	 * Adds directly to the offset value with no lower bound; indices outside 0..2 are ignored.
	 */
	public void addRating(int index, int amount) {
		if (index >= 0) {
			if (index <= 2) {
				this.ratingsRaw[index] += amount;
			}
		}
	}

	/**
	 * toString both builds and encrypts the data, and commit writes it before returning.
	 */
	public void save(SharedPreferences preferences, String key) {
		SharedPreferences.Editor editor = preferences.edit();
		String data = this.toString();
		editor.putString(key, data);
		editor.commit();
	}

	/**
	 * Always starts from resetDefaults, so a null, blank, undecryptable or unparsable string
	 * leaves the state that resetDefaults produced.
	 */
	public void load(String data) {
		this.resetDefaults();
		if (data != null && !data.trim().equals("")) {
			String decoded;
			try {
				// The key string must match the one used in toString, or text written by toString
				// will not decrypt here.
				decoded = SaveCipher.decrypt("6034", data);
			} catch (Exception e) {
				return;
			}
			if (decoded != null && !decoded.trim().equals("")) {
				JSONObject json;
				try {
					json = new JSONObject(decoded);
				} catch (Exception e) {
					return;
				}
				// Keys are read in order, and the JSON getters throw on a missing or mistyped key.
				// The empty catch below ends reading at that point, so fields read earlier keep
				// their loaded values and later ones keep their defaults.
				try {
					String version = json.getString("version");
					// Any version other than 1.0 throws into that catch before any field is read,
					// so only the car check below still runs.
					if (!version.equals("1.0")) {
						throw new RuntimeException(
								"Unexpected loot format " + version);
					}
					// toString writes strCountry only when activity is set, so reading a save made
					// without an activity stops here.
					String savedCountry = json.getString("strCountry");
					this.hasStarted = json.getBoolean("bNotFirst");
					if (this.activity != null) {
						this.countryCode = this.activity
								.getResources()
								.getConfiguration()
								.locale.getCountry();
						// The saved driving side is applied only when the device country still
						// matches; otherwise the locale default from resetDefaults stays.
						if (this.countryCode.equalsIgnoreCase(savedCountry)) {
							this.rightDriver = json
									.getBoolean("bRightDriver");
						}
					}
					this.boughtRubyCount = json.getInt("iBoughtRuby");
					this.musicDisabled = json
							.getBoolean("musicDisabled");
					this.soundDisabled = json
							.getBoolean("soundDisabled");
					this.leftHandDrive = json
							.getBoolean("bLeftWheel");
					this.rewardDriving = json
							.getBoolean("bRewardDriving");
					this.rewardMemory = json
							.getBoolean("bRewardMemory");
					this.rewardXiangqi = json
							.getBoolean("bRewardXiangqi");
					this.rewardSudoku = json
							.getBoolean("bRewardSudoku");
					this.rewardShogi = json
							.getBoolean("bRewardShogi");
					this.rewardChess = json
							.getBoolean("bRewardChess");
					// Reapplies the in-memory encoding: 12 saved gold with sessionId 100 becomes
					// 184.
					this.goldScaled = GameActivity.sessionId
							+ json.getInt("iGold") * 7;
					this.rubyScaled = GameActivity.sessionId
							+ json.getInt("iRuby") * 7;
					this.buyRandomCount = json
							.getInt("iBuyRandom");
					this.travelDistance = json
							.getInt("iTravelDistance");
					this.missionsClearCount = json
							.getInt("iMissionsClearCount");
					this.travelSeconds = json
							.getInt("iTravelSecond");
					this.stageUnlocked = json
							.getInt("iStageUnlocked");
					this.accidentCount = json.getInt("iAccident");
					this.perfectParkingCount = json
							.getInt("iPerfectParking");
					this.quest.cleared = json
							.getBoolean("bQuestAchieved");
					this.quest.acknowledged = json
							.getBoolean("bQuestAcknowledged");
					this.quest.rewardReceived = json
							.getBoolean("bQuestRewardReceived");
					this.quest.countCompleted = json
							.getInt("iQuestCountCompleted");
					this.quest.count = json
							.getInt("iQuestCountToComplete");
					this.quest.reward = json.getInt("iQuestReward");
					this.quest.mode = json.getInt("iQuestType");
					this.quest.variant = json
							.getInt("iQuestTypeSub");
					this.quest.seed = json
							.getLong("lQuestGenTime");
					for (int i = 0; i < 3; i++) {
						this.ratingsRaw[i] = GameActivity.sessionId
								+ json.getInt("iRating" + i);
						this.wins[i] = json.getInt("iWin" + i);
						this.losses[i] = json.getInt("iLose"
								+ i);
						this.streaks[i] = json
								.getInt("iStreak" + i);
					}
					for (int i = 0; i < 32; i++) {
						this.achievements[i] = json
								.getBoolean("bAchievement" + i);
					}
					for (int i = 0; i < 12; i++) {
						this.cars[i].modelId = json.getInt("iCarId"
								+ i);
						this.cars[i].colorId = json.getInt("iCarTex"
								+ i);
						this.cars[i].experience = json.getInt("iExp"
								+ i);
						int ability = json.getInt("iAbility" + i);
						int upgrade = json.getInt("iUpgrade" + i);
						// ability packs 3x5-bit base stats above 3x4-bit bonus stats
						int base = (ability & 0x7fff000) >> 12;
						int bonus = ability & 0xfff;
						for (int k = 0; k < 3; k++) {
							// Each stat is masked and shifted out. With base 7331, k = 0 gives 31
							// & 7331 = 3, k = 1 gives (992 & 7331) >> 5 = 5, and k = 2 gives
							// (31744 & 7331) >> 10 = 7.
							this.cars[i].baseStats[k] = ((31 << k * 5) & base) >> k * 5;
							this.cars[i].bonusStats[k] = ((15 << k * 4) & bonus) >> k * 4;
							this.cars[i].allocated[k] = ((15 << k * 4) & upgrade) >> k * 4;
						}
						this.cars[i].distributePoints();
					}
				} catch (Exception e) {
				}

				// If no car has a modelId within 0..11, car 0 is restored to its catalog defaults.
				// This keeps at least one car selectable.
				boolean hasValidCar = false;
				// This check also runs after the catch above, including on a version mismatch, but
				// not when decryption or JSON parsing failed, since those return earlier.
				for (int i = 0; i < 12; i++) {
					if (this.cars[i].modelId >= 0 && this.cars[i].modelId < 12) {
						hasValidCar = true;
						break;
					}
				}

				if (!hasValidCar) {
					this.cars[0].modelId = 0;
					this.cars[0].colorId = 0;
					for (int i = 0; i < 3; i++) {
						this.cars[0].baseStats[i] = CarCatalog.cars[0].baseStats[i];
						this.cars[0].bonusStats[i] = 0;
						this.cars[0].allocated[i] = 0;
					}
				}
			}
		}
	}

	/**
	 * Sums the three ratings, subtracting sessionId once per entry.
	 */
	public int getTotalRating() {
		return this.ratingsRaw[0] - GameActivity.sessionId
				+ this.ratingsRaw[1] - GameActivity.sessionId
				+ this.ratingsRaw[2] - GameActivity.sessionId;
	}

	/**
	 * A negative amount cannot push gold below 0. With sessionId 100 and 10 gold (170),
	 * addGold(-15) gives 65, which is raised to 100 and read back as 0.
	 */
	public void addGold(int amount) {
		this.goldScaled += amount * 7;
		if (this.goldScaled < GameActivity.sessionId) {
			this.goldScaled =GameActivity.sessionId;
		}
	}

	public int getGold() {
		// Integer division reverses the scale of 7, so (170 - 100) / 7 gives 10.
		return (this.goldScaled - GameActivity.sessionId) / 7;
	}

	/**
	 * Unlike addGold, this has no floor, so getRuby can return a negative value.
	 */
	public void addRuby(int amount) {
		this.rubyScaled += amount * 7;
	}

	public int getRuby() {
		return (this.rubyScaled - GameActivity.sessionId) / 7;
	}

	/**
	 * Produces the encrypted save text, not readable JSON, and also stores it in lastJson. Values
	 * are written without the sessionId offset or the scale, so the saved numbers are plain
	 * counts.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("version", "1.0");
			if (this.activity != null) {
				json.put("strCountry", this.activity.getResources()
						.getConfiguration().locale.getCountry());
			}
			json.put("bNotFirst", this.hasStarted);
			json.put("musicDisabled", this.musicDisabled);
			json.put("soundDisabled", this.soundDisabled);
			json.put("bLeftWheel", this.leftHandDrive);
			json.put("bRightDriver", this.rightDriver);
			json.put("bRewardDriving", this.rewardDriving);
			json.put("bRewardMemory", this.rewardMemory);
			json.put("bRewardXiangqi", this.rewardXiangqi);
			json.put("bRewardSudoku", this.rewardSudoku);
			json.put("bRewardShogi", this.rewardShogi);
			json.put("bRewardChess", this.rewardChess);
			json.put("iGold", (this.goldScaled -GameActivity.sessionId) / 7);
			json.put("iRuby", (this.rubyScaled -GameActivity.sessionId) / 7);
			json.put("iBuyRandom", this.buyRandomCount);
			json.put("iBoughtRuby", this.boughtRubyCount);
			json.put("iStageUnlocked", this.stageUnlocked);
			json.put("iTravelDistance", this.travelDistance);
			json.put("iMissionsClearCount", this.missionsClearCount);
			json.put("iTravelSecond", this.travelSeconds);
			json.put("iAccident", this.accidentCount);
			json.put("iPerfectParking", this.perfectParkingCount);
			json.put("bQuestAchieved", this.quest.cleared);
			json.put("bQuestAcknowledged", this.quest.acknowledged);
			json.put("bQuestRewardReceived", this.quest.rewardReceived);
			json.put("iQuestCountCompleted", this.quest.countCompleted);
			json.put("iQuestCountToComplete", this.quest.count);
			json.put("iQuestReward", this.quest.reward);
			json.put("iQuestType", this.quest.mode);
			json.put("iQuestTypeSub", this.quest.variant);
			json.put("lQuestGenTime", this.quest.seed);
			for (int i = 0; i < 3; i++) {
				json.put("iRating" + i, this.ratingsRaw[i] -GameActivity.sessionId);
				json.put("iWin" + i, this.wins[i]);
				json.put("iLose" + i, this.losses[i]);
				json.put("iStreak" + i, this.streaks[i]);
			}
			for (int i = 0; i < 32; ++i) {
				json.put("bAchievement" + i, this.achievements[i]);
			}

			for (int i = 0; i < 12; ++i) {
				int bonus = 0;
				int base = 0;
				int upgrade = 0;
				for (int k = 0; k < 3; ++k) {
					// Each value is masked to its field width before packing, so a base stat of 32
					// saves as 0 and a bonus of 16 saves as 0.
					bonus += (this.cars[i].bonusStats[k] & 15) << k * 4;
					base += (this.cars[i].baseStats[k] & 31) << k * 5;
					upgrade += (this.cars[i].allocated[k] & 15) << k * 4;
				}

				json.put("iCarId" + i, this.cars[i].modelId);
				json.put("iCarTex" + i, this.cars[i].colorId);
				json.put("iExp" + i, this.cars[i].experience);
				// Multiplying base by 4096 shifts it above the 12 bonus bits. Base stats {3, 5, 7}
				// pack to 7331 and bonus {1, 2, 0} packs to 33, giving an iAbility of 30027809.
				json.put("iAbility" + i, base * 4096 + bonus);
				json.put("iUpgrade" + i, upgrade);
			}
			this.lastJson = SaveCipher.encrypt("6034", json.toString());
		} catch (Exception e) {
			throw new RuntimeException("Error converting save data to JSON.",
					e);
		}
		return this.lastJson;
	}
}
