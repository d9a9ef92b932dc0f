/*
 * Runs the game on the GL thread: update first loads assets one step a frame, then advances the
 * quest, countdown and world, reading the touch controls. render draws the lot and then the HUD,
 * or only a loading bar. Touches come from the UI thread, so touch and update both lock controls.
 * Purchases and the number dialog go back to the UI thread through runOnUiThread.
 */
package com.calverio.parkingmaster;

import android.view.MotionEvent;

import com.calverio.framework.math.RenderData;
import com.calverio.framework.impl.GLScreen;
import com.calverio.framework.render.Light;
import com.calverio.framework.render.Mesh;
import com.calverio.framework.render.OrthoCamera;
import com.calverio.framework.render.PerspectiveCamera;
import com.calverio.framework.render.SpriteBatcher;
import com.calverio.framework.render.TextRenderer;
import com.calverio.framework.render.Texture;
import com.calverio.framework.render.TextureRegion;
import com.calverio.parkingmaster.gameplay.ActorPool;
import com.calverio.parkingmaster.gameplay.Button;
import com.calverio.parkingmaster.gameplay.RaceState;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game screen: loads the assets a step a frame, then plays the lot with the touch controls and
 * draws it under a perspective camera with the HUD on top. GLGame calls pause() each time a GL
 * surface is created and dispose() when it goes.
 */
public class GameScreen extends GLScreen {
	/**
	 * onTouch scales view pixels into this 800 x 480 space; on a 1600-pixel-wide view, a touch at
	 * x 400 arrives as 200.
	 */
	public static final float HUD_WIDTH = 800f;
	public static final float HUD_HEIGHT = 480f;
	/**
	 * Indexed by ruby button number, so button i starts the purchase of RUBY_PACKS[i].
	 */
	static final String[] RUBY_PACKS = { "parkingmaster.ruby200", "parkingmaster.ruby500", "parkingmaster.ruby1000", "parkingmaster.ruby2000" };

	public float connectTimer;
	public int selectedSlot = -1;

	final GameActivity activity;
	final ParkingWorld world = new ParkingWorld();
	final ActorPool controls = new ActorPool();
	final RaceState race = new RaceState();
	final SpriteBatcher batcher;
	final OrthoCamera hudCamera;
	final PerspectiveCamera camera;
	final Light light = new Light();
	final TextRenderer textRenderer;

	/**
	 * update treats anything below 99 as still loading, and -1 as the world atlas not yet loaded.
	 */
	int loadingStep = -1;
	/**
	 * Guards the first quest and restart, so a reload after pause keeps the round in play.
	 */
	boolean started = false;
	/**
	 * Set here on the GL thread; refreshUi reads and clears it on the UI thread.
	 */
	boolean dialogRequested = false;
	/**
	 * Set to 1 by GameActivity.startMatch; only mode 1 runs the countdown sound and the HUD count.
	 */
	int mode = 0;

	final int wheel, gas, brake, gearP, gearR, gearD, carPrev, carNext, match;
	final int[] rubyButtons = new int[4];

	public GameScreen(GameActivity activity) {
		super(activity);
		this.activity = activity;
		batcher = new SpriteBatcher(graphics, 100);
		hudCamera = new OrthoCamera(graphics, HUD_WIDTH, HUD_HEIGHT);
		camera = new PerspectiveCamera(45, HUD_WIDTH / HUD_HEIGHT, 1, 100, 0, 0, (int) HUD_WIDTH, (int) HUD_HEIGHT, 30, 0, 1);
		light.setDirection(0, -1, -0.5f);
		textRenderer = new TextRenderer(activity, batcher, 1);
		wheel = controls.allocate(1, 0, 110, 370, 100, 100);
		gas = controls.allocate(2, 0, 745, 390, 46, 73);
		brake = controls.allocate(2, 0, 640, 400, 46, 41);
		gearP = controls.allocate(3, 1, 760, 110, 19, 19);
		gearR = controls.allocate(3, 1, 760, 160, 19, 19);
		gearD = controls.allocate(3, 1, 760, 210, 19, 19);
		carPrev = controls.allocate(3, 2, 40, 40, 27, 27);
		carNext = controls.allocate(3, 2, 100, 40, 27, 27);
		for (int i = 0; i < 4; i++) {
			rubyButtons[i] = controls.allocate(3, 3, 230 + i * 90, 30, 43, 20);
		}
		match = controls.allocate(3, 4, 640, 30, 55, 20);
		// Activates every id from 0 through match, the last one allocated.
		for (int i = 0; i <= match; i++) {
			controls.activate(i);
		}
	}

	/**
	 * action is a MotionEvent action; x and y are in HUD units.
	 */
	public void touch(int action, float x, float y) {
		// Runs on the UI thread while update reads the same buttons on the GL thread.
		synchronized (controls) {
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				controls.applyTouch(x, y);
			} else if (action == MotionEvent.ACTION_MOVE) {
				controls.applyDrag(x, y);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				controls.endTouch(x, y);
			}
		}
	}

	@Override
	public void update(float deltaTime) {
		// Returns after each step, so nothing moves or scores until loading reaches 99.
		if (loadingStep < 99) {
			if (loadingStep < 0) {
				ParkingAssets.loadWorldAtlas(glGame);
				loadingStep = 0;
			} else {
				loadingStep = ParkingAssets.loadStep(glGame, loadingStep);
			}
			if (loadingStep == 99 && !started) {
				started = true;
				startQuest();
				world.restart();
			}
			return;
		}
		QuestState quest = GameActivity.gameState.quest;
		if (quest.active) {
			quest.update(deltaTime);
		}
		world.scorePopups.update(deltaTime);
		if (mode == 1) {
			// The whole second before the tick; a crossing such as 0.95 to 1.02 changes it from 0
			// to 1 and plays countOneSound. When tick returns true and the race is no longer
			// running, countFourSound plays instead.
			int second = (int) race.timer;
			if (race.tick(deltaTime) || (race.running && (int) race.timer > second)) {
				ParkingAssets.playSound(race.running ? ParkingAssets.countOneSound : ParkingAssets.countFourSound);
			}
		}
		boolean gasHeld, brakeHeld;
		float steering;
		synchronized (controls) {
			gasHeld = controls.get(gas).touching;
			brakeHeld = controls.get(brake).touching;
			// An angleDelta of 270 gives a steering value of 0.5.
			steering = controls.get(wheel).angleDelta / 540f;
			// Reading the buttons inside the lock keeps their hit flags in step with touch.
			readButtons();
		}
		// The world stays frozen during the countdown, although the buttons are still read, so
		// presses made then are handled already.
		if (race.running) {
			return;
		}
		world.update(deltaTime, mode, gasHeld, brakeHeld, steering);
		// Scoring only happens with the car in stage 0 (the P gear) and a target slot set; a tier
		// of 3 gets the clap and counts as perfect. Once updateTarget leaves no target, the level
		// advances and ScheduleUpdateRunnable is queued on the UI thread.
		if (world.playerCar.stage == 0 && world.targetIndex >= 0) {
			int tier = world.scoreCar();
			if (tier > 0) {
				ParkingAssets.playSound(tier == 3 ? ParkingAssets.clapSound : ParkingAssets.coinSound);
				if (tier == 3) {
					GameActivity.gameState.perfectParkingCount++;
				}
				world.updateTarget();
				if (world.targetIndex < 0) {
					world.advanceLevel(1);
					activity.runOnUiThread(new ScheduleUpdateRunnable(activity));
				}
			}
		}
		// A finished world costs an accident and starts the same level over.
		if (world.isFinished()) {
			ParkingAssets.playSound(ParkingAssets.crashSound);
			GameActivity.gameState.accidentCount++;
			world.restart();
		}
	}

	void readButtons() {
		// The P, R and D buttons map to stages 0, 1 and 3; shift plays the gear sound only when
		// the stage actually changes.
		if (controls.consumeHitFlag(gearP)) {
			shift(0);
		}
		if (controls.consumeHitFlag(gearR)) {
			shift(1);
		}
		if (controls.consumeHitFlag(gearD)) {
			shift(3);
		}
		if (controls.consumeHitFlag(carPrev)) {
			world.selectNextCar(-1, -1);
			world.restart();
		}
		if (controls.consumeHitFlag(carNext)) {
			world.selectNextCar(-1, 1);
			world.restart();
		}
		for (int i = 0; i < 4; i++) {
			if (controls.consumeHitFlag(rubyButtons[i])) {
				// Captured as final for the runnable, which runs later on the UI thread where the
				// purchase flow starts.
				final String sku = RUBY_PACKS[i];
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.billingHelper.launchPurchaseFlow(activity, sku, 10001, new PurchaseFinishedListener(activity));
					}
				});
			}
		}
		if (controls.consumeHitFlag(match)) {
			// The flag is set before posting, so refreshUi finds it when it runs.
			dialogRequested = true;
			activity.runOnUiThread(new RefreshUiRunnable(activity));
		}
	}

	void shift(int stage) {
		if (world.playerCar.stage != stage) {
			world.playerCar.stage = stage;
			ParkingAssets.playSound(ParkingAssets.gearSound);
		}
	}

	/**
	 * A new quest when the saved one is cleared or was never made.
	 */
	void startQuest() {
		QuestState quest = GameActivity.gameState.quest;
		// A seed of 0 is treated as a quest never generated.
		if (quest.cleared || quest.seed == 0) {
			quest.generate(System.currentTimeMillis(), 22, false, false, false);
		}
		quest.resetTimer();
	}

	@Override
	public void render(float deltaTime) {
		GL10 gl = graphics.getGL();
		gl.glClearColor(0.2f, 0.25f, 0.2f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The lot needs the loaded models, so only the HUD pass runs while loading.
		if (loadingStep >= 99) {
			renderLot(gl);
		}
		hudCamera.apply();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (loadingStep < 99) {
			if (ParkingAssets.worldTexture != null) {
				batcher.begin(ParkingAssets.worldTexture);
				// The bar grows with the step: step 33 gives 200 * 33 / 99, about 66.7 units, and
				// max stops step -1 giving a negative width.
				batcher.drawAnchored(200, 240, 200 * Math.max(loadingStep, 0) / 99f, 8, 1, ParkingAssets.worldDot);
				batcher.flush();
			}
		} else {
			renderHud();
		}
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	void renderLot(GL10 gl) {
		RenderData car = world.playerCar.frames[0];
		camera.apply(gl);
		// Follows the player: the car's lot x and y become GL x and z, and the view sits 8 units
		// further back.
		gl.glTranslatef(-car.position.x, 0, -car.position.y - 8);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_LIGHTING);
		light.enable(gl, GL10.GL_LIGHT0);
		gl.glPushMatrix();
		// The ground model is stretched to the level's half extents; the push and pop keep that
		// scale off later models.
		gl.glScalef(world.levelSize.halfWidth, 1, world.levelSize.halfHeight);
		drawModel(gl, ParkingAssets.environmentModels[1], ParkingAssets.environmentTextures[12], 0, 0, 0, 0);
		gl.glPopMatrix();
		for (ControlState peg : world.pegs) {
			if (peg.active) {
				drawModel(gl, ParkingAssets.objectModels[peg.variant], ParkingAssets.objectTextures[peg.variant], peg.x, peg.y, peg.angle, 0);
			}
		}
		for (VehicleState block : world.blocks) {
			if (block.active && block.body.active) {
				// Folds any variant onto the seven enemy looks; variant 9 uses look 2.
				int look = block.body.variant % 7;
				drawModel(gl, ParkingAssets.enemyCarModels[look], ParkingAssets.enemyCarTextures[look], block.body.box.position.x, block.body.box.position.y, block.body.box.angle, 0);
			}
		}
		if (world.targetIndex >= 0) {
			RenderData lot = world.blocks[world.targetIndex].appearance;
			// The target marker is lifted 0.01 so it sits just above the ground.
			drawModel(gl, ParkingAssets.environmentModels[9], ParkingAssets.environmentTextures[7], lot.position.x, lot.position.y, lot.angle, 0.01f);
		}
		int type = world.playerCar.carType;
		// The model comes from carType and the texture from carSlot.
		drawModel(gl, ParkingAssets.carModels[type], ParkingAssets.carTextures[world.playerCar.carSlot], car.position.x, car.position.y, car.angle, 0);
		if (world.playerCar.braking) {
			drawModel(gl, ParkingAssets.brakeModels[type], ParkingAssets.environmentTextures[8], car.position.x, car.position.y, car.angle, 0);
		}
		if (world.playerCar.stage == 1) {
			drawModel(gl, ParkingAssets.reverseModels[type], ParkingAssets.environmentTextures[9], car.position.x, car.position.y, car.angle, 0);
		}
		if (world.scorePopups.running) {
			for (int i = 0; i < 3; i++) {
				if (world.scorePopups.parts[i].active) {
					drawModel(gl, ParkingAssets.environmentModels[10], ParkingAssets.environmentTextures[10], world.scorePopups.parts[i].x, world.scorePopups.parts[i].y, 0, world.scorePopups.lift);
				}
			}
		}
		light.disable(gl);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * The lot's x and y lie on the ground plane (GL x and z); height lifts the model off it.
	 */
	void drawModel(GL10 gl, Mesh model, Texture texture, float x, float y, float angle, float height) {
		texture.bind();
		gl.glPushMatrix();
		gl.glTranslatef(x, height, y);
		// Lot angles turn from x toward y, which is GL z; a positive turn about GL y goes the
		// other way, so the angle is negated.
		gl.glRotatef(-angle, 0, 1, 0);
		model.bind();
		// Draws every vertex that setVertices last put in.
		model.draw(GL10.GL_TRIANGLES, 0, model.getVertexCount());
		model.unbind();
		gl.glPopMatrix();
	}

	void renderHud() {
		SaveData state = GameActivity.gameState;
		batcher.begin(ParkingAssets.uiTexture);
		// The wheel follows its current position and turn, while the arrow buttons stay at their
		// home positions.
		batcher.drawRotated(controls.get(wheel).x, controls.get(wheel).y, -controls.get(wheel).angleDelta, ParkingAssets.hudIcons[1]);
		batcher.draw(controls.get(carPrev).homeX, controls.get(carPrev).homeY, ParkingAssets.navArrows[1]);
		batcher.draw(controls.get(carNext).homeX, controls.get(carNext).homeY, ParkingAssets.navArrows[0]);
		batcher.draw(20, 90, ParkingAssets.hudIcons[2]);
		batcher.draw(20, 120, ParkingAssets.hudIcons[3]);
		ParkingAssets.uiFont.draw(batcher, "" + state.getGold(), 40, 90, 1);
		ParkingAssets.uiFont.draw(batcher, "" + state.getRuby(), 40, 120, 1);
		ParkingAssets.uiFont.draw(batcher, "POINTS " + world.points, 20, 150, 1);
		ParkingAssets.uiFont.draw(batcher, "LEVEL " + (world.levelIndex + 1), 20, 180, 1);
		if (mode == 1 && race.running) {
			// Counts down from the whole seconds passed; a timer of 1.4 shows 2.
			ParkingAssets.uiFont.drawCentered(batcher, "" + (3 - (int) race.timer), 400, 240, 3);
		}
		batcher.flush();

		batcher.begin(ParkingAssets.menuTexture);
		drawButton(gas, ParkingAssets.menuButtons[10], ParkingAssets.menuButtons[11]);
		drawButton(brake, ParkingAssets.menuButtons[35], ParkingAssets.menuButtons[36]);
		int[] gears = { gearP, gearR, gearD };
		int[] stages = { 0, 1, 3 };
		for (int i = 0; i < 3; i++) {
			Button b = controls.get(gears[i]);
			batcher.draw(b.homeX, b.homeY, ParkingAssets.menuButtons[44 + i]);
			// The pip marks the gear whose stage matches the car's.
			if (world.playerCar.stage == stages[i]) {
				batcher.draw(b.homeX - 30, b.homeY, ParkingAssets.pipIndicators[0]);
			}
		}
		for (int i = 0; i < 4; i++) {
			Button b = controls.get(rubyButtons[i]);
			batcher.drawScaled(b.homeX, b.homeY, 0.83f, 0.5f, ParkingAssets.menuButtons[15 + i]);
		}
		Button m = controls.get(match);
		batcher.drawScaled(m.homeX, m.homeY, 0.5f, 0.73f, ParkingAssets.menuButtons[6]);
		QuestState quest = state.quest;
		// The banner pulses only while the quest is active.
		float pulse = quest.active ? 1 + quest.pulse : 1;
		batcher.drawScaled(400, 90, pulse, pulse, ParkingAssets.banner);
		batcher.flush();

		textRenderer.draw(400, 90, "Quest " + quest.mode + ": " + quest.countCompleted + "/" + quest.count + "  reward " + quest.reward, 0, 20);
	}

	void drawButton(int id, TextureRegion normal, TextureRegion pressed) {
		Button b = controls.get(id);
		batcher.draw(b.x, b.y, b.touching ? pressed : normal);
	}

	/**
	 * Each new GL surface has lost the old textures and buffers, so loading runs again from the
	 * start; the round in play goes on.
	 */
	@Override
	public void pause() {
		loadingStep = -1;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Frees the loaded assets and the text renderer's contents when the surface goes.
		ParkingAssets.releaseAll();
		textRenderer.clear();
	}
}
