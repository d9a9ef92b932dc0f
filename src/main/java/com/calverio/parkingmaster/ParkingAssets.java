/*
 * Holds every texture, atlas region, mesh, sound and music player of the game in static fields and
 * fills them through loadStep, a staged loader that runs one numbered stage per call and returns
 * the stage to run next, ending at 99. A caller starts at 0 and feeds each return value back in.
 * Stage 0 decides whether vertex buffer objects are used, later stages create each atlas before
 * the regions cut from it, then load meshes, textures and sounds. loadWorldAtlas separately builds
 * the world atlas that stage 85 cuts its tile sprites from. bindActiveTexture, the play and stop
 * helpers and releaseAll read the same fields and treat null as not loaded.
 */
package com.calverio.parkingmaster;

import javax.microedition.khronos.opengles.GL10;

import com.calverio.framework.AudioPlayer;
import com.calverio.framework.Ticker;
import com.calverio.framework.impl.GLGame;
import com.calverio.framework.render.BitmapFont;
import com.calverio.framework.render.Mesh;
import com.calverio.framework.render.ObjLoader;
import com.calverio.framework.render.PresetFont;
import com.calverio.framework.render.Texture;
import com.calverio.framework.render.TextureRegion;

/**
 * All members are static, so the loaded assets are state shared by every caller; nothing here
 * resets the fields between loads except loadWorldAtlas clearing backgroundMusic.
 */
public class ParkingAssets {
	/**
	 * Starts as null so bindActiveTexture and releaseAll can tell it has not been created; stage 1
	 * assigns it and builds uiFont from it, and stages 5 and 6 cut their regions from it.
	 */
	public static Texture uiTexture = null;
	/**
	 * These three regions are cut from backgroundTexture in stage 2, not from uiTexture; the
	 * remaining single regions down to tabOff come from uiTexture in stage 5.
	 */
	public static TextureRegion backgroundFull;
	public static TextureRegion backgroundPanel;
	public static TextureRegion backgroundSide;
	public static TextureRegion panelLarge;
	public static TextureRegion sideTabLarge;
	public static TextureRegion sideTabSmall;
	public static TextureRegion soundOnIcon;
	public static TextureRegion soundOffIcon;
	public static TextureRegion dotDark;
	public static TextureRegion dotLight;
	public static TextureRegion tabOn;
	public static TextureRegion tabOff;
	/**
	 * The arrays are final with fixed lengths and are filled slot by slot; dialFrames and
	 * digitIcons get all their slots in stage 5.
	 */
	public static final TextureRegion[] dialFrames = new TextureRegion[3];
	public static final TextureRegion[] digitIcons = new TextureRegion[10];
	public static BitmapFont uiFont;

	/**
	 * Only loadWorldAtlas assigns worldTexture, worldPanel, worldDot and the 15 worldTiles;
	 * loadStep never creates this atlas but reads it in stage 85.
	 */
	public static Texture worldTexture = null;
	public static TextureRegion worldPanel;
	public static TextureRegion worldDot;
	public static final TextureRegion[] worldTiles = new TextureRegion[15];

	/**
	 * Created in stage 2 together with the three background regions.
	 */
	public static Texture backgroundTexture = null;

	/**
	 * Created alone in stage 3. Of the arrays declared after it, medalIcons, pipIndicators,
	 * levelBadges, vehicleIcons, menuButtons and banner are cut from this atlas in stage 4;
	 * hudIcons, navArrows and toggleIcons come from uiTexture in stage 5, dialogPanels from
	 * uiTexture in stage 6, and tileSprites from worldTexture in stage 85.
	 */
	public static Texture menuTexture = null;
	public static final TextureRegion[] hudIcons = new TextureRegion[6];
	public static TextureRegion banner;
	public static final TextureRegion[] medalIcons = new TextureRegion[3];
	/**
	 * The 237 slots match the loop bound of stage 85, which lays them out on an 18-column grid.
	 */
	public static final TextureRegion[] tileSprites = new TextureRegion[237];
	public static final TextureRegion[] navArrows = new TextureRegion[2];
	public static final TextureRegion[] pipIndicators = new TextureRegion[4];
	public static final TextureRegion[] levelBadges = new TextureRegion[10];
	public static final TextureRegion[] vehicleIcons = new TextureRegion[6];
	public static final TextureRegion[] menuButtons = new TextureRegion[48];
	public static final TextureRegion[] dialogPanels = new TextureRegion[17];
	public static final TextureRegion[] toggleIcons = new TextureRegion[3];

	/**
	 * Mesh arrays are filled by stage: objectShadowModels 7-8, environmentModels 9-10,
	 * objectModels 16-20, brakeModels 27-30, reverseModels 31-34, carModels 35-46, enemyCarModels
	 * 71-77; each slot is written exactly once.
	 */
	public static final Mesh[] brakeModels = new Mesh[12];
	public static final Mesh[] reverseModels = new Mesh[12];
	public static final Mesh[] carModels = new Mesh[12];
	/**
	 * Two textures per two-digit number: slot 2n + k loads cars/car followed by n in two digits
	 * and then k, so slot 13 (n = 6, k = 1) is car061.jpg. Stages 47 to 70 load one slot each.
	 */
	public static final Texture[] carTextures = new Texture[24];
	public static final Mesh[] objectModels = new Mesh[10];
	/**
	 * objectTextures has two more slots than objectModels; slots 10 and 11 hold display01 and
	 * display02, loaded in stage 26.
	 */
	public static final Texture[] objectTextures = new Texture[12];
	public static final Mesh[] objectShadowModels = new Mesh[10];
	public static final Mesh[] environmentModels = new Mesh[12];
	/**
	 * Fourteen slots against twelve environment meshes, and the slot numbers do not line up with
	 * the mesh slots: slot 4 here is shadow_obj.png while environmentModels[4] is wall_s.obj.
	 */
	public static final Texture[] environmentTextures = new Texture[14];
	public static final Mesh[] enemyCarModels = new Mesh[7];
	public static final Texture[] enemyCarTextures = new Texture[7];

	/**
	 * The sixteen Ticker fields stay null until stages 86 to 97; playSound and playSoundAtVolume
	 * skip a null sound, so playing one before its stage is silent rather than an error.
	 */
	public static Ticker engineSound;
	public static Ticker clickSound;
	public static Ticker startSound;
	public static Ticker crashSound;
	public static Ticker hornSound;
	public static Ticker clapSound;
	public static Ticker beepSound;
	public static Ticker cashSound;
	public static Ticker coinSound;
	public static Ticker loseSound;
	public static Ticker randomSound;
	public static Ticker doorSound;
	public static Ticker gearSound;
	public static Ticker upgradeSound;
	public static Ticker countOneSound;
	public static Ticker countFourSound;
	/**
	 * Null until stage 98, and loadWorldAtlas sets it back to null; playMusic and stopMusic ignore
	 * a null player.
	 */
	public static AudioPlayer backgroundMusic = null;

	/**
	 * Runs the single stage chosen by nextResourceStep and returns the stage to run next, normally
	 * one higher. Any value outside 0..98, including negatives and 99 itself, falls to the final
	 * else and returns 99, so 99 is the stable end value. A driving loop is step = 0; while (step
	 * != 99) step = loadStep(game, step). Running a stage again builds new objects and overwrites
	 * the fields; nothing in loadStep releases what a field held before.
	 */
	public static int loadStep(GLGame game, int nextResourceStep) {
		// Stage order carries dependencies: stage 4 needs menuTexture from stage 3, stages 5 and 6
		// need uiTexture from stage 1, and stage 85 reads whatever worldTexture holds when it
		// runs.
		int resourceStep = nextResourceStep;
		// Stage 0 reads the GL strings and sets useVbo. The extension list is wrapped in spaces so
		// that matching "vertex_buffer_object " with its trailing space only hits a whole
		// extension name that ends there, not a longer name that merely contains it.
		if (nextResourceStep == 0) {
			String extensions = " " + game.getGLGraphics().getGL().glGetString(GL10.GL_EXTENSIONS) + " ";
			String version = game.getGLGraphics().getGL().glGetString(GL10.GL_VERSION);
			// A renderer string containing PixelFlinger turns VBOs off whatever the version or
			// extensions say.
			boolean softwareRenderer = game.getGLGraphics().getGL().glGetString(GL10.GL_RENDERER).contains("PixelFlinger");
			boolean version10 = version.contains(" 1.0");
			// Worked cases: a version string containing " 1.0" gets VBOs only when some extension
			// name ends in vertex_buffer_object; any other version gets them without that check; a
			// PixelFlinger renderer never does.
			game.getGLGraphics().useVbo = !softwareRenderer && (!version10 || extensions.contains("vertex_buffer_object "));
			// Every branch assigns the following stage number by hand; inserting a stage means
			// renumbering every later branch, the return of stage 98 and the final else value of
			// 99.
			resourceStep = 1;
		} else if (nextResourceStep == 1) {
			// The atlas is created before the font in the same stage because PresetFont is built
			// from it.
			uiTexture = new Texture(game, "ui.png");
			uiFont = new PresetFont(uiTexture);
			resourceStep = 2;
		} else if (nextResourceStep == 2) {
			// The texture and its three regions are made in the same call, so these regions never
			// see a null atlas.
			backgroundTexture = new Texture(game, "background.png");
			backgroundFull = new TextureRegion(backgroundTexture, 5f, 5f, 800f, 640f);
			backgroundPanel = new TextureRegion(backgroundTexture, 315f, 664f, 369f, 358f);
			backgroundSide = new TextureRegion(backgroundTexture, 3f, 675f, 309f, 347f);
			resourceStep = 3;
		} else if (nextResourceStep == 3) {
			// Nothing else happens in stage 3; the regions of this atlas are built on the next
			// call, in stage 4.
			menuTexture = new Texture(game, "menu.png");
			resourceStep = 4;
		} else if (nextResourceStep == 4) {
			pipIndicators[0] = new TextureRegion(menuTexture, 199f, 62f, 6f, 12f);
			pipIndicators[1] = new TextureRegion(menuTexture, 214f, 62f, 6f, 12f);
			pipIndicators[2] = new TextureRegion(menuTexture, 229f, 62f, 6f, 12f);
			pipIndicators[3] = new TextureRegion(menuTexture, 244f, 62f, 6f, 12f);
			medalIcons[0] = new TextureRegion(menuTexture, 665f, 823f, 50f, 52f);
			medalIcons[1] = new TextureRegion(menuTexture, 717f, 823f, 50f, 52f);
			medalIcons[2] = new TextureRegion(menuTexture, 769f, 823f, 50f, 52f);
			// Each menuButtons slot is a fixed index, so any reader of the array gets whatever
			// region is written at that index here; changing an index changes which image that
			// reader draws.
			menuButtons[0] = new TextureRegion(menuTexture, 5f, 707f, 267f, 90f);
			menuButtons[1] = new TextureRegion(menuTexture, 275f, 707f, 267f, 90f);
			menuButtons[2] = new TextureRegion(menuTexture, 310f, 1f, 199f, 46f);
			menuButtons[3] = new TextureRegion(menuTexture, 514f, 1f, 199f, 46f);
			menuButtons[4] = new TextureRegion(menuTexture, 5f, 5f, 55f, 55f);
			menuButtons[5] = new TextureRegion(menuTexture, 65f, 5f, 55f, 55f);
			menuButtons[6] = new TextureRegion(menuTexture, 337f, 433f, 220f, 55f);
			menuButtons[7] = new TextureRegion(menuTexture, 163f, 62f, 14f, 14f);
			menuButtons[8] = new TextureRegion(menuTexture, 179f, 62f, 14f, 14f);
			menuButtons[9] = new TextureRegion(menuTexture, 5f, 384f, 326f, 102f);
			menuButtons[10] = new TextureRegion(menuTexture, 841f, 386f, 46f, 73f);
			menuButtons[11] = new TextureRegion(menuTexture, 888f, 386f, 46f, 73f);
			menuButtons[12] = new TextureRegion(menuTexture, 718f, 1f, 44f, 46f);
			menuButtons[13] = new TextureRegion(menuTexture, 125f, 5f, 44f, 44f);
			menuButtons[14] = new TextureRegion(menuTexture, 174f, 5f, 44f, 44f);
			menuButtons[15] = new TextureRegion(menuTexture, 2f, 89f, 104f, 82f);
			menuButtons[16] = new TextureRegion(menuTexture, 108f, 89f, 104f, 82f);
			menuButtons[17] = new TextureRegion(menuTexture, 214f, 89f, 104f, 82f);
			menuButtons[18] = new TextureRegion(menuTexture, 320f, 89f, 104f, 82f);
			menuButtons[19] = new TextureRegion(menuTexture, 426f, 89f, 104f, 82f);
			menuButtons[20] = new TextureRegion(menuTexture, 532f, 89f, 104f, 82f);
			menuButtons[21] = new TextureRegion(menuTexture, 637f, 89f, 106f, 82f);
			menuButtons[22] = new TextureRegion(menuTexture, 831f, 930f, 94f, 94f);
			menuButtons[23] = new TextureRegion(menuTexture, 928f, 930f, 94f, 94f);
			menuButtons[24] = new TextureRegion(menuTexture, 767f, 1f, 70f, 70f);
			menuButtons[25] = new TextureRegion(menuTexture, 842f, 1f, 70f, 70f);
			menuButtons[26] = new TextureRegion(menuTexture, 807f, 173f, 193f, 201f);
			menuButtons[27] = new TextureRegion(menuTexture, 3f, 918f, 154f, 102f);
			menuButtons[28] = new TextureRegion(menuTexture, 5f, 800f, 163f, 14f);
			menuButtons[29] = new TextureRegion(menuTexture, 831f, 860f, 142f, 52f);
			menuButtons[30] = new TextureRegion(menuTexture, 540f, 892f, 284f, 130f);
			menuButtons[31] = new TextureRegion(menuTexture, 262f, 43f, 43f, 43f);
			menuButtons[32] = new TextureRegion(menuTexture, 943f, 377f, 64f, 190f);
			menuButtons[33] = new TextureRegion(menuTexture, 703f, 599f, 314f, 197f);
			menuButtons[34] = new TextureRegion(menuTexture, 744f, 89f, 106f, 82f);
			menuButtons[35] = new TextureRegion(menuTexture, 544f, 707f, 91f, 82f);
			menuButtons[36] = new TextureRegion(menuTexture, 544f, 791f, 91f, 82f);
			menuButtons[37] = new TextureRegion(menuTexture, 5f, 822f, 163f, 14f);
			menuButtons[38] = new TextureRegion(menuTexture, 841f, 802f, 148f, 51f);
			menuButtons[39] = new TextureRegion(menuTexture, 577f, 388f, 259f, 62f);
			menuButtons[40] = new TextureRegion(menuTexture, 171f, 800f, 168f, 55f);
			menuButtons[41] = new TextureRegion(menuTexture, 0f, 894f, 177f, 60f);
			menuButtons[42] = new TextureRegion(menuTexture, 178f, 894f, 177f, 60f);
			menuButtons[43] = new TextureRegion(menuTexture, 356f, 894f, 177f, 60f);
			menuButtons[44] = new TextureRegion(menuTexture, 925f, 77f, 38f, 37f);
			menuButtons[45] = new TextureRegion(menuTexture, 925f, 39f, 38f, 37f);
			menuButtons[46] = new TextureRegion(menuTexture, 925f, 1f, 38f, 37f);
			menuButtons[47] = new TextureRegion(menuTexture, 964f, 1f, 59f, 58f);
			banner = new TextureRegion(menuTexture, 336f, 388f, 236f, 44f);
			levelBadges[0] = new TextureRegion(menuTexture, 5f, 599f, 152f, 106f);
			levelBadges[1] = new TextureRegion(menuTexture, 162f, 599f, 152f, 106f);
			levelBadges[2] = new TextureRegion(menuTexture, 319f, 599f, 152f, 106f);
			levelBadges[3] = new TextureRegion(menuTexture, 476f, 599f, 152f, 106f);
			levelBadges[4] = new TextureRegion(menuTexture, 5f, 278f, 152f, 106f);
			levelBadges[5] = new TextureRegion(menuTexture, 162f, 278f, 152f, 106f);
			levelBadges[6] = new TextureRegion(menuTexture, 319f, 278f, 152f, 106f);
			levelBadges[7] = new TextureRegion(menuTexture, 476f, 278f, 152f, 106f);
			levelBadges[8] = new TextureRegion(menuTexture, 635f, 173f, 169f, 211f);
			levelBadges[9] = new TextureRegion(menuTexture, 2f, 62f, 157f, 24f);
			vehicleIcons[0] = new TextureRegion(menuTexture, 5f, 173f, 100f, 100f);
			vehicleIcons[1] = new TextureRegion(menuTexture, 110f, 173f, 100f, 100f);
			vehicleIcons[2] = new TextureRegion(menuTexture, 215f, 173f, 100f, 100f);
			vehicleIcons[3] = new TextureRegion(menuTexture, 320f, 173f, 100f, 100f);
			vehicleIcons[4] = new TextureRegion(menuTexture, 425f, 173f, 100f, 100f);
			vehicleIcons[5] = new TextureRegion(menuTexture, 530f, 173f, 100f, 100f);
			resourceStep = 5;
		} else if (nextResourceStep == 5) {
			// Stage 5 relies on uiTexture from stage 1; navArrows, toggleIcons and hudIcons are
			// cut from the UI atlas here, not from menuTexture.
			navArrows[0] = new TextureRegion(uiTexture, 943f, 118f, 53f, 53f);
			navArrows[1] = new TextureRegion(uiTexture, 888f, 118f, 53f, 53f);
			toggleIcons[0] = new TextureRegion(uiTexture, 307f, 5f, 34f, 33f);
			toggleIcons[1] = new TextureRegion(uiTexture, 343f, 5f, 34f, 33f);
			toggleIcons[2] = new TextureRegion(uiTexture, 379f, 5f, 34f, 33f);
			dotLight = new TextureRegion(uiTexture, 32f, 882f, 2f, 2f);
			dotDark = new TextureRegion(uiTexture, 12f, 882f, 2f, 2f);
			panelLarge = new TextureRegion(uiTexture, 83f, 62f, 214f, 202f);
			sideTabLarge = new TextureRegion(uiTexture, 868f, 177f, 67f, 122f);
			sideTabSmall = new TextureRegion(uiTexture, 940f, 177f, 64f, 85f);
			soundOnIcon = new TextureRegion(uiTexture, 959f, 291f, 44f, 44f);
			soundOffIcon = new TextureRegion(uiTexture, 959f, 347f, 44f, 44f);
			tabOn = new TextureRegion(uiTexture, 226f, 9f, 37f, 30f);
			tabOff = new TextureRegion(uiTexture, 268f, 9f, 37f, 30f);
			hudIcons[0] = new TextureRegion(uiTexture, 200f, 879f, 800f, 112f);		
			hudIcons[1] = new TextureRegion(uiTexture, 498f, 1f, 96f, 96f);
			hudIcons[2] = new TextureRegion(uiTexture, 10f, 900f,  22f, 22f);
			hudIcons[3] = new TextureRegion(uiTexture, 42f, 900f,  22f, 22f);
			hudIcons[4] = new TextureRegion(uiTexture, 74f, 900f, 22f, 22f);
			hudIcons[5] = new TextureRegion(uiTexture, 105f, 900f, 22f, 22f);
			digitIcons[0] = new TextureRegion(uiTexture, 5f, 59f, 69f, 176f);
			digitIcons[1] = new TextureRegion(uiTexture, 171f, 5f, 50f, 50f);
			digitIcons[2] = new TextureRegion(uiTexture, 63f, 5f, 22f, 22f);
			digitIcons[3] = new TextureRegion(uiTexture, 63f, 32f, 22f, 22f);
			digitIcons[4] = new TextureRegion(uiTexture, 90f, 5f, 22f, 22f);
			digitIcons[5] = new TextureRegion(uiTexture, 90f, 32f, 22f, 22f);
			digitIcons[6] = new TextureRegion(uiTexture, 117f, 5f, 22f, 22f);
			digitIcons[7] = new TextureRegion(uiTexture, 117f, 32f, 22f, 22f);
			digitIcons[8] = new TextureRegion(uiTexture, 144f, 5f, 22f, 22f);
			digitIcons[9] = new TextureRegion(uiTexture, 144f, 32f, 22f, 22f);
			dialFrames[0] = new TextureRegion(uiTexture, 6f, 330f, 100f, 116f);
			dialFrames[1] = new TextureRegion(uiTexture, 111f, 330f, 100f, 116f);
			dialFrames[2] = new TextureRegion(uiTexture, 216f, 330f, 100f, 116f);
			resourceStep = 6;
		} else if(nextResourceStep == 6) {
			// Stage 6 keeps cutting from uiTexture and writes all 17 dialogPanels slots.
			dialogPanels[0] = new TextureRegion(uiTexture, 167f, 600f, 300f, 92f);		
			dialogPanels[1] = new TextureRegion(uiTexture, 589f, 602f, 400f, 219f);		
			dialogPanels[2] = new TextureRegion(uiTexture, 500f, 327f, 146f, 152f);		
			dialogPanels[3] = new TextureRegion(uiTexture, 853f, 305f, 88f, 101f);		
			dialogPanels[4] = new TextureRegion(uiTexture, 734f, 184f, 85f, 70f);
			dialogPanels[5] = new TextureRegion(uiTexture, 802f, 408f, 219f, 52f);
			dialogPanels[6] = new TextureRegion(uiTexture, 925f, 5f, 94f, 94f);
			dialogPanels[7] = new TextureRegion(uiTexture, 2f, 766f, 186f, 58f);
			dialogPanels[8] = new TextureRegion(uiTexture, 190f, 766f, 186f, 58f);
			dialogPanels[9] = new TextureRegion(uiTexture, 378f, 766f, 186f, 58f);
			dialogPanels[10] = new TextureRegion(uiTexture, 321f, 330f, 176f, 116f);
			dialogPanels[11] = new TextureRegion(uiTexture, 167f, 695f, 320f, 64f);
			dialogPanels[12] = new TextureRegion(uiTexture, 300f, 148f,  425f, 86f);
			dialogPanels[13] = new TextureRegion(uiTexture, 300f, 239f,  425f, 86f);
			dialogPanels[14] = new TextureRegion(uiTexture, 701f, 28f,  31f, 31f);
			dialogPanels[15] = new TextureRegion(uiTexture, 669f, 28f,  31f, 31f);
			dialogPanels[16] = new TextureRegion(uiTexture, 637f, 28f,  31f, 31f);
			resourceStep = 7;
		} else if (nextResourceStep == 7) {
			// Stages 7 and 8 load the ten shadow meshes five per call, and stages 9 and 10 load
			// environment meshes six per call, while car and enemy car meshes later get one stage
			// each.
			objectShadowModels[0] = ObjLoader.loadModel(game, "objects/barrier_s.obj");
			objectShadowModels[1] = ObjLoader.loadModel(game, "objects/grass_s.obj");
			objectShadowModels[2] = ObjLoader.loadModel(game, "objects/cone_s.obj");
			objectShadowModels[3] = ObjLoader.loadModel(game, "objects/sign_s.obj");
			objectShadowModels[4] = ObjLoader.loadModel(game, "objects/box_s.obj");
			resourceStep = 8;
		} else if (nextResourceStep == 8) {
			objectShadowModels[5] = ObjLoader.loadModel(game, "objects/grasscircle_s.obj");
			objectShadowModels[6] = ObjLoader.loadModel(game, "objects/fence_s.obj");
			objectShadowModels[7] = ObjLoader.loadModel(game, "objects/grasstriangle_s.obj");
			objectShadowModels[8] = ObjLoader.loadModel(game, "objects/grasssector_s.obj");
			objectShadowModels[9] = ObjLoader.loadModel(game, "objects/display_s.obj");
			resourceStep = 9;
		} else if (nextResourceStep == 9) {
			// Environment meshes: slots 0 to 5 load in stage 9, slots 6 to 11 in stage 10.
			environmentModels[0] = ObjLoader.loadModel(game, "envi/building.obj");
			environmentModels[1] = ObjLoader.loadModel(game, "envi/ground.obj");
			environmentModels[2] = ObjLoader.loadModel(game, "envi/arrow.obj");
			environmentModels[3] = ObjLoader.loadModel(game, "envi/shadow.obj");
			environmentModels[4] = ObjLoader.loadModel(game, "envi/wall_s.obj");
			environmentModels[5] = ObjLoader.loadModel(game, "envi/tire.obj");
			resourceStep = 10;
		} else if (nextResourceStep == 10) {
			environmentModels[6] = ObjLoader.loadModel(game, "envi/wall.obj");
			environmentModels[7] = ObjLoader.loadModel(game, "envi/lotwhite.obj");
			environmentModels[8] = ObjLoader.loadModel(game, "envi/lotyellow.obj");
			environmentModels[9] = ObjLoader.loadModel(game, "envi/lotgreen.obj");
			environmentModels[10] = ObjLoader.loadModel(game, "envi/coin.obj");		
			environmentModels[11] = ObjLoader.loadModel(game, "envi/random.obj");
			resourceStep = 11;
		} else if (nextResourceStep == 11) {
			// Environment textures load three per stage, two in stage 15; file types differ by
			// slot, png for the shadow, light and random images and jpg for the rest.
			environmentTextures[0] = new Texture(game, "envi/building.jpg");		
			environmentTextures[1] = new Texture(game, "envi/asphalt.jpg");		
			environmentTextures[2] = new Texture(game, "envi/arrow.jpg");
			resourceStep = 12;
		} else if(nextResourceStep == 12) {
			environmentTextures[3] = new Texture(game, "envi/shadow.png");
			environmentTextures[4] = new Texture(game, "envi/shadow_obj.png");
			environmentTextures[5] = new Texture(game, "envi/tire00.jpg");			
			resourceStep = 13;
		} else if(nextResourceStep == 13) {
			environmentTextures[6] = new Texture(game, "envi/wall.jpg");
			environmentTextures[7] = new Texture(game, "envi/lot.jpg");
			environmentTextures[8] = new Texture(game, "envi/brakelight.png");
			resourceStep = 14;
		} else if(nextResourceStep == 14) {
			environmentTextures[9] = new Texture(game, "envi/reverselight.png");
			environmentTextures[10] = new Texture(game, "envi/coin.jpg");
			environmentTextures[11] = new Texture(game, "envi/random.png");			
			resourceStep = 15;
		} else if(nextResourceStep == 15) {
			environmentTextures[12] = new Texture(game, "envi/ground.jpg");
			environmentTextures[13] = new Texture(game, "envi/tire01.jpg");			
			resourceStep = 16;
		} else if(nextResourceStep == 16) {
			// Object meshes and then object textures load two per stage, finishing in stage 26.
			objectModels[0] = ObjLoader.loadModel(game, "objects/barrier.obj");
			objectModels[1] = ObjLoader.loadModel(game, "objects/grass.obj");
			resourceStep = 17;
		} else if(nextResourceStep == 17) {
			objectModels[2] = ObjLoader.loadModel(game, "objects/cone.obj");
			objectModels[3] = ObjLoader.loadModel(game, "objects/sign.obj");
			resourceStep = 18;
		} else if(nextResourceStep == 18) {
			objectModels[4] = ObjLoader.loadModel(game, "objects/box.obj");
			objectModels[5] = ObjLoader.loadModel(game, "objects/grasscircle.obj");
			resourceStep = 19;
		} else if(nextResourceStep == 19) {
			objectModels[6] = ObjLoader.loadModel(game, "objects/fence.obj");
			objectModels[7] = ObjLoader.loadModel(game, "objects/grasstriangle.obj");
			resourceStep = 20;
		} else if(nextResourceStep == 20) {
			objectModels[8] = ObjLoader.loadModel(game, "objects/grasssector.obj");
			objectModels[9] = ObjLoader.loadModel(game, "objects/display.obj");
			resourceStep = 21;
		} else if(nextResourceStep == 21) {
			objectTextures[0] = new Texture(game, "objects/barrier.jpg");
			objectTextures[1] = new Texture(game, "objects/grass.jpg");
			resourceStep = 22;
		} else if(nextResourceStep == 22) {
			objectTextures[2] = new Texture(game, "objects/cone.jpg");
			objectTextures[3] = new Texture(game, "objects/sign.jpg");
			resourceStep = 23;
		} else if(nextResourceStep == 23) {
			objectTextures[4] = new Texture(game, "objects/box.jpg");
			objectTextures[5] = new Texture(game, "objects/grasscircle.jpg");
			resourceStep = 24;
		} else if(nextResourceStep == 24) {
			objectTextures[6] = new Texture(game, "objects/fence.jpg");
			objectTextures[7] = new Texture(game, "objects/grasstriangle.jpg");
			resourceStep = 25;
		} else if(nextResourceStep == 25) {
			objectTextures[8] = new Texture(game, "objects/grasssector.jpg");
			objectTextures[9] = new Texture(game, "objects/display.jpg");
			resourceStep = 26;
		} else if(nextResourceStep == 26) {
			objectTextures[10] = new Texture(game, "objects/display01.jpg");
			objectTextures[11] = new Texture(game, "objects/display02.jpg");
			resourceStep = 27;
		} else if(nextResourceStep == 27) {
			// Brake and reverse meshes load three per stage in index order, so brakeModels[k] is
			// loaded in stage 27 + k / 3 and reverseModels[k] in stage 31 + k / 3 with integer
			// division; brakeModels[7] lands in stage 29.
			brakeModels[0] = ObjLoader.loadModel(game, "brake/brake00.obj");
			brakeModels[1] = ObjLoader.loadModel(game, "brake/brake01.obj");
			brakeModels[2] = ObjLoader.loadModel(game, "brake/brake02.obj");
			resourceStep = 28;
		} else if(nextResourceStep == 28) {
			brakeModels[3] = ObjLoader.loadModel(game, "brake/brake03.obj");
			brakeModels[4] = ObjLoader.loadModel(game, "brake/brake04.obj");
			brakeModels[5] = ObjLoader.loadModel(game, "brake/brake05.obj");
			resourceStep = 29;
		} else if(nextResourceStep == 29) {
			brakeModels[6] = ObjLoader.loadModel(game, "brake/brake06.obj");
			brakeModels[7] = ObjLoader.loadModel(game, "brake/brake07.obj");
			brakeModels[8] = ObjLoader.loadModel(game, "brake/brake08.obj");
			resourceStep = 30;
		} else if(nextResourceStep == 30) {
			brakeModels[9] = ObjLoader.loadModel(game, "brake/brake09.obj");
			brakeModels[10] = ObjLoader.loadModel(game, "brake/brake10.obj");
			brakeModels[11] = ObjLoader.loadModel(game, "brake/brake11.obj");
			resourceStep = 31;
		} else if(nextResourceStep == 31) {
			reverseModels[0] = ObjLoader.loadModel(game, "reverse/reverse00.obj");
			reverseModels[1] = ObjLoader.loadModel(game, "reverse/reverse01.obj");
			reverseModels[2] = ObjLoader.loadModel(game, "reverse/reverse02.obj");
			resourceStep = 32;
		} else if(nextResourceStep == 32) {
			reverseModels[3] = ObjLoader.loadModel(game, "reverse/reverse03.obj");
			reverseModels[4] = ObjLoader.loadModel(game, "reverse/reverse04.obj");
			reverseModels[5] = ObjLoader.loadModel(game, "reverse/reverse05.obj");
			resourceStep = 33;
		} else if(nextResourceStep == 33) {
			reverseModels[6] = ObjLoader.loadModel(game, "reverse/reverse06.obj");
			reverseModels[7] = ObjLoader.loadModel(game, "reverse/reverse07.obj");
			reverseModels[8] = ObjLoader.loadModel(game, "reverse/reverse08.obj");
			resourceStep = 34;
		} else if(nextResourceStep == 34) {
			reverseModels[9] = ObjLoader.loadModel(game, "reverse/reverse09.obj");
			reverseModels[10] = ObjLoader.loadModel(game, "reverse/reverse10.obj");
			reverseModels[11] = ObjLoader.loadModel(game, "reverse/reverse11.obj");
			resourceStep = 35;
		} else if(nextResourceStep == 35) {
			// From here each call loads one car mesh: carModels[k] is loaded in stage 35 + k, so
			// car05.obj comes in stage 40.
			carModels[0] = ObjLoader.loadModel(game, "cars/car00.obj");
			resourceStep = 36;
		} else if(nextResourceStep ==  36) {
			carModels[1] = ObjLoader.loadModel(game, "cars/car01.obj");
			resourceStep = 37;
		} else if(nextResourceStep ==  37) {
			carModels[2] = ObjLoader.loadModel(game, "cars/car02.obj");
			resourceStep = 38;
		} else if(nextResourceStep ==  38) {
			carModels[3] = ObjLoader.loadModel(game, "cars/car03.obj");
			resourceStep = 39;
		} else if(nextResourceStep ==  39) {
			carModels[4] = ObjLoader.loadModel(game, "cars/car04.obj");
			resourceStep = 40;
		} else if(nextResourceStep ==  40) {
			carModels[5] = ObjLoader.loadModel(game, "cars/car05.obj");
			resourceStep = 41;
		} else if(nextResourceStep ==  41) {
			carModels[6] = ObjLoader.loadModel(game, "cars/car06.obj");
			resourceStep = 42;
		} else if(nextResourceStep ==  42) {
			carModels[7] = ObjLoader.loadModel(game, "cars/car07.obj");
			resourceStep = 43;
		} else if(nextResourceStep ==  43) {
			carModels[8] = ObjLoader.loadModel(game, "cars/car08.obj");
			resourceStep = 44;
		} else if(nextResourceStep ==  44) {
			carModels[9] = ObjLoader.loadModel(game, "cars/car09.obj");
			resourceStep = 45;
		} else if(nextResourceStep ==  45) {
			carModels[10] = ObjLoader.loadModel(game, "cars/car10.obj");
			resourceStep = 46;
		} else if(nextResourceStep ==  46) {
			carModels[11] = ObjLoader.loadModel(game, "cars/car11.obj");
			resourceStep = 47;
		} else if(nextResourceStep ==  47) {
			// carTextures[k] loads in stage 47 + k, so the last slot, 23, loads in stage 70.
			carTextures[0] = new Texture(game, "cars/car000.jpg");
			resourceStep = 48;
		} else if(nextResourceStep ==  48) {
			carTextures[1] = new Texture(game, "cars/car001.jpg");
			resourceStep = 49;
		} else if(nextResourceStep ==  49) {
			carTextures[2] = new Texture(game, "cars/car010.jpg");
			resourceStep = 50;
		} else if(nextResourceStep ==  50) {
			carTextures[3] = new Texture(game, "cars/car011.jpg");
			resourceStep = 51;
		} else if(nextResourceStep ==  51) {
			carTextures[4] = new Texture(game, "cars/car020.jpg");
			resourceStep = 52;
		} else if(nextResourceStep ==  52) {
			carTextures[5] = new Texture(game, "cars/car021.jpg");
			resourceStep = 53;
		} else if(nextResourceStep ==  53) {
			carTextures[6] = new Texture(game, "cars/car030.jpg");
			resourceStep = 54;
		} else if(nextResourceStep ==  54) {
			carTextures[7] = new Texture(game, "cars/car031.jpg");
			resourceStep = 55;
		} else if(nextResourceStep ==  55) {
			carTextures[8] = new Texture(game, "cars/car040.jpg");
			resourceStep = 56;
		} else if(nextResourceStep ==  56) {
			carTextures[9] = new Texture(game, "cars/car041.jpg");
			resourceStep = 57;
		} else if(nextResourceStep ==  57) {
			carTextures[10] = new Texture(game, "cars/car050.jpg");
			resourceStep = 58;
		} else if(nextResourceStep ==  58) {
			carTextures[11] = new Texture(game, "cars/car051.jpg");
			resourceStep = 59;
		} else if(nextResourceStep ==  59) {
			carTextures[12] = new Texture(game, "cars/car060.jpg");
			resourceStep = 60;
		} else if(nextResourceStep ==  60) {
			carTextures[13] = new Texture(game, "cars/car061.jpg");
			resourceStep = 61;
		} else if(nextResourceStep ==  61) {
			carTextures[14] = new Texture(game, "cars/car070.jpg");
			resourceStep = 62;
		} else if(nextResourceStep ==  62) {
			carTextures[15] = new Texture(game, "cars/car071.jpg");
			resourceStep = 63;
		} else if(nextResourceStep ==  63) {
			carTextures[16] = new Texture(game, "cars/car080.jpg");
			resourceStep = 64;
		} else if(nextResourceStep ==  64) {
			carTextures[17] = new Texture(game, "cars/car081.jpg");
			resourceStep = 65;
		} else if(nextResourceStep ==  65) {
			carTextures[18] = new Texture(game, "cars/car090.jpg");
			resourceStep = 66;
		} else if(nextResourceStep ==  66) {
			carTextures[19] = new Texture(game, "cars/car091.jpg");
			resourceStep = 67;
		} else if(nextResourceStep ==  67) {
			carTextures[20] = new Texture(game, "cars/car100.jpg");
			resourceStep = 68;
		} else if(nextResourceStep ==  68) {
			carTextures[21] = new Texture(game, "cars/car101.jpg");
			resourceStep = 69;
		} else if(nextResourceStep ==  69) {
			carTextures[22] = new Texture(game, "cars/car110.jpg");
			resourceStep = 70;
		} else if(nextResourceStep ==  70) {
			carTextures[23] = new Texture(game, "cars/car111.jpg");
			resourceStep = 71;
		} else if(nextResourceStep ==  71) {
			// enemyCarModels[k] loads in stage 71 + k and enemyCarTextures[k] in stage 78 + k,
			// with mesh and image sharing the ecarNN file name.
			enemyCarModels[0] = ObjLoader.loadModel(game, "ecars/ecar00.obj");
			resourceStep = 72;
		} else if(nextResourceStep ==  72) {
			enemyCarModels[1] = ObjLoader.loadModel(game, "ecars/ecar01.obj");
			resourceStep = 73;
		} else if(nextResourceStep ==  73) {
			enemyCarModels[2] = ObjLoader.loadModel(game, "ecars/ecar02.obj");
			resourceStep = 74;
		} else if(nextResourceStep ==  74) {
			enemyCarModels[3] = ObjLoader.loadModel(game, "ecars/ecar03.obj");
			resourceStep = 75;
		} else if(nextResourceStep ==  75) {
			enemyCarModels[4] = ObjLoader.loadModel(game, "ecars/ecar04.obj");
			resourceStep = 76;
		} else if(nextResourceStep ==  76) {
			enemyCarModels[5] = ObjLoader.loadModel(game, "ecars/ecar05.obj");
			resourceStep = 77;
		} else if(nextResourceStep ==  77) {
			enemyCarModels[6] = ObjLoader.loadModel(game, "ecars/ecar06.obj");
			resourceStep = 78;
		} else if(nextResourceStep ==  78) {
			enemyCarTextures[0] = new Texture(game, "ecars/ecar00.jpg");
			resourceStep = 79;
		} else if(nextResourceStep ==  79) {
			enemyCarTextures[1] = new Texture(game, "ecars/ecar01.jpg");
			resourceStep = 80;
		} else if(nextResourceStep ==  80) {
			enemyCarTextures[2] = new Texture(game, "ecars/ecar02.jpg");
			resourceStep = 81;
		} else if(nextResourceStep ==  81) {
			enemyCarTextures[3] = new Texture(game, "ecars/ecar03.jpg");
			resourceStep = 82;
		} else if(nextResourceStep ==  82) {
			enemyCarTextures[4] = new Texture(game, "ecars/ecar04.jpg");
			resourceStep = 83;
		} else if(nextResourceStep ==  83) {
			enemyCarTextures[5] = new Texture(game, "ecars/ecar05.jpg");
			resourceStep = 84;
		} else if(nextResourceStep ==  84) {
			enemyCarTextures[6] = new Texture(game, "ecars/ecar06.jpg");
			resourceStep = 85;
		} else if(nextResourceStep ==  85) {			
			// Stage 85 cuts 237 equal-size regions from worldTexture; the regions keep the atlas
			// reference held at this moment, and in this class only loadWorldAtlas assigns it.
			for (int i = 0; i < 237; i++) {
				// Column is i % 18 and row is i / 18 with integer division; the int offset becomes
				// float when 10f is added. For i = 20, column 2 gives 2 * 55 + 10 = 120 and row 1
				// gives 1 * 45 + 10 = 55. The last index, 236, falls in row 13, column 2, giving
				// 120 and 595.
				tileSprites[i] = new TextureRegion(worldTexture, i % 18 * 55 + 10f, i / 18 * 45 + 10f, 48f, 36f);
			}
			resourceStep = 86;
		} else if(nextResourceStep ==  86) {
			// Sounds come from game.getAudio().newSound, one or two per stage from 86 to 97.
			clickSound = game.getAudio().newSound("sounds/click.ogg");
			resourceStep = 87;
		} else if(nextResourceStep ==  87) {
			startSound = game.getAudio().newSound("sounds/start.ogg");
			resourceStep = 88;
		} else if(nextResourceStep ==  88) {
			engineSound = game.getAudio().newSound("sounds/engine.ogg");
			crashSound = game.getAudio().newSound("sounds/crash.ogg");
			resourceStep = 89;
		} else if(nextResourceStep ==  89) {
			beepSound = game.getAudio().newSound("sounds/beep.ogg");
			coinSound = game.getAudio().newSound("sounds/coin.ogg");
			resourceStep = 90;
		} else if(nextResourceStep ==  90) {
			clapSound = game.getAudio().newSound("sounds/clap.ogg");
			hornSound = game.getAudio().newSound("sounds/horn.ogg");
			resourceStep = 91;
		} else if(nextResourceStep ==  91) {
			cashSound = game.getAudio().newSound("sounds/cash.ogg");
			resourceStep = 92;
		}  else if(nextResourceStep ==  92) {
			loseSound = game.getAudio().newSound("sounds/lose.ogg");			
			resourceStep = 93;
		} else if(nextResourceStep ==  93) {
			doorSound = game.getAudio().newSound("sounds/door.ogg");
			resourceStep = 94;
		} else if(nextResourceStep ==  94) {
			gearSound = game.getAudio().newSound("sounds/gear.ogg");
			resourceStep = 95;
		} else if(nextResourceStep ==  95) {
			upgradeSound = game.getAudio().newSound("sounds/upgrade.ogg");
			resourceStep = 96;
		} else if(nextResourceStep ==  96) {
			randomSound = game.getAudio().newSound("sounds/random.ogg");
			resourceStep = 97;
		} else if(nextResourceStep ==  97) {
			countOneSound = game.getAudio().newSound("sounds/count1.ogg");
			countFourSound = game.getAudio().newSound("sounds/count4.ogg");
			resourceStep = 98;
		} else if(nextResourceStep ==  98) {
			// Stage 98 is the last loading stage; the player is set to loop at volume 0.4 before
			// any play call.
			backgroundMusic = game.getAudio().newMusic("sounds/RockThatParty.ogg");
			// A null result from newMusic leaves backgroundMusic null and skips the setup, but
			// stage 99 is still returned.
			if (backgroundMusic != null) {
				backgroundMusic.setLooping(true);
				backgroundMusic.setVolume(0.4f);
				// Playback starts only when the shared game state does not mark music as disabled;
				// the configured player is stored either way.
				if (!GameActivity.gameState.musicDisabled)
					backgroundMusic.play();
			}
			resourceStep = 99;
		} else {
			// Reached for 99 and for every other value outside 0..98.
			resourceStep = 99;
		}
		return resourceStep;
	}
	
	/**
	 * Binds exactly one texture: the first whose active flag is set, checking uiTexture,
	 * menuTexture, backgroundTexture and worldTexture, then the environment, object and enemy car
	 * arrays in that order. If none is active, nothing is bound.
	 */
	public static void bindActiveTexture() {
		if (uiTexture != null && uiTexture.active) {
			uiTexture.bind();
		} else if (menuTexture != null && menuTexture.active) {
			menuTexture.bind();
		} else if (backgroundTexture != null && backgroundTexture.active) {
			backgroundTexture.bind();
		} else if (worldTexture != null && worldTexture.active) {
			worldTexture.bind();
		} else {
			// Each array loop returns right after its first bind, so later arrays are not checked
			// once a match is found; null slots for assets not yet loaded are skipped.
			for (Texture environmentTex:environmentTextures) {
				if (environmentTex != null && environmentTex.active) {
					environmentTex.bind();
					return;
				}
			}
			for (Texture objectTex:objectTextures) {
				if (objectTex != null && objectTex.active) {
					objectTex.bind();
					return;
				}
			}
			for (Texture enemyTex:enemyCarTextures) {
				if (enemyTex != null && enemyTex.active) {
					enemyTex.bind();
					return;
				}
			}
		}
	}
	
	/**
	 * Unlike playSound, neither music helper looks at the disabled flags in gameState; a caller
	 * that must honour musicDisabled checks it before calling.
	 */
	public static void playMusic(AudioPlayer music) {
		if (music != null) {
			music.play();
		}
	}
	
	public static void stopMusic(AudioPlayer music) {
		if (music != null) {
			music.stop();
		}
	}

	/**
	 * Returns at once when sound is disabled in the shared game state, otherwise plays a non-null
	 * sound at full volume 1f.
	 */
	public static void playSound(Ticker sound) {
		if (GameActivity.gameState.soundDisabled)
			return;
		if (sound != null) {
			sound.play(1f);
		}
	}

	/**
	 * The same disabled and null rules as playSound. The volume argument is handed to play.
	 */
	public static void playSoundAtVolume(Ticker sound, float volume) {
		if (GameActivity.gameState.soundDisabled)
			return;
		if (sound != null) {
			sound.play(volume);	
		}
	}
	
	/**
	 * Builds the world atlas and its regions outside the staged loader, creating a new Texture on
	 * each call and overwriting the fields. tileSprites built in stage 85 keep the atlas that
	 * existed then, so calling this after stage 85 does not update them.
	 */
	public static void loadWorldAtlas(GLGame game){		
		// Only the reference is dropped; no stop or release is called on the old player here, and
		// afterwards playMusic(backgroundMusic), stopMusic(backgroundMusic) and the restart in
		// releaseAll all see null and do nothing.
		backgroundMusic = null;
		worldTexture = new Texture(game, "world.png");
		worldDot = new TextureRegion(worldTexture, 232f, 642f, 2f, 2f);
		worldPanel = new TextureRegion(worldTexture, 12f, 775f, 286f, 170f);
		worldTiles[0] = new TextureRegion(worldTexture, 10f, 950f, 302f, 72f);
		worldTiles[1] = new TextureRegion(worldTexture, 10f, 690f, 72f, 72f);
		worldTiles[2] = new TextureRegion(worldTexture, 170f, 690f, 72f, 72f);
		worldTiles[3] = new TextureRegion(worldTexture, 250f, 690f, 72f, 72f);
		worldTiles[4] = new TextureRegion(worldTexture, 330f, 690f, 72f, 72f);
		worldTiles[5] = new TextureRegion(worldTexture, 410f, 690f, 72f, 72f);
		worldTiles[6] = new TextureRegion(worldTexture, 490f, 690f, 72f, 72f);
		worldTiles[7] = new TextureRegion(worldTexture, 330f, 770f, 72f, 72f);
		worldTiles[8] = new TextureRegion(worldTexture, 410f, 770f, 72f, 72f);
		worldTiles[9] = new TextureRegion(worldTexture, 490f, 770f, 72f, 72f);
		worldTiles[10] = new TextureRegion(worldTexture, 330f, 850f, 72f, 72f);
		worldTiles[11] = new TextureRegion(worldTexture, 410f, 850f, 72f, 72f);
		worldTiles[12] = new TextureRegion(worldTexture, 490f, 850f, 72f, 72f);
		worldTiles[13] = new TextureRegion(worldTexture, 330f, 930f, 72f, 72f);
		worldTiles[14] = new TextureRegion(worldTexture, 410f, 930f, 72f, 72f);
	}
	
	/**
	 * Calls release on each of the four atlases and on every non-null texture and mesh in the
	 * arrays, then restarts background music if a player exists and music is not disabled. Fields
	 * keep pointing at the released objects rather than being reset to null, and the Ticker sounds
	 * are not touched here.
	 */
	public static void releaseAll() {			
			
		if (uiTexture != null) {
			uiTexture.release();
		}
		
		if (worldTexture != null)
			worldTexture.release();
		
		if (backgroundTexture != null) {
			backgroundTexture.release();
		}		
		
		if (menuTexture != null) {
			menuTexture.release();
		}			
		
		// Null slots, from stages that have not run yet, are skipped in every array loop, so this
		// can run after a partial load.
		for(Texture environmentTex : environmentTextures) {
			if(environmentTex != null) environmentTex.release();
		}
		
		for(Texture objectTex : objectTextures) {
			if(objectTex != null) objectTex.release();
		}
		
		for(Texture carTex : carTextures) {
			if(carTex != null) carTex.release();
		}
		
		for(Texture enemyTex : enemyCarTextures) {
			if(enemyTex != null) enemyTex.release();
		}
		
		for(Mesh bm : brakeModels) {
			if(bm != null) bm.release();
		}
		
		for(Mesh rm : reverseModels) {
			if(rm != null) rm.release();
		}
		
		for(Mesh cm : carModels) {
			if(cm != null) cm.release();
		}
		
		for(Mesh objectModel : objectModels) {
			if(objectModel != null) objectModel.release();
		}
		
		for(Mesh enemyModel : enemyCarModels) {
			if(enemyModel != null) enemyModel.release();
		}
			
		for(Mesh environmentModel : environmentModels) {
			if(environmentModel != null) environmentModel.release();
		}
		
		for(Mesh shadowModel : objectShadowModels) {
			if(shadowModel != null) shadowModel.release();			
		}
		
		// The restart runs after all releases and uses the same musicDisabled flag that stage 98
		// checks before first playing.
		if(ParkingAssets.backgroundMusic != null && !GameActivity.gameState.musicDisabled){
			ParkingAssets.backgroundMusic.play();
		}
	}
}
