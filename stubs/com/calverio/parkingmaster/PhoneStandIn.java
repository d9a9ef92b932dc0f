/*
 * Stand-in for the phone: runs GameActivity under Robolectric and plays the device's part. It
 * drives the GL thread's onSurfaceCreated, onSurfaceChanged and onDrawFrame with the GL stand-in,
 * and turns lines typed on standard input into touches, frames, dialog input, a quit and restart,
 * and a print-out of what the screen holds. Built with the tests, since it needs Robolectric.
 */
package com.calverio.parkingmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import standin.gl.StandInGL;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PhoneStandIn {
	static final String HELP = "commands: frames N | down X Y | move X Y | up X Y | type TEXT | pause | restart | show | help | quit"
			+ "\n(X and Y in HUD units, " + (int) GameScreen.HUD_WIDTH + " across; a frame is 0.01 s of play or more)";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(PhoneStandIn.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	ActivityController<GameActivity> controller;
	GameActivity activity;
	GL10 gl;
	long downTime;

	@Test
	public void run() throws Exception {
		start();
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+", 2);
			String command = words[0];
			String rest = words.length > 1 ? words[1] : "";
			if (command.equals("quit")) {
				break;
			} else if (command.equals("frames")) {
				frames(Integer.parseInt(rest));
			} else if (command.equals("down")) {
				touch(MotionEvent.ACTION_DOWN, rest);
			} else if (command.equals("move")) {
				touch(MotionEvent.ACTION_MOVE, rest);
			} else if (command.equals("up")) {
				touch(MotionEvent.ACTION_UP, rest);
			} else if (command.equals("type")) {
				type(rest);
			} else if (command.equals("pause")) {
				waitOnFrame(false);
				controller.stop().start().resume();
				surface();
			} else if (command.equals("restart")) {
				waitOnFrame(true);
				controller.stop().destroy();
				start();
			} else if (command.equals("show")) {
				show();
			} else if (!command.isEmpty()) {
				System.out.println(HELP);
			}
		}
		waitOnFrame(true);
		controller.stop().destroy();
	}

	void start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		idle();
		surface();
	}

	/**
	 * A new GL surface, as the device makes one when the activity shows.
	 */
	void surface() {
		gl = StandInGL.create();
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 800, 480);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			activity.onDrawFrame(gl);
			idle();
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * onPause blocks the UI thread until the GL thread draws one more frame, so a GL thread of
	 * ours draws it once the UI thread waits.
	 */
	void waitOnFrame(boolean finish) throws InterruptedException {
		final Thread ui = Thread.currentThread();
		Thread glThread = new Thread(new Runnable() {
			public void run() {
				while (ui.getState() != Thread.State.WAITING) {
					Thread.yield();
				}
				activity.onDrawFrame(gl);
			}
		});
		glThread.start();
		if (finish) {
			activity.finish();
		}
		controller.pause();
		glThread.join();
	}

	void touch(int action, String point) {
		String[] xy = point.split("\\s+");
		View root = activity.getWindow().getDecorView();
		float scale = root.getWidth() / GameScreen.HUD_WIDTH;
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, Float.parseFloat(xy[0]) * scale, Float.parseFloat(xy[1]) * scale, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	void type(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing()) {
			System.out.println("no dialog is open");
			return;
		}
		Editable field = ((EditText) shadowOf(dialog).getView()).getText();
		field.replace(0, field.length(), text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	void show() {
		GameScreen screen = activity.game;
		ParkingWorld world = screen.world;
		SaveData state = GameActivity.gameState;
		CarModel car = world.playerCar;
		String gear = car.stage == 0 ? "P" : car.stage == 1 ? "R" : car.stage == 3 ? "D" : "" + car.stage;
		System.out.println("loading step: " + screen.loadingStep);
		System.out.println(String.format(Locale.ROOT, "level: %d  target slot: %d  points: %d  parks: %d  mode: %d%s",
				world.levelIndex + 1, world.targetIndex, world.points, car.parkCount, screen.mode, screen.race.running ? " (counting down)" : ""));
		System.out.println(String.format(Locale.ROOT, "car: %d (garage slot %d)  x %.2f  y %.2f  angle %.1f  gear %s  speed %.2f",
				car.carType, world.currentCarIndex, car.frames[0].position.x, car.frames[0].position.y, car.frames[0].angle, gear, world.speed));
		if (world.targetIndex >= 0) {
			VehicleState lot = world.blocks[world.targetIndex];
			System.out.println(String.format(Locale.ROOT, "target lot: x %.2f  y %.2f  angle %.1f",
					lot.appearance.position.x, lot.appearance.position.y, lot.appearance.angle));
		}
		System.out.println("gold: " + state.getGold() + "  rubies: " + state.getRuby() + "  accidents: " + state.accidentCount
				+ "  perfect parks: " + state.perfectParkingCount);
		System.out.println("quest: mode " + state.quest.mode + "  " + state.quest.countCompleted + "/" + state.quest.count + "  reward " + state.quest.reward
				+ (state.quest.active ? String.format(Locale.ROOT, "  banner pulse %.2f", state.quest.pulse) : ""));
		System.out.println("toasts shown: " + ShadowToast.shownToastCount()
				+ (ShadowToast.shownToastCount() > 0 ? "  latest: " + ShadowToast.getTextOfLatestToast() : ""));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? "open (type the number)" : "none"));
		String[] names = { "wheel", "gas", "brake", "P", "R", "D", "car <", "car >", "ruby 200", "ruby 600", "ruby 1300", "ruby 3000", "match" };
		int[] ids = { screen.wheel, screen.gas, screen.brake, screen.gearP, screen.gearR, screen.gearD, screen.carPrev, screen.carNext,
				screen.rubyButtons[0], screen.rubyButtons[1], screen.rubyButtons[2], screen.rubyButtons[3], screen.match };
		StringBuilder controls = new StringBuilder("controls:");
		for (int i = 0; i < ids.length; i++) {
			controls.append(String.format(Locale.ROOT, " %s (%.0f,%.0f)", names[i], screen.controls.get(ids[i]).x, screen.controls.get(ids[i]).y));
		}
		System.out.println(controls);
		System.out.println(String.format(Locale.ROOT, "wheel angle: %.0f", screen.controls.get(screen.wheel).angleDelta));
	}
}
