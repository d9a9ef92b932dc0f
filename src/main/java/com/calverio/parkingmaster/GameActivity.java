package com.calverio.parkingmaster;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calverio.framework.Screen;
import com.calverio.framework.impl.GLGame;
import com.calverio.parkingmaster.gameplay.AdEventListener;
import com.calverio.parkingmaster.util.BillingConsumeListener;
import com.calverio.parkingmaster.util.BillingEventListener;
import com.calverio.parkingmaster.util.BillingHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.Random;

/**
 * The start: loads the profile, sets up the store, cloud save and banner, and hands the GL view's
 * touches to the game screen. The screen runs on the GL thread and reaches back here through
 * RefreshUiRunnable and ScheduleUpdateRunnable.
 */
public class GameActivity extends GLGame implements View.OnTouchListener {
	public static final String PREFS = "parkingmaster";
	public static final String PROFILE_KEY = "profile";
	public static final String SNAPSHOT_NAME = "profile";

	/**
	 * Fixed for the whole run, before any SaveData exists, since SaveData keeps its numbers offset
	 * by it.
	 */
	static int sessionId = new Random().nextInt(100000);
	public static SaveData gameState;
	static GoogleApiClient apiClient;
	static boolean debugLogging = false;

	GameScreen game;
	BillingHelper billingHelper;
	BillingConsumeListener billingListener;
	BillingEventListener inventoryListener;
	boolean snapshotBusy = false;
	AdEventListener adListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CarCatalog.initCars();
		// Order kept: cars first, then the profile, then the screen whose update reads
		// GameActivity.gameState.
		gameState = new SaveData(this, getPreferences(), PROFILE_KEY);
		game = new GameScreen(this);
		// Touches on the GL view go to onTouch below.
		glView.setOnTouchListener(this);

		billingListener = new ConsumeFinishedListener(this);
		inventoryListener = new InventoryReceivedListener(this);
		billingHelper = new BillingHelper(this);
		billingHelper.startSetup(new SetupFinishedListener(this));

		apiClient = new GoogleApiClient(this);
		apiClient.connect();
		// Only an already connected client opens the snapshot here; snapshotBusy stops a save from
		// opening it at the same time.
		if (apiClient.isConnected()) {
			snapshotBusy = true;
			Games.Snapshots.open(apiClient, SNAPSHOT_NAME, true).setResultCallback(new SnapshotLoadCallback(this));
		}

		AdView adView = new AdView(this);
		adListener = new AdEventListener();
		adView.setAdListener(adListener);
		rootLayout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		adView.loadAd(new AdRequest.Builder().build());
	}

	SharedPreferences getPreferences() {
		return getSharedPreferences(PREFS, MODE_PRIVATE);
	}

	@Override
	public Screen getScreen() {
		return game;
	}

	/**
	 * Touches arrive in view pixels and go to the screen in HUD units, GameScreen.HUD_WIDTH across:
	 * a move hands on every finger, a press or release only the finger that changed.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Scaled by width alone: a 1280x720 view gives 0.625, so y runs to 450, not 480.
		float scale = GameScreen.HUD_WIDTH / view.getWidth();
		int action = event.getActionMasked();
		// A move packs every finger into one event; for a press or release getActionIndex names
		// the finger that changed.
		int first = action == MotionEvent.ACTION_MOVE ? 0 : event.getActionIndex();
		int last = action == MotionEvent.ACTION_MOVE ? event.getPointerCount() - 1 : first;
		for (int i = first; i <= last; i++) {
			game.touch(action, event.getX(i) * scale, event.getY(i) * scale);
		}
		return true;
	}

	public void showToast(final String text) {
		// A toast needs the UI thread, and callers may be on the GL thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Saves the profile here and, when the cloud is connected, writes it to the snapshot too.
	 */
	public void refreshOnlineState(boolean toCloud) {
		// The local copy is written every time, even when the cloud write is skipped.
		gameState.save(getPreferences(), PROFILE_KEY);
		// snapshotBusy keeps a second open from starting while one is in flight.
		if (toCloud && apiClient != null && apiClient.isConnected() && !snapshotBusy) {
			snapshotBusy = true;
			Games.Snapshots.open(apiClient, SNAPSHOT_NAME, true).setResultCallback(new SnapshotSaveCallback(this));
		}
	}

	/**
	 * A two-car round whose layout comes from the number alone: the same number gives the same
	 * level and target slots.
	 */
	public void startMatch(int number) {
		// Seeding first makes every later draw follow from number. number % 40 picks the type: 123
		// gives 3, and a negative number a negative type.
		game.world.presetSequence.random.setSeed(number);
		game.world.presetSequence.setType(number % 40);
		// In mode 1 GameScreen holds the car while race.running is set.
		game.world.aiEnabled = true;
		game.mode = 1;
		game.world.restart();
		game.race.start();
	}

	/**
	 * Opens what the screen asked for on the UI thread.
	 */
	public void refreshUi() {
		// Cleared before the dialog is built, so one press of the button gives one dialog.
		if (game.dialogRequested) {
			game.dialogRequested = false;
			EditText input = new EditText(this);
			// Digits only; the keyboard offers no sign or decimal point.
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Match number").setView(input)
					.setPositiveButton("OK", new NumberInputDialogListener(this, input))
					.setNegativeButton("Cancel", new NoOpClickListener(this)).create();
			dialog.setOnShowListener(new NoOpShowListener(this, input));
			dialog.show();
		}
	}

	public void scheduleUpdate() {
		refreshOnlineState(true);
	}

	public Snapshot processSnapshotResult(Snapshots.OpenSnapshotResult result, int retryCount) {
		if (result.getStatus().isSuccess()) {
			return result.getSnapshot();
		}
		return null;
	}

	/**
	 * An empty snapshot (none saved yet) leaves the profile here as it is.
	 */
	public void onStateLoaded(Snapshot snapshot) {
		if (snapshot != null) {
			byte[] bytes = snapshot.getSnapshotContents().readFully();
			// A non-empty cloud copy replaces the local profile outright, with no merge, and is
			// stored locally at once.
			if (bytes != null && bytes.length > 0) {
				gameState = new SaveData(this, bytes);
				gameState.save(getPreferences(), PROFILE_KEY);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saved on every pause, locally and to the cloud when connected, before the app may be
		// stopped.
		refreshOnlineState(true);
		ParkingAssets.stopMusic(ParkingAssets.backgroundMusic);
	}
}
