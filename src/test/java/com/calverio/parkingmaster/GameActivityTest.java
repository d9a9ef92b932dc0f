/*
 * Drives GameActivity under Robolectric as a device would. Setup empties the cloud snapshot before
 * building the activity, then gives it a StandInGL surface of 800 by 480. load draws frames until
 * loading reaches step 99, and play alternates render and update over 0.01 s frames, then drains
 * the main looper. touch and tap go through the decor view, and pause lets another thread draw the
 * frame onPause waits for. Tests read GameScreen, ParkingWorld and the static
 * GameActivity.gameState directly, so profile changes made in one step are seen by the next.
 */
package com.calverio.parkingmaster;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.EditText;

import com.android.vending.billing.StoreStandIn;
import com.calverio.framework.render.Mesh;
import com.calverio.framework.render.VboMesh;
import com.calverio.parkingmaster.gameplay.SaveCipher;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import javax.microedition.khronos.opengles.GL10;

import standin.gl.StandInGL;

/**
 * The game as GameActivity runs it: the GL stand-in's frames, touches through the view, the store,
 * the match dialog and the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameActivityTest {
	GameActivity activity;
	GameScreen screen;
	ParkingWorld world;
	GL10 gl;

	@Before
	public void start() {
		// The cloud stand-in keeps its snapshot for the whole run: start each test with none.
		final GoogleApiClient client = new GoogleApiClient(RuntimeEnvironment.getApplication());
		client.connect();
		// Opens the snapshot with create set, writes zero bytes and commits, all before the
		// activity is built, so its start-up read finds no profile left by an earlier test.
		Games.Snapshots.open(client, GameActivity.SNAPSHOT_NAME, true).setResultCallback(result -> {
			result.getSnapshot().getSnapshotContents().writeBytes(new byte[0]);
			Games.Snapshots.commitAndClose(client, result.getSnapshot(), null);
		});
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		screen = activity.game;
		world = screen.world;
		gl = StandInGL.create();
		// The surface is 800 by 480 to match the mdpi qualifiers, where one dp is one pixel, so
		// touch positions in pixels land on the HUD as laid out.
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 800, 480);
	}

	/**
	 * Loading advances one step per drawn frame from -1 and ends at 99, so 100 frames suffice; 200
	 * is only a cap.
	 */
	void load() {
		for (int i = 0; i < 200 && screen.loadingStep < 99; i++) {
			activity.onDrawFrame(gl);
		}
	}

	/**
	 * Frames of 0.01 s, as GLGame runs them on a fast device (render, then update).
	 */
	void play(int frames) {
		for (int i = 0; i < frames; i++) {
			screen.render(0.01f);
			screen.update(0.01f);
		}
		// Runs what was posted to the main looper during the frames before the caller checks
		// state.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Through the view, as the device delivers it; the view is 800 px across, as the HUD.
	 */
	void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * onPause waits until the GL thread draws one more frame, so a thread draws it once this one waits.
	 */
	void pause() throws InterruptedException {
		final Thread ui = Thread.currentThread();
		Thread glThread = new Thread(() -> {
			// Spins until the UI thread is blocked inside onPause, so the drawn frame is the one
			// it waits for; join keeps the test from going on before that frame ends.
			while (ui.getState() != Thread.State.WAITING) {
				Thread.yield();
			}
			activity.onDrawFrame(gl);
		});
		glThread.start();
		activity.onPause();
		glThread.join();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		play(1);
	}

	void assertCarAt(float x, float y, float angle) {
		assertEquals(x, world.playerCar.frames[0].position.x, 0.01f);
		assertEquals(y, world.playerCar.frames[0].position.y, 0.01f);
		assertEquals(angle, world.playerCar.frames[0].angle, 0.01f);
	}

	@Test
	public void startLoadsAStepAFrameThenStartsTheRound() {
		final MediaPlayer[] music = new MediaPlayer[1];
		// The create listener captures the game's MediaPlayer, and the info provider gives every
		// source a 60000 ms duration so preparing succeeds and playback can start.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		assertEquals(-1, screen.loadingStep);
		for (int step = 0; step <= 99; step++) {
			activity.onDrawFrame(gl);
			assertEquals(step, screen.loadingStep);
		}
		Object[][] filled = { ParkingAssets.menuButtons, ParkingAssets.dialogPanels, ParkingAssets.tileSprites, ParkingAssets.worldTiles,
				ParkingAssets.carTextures, ParkingAssets.environmentTextures, ParkingAssets.objectTextures, ParkingAssets.enemyCarTextures,
				ParkingAssets.carModels, ParkingAssets.brakeModels, ParkingAssets.reverseModels, ParkingAssets.environmentModels,
				ParkingAssets.objectModels, ParkingAssets.objectShadowModels, ParkingAssets.enemyCarModels, ParkingAssets.hudIcons,
				ParkingAssets.navArrows, ParkingAssets.pipIndicators, ParkingAssets.digitIcons, ParkingAssets.levelBadges };
		for (Object[] array : filled) {
			for (Object item : array) {
				assertNotNull(item);
			}
		}
		assertNotNull(ParkingAssets.uiFont);
		assertNotNull(ParkingAssets.countFourSound);
		// The stand-in is GL ES 1.1, so the models sit in vertex buffer objects.
		for (Mesh model : ParkingAssets.carModels) {
			assertTrue(model instanceof VboMesh);
			assertTrue(model.getVertexCount() > 0);
		}
		// The music loops at 0.4 and starts once the player is prepared.
		shadowOf(getMainLooper()).idle();
		assertTrue(music[0].isLooping());
		assertEquals(0.4f, shadowOf(music[0]).getLeftVolume(), 0);
		assertTrue(music[0].isPlaying());

		// The first round is layout 0 with the car at (0, 6), stage 3 and target 0.
		assertEquals(0, world.levelIndex);
		assertCarAt(0, 6, 0);
		assertEquals(3, world.playerCar.stage);
		assertEquals(0, world.targetIndex);
		assertEquals(-6, world.blocks[0].appearance.position.y, 0);
		QuestState quest = GameActivity.gameState.quest;
		assertTrue(quest.seed > 0);
		assertTrue(quest.active);
		assertEquals(AdRequest.ERROR_CODE_NO_FILL, activity.adListener.errorCode);
	}

	@Test
	public void drivingIntoTheSlotAndShiftingToPGradesThePark() {
		load();
		// The brakes are held for the first 5 s.
		play(520);
		assertCarAt(0, 6, 0);
		// Gas, straight ahead, until the car nears the slot's centre.
		touch(MotionEvent.ACTION_DOWN, 745, 390);
		int frames = 0;
		// Gas stays held frame by frame until the car passes y -5.7, at most 1000 frames, and x
		// must stay 0 the whole way.
		while (frames++ < 1000 && world.playerCar.frames[0].position.y > -5.7f) {
			play(1);
			assertEquals(0, world.playerCar.frames[0].position.x, 0.01f);
		}
		touch(MotionEvent.ACTION_UP, 745, 390);
		// Subtracting the 5.2 s spent waiting leaves about 7.7 s of driving to the slot.
		assertEquals(7.7f, world.elapsedTime - 5.2f, 0.3f);
		// Holding (640, 400) for 60 frames, 0.6 s, leaves the speed at exactly 0 with the car at y
		// -6.14.
		touch(MotionEvent.ACTION_DOWN, 640, 400);
		play(60);
		touch(MotionEvent.ACTION_UP, 640, 400);
		assertEquals(0, world.speed, 0);
		assertCarAt(0, -6.14f, 0);
		// In D nothing is graded.
		assertEquals(0, world.points);

		// The tap at (760, 110) shifts to P, which grades the park: 3 points and one more perfect
		// parking.
		tap(760, 110);
		assertEquals(3, world.points);
		assertEquals(1, GameActivity.gameState.perfectParkingCount);
		// The first layout has one target: the second loads with its first, and the profile is saved.
		assertEquals(1, world.levelIndex);
		assertEquals(world.levelSequence.parts[0], world.targetIndex);
		assertTrue(world.targetIndex == 1 || world.targetIndex == 3);
		assertCarAt(0, 6, 0);
		// A SaveData built from the preferences reads the count back, so the profile is already
		// written.
		assertEquals(1, new SaveData(activity, activity.getPreferences(), GameActivity.PROFILE_KEY).perfectParkingCount);
	}

	@Test
	public void aSecondFingerWorksItsOwnControlWhileTheFirstHoldsTheWheel() {
		load();
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] points = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		fingers[0].id = 0;
		fingers[1].id = 1;
		points[0].x = 190;
		points[0].y = 370;
		points[1].x = 745;
		points[1].y = 390;
		touch(MotionEvent.ACTION_DOWN, 190, 370);
		// ACTION_POINTER_DOWN with pointer index 1 in its index bits adds the second finger at
		// (745, 390) while the first stays on (190, 370).
		MotionEvent second = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(second);
		assertTrue(screen.controls.get(screen.gas).touching);
		// A move hands on both fingers: the wheel turns a quarter back, the gas stays held.
		points[0].x = 110;
		points[0].y = 290;
		// The move carries both pointers; only finger 0 changes, to (110, 290).
		MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(move);
		assertEquals(-40, screen.controls.get(screen.wheel).angleDelta, 0.01f);
		assertTrue(screen.controls.get(screen.gas).touching);
	}

	@Test
	public void reversingIntoTheWallIsACrashAndTheRoundRestarts() {
		load();
		// 500 frames of 0.01 s are the 5 s of held brakes.
		play(500);
		// R, then gas: backwards into the wall behind.
		tap(760, 160);
		assertEquals(1, world.playerCar.stage);
		touch(MotionEvent.ACTION_DOWN, 745, 390);
		float furthest = 0;
		// Gas is held until the first accident is counted, at most 1000 frames, tracking the
		// largest y; more than 7 means the car went back past its start at 6.
		for (int i = 0; i < 1000 && GameActivity.gameState.accidentCount == 0; i++) {
			play(1);
			furthest = Math.max(furthest, world.playerCar.frames[0].position.y);
		}
		touch(MotionEvent.ACTION_UP, 745, 390);
		assertEquals(1, GameActivity.gameState.accidentCount);
		assertTrue(furthest > 7);
		// The crash restarts the round instead of finishing it: car back at (0, 6), stage 3 and
		// the clock at 0.
		assertFalse(world.isFinished());
		assertCarAt(0, 6, 0);
		assertEquals(3, world.playerCar.stage);
		assertEquals(0, world.elapsedTime, 0);
	}

	@Test
	public void carArrowsAndCycleCarStepOverTheGarage() {
		SaveData state = GameActivity.gameState;
		// Set before loading so the world starts with this garage; the arrows below show that only
		// slots 0, 2 and 4 hold a car.
		state.cars[2].modelId = 4;
		state.cars[4].modelId = 9;
		load();
		// The arrows skip the empty garage slots, both ways round, and restart with the car.
		int[] slots = { 2, 4, 0 };
		// The arrow at (100, 40) steps 0 to 2 to 4 and wraps to 0, each time loading that slot's
		// model into the player car.
		for (int slot : slots) {
			tap(100, 40);
			assertEquals(slot, world.currentCarIndex);
			assertEquals(state.cars[slot].modelId, world.playerCar.carType);
		}
		// The arrow at (40, 40) steps back from 0 and wraps to 4, whose model 9 also sets the
		// world's turn rate from the catalog.
		tap(40, 40);
		assertEquals(9, world.playerCar.carType);
		assertEquals(CarCatalog.cars[9].turnRate, world.turnRate, 1e-6f);
		// cycleCar starts at the current slot and takes the first car of the category (4 is category 1).
		world.cycleCar(0);
		assertEquals(4, world.currentCarIndex);
		world.cycleCar(1);
		assertEquals(2, world.currentCarIndex);
		assertEquals(4, world.playerCar.carType);
		// No car of category 2: the search ends on the slot before the start.
		world.cycleCar(2);
		// From slot 2 the search goes all the way round without a match and stops at slot 1.
		assertEquals(1, world.currentCarIndex);
	}

	@Test
	public void rubyPacksCreditOnlyWhatTheStoreOwns() {
		load();
		SaveData state = GameActivity.gameState;
		// With nothing owned, each of the four pack buttons at x 230, 320, 410 and 500 shows one
		// toast and credits nothing.
		for (int i = 0; i < 4; i++) {
			tap(230 + i * 90, 30);
			assertEquals(i + 1, ShadowToast.shownToastCount());
			assertEquals(activity.getString(2130968638), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, state.getRuby());

		// Owning each pack in turn and querying the inventory credits it once: running totals 200,
		// 800, 2100 and 5100.
		int[] credits = { 200, 600, 1300, 3000 };
		int total = 0;
		for (int i = 0; i < 4; i++) {
			StoreStandIn.ownForTest(GameScreen.RUBY_PACKS[i]);
			// As at start-up: the inventory's owned packs are consumed, then credited.
			activity.billingHelper.queryInventory(activity.inventoryListener);
			total += credits[i];
			assertEquals(total, state.getRuby());
			assertEquals(activity.getString(2130968646), ShadowToast.getTextOfLatestToast());
		}
		// With nothing left owned, a further query credits nothing and shows no toast: the count
		// stays at 4 failures plus 4 credits.
		activity.billingHelper.queryInventory(activity.inventoryListener);
		assertEquals(5100, state.getRuby());
		assertEquals(5100, state.boughtRubyCount);
		assertEquals(8, ShadowToast.shownToastCount());
		assertTrue(StoreStandIn.getOwnedSkus().isEmpty());
	}

	float[] enterMatchNumber(String number) {
		// The button at (640, 30) opens the match dialog; the number is typed into its EditText
		// and confirmed.
		tap(640, 30);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).getText().append(number);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Four levelSequence parts, then x, y and angle of each block's body, so two rounds can be
		// compared exactly.
		float[] layout = new float[4 + 3 * world.blocks.length];
		for (int i = 0; i < 4; i++) {
			layout[i] = world.levelSequence.parts[i];
		}
		for (int i = 0; i < world.blocks.length; i++) {
			layout[4 + 3 * i] = world.blocks[i].body.box.position.x;
			layout[5 + 3 * i] = world.blocks[i].body.box.position.y;
			layout[6 + 3 * i] = world.blocks[i].body.box.angle;
		}
		return layout;
	}

	@Test
	public void aMatchNumberStartsATwoCarRoundWithItsOwnLayout() {
		load();
		// 138 is layout 18, whose two targets are each drawn from three slots.
		float[] layout = enterMatchNumber("138");
		assertEquals(1, screen.mode);
		assertEquals(18, world.levelIndex);
		assertEquals(world.levelSequence.parts[0], world.targetIndex);
		assertTrue(screen.race.running);
		play(300);
		// After 300 frames the same number rebuilds an identical layout, parts and block poses
		// alike.
		assertArrayEquals(layout, enterMatchNumber("138"), 0);

		// A letter never reaches the number field.
		enterMatchNumber("1a2");
		assertEquals(activity.getString(2130968634), ShadowToast.getTextOfLatestToast());
		enterMatchNumber("099");
		// Neither "1a2" nor "099" starts a round: each shows one toast, and layout 18 stays.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(18, world.levelIndex);
		// The count takes 2.5 s, then the round runs.
		play(260);
		assertFalse(screen.race.running);
	}

	@Test
	public void profileIsSavedEncryptedWithoutTheSessionOffset() throws Exception {
		SaveData state = GameActivity.gameState;
		state.addGold(50);
		state.addRuby(20);
		state.addRating(1, 30);
		ParkingProgress car = state.cars[3];
		car.modelId = 5;
		car.colorId = 1;
		car.experience = 5000;
		for (int i = 0; i < 3; i++) {
			car.baseStats[i] = 7 + i;
			car.bonusStats[i] = 2 + i;
		}
		car.allocated[2] = 1;
		state.save(activity.getPreferences(), GameActivity.PROFILE_KEY);

		String stored = activity.getPreferences().getString(GameActivity.PROFILE_KEY, "");
		// The stored text lacks the plain key name, so it is not raw JSON; decrypting it with
		// SaveCipher recovers the saved values.
		assertFalse(stored.contains("iGold"));
		JSONObject json = new JSONObject(SaveCipher.decrypt("6034", stored));
		assertEquals(50, json.getInt("iGold"));
		assertEquals(30, json.getInt("iRating1"));

		int session = GameActivity.sessionId;
		// Loading under a different sessionId still gives the same values, so no stored number
		// depends on it; finally restores the static for later tests.
		GameActivity.sessionId = session + 1234;
		try {
			SaveData loaded = new SaveData(activity, activity.getPreferences(), GameActivity.PROFILE_KEY);
			assertEquals(50, loaded.getGold());
			assertEquals(20, loaded.getRuby());
			assertEquals(30, loaded.getRating(1));
			assertEquals(30, loaded.getTotalRating());
			ParkingProgress back = loaded.cars[3];
			assertEquals(5, back.modelId);
			assertEquals(1, back.colorId);
			assertEquals(5000, back.experience);
			assertArrayEquals(new int[] { 7, 8, 9 }, back.baseStats);
			assertArrayEquals(new int[] { 2, 3, 4 }, back.bonusStats);
			assertArrayEquals(new int[] { 0, 0, 1 }, back.allocated);
		} finally {
			GameActivity.sessionId = session;
		}
	}

	@Test
	public void loadFallsBackOnBadCipherTextWrongVersionAndNoValidCar() throws Exception {
		GameActivity.gameState.addGold(5);
		// toString yields the encrypted profile, decrypted here to JSON so it can be edited and
		// encrypted again.
		JSONObject json = new JSONObject(SaveCipher.decrypt("6034", GameActivity.gameState.toString()));
		String[] badText = { "not a profile", "00112233" };
		// Text that is not a valid profile gives a fresh one: gold 0 and model 0 in slot 0.
		for (String bad : badText) {
			SaveData loaded = new SaveData(activity, bad.getBytes());
			assertEquals(0, loaded.getGold());
			assertEquals(0, loaded.cars[0].modelId);
		}
		// Version 2.0 is refused the same way, leaving gold at 0.
		json.put("version", "2.0");
		assertEquals(0, new SaveData(activity, SaveCipher.encrypt("6034", json.toString()).getBytes()).getGold());

		json.put("version", "1.0");
		// With version 1.0 but all twelve car ids at -1, the gold is kept while slot 0 falls back
		// to model 0 with the catalog's base stats.
		for (int i = 0; i < 12; i++) {
			json.put("iCarId" + i, -1);
		}
		json.put("iAbility0", 0);
		SaveData loaded = new SaveData(activity, SaveCipher.encrypt("6034", json.toString()).getBytes());
		assertEquals(5, loaded.getGold());
		assertEquals(0, loaded.cars[0].modelId);
		assertArrayEquals(CarCatalog.cars[0].baseStats, loaded.cars[0].baseStats);
	}

	@Test
	public void goldNeverReadsBelowZero() {
		SaveData state = GameActivity.gameState;
		state.addGold(5);
		// Taking 100 from 5 reads 0, and the shortfall is not carried: adding 3 then reads 3.
		state.addGold(-100);
		assertEquals(0, state.getGold());
		state.addGold(3);
		assertEquals(3, state.getGold());
	}

	@Test
	public void aCloudProfileReplacesTheLocalOneAtStart() throws InterruptedException {
		GameActivity.gameState.addGold(40);
		// The refresh with true ends with no snapshot operation in progress.
		activity.refreshOnlineState(true);
		assertFalse(activity.snapshotBusy);
		// Leaving writes the profile as the player left it to the cloud too.
		GameActivity.gameState.addGold(-15);
		pause();
		// The local profile moves on, the cloud keeps the 25 gold.
		GameActivity.gameState.addGold(-25);
		GameActivity.gameState.save(activity.getPreferences(), GameActivity.PROFILE_KEY);

		// A fresh activity reads the cloud's 25 over the local 0 and writes it to the preferences
		// as well.
		GameActivity next = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(25, GameActivity.gameState.getGold());
		assertFalse(next.snapshotBusy);
		assertEquals(25, new SaveData(next, next.getPreferences(), GameActivity.PROFILE_KEY).getGold());
	}
}
