/*
 * Runs the in-game screen as a state machine on gameState, where paint both draws the current
 * state and advances per-frame animation and the level clock, while update moves the game logic
 * for the GAME state. Key, pointer and soft-command events all end up in keyPressed, which changes
 * gameState and the shared option, sound and autofire indices on midlet.mainCanvas. Moves into
 * pause, life end, game over and level complete pass through ADVERT: skipActionCode holds the
 * target state and advertisementsCallBack applies it once the full-screen ad is shown or skipped.
 * Falling objects, bullets, powers, special-power shots and clouds live in fixed-size arrays whose
 * slots are reused through null checks or flags.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

/**
 * Implements CommandListener for the back command added on Asha 501, and AdvertisementsListner so
 * the ad library can call advertisementsCallBack and doRepaint.
 */
public class GameCanvas extends Canvas implements CommandListener, AdvertisementsListner {

	/**
	 * Values for gameState. paint tests them with separate ifs in sequence, so a state set inside
	 * one block is drawn by a later block in the same frame; for example BLASTGAME switching to
	 * GAME is painted as GAME at once.
	 */
	protected final int MAIN = 0;
	protected final int GAME = 1;
	protected final int LEVELCOMPLETE = 2;
	protected final int GAMEOVER = 3;
	protected final int SPLASH = 4;
	protected final int BACK_TOP = 7;
	protected final int BLASTGAME = 8;
	protected final int LIFEEND = 9;
	protected final int ADVERT = 12;
 
	
	int gameState = SPLASH;
	int screenWidth;
	int screenHeight;
	/**
	 * Only -2 and -1 are tested: -2 draws the space image, seeds decorators and frees clouds that
	 * leave the screen, and -1 wraps clouds back to the right edge.
	 */
	int bgMode = -2;
	/**
	 * Scroll offsets for the background copies; paintBackground moves the first two, which start
	 * at 0 and -screenHeight so one sits directly above the other.
	 */
	private int[] bgOffsets = new int[3];
	/**
	 * Holds the last random type picked by spawnFallings or by power creation in update.
	 */
	public int index;

	private Timer levelTimer;

	/**
	 * Frames since the last wave; spawnFallings starts a wave when it equals spawnDelay.
	 */
	private int spawnCounter = 0;

	private NewGameTimer newGameTimer;
	private LevelCompleteani[] levelCompleteAnims;
	private int levelAnimCount = 40;

	/**
	 * Pool sizes; the constructor allocates each array from these before anything fills it.
	 */
	int fallingCount = 70, bulletCount = 30;
	/**
	 * powerSpawnTimer counts updates; a new power is created when it reaches 35.
	 */
	private int powerCount = 10,powerSpawnTimer = 5;
	private Random rnd;
	fallingObject fallingObjects[];
	Player player;
	private Blast blast;
	SpecialPower specialPower;
	Bulet bullets[];
	private Power[] powers;
	private Spower[] spowers;
	private BackgroundDecorater[] bgDecorators;
	private firecloud[] fireclouds;
	/**
	 * spawnDelay starts at 0, so the spawnFallings call in the constructor starts a wave straight
	 * away. tick counts clock seconds and reaching 190 makes update create a special power.
	 */
	private int spawnDelay=0,tick;
	private int[] cursorPos = new int[2];
	ApplicationMidlet midlet;
	private int frameCount;
	/**
	 * Decremented once per 10 painted GAME frames, so 240 lasts 2400 frames; at 0 the level-end
	 * sequence runs.
	 */
	int timeLeft = 240;// seconds
	private int secondTick;
	/**
	 * Counts idle falling objects across waves; reaching 7 ends the current wave.
	 */
	private int missCount;
	/**
	 * Makes code -6 alternate: the first press pauses through the ad, the second starts the
	 * BLASTGAME resume slide.
	 */
	private boolean exitPending;
 
	private int cloudTimer,cloudCount = 6;
	private boolean needBgInit = true;
	/**
	 * Story typing position: current row, character index within that row and that row's length.
	 */
	private int storyRow = 0,storyChar, storyLen;
	private int storyTick;
	private int storyX = 30, storyY = 70;
	private boolean storyDone;
	private boolean firstPaint = true;
	private StringBuffer storyBuffer;
	/**
	 * Y positions of the two menu images; menu[0] is drawn bottom-anchored and menu[1]
	 * top-anchored.
	 */
	private int[] menuY = new int[2];
	private int repaintCount;
	int score = 0, lives = 5, level = 1;
	private Font font;
	private TextWriter textWriter;
	private String[] storyRows;
	private Image backImage,pauseImage;
	/**
	 * Screens at most minScaleWidth wide get the back and pause images scaled to height 30.
	 * buttonHalfWidth is the horizontal reach either side of the centre that pointerPressed
	 * accepts for pause-menu buttons.
	 */
	private int minScaleWidth = 176,buttonGap = 5,buttonHalfWidth = 0;
	private Command backCommand;
	/**
	 * State that advertisementsCallBack assigns to gameState after the ADVERT state finishes.
	 */
	public int skipActionCode = -1;
	private Advertisements ads;

	/**
	 * While level is below maxLevel the level-complete panel offers Yes and No; at maxLevel it
	 * offers score submission instead.
	 */
	private int maxLevel = 6;
	private int levelAnimIndex = 0;
	private int minutes, seconds;


	/**
	 * Order matters here: the pool arrays must exist before the init methods fill them, rnd before
	 * updateBackground, font before the story is wrapped, and player before initBullets, which
	 * reads the player's position.
	 */
	public GameCanvas(ApplicationMidlet midlet) {

		this.midlet = midlet;
		setFullScreenMode(true);
		screenHeight = getHeight();
		screenWidth = getWidth();
		fallingObjects = new fallingObject[fallingCount];
		bullets = new Bulet[bulletCount];
		powers = new Power[powerCount];
		bgDecorators = new BackgroundDecorater[4];
		fireclouds = new firecloud[cloudCount];
		levelCompleteAnims = new LevelCompleteani[levelAnimCount];
		// The same canvas is passed twice, as the one drawn on and as the listener that receives
		// advertisementsCallBack.
		ads = Advertisements.getInstanse(ApplicationMidlet.midlet,screenWidth,screenHeight,this,this,ApplicationMidlet.isRFWP);
		player = new Player(this);
		spowers = new Spower[60];
		rnd = new Random();
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Wraps the story text into rows that fit 70 pixels less than the screen width; paint
		// types these rows one character at a time.
		storyRows = CommanFunctions.getTextRows(Constants.story, font, screenWidth - 70);
		buttonHalfWidth = (int) CommanFunctions.getPercentage(screenWidth, 80.0);
		
		cursorPos[0] = screenWidth / 2;
		cursorPos[1] = 0;
		try {
			backImage = Image.createImage("/back.png");
			pauseImage = Image.createImage("/pause.png");
			// The pause image is scaled to the back image's width, so both end up the same size on
			// small screens.
			if(screenWidth <= minScaleWidth){
				backImage = CommanFunctions.scale(backImage, backImage.getWidth(), 30);
				pauseImage = CommanFunctions.scale(pauseImage, backImage.getWidth(), 30);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		bgOffsets[0] = 0;
		// The second background copy begins one screen above, so the two cover the screen while
		// scrolling down.
		bgOffsets[1] = -screenHeight;
		updateBackground();
		initFallings();
		blast = new Blast(10, 10, this);
		spawnFallings();
		initFireclouds();
		initBullets();
		textWriter = new TextWriter();
		storyBuffer = new StringBuffer();
		midlet.soundHandler.loadMusic();
		midlet.soundHandler.prefetchMusic();
		
		// On Asha 501 a BACK command stands in for the drawn back image; paint skips that image on
		// this device.
		if(ApplicationMidlet.isNokiaAsha501()){
			backCommand = new Command("BACK", Command.BACK, 1);
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}
	}

	/**
	 * Parks both menu images just off screen, menu[0] fully below the bottom and menu[1] fully
	 * above the top, so BACK_TOP can slide them in and BLASTGAME slide them out.
	 */
	private void updateMenuPos() {
		menuY[0] = screenHeight + ImageLoder.menu[0].getHeight();
		menuY[1] = 0 - ImageLoder.menu[1].getHeight();
	}

	private void initFireclouds() {
		for (int i = 0; i < cloudCount; i++) {
			fireclouds[i] = new firecloud(this);
		}
	}

	/**
	 * cloudTimer grows once per call and is reset when a slot is refilled, so at most one new
	 * cloud appears every five frames, and only in a slot that is empty.
	 */
	private void paintFireclouds(Graphics g) {
		cloudTimer++;
		for (int i = 0; i < cloudCount; i++) {
			if (fireclouds[i] != null) {
				fireclouds[i].paint(g);
				if (bgMode == -2) {
					if ((fireclouds[i].x +  fireclouds[i].width) <0 || fireclouds[i].y > screenHeight) {
						fireclouds[i] = null;
					}
				} else if (bgMode == -1) {
					if ( (fireclouds[i].wrapX + fireclouds[i].width) < 0 || (fireclouds[i].wrapY+fireclouds[i].height)  > screenHeight) {
						fireclouds[i].wrapX = screenWidth;
					}
				}
			}
			if (fireclouds[i] == null && cloudTimer >= 5) {
				fireclouds[i] = new firecloud(this);
				cloudTimer = 0;
			}
		}

	}

	/**
	 * The first call creates four decorators (in mode -2 only); later calls replace any decorator
	 * that has moved below twice the screen height. Speed is 2 plus 0 to 2, capped at 3: a roll of
	 * 2 gives 4, which becomes 3, so speed is 2 or 3 with 3 twice as likely.
	 */
	private void updateBackground(){
		if (needBgInit) {
			if (bgMode == -2) {
				for (int i = 0; i < 4; i++) {
					int kind = Math.abs(rnd.nextInt()) % 6;
					int speed = 2 + Math.abs(rnd.nextInt()) % 3;
					if (speed > 3) {
						speed = 3;
					}
					bgDecorators[i] = new BackgroundDecorater(this, kind, speed);
				}
			}

			needBgInit = false;
		} else {
			for (int i = 0; i < 4; i++) {
				if (bgDecorators[i] != null) {
					if (bgDecorators[i].y > (screenHeight<<1)) {
						int kind = Math.abs(rnd.nextInt()) % 6;
						bgDecorators[i] = null;
						int speed = 2 + Math.abs(rnd.nextInt()) % 3;
						if (speed > 3) {
							speed = 3;
						}
						bgDecorators[i] = new BackgroundDecorater(this, kind, speed);
					}
				}
			}
		}
	}
	/**
	 * Playback starts only when it is not already running, and -1 loops the sound.
	 */
	final void startSound(){
        if (midlet.soundHandler.music.getState() != javax.microedition.media.Player.STARTED) {
            midlet.soundHandler.playSound( -1,
                                 midlet.soundHandler.music);
        }

	}
	/**
	 * Stops the music only when its player reports STARTED.
	 */
	final void stopSound(){
        if (midlet.soundHandler.music.getState() == javax.microedition.media.Player.STARTED) {
            midlet.soundHandler.stopSound(midlet.soundHandler.music);
        }
	}
	/**
	 * Creates the timer and its NewGameTimer task once; later calls do nothing while levelTimer is
	 * set. The task first runs after 100 ms and then every 100 ms.
	 */
	final void startTimer(){
		if(levelTimer == null){
			levelTimer = new Timer();
			newGameTimer = new NewGameTimer(this);
			levelTimer.schedule(newGameTimer,100, 100);
		}
	}

	/**
	 * Sends the screen back to the story splash and restarts typing from the first row and
	 * character.
	 */
	void resetGame(){
		gameState = SPLASH;
		storyDone = false;
		firstPaint = true;
		storyRow = 0;
		storyChar=0;
		storyX = 30;
		storyY = 60;
	} 

	/**
	 * serviceRepaints blocks until the pending paint has run, so the new frame is drawn before
	 * refresh returns.
	 */
	final void refresh(){
		repaintCount++;
		repaint();
		serviceRepaints();
	}
	
	public void paint(Graphics g) {
		// Marks this canvas as the one painting; advertisementsCallBack forwards to the main
		// canvas only when this value is 1.
		ApplicationMidlet.adCallbackCanvas = 2;
		if(gameState == SPLASH){
			// The main canvas background is drawn only once; later frames draw just the new
			// letter, so the story builds up over earlier frames.
			if (firstPaint) {
				midlet.mainCanvas.paintBackground(g);
				firstPaint = false;
			}
			if (!storyDone) {
				storyLen = storyRows[storyRow].length();
				// storyTick is reset to 0 each time it reaches 1, so one character is typed and
				// the cursor moves 7 pixels on every paint.
				storyTick++;
				if (storyTick == 1) {
					g.setColor(0x00000000);
					textWriter.paint(g,""+(storyChar < storyRows[storyRow].length() ? storyRows[storyRow].charAt(storyChar) : 'w'), storyX, storyY, 5, 1);
					storyBuffer.append((storyChar < storyRows[storyRow].length() ? storyRows[storyRow].charAt(storyChar) : 'w'));
					storyX += 7;
					if (storyChar < storyLen) {
						storyChar++;
					}
					// When a row is finished, with at most 8 row advances, the cursor goes to the
					// next row 15 pixels lower and '@' is appended to the buffer. For a
					// 3-character row, storyChar goes 1, 2, 3 and at 3 the row advances.
					if (storyRow < 8 && storyChar == storyLen) {
						storyRow++;
						storyBuffer.append('@');
						storyChar = 0;
						storyX = 30;
						storyY += 15;
					}
					storyTick = 0;
					// storyDone is set on the last row when storyChar reaches storyLen - 1; from
					// then on -5 or KEY_NUM5 starts the game.
					if (storyRow == storyRows.length - 1 && storyChar == storyLen - 1) {
						storyDone = true;
					}
				}
			}
			textWriter.paint(g, "Next ", screenWidth - 8, screenHeight-33, 4, 2);
		}
		// Resume slide: menu[0], anchored by its bottom, moves down 10 per frame until its top is
		// at least screenHeight + 7, and then play continues with exitPending cleared. Anchors 20
		// and 36 are TOP|LEFT and BOTTOM|LEFT.
		if (gameState == BLASTGAME) {
			paintBackground(g);
			paintFireclouds(g);
			paintBgDecor(g);
			paintPlayer(g);
			g.drawImage(ImageLoder.menu[1], 0, menuY[1], 20);
			g.drawImage(ImageLoder.menu[0], 0, menuY[0], 36);
			if (menuY[0] - ImageLoder.menu[0].getHeight() < (screenHeight + 7)) {
				menuY[0] += 10;
			} else {
				gameState = GAME;
				exitPending = false;
			}
			menuY[1] -= 3;
		}
		// Layers are drawn back to front; this block also advances the level clock and runs the
		// level-end sequence.
		if (gameState == GAME) {
			paintBackground(g);
			paintFireclouds(g);
			paintBgDecor(g);
			paintFallings(g);
			paintBullets(g);
			paintPlayer(g);
			if(blast != null){
				blast.paint(g);
			}
			paintPowers(g);
			paintSpowers(g);
			if (specialPower != null) {
				specialPower.paint(g);
				if(player.collected){
					specialTick++;
				}
				// Once the player has taken it, a special power not released by the star key
				// disappears after 30 frames. Each new special power starts that count afresh.
				if(specialTick == 30){
					specialPower = null;
				}
			}
			g.setColor(0x00f9e7b4);
			g.fillRoundRect(10, screenHeight - 35, screenWidth - 20, 20, 0, 0);
			g.drawImage(ImageLoder.info,screenWidth/2,screenHeight-16,0);   
			// Every 10th GAME frame takes one second off timeLeft and adds one to tick, which
			// update uses to time the special power.
			if (timeLeft > 0) {
				secondTick++;
				if (secondTick == 10) {
					secondTick = 0;
					tick++;
					timeLeft -= 1;
				}
			}

			// Once time is up, each frame turns falling objects into level-complete animations and
			// lifts the player 10 pixels. Holding spawnCounter at 0 keeps it below spawnDelay so
			// no wave starts meanwhile. When the player is above -64, the level is advanced and
			// the LEVELCOMPLETE panel is reached through the ad.
			if(timeLeft == 0){
				paintLevelAnims(g);	
				spawnCounter = 0;
				player.y -= 10;
				if(player.y < -64){
					level++;
					tick = 0;
					skipActionCode = LEVELCOMPLETE;
					gameState = ADVERT;
					spawnCounter = 23;
					midlet.score = score;
					clearLevelAnims();
				}
				
			}
				// Splits the remaining seconds for display; 125 gives 2 and 5, which is shown as
				// "2:05".
				minutes = timeLeft / 60;
				seconds = timeLeft % 60;
				
				if(seconds < 10){
					textWriter.paint(g, minutes + ":0" + seconds, 65, screenHeight-25, 5, 1);
				}else{
					textWriter.paint(g, minutes + ":" + seconds, 65, screenHeight-25, 5, 1);
				}
				paintLives(g);
				g.setColor(0xffffff);
				textWriter.paint(g, "Back", screenWidth-25, screenHeight-25, 5, 1);
				textWriter.paint(g, "Pause", 32, screenHeight-25, 5, 1);
				textWriter.paint(g, "" + score, screenWidth/2, screenHeight-30, 5, 6);
				textWriter.paint(g, "" + lives, screenWidth/2-13, screenHeight-42, 5, 1);
				textWriter.paint(g, "" + level, screenWidth/2+13, screenHeight-42, 5, 1);
		}
		// Pause slide-in: menu[0] rises 10 per frame until it is at most screenHeight and menu[1]
		// drops 3 per frame until it is at least 4. Code -7 goes to the menu only once menuY[0] is
		// within screenHeight + 10.
		if (gameState == BACK_TOP) {
			if(menuY[0] > screenHeight){
				menuY[0] -= 10;
			}
			if(menuY[1]<4){
				menuY[1] += 3;
			}
			
			g.drawImage(ImageLoder.menu[1], 0, menuY[1], 20);
			g.drawImage(ImageLoder.menu[0], 0, menuY[0], 36);
			g.drawImage(ImageLoder.pause, screenWidth/2, screenHeight/2, 3);
			textWriter.paint(g, "Resume", 35, screenHeight-25, 5, 1);
			textWriter.paint(g, "Menu", screenWidth-25, screenHeight-25, 5, 1);
		}
		// level has already been incremented when this panel shows, so the level == 2 message
		// follows the first level.
		if (gameState == LEVELCOMPLETE) {

			g.setColor(0x00dcb465);
			g.fillRoundRect(15, 40, screenWidth - 30, 120, 0, 0);
			
			g.setColor(0x00dcb465);
			g.fillRoundRect(15, 40, 5, screenHeight - 62, 0, 0);
			g.fillRoundRect(screenWidth - 20, 40, 5, screenHeight - 62, 0, 0);
			
			g.setColor(0x00ffffff);
			g.fillRoundRect(20, 43, screenWidth - 40, 114, 0, 0);
			
			g.setColor(0x00dcb465);
			g.fillRoundRect(15, screenHeight - 62, screenWidth - 30, 45, 0, 0);
			g.setColor(0x00c4c4c4);
			g.fillRoundRect(20, screenHeight - 59, screenWidth - 40, 39, 0, 0);
			if(level < maxLevel){
				textWriter.paint(g,"Level Completed", screenWidth/2, screenHeight - 55, 5, 1);
				textWriter.paint(g,"Do You want to Play Next Level?", screenWidth/2, screenHeight - 45, 5, 1);
				textWriter.paint(g,"Yes", 30, screenHeight - 30, 5, 1);
				textWriter.paint(g,"No", screenWidth - 30, screenHeight - 30, 5, 1);
			}
			textWriter.paint(g,"MESSEGE", screenWidth/2, 50, 5, 1);
			
			if (level == 2) {
				textWriter.paint(g,"It was an easy one.", screenWidth/2, 65, 5, 1);
				textWriter.paint(g,"Be ready for more.", screenWidth/2, 75, 5, 1);
				textWriter.paint(g,"challenges.", screenWidth/2, 85, 5, 1);
			}
			else if (level == 3) {
				textWriter.paint(g,"Good going.", screenWidth/2, 65, 5, 1);
				textWriter.paint(g,"Keep your spirits high.", screenWidth/2, 75, 5, 1);
			}
			else if (level == 4) {
				textWriter.paint(g,"Doing great.", screenWidth/2, 65, 5, 1);
				textWriter.paint(g,"Target is getting closer.", screenWidth/2, 75, 5, 1);
			}
			else if (level == 5) {
				textWriter.paint(g,"You are the tough one.", screenWidth/2, 65, 5, 1);
				textWriter.paint(g,"Keep it up.", screenWidth/2, 75, 5, 1);
			}
			else if (level == 6) {
				textWriter.paint(g,"You proved yourself.", screenWidth/2, 65, 5, 1);
				textWriter.paint(g,"Well Done.", screenWidth/2, 75, 5, 1);
				if(!MainCanvas.isTouchEnable){
					textWriter.paint(g,"Press (*) to Submit Score", screenWidth/2, 85, 5, 1);
				}else{
					textWriter.paint(g,"Tap here to Submit Score", screenWidth/2, 85, 5, 1);
				}
			}
		}
		if (gameState == MAIN) {
			paintPauseMenu(g);
		}
		if (gameState == LIFEEND) {
			g.setColor(0x00dcb465);
			g.fillRoundRect(10, screenHeight/2-30, screenWidth - 20, 60, 0, 0);
			g.setColor(0x00c4c4c4);
			g.fillRoundRect(15, screenHeight/2-25, screenWidth - 30, 50, 0, 0);
			textWriter.paint(g,"Life end", screenWidth/2, screenHeight/2-10, 5, 1);
			if(!MainCanvas.isTouchEnable){
				textWriter.paint(g,"Press (*) for Play again", screenWidth/2, screenHeight/2+5, 5, 1);
			}else{
				textWriter.paint(g,"Tap here for Play again", screenWidth/2, screenHeight/2+5, 5, 1);
			}
		}
		if (gameState == GAMEOVER) {
			g.setColor(0x00dcb465);
			g.fillRoundRect(10, screenHeight/2-30, screenWidth - 20, 60, 0, 0);
			g.setColor(0x00c4c4c4);
			g.fillRoundRect(15, screenHeight/2-25, screenWidth - 30, 50, 0, 0);
			textWriter.paint(g,"Game Over", screenWidth/2, screenHeight/2-10, 5, 1);
			if(!MainCanvas.isTouchEnable){
				textWriter.paint(g,"Press (*) to Submit the Score", screenWidth/2, screenHeight/2+5, 5, 1);
			}else{
				textWriter.paint(g,"Tap here to Submit the Score", screenWidth/2, screenHeight/2+5, 5, 1);
			}
		}
		// If no full-screen ad can be drawn, the skip callback runs at once, so gameState becomes
		// skipActionCode within this same paint.
		if(gameState == ADVERT){
			ads.setShowFullScreenAdd(true);
			boolean fullScreenAdd = ads.drawFullScreenAdd(g);
			if(!fullScreenAdd){
				advertisementsCallBack(Advertisements.skipAddCode);
			}
		}else {
			ads.setShowFullScreenAdd(false);
			ads.drawAdds(g, 0, 0);
		}
		
		// The back image is drawn bottom right on touch devices except Asha 501, outside SPLASH
		// and MAIN; pointerPressed hit-tests the same rectangle.
		if (MainCanvas.isTouchEnable && !ApplicationMidlet.isNokiaAsha501() && gameState != SPLASH && gameState != MAIN){
			g.drawImage(backImage,screenWidth,screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
		}
	}

	private void paintBgDecor(Graphics g) {
		for (int i = 0; i < 4; i++) {
			if (bgDecorators[i] != null) {
				bgDecorators[i].paint(g);
			}
		}
	}

	/**
	 * Special-power shots are freed once they leave the screen on any side, which makes the slot
	 * available to the next release in keyPressed.
	 */
	private void paintSpowers(Graphics g) {
		for (int i = 0; i < 60; i++) {
			if (spowers[i] != null) {
				spowers[i].paint(g);
				if (spowers[i].x > screenWidth || spowers[i].x < 0 || spowers[i].y > screenHeight
						|| spowers[i].y < 0) {
					spowers[i] = null;
				}
			}
		}
	}

	/**
	 * Places the player near the bottom centre, offset 32 to match the 64-pixel box that
	 * pointerPressed tests. It also zeroes spawnCounter and tick, so the next wave and the next
	 * special power are timed again from that point.
	 */
	final void resetPlayer(){
		System.out.println("call reset");
		spawnCounter = 0;
		tick = 0;
		player.y = screenHeight - 100;
		player.x = (screenWidth/2) - 32;
	}
	/**
	 * Both copies move down 2 pixels per frame and a copy that reaches screenHeight jumps to
	 * -screenHeight. With a height of 320, copy 0 reaches 320 after 160 frames and jumps to -320
	 * just as copy 1 arrives at 0.
	 */
	private void paintBackground(Graphics g) {
		g.setColor(0x00000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		frameCount++;
		for (int i = 0; i < 2; i++) {
			if (bgMode == -2) {
				g.drawImage(ImageLoder.space_bg, 0, bgOffsets[i], 20);
			}
			bgOffsets[i] += 2;
			if (bgOffsets[i] >= screenHeight) {
				bgOffsets[i] = -screenHeight;
			}
		}

	}

	/**
	 * Draws one red bar per 10 energy, from screenWidth - 45 leftwards 6 pixels apart; energy 45
	 * gives 4 bars through integer division.
	 */
	private void paintLives(Graphics g) {
		int lifeCount = Player.energy / 10;
		int x = screenWidth - 45;
		for (int i = 0; i < lifeCount; i++) {
			g.setColor(0x00ff0000);
			g.fillRect(x, screenHeight - 27, 3, 10);
			x -= 6;
		}
	}
	
	/**
	 * Each falling object still in flight gets an animation at its position, then is moved below
	 * the screen and stopped, so it is not drawn or hit again. Only the first levelAnimCount slots
	 * are painted.
	 */
	private void paintLevelAnims(Graphics g){
		for (int i = 0; i < fallingCount; i++) {
			if(fallingObjects[i].falling){
				levelCompleteAnims[levelAnimIndex] = new LevelCompleteani(this,fallingObjects[i].x,fallingObjects[i].y);
				levelAnimIndex ++;
				fallingObjects[i].y = screenHeight + 10;
				fallingObjects[i].sprite.setRefPixelPosition(fallingObjects[i].x,fallingObjects[i].y);
				fallingObjects[i].falling = false;
			}
			if (i < levelAnimCount) {
				if (levelCompleteAnims[i] != null) {
					levelCompleteAnims[i].paint(g);
				}
			}
		}
	}
	
	/**
	 * Empties the animation slots and rewinds levelAnimIndex so the next level end fills from slot
	 * 0.
	 */
	private void clearLevelAnims() {
			for (int i = 0; i < levelAnimCount; i++) {
				if (levelCompleteAnims[i] != null) {
					levelCompleteAnims[i] = null;
				}
			}
		levelAnimIndex = 0;
	}
	
	private void paintPowers(Graphics g) {
		for (int i = 0; i < powerCount; i++) {
			if (powers[i] != null) {
				powers[i].paint(g);
			}
		}
	}

	private void paintFallings(Graphics g) {
		for (int i = 0; i < fallingCount; i++) {
			if (fallingObjects[i] != null) {
				fallingObjects[i].paint(g);
			}
		}
	}

	/**
	 * Every object is created up front; spawnFallings only repositions objects whose falling flag
	 * is false.
	 */
	private void initFallings() {
		for (int i = 0; i < fallingCount; i++) {
			fallingObjects[i] = new fallingObject(this, 10, 10, 0);
		}
	}
private int maxIndex;
	/**
	 * When spawnCounter equals spawnDelay, idle objects are placed at flips positions shifted by a
	 * random offset of 10 to 49. The 7th idle object counted (missCount carries over between
	 * waves) ends the wave and zeroes spawnCounter. With offset 20 and direction 0 the x values
	 * run 20, 60, 100 and so on; with direction 1 they run -20, 20, 60.
	 */
	private void spawnFallings() {
		int flips[] = {0, 40, 80, 120, 160, 200, 240, 270} ;
		int x = 0;
		if (spawnCounter == spawnDelay) {
			int offset, direction, pos = 0;
			offset = 10 + Math.abs(rnd.nextInt()) % 40;
			direction = Math.abs(rnd.nextInt()) % 2;
			index=0;
			for (int j = 0; j < fallingCount; j++) {
				int roll = Math.abs(rnd.nextInt()) % 7;
				if(level == 1){
					maxIndex = 3;
				}
				else if(level == 2){
					maxIndex = 4;
				}				
				else if(level == 3){
					maxIndex = 5;
				}
				else if(level == 4){
					maxIndex = 6;
				}
				else if(level == 5){
					maxIndex = 7;
				}
				// Levels 1 to 5 allow 3 to 7 types; level 1 gives maxIndex 3 and types 0, 1 or 2.
				index= Math.abs(rnd.nextInt()) % maxIndex;
				if(index == maxIndex) index = maxIndex-1;
				if (!fallingObjects[j].falling) {
					missCount++;
					if (missCount == 7) {
						missCount = 0;
						spawnCounter = 0;
						break;
					}
					if (direction == 0) {
						pos = offset + flips[x];
					} else if (direction == 1) {
						pos = flips[x] - offset;
					}
					// A roll of 0 or 1 out of 7 pushes the object a full screen width to the
					// right.
					if(roll < 2){
						pos += screenWidth;
					}
					x++;
					fallingObjects[j].x = pos;
					fallingObjects[j].y = 0;
					fallingObjects[j].setTypeImage(index);
					fallingObjects[j].type = index;
					fallingObjects[j].falling = true;
				}
			}
		}
		// Frames between waves fall from 25 at level 1 to 16 at level 5.
		if(level == 1){
			spawnDelay = 25;
		}else if(level == 2){
			spawnDelay = 22;
		}else if(level == 3){
			spawnDelay = 20;
		}else if(level == 4){
			spawnDelay = 18;
		}else if(level == 5){
			spawnDelay = 16;
		}
		spawnCounter++;
	}

	private void paintBullets(Graphics g) {
		for (int i = 0; i < bulletCount; i++) {
			if (bullets[i] != null) {
				bullets[i].paint(g);
				// A bullet that has passed the top edge is flagged active, which is how fireBullet
				// knows it may be reused.
				if (bullets[i].ys[0] < 0) {
					bullets[i].active = true;
				}

			}
		}
	}

	/**
	 * There is one shared blast object, so a new blast moves it from wherever the previous one
	 * was.
	 */
	final void blastAt(int x, int y) {
		blast.isActive = true;
		blast.x = x;
		blast.y = y;
	}
	
	private void paintPlayer(Graphics g) {
		if (player != null) {
			player.paint(g);
			// Enemy collisions are checked only on frames with no collectible pickup, and only
			// while the clock is running.
			if(!player.checkCollectible() && timeLeft > 0){
				player.checkEnemyCollision();
			}
		}
	}

	/**
	 * Bullets start at the player's position, so player must already exist.
	 */
	private void initBullets() {
		for (int i = 0; i < bulletCount; i++) {
			if (bullets[i] == null) {
				bullets[i] = new Bulet(this, player.x, player.y);
			}
		}
	}

	/**
	 * Reuses the first bullet flagged active; nothing is fired when none is free or time is up.
	 * Each shot counts toward the 10 after which update sets Bulet.mode back to 1.
	 */
	private void fireBullet() {
		for (int i = 0; i < bulletCount; i++) {
			if (bullets[i].active && timeLeft > 0) {
				bullets[i].clear();
				bullets[i].active = false;
				bullets[i].x = player.x;
				bullets[i].y = player.y;
				bullets[i].init();
				bulletCounter ++;
				break;
			}
		}
	}

	private int specialTick = 0;
	private int bulletCounter;
	private int autoFireTick;
	/**
	 * Only GAME and LEVELCOMPLETE do anything here. In GAME the order is special power,
	 * background, powers, bullet mode, autofire, waves and then energy checks.
	 */
	final void update() {	
		if(gameState == GAME){
			// At 190 seconds of tick a special power with a random value 0 to 199 is created if
			// none exists, and its frame count and the player's collected flag are cleared; tick
			// restarts either way.
			if(tick == 190){
				if(specialPower == null){
					int powerIndex = Math.abs(rnd.nextInt()) % 200;
					specialPower = new SpecialPower(this, powerIndex);
					specialTick = 0; player.collected = false;
				}
				tick = 0;
			}
			updateBackground();
			powerSpawnTimer ++;
			for (int i = 0; i < powerCount; i++) {
				if(powers[i] != null){
					// A power goes when it passes the bottom or touches the player, but the 100
					// points and the effect apply only if it was still on screen.
					if (powers[i].y > screenHeight || powers[i].hitsPlayer()) {
						if(powers[i].y < screenHeight){
							score += 100;
							// Types 0..8 set the bullet value to type/2 + 1, so 0 gives 1 and 8 gives
							// 5. Higher types add 10 energy instead.
							if(powers[i].type <= 8){
								Bulet.mode = (powers[i].type/2) + 1;	
								bulletCounter=0;
							}
							else{
								Player.energy  = Player.energy+10;
							}
						}
						powers[i] = null;
					}
				}
				// At 35 the first empty slot gets a power at x 0 to 179 with type 0 to 8, the
				// timer restarts and the loop stops so only one is added.
				if(powerSpawnTimer == 35){
					if(powers[i] == null){
						powerSpawnTimer = 0;
						 index = Math.abs(rnd.nextInt()) % 9;
						powers[i] = new Power(this,Math.abs(rnd.nextInt()) % 180,index);
						break;
					}
					
				}

			}
			if(bulletCounter==10){
				bulletCounter =0;
				Bulet.mode=1;
			}
			// The pause menu toggles autofireIndex between 2 and 3; at 2 a bullet is fired every
			// fifth update.
			if(midlet.mainCanvas.autofireIndex == 2) {
				autoFireTick++;
				if(autoFireTick == 5) {
					fireBullet();
					autoFireTick = 0;
				}
			}
			spawnFallings();
			if(blast != null){
				// When the blast's Startblasttime is 2 with no energy left, the life-end panel is
				// reached through the ad.
				if(blast.Startblasttime == 2){
					if(Player.energy <= 0){
						skipActionCode = LIFEEND;
						gameState = ADVERT;
					}
				}
			}
			// A life is lost only while the player is on screen, and the player is then moved off
			// screen, so each depletion costs one life. At x 100, lives go from 5 to 4 and x
			// becomes screenWidth + 50, which fails the next check.
			if(Player.energy <= 0){
				if (lives > 0) {
					if(player.x < screenWidth && player.x > 0){
						lives--;
					}
					player.x = screenWidth + 50;
					player.y = screenHeight + 50;
					if(lives == 0){
						skipActionCode = GAMEOVER;
						gameState = ADVERT;
						midlet.score = score;
					}
				}
			}	
		}
		
		// Lifts the player off the top at screen centre while cursorPos[0] is at most 2.
		if(gameState == LEVELCOMPLETE && cursorPos[0] <= 2){
			if(player.y >= -64){
				player.x = (screenWidth/2) - 32;	
				player.y -=  10;
			}
		}

	}

	/**
	 * Draws four stacked buttons starting at (screenHeight - 100) / 2 - 30, using the same spacing
	 * that pointerPressed uses to hit-test them. Row 0 labels come from soundIndex (0 or 1) and
	 * row 1 from autofireIndex (2 or 3).
	 */
	private void paintPauseMenu(Graphics g) {

		g.drawImage(ImageLoder.space_bg, 0, 0, 0);
		
		int y = (screenHeight - 100) / 2 - 30;
		String[] batton = {"Sound On", "Sound Off", "Autofire Off", "Autofire On", "Countinue", "Menu"};
		for (int i = 0; i < 4; i++) {
			g.drawImage(ImageLoder.batton[0], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP );
			if(i == midlet.mainCanvas.optionIndex){
				g.drawImage(ImageLoder.batton[1], screenWidth / 2, y, Graphics.HCENTER | Graphics.TOP );
			}
			if(i==0){
				textWriter.paint(g, batton[midlet.mainCanvas.soundIndex],screenWidth/2,y + 5, 5, 6);
			}else if(i == 1){
				textWriter.paint(g, batton[midlet.mainCanvas.autofireIndex], screenWidth/2, y + 5, 5, 6);
			}else if(i == 2){
				textWriter.paint(g, batton[4], screenWidth/2, y + 5, 5, 6);
			}else if(i == 3){
				textWriter.paint(g, batton[5], screenWidth/2, y + 5, 5, 6);
			}
			y += ImageLoder.batton[1].getHeight() + buttonGap;
		}
	}
	/**
	 * Resets the menu and the splash state, stops the music and hands the display to the main
	 * canvas.
	 */
	private void goToMenu(){
		midlet.mainCanvas.resetMenuPosition();
		resetGame();
		midlet.mainCanvas.optionIndex = 0;
		stopSound();
		midlet.showMainCanvas();
	}

	/**
	 * Taps are turned into key codes so keyPressed does the state changes. A tap inside the
	 * player's 64-pixel box fires. Panel taps map to -5, level-complete corners to -6 (left) and
	 * -7 (right), and the bottom-left strip as wide as "privacy policy" and the back image to -6
	 * and -7.
	 */
	protected void pointerPressed(int x, int y) {
		MainCanvas.isTouchEnable = true; 
		if (gameState == GAME) {
			player.checkGrab(x, y);
			if(x > player.x && x < player.x + 64 &&
				y > player.y && y < player.y + 64 ){
				fireBullet();
			}
		}
		if(gameState == LIFEEND || gameState == GAMEOVER){
			if(y > screenHeight/2-30 && y < screenHeight/2+30){
				keyPressed(-5);
			}
		}
		if(gameState == LEVELCOMPLETE){
			if(level < maxLevel){
				if(x > screenWidth - 40 && y > screenHeight-30){
					System.out.println("click on NO level complete");
					keyPressed(-7);
				}else if(x < 40 && y > screenHeight-30) {
					System.out.println("click on yes level complete");
					keyPressed(-6);
				}			
			}else {
				if (y > 80 && y< 140) {
					keyPressed(-5);
				}
			}
		}else{
			if(gameState != LEVELCOMPLETE){
				System.out.println("click whwn lc false");
				if(x < font.stringWidth("privacy policy") && y > screenHeight - backImage.getHeight()){
					keyPressed(-6);
					return;
				}else if(!ApplicationMidlet.isNokiaAsha501() && 
						x > (screenWidth - backImage.getWidth()) && y > screenHeight - backImage.getHeight()){
					System.out.println(" Touch On Back Button ");
					keyPressed(-7);
					return;
				}
			}
		}
		// A tap on the button that is already selected activates it through -5; any other button
		// tap only selects it.
		if (gameState == MAIN) {
			int selected = -1, c = (screenHeight - 100) / 2 - 30;
			for (int i = 0; i < 4; i++) {
				if (x > screenWidth / 2 - buttonHalfWidth && x < screenWidth / 2 + buttonHalfWidth) {
					if (y > c && y < c + ImageLoder.batton[1].getHeight()) {
						selected = i;
						break;
					}
				}
				c += ImageLoder.batton[1].getHeight() + buttonGap;
			}
			if (selected != -1) {
				if (midlet.mainCanvas.optionIndex == selected ) {
					keyPressed(-5);
				}
				midlet.mainCanvas.optionIndex = selected;
			}
		}
		// Ads see every tap, and refresh draws the result right away.
		ads.pointerPressed(x, y);
		refresh();
	}

	/**
	 * Lifting the finger stops movement and sets the player's resting animation.
	 */
	protected void pointerReleased(int x, int y) {
		if (gameState == GAME) {
			player.moveDirection = 0; player.animationMode = 3;player.frame = 3;
			player.checkGrab(x, y);
		}
		refresh();
	}

	protected void pointerDragged(int x, int y) {
		if (gameState == GAME) {
			player.drag(x, y);
		}
	}

	/**
	 * Releasing any movement key stops the player the same way a pointer release does.
	 */
	public void keyReleased(int code) {
		switch (code) {
			case -4:
			case -3:
			case -2:
			case -1:
			case Canvas.KEY_NUM2:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM8:
				player.moveDirection = 0;
				player.animationMode = 3;player.frame = 3;
				break;
				
		}

	}

	public void keyPressed(int code) {
		// the star key and touch fire go on to the respawn and score submit checks below
		boolean followUp = false;
		switch (code) {
			// Codes -1 and KEY_NUM2 move the pause selection up, wrapping from 0 to 3, and move
			// the player in GAME. Only the code -1 case also moves ad selection.
			case -1:
				if (gameState == GAME) {
					player.handleKeyInput(code);
				}
				if( gameState == MAIN){
					if(midlet.mainCanvas.optionIndex == 0){
						midlet.mainCanvas.optionIndex = 3;
					}else{
						midlet.mainCanvas.optionIndex--;
					}
				}
				ads.selectAdds(true, false);
				break;
			case Canvas.KEY_NUM2:
				if (gameState == GAME) {
					player.handleKeyInput(code);
				}
				if( gameState == MAIN){
					if(midlet.mainCanvas.optionIndex == 0){
						midlet.mainCanvas.optionIndex = 3;
					}else{
						midlet.mainCanvas.optionIndex--;
					}
				}
				break;
			// Codes -2 and KEY_NUM8 move the selection down, wrapping from 3 to 0.
			case -2:
				if( gameState == MAIN){
					if(midlet.mainCanvas.optionIndex == 3){
						midlet.mainCanvas.optionIndex = 0;
					}else{
						midlet.mainCanvas.optionIndex++;
					}
				}
				if (gameState == GAME) {
					player.handleKeyInput(code);
				}
				ads.selectAdds(false, true);
				break;
			case Canvas.KEY_NUM8:
				if( gameState == MAIN){
					if(midlet.mainCanvas.optionIndex == 3){
						midlet.mainCanvas.optionIndex = 0;
					}else{
						midlet.mainCanvas.optionIndex++;
					}
				}
				if (gameState == GAME) {
					player.handleKeyInput(code);
				}
				break;
			case -3:
			case Canvas.KEY_NUM4:
				if (gameState == GAME) {
					player.handleKeyInput(code);
				}
				ads.selectAdds(false, false);
				break;
			case -4:
			case Canvas.KEY_NUM6:
				if (gameState == GAME) {
					player.handleKeyInput(code);
				}
				ads.selectAdds(false, false);
				break;
			case Canvas.KEY_STAR:
				followUp = true;
			break;
			// Code -7 means No on the level-complete panel (back to the story, then name entry),
			// opening the pause menu in GAME, skipping the story in SPLASH, and going to the main
			// menu from BACK_TOP once menu[0] is in place.
			case -7:

				if(gameState == LEVELCOMPLETE && level < maxLevel){
					midlet.mainCanvas.resetMenuPosition();
					resetGame();
					midlet.mainCanvas.optionIndex = 0;
					stopSound();
					gameState = SPLASH;
					midlet.mainCanvas.enterName();
				}else if(gameState == GAME){
					midlet.mainCanvas.resetMenuPosition();
					resetGame();
					gameState = MAIN;
				}else if(gameState == SPLASH){
					gameState = GAME;
				}else if(gameState == BACK_TOP){
					if(menuY[0] <= screenHeight+10){						
						goToMenu();
						exitPending = false;
						updateMenuPos();
					}
				}
				break;
			case -6:
				// Yes on the level-complete panel starts the next level with a fresh 240-second
				// clock and the player reset.
				if(gameState == LEVELCOMPLETE && level < maxLevel){
					gameState = GAME;
					timeLeft = 240;
					resetPlayer();
					break;
				}
				// In GAME or BACK_TOP, exitPending makes this key alternate between pausing
				// through the ad and starting the BLASTGAME resume.
				if(gameState == GAME || gameState == BACK_TOP){
					if(!exitPending){
						updateMenuPos();
						exitPending = true;
						skipActionCode = BACK_TOP;
						gameState = ADVERT;
						stopSound();
					}else if(exitPending){
						gameState = BLASTGAME;
						startSound();
					}
				}
				break;
			// Code -5 and KEY_NUM5 start play after the story, fire in GAME, or run the selected
			// pause option: continue, main menu, sound toggle or autofire toggle.
			case -5:
			case Canvas.KEY_NUM5:
				if(gameState == SPLASH && storyDone){
					gameState = GAME;
				}
				else if(gameState == GAME){
					fireBullet();
				} else if(gameState == MAIN){
					if (midlet.mainCanvas.optionIndex == 2) {
						gameState=GAME;
					}
					if(midlet.mainCanvas.optionIndex == 3){
						goToMenu();
					}else if(midlet.mainCanvas.optionIndex == 0){
						if(midlet.mainCanvas.soundIndex == 0){
							midlet.soundHandler.isSound = 1;
							startSound();
							midlet.mainCanvas.soundIndex = 1;
						}else if(midlet.mainCanvas.soundIndex == 1){
							midlet.soundHandler.isSound = 0;
							stopSound();
							midlet.mainCanvas.soundIndex = 0;
						}
					}else if(midlet.mainCanvas.optionIndex == 1){
						if(midlet.mainCanvas.autofireIndex == 3){
							midlet.mainCanvas.autofireIndex = 2;
						}else if(midlet.mainCanvas.autofireIndex == 2){
							midlet.mainCanvas.autofireIndex = 3;
						}
					}
				}
				// On touch devices this key also sets followUp, which is how panel taps from
				// pointerPressed reach the respawn and submit handling below.
				if(MainCanvas.isTouchEnable){
					if(code == -5){
						ads.keyPressed(code);
					}
					followUp = true;
				}
				break;
		}
		if (followUp) {
			// Releasing a taken special power fills every empty shot slot from the player's
			// centre, with offset i * 6, so slot 10 gets 60. The power is then cleared.
			if (specialPower != null && specialPower.taken) {
				for (int i = 0; i < 60; i++) {
					if (spowers[i] == null) {
						int offset = i * 6;
						spowers[i] = new Spower(this, player.x + 32, player.y+ 32, offset);
					}
				}
				specialPower = null;
			}
			// After a life end, play restarts in place with full energy and autofireIndex set to
			// 3.
			if (gameState == LIFEEND) {
				resetPlayer();
				Player.energy = 100;
				gameState = GAME;
				midlet.mainCanvas.autofireIndex = 3;
			}
			if (gameState == GAMEOVER) {
				midlet.mainCanvas.resetMenuPosition();
				resetGame();
				midlet.mainCanvas.optionIndex = 0;
				stopSound();
				midlet.mainCanvas.enterName();
			}
			if (gameState == LEVELCOMPLETE && level == maxLevel) {
				midlet.mainCanvas.resetMenuPosition();
				resetGame();
				midlet.mainCanvas.optionIndex = 0;
				stopSound();
				midlet.mainCanvas.enterName();
			}
		}
		// Every key is passed on to the ads; repaint only requests a frame and does not wait for
		// it.
		ads.keyPressed(code);
		repaint();
	}


/**
 * Returns from the ad to the state saved in skipActionCode.
 */
public void advertisementsCallBack(int code) {
		
		// adCallbackCanvas equal to 1 means the ad belongs to the main canvas, so the callback is
		// forwarded there before the state change here.
		if(ApplicationMidlet.adCallbackCanvas == 1){
			ApplicationMidlet.midlet.mainCanvas.advertisementsCallBack(code);
		}
		gameState = skipActionCode;
		refresh();
	}
 
	/**
	 * Lets the ad library request a frame that is drawn before the call returns.
	 */
	public void doRepaint() {
		refresh();
	}

	/**
	 * The Asha BACK command acts like code -7.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if(command == backCommand){
			keyPressed(-7);
		}
	}
	
}
