/*
 * Plays the game through GameHarness with its timer stopped, so each tick runs exactly one frame,
 * and checks scoring, damage, movement, powers, pause, the in-game menu, level ends and game over.
 * Before each test a fresh MIDlet boots to the main menu, and the tests place objects and set
 * fields directly to reach each case.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class GameTest extends GameHarness {

    /**
     * The MMAPI Player STARTED state is 400; the number is written out because Player in this
     * package names the game's ship class.
     */
    private static final int STARTED = 400;
    private ApplicationMidlet midlet;

    @Before
    public void start() throws Exception {
        midlet = bootToMenu();
    }

    /**
     * Counts the slots among the first bulletCount whose active flag is false.
     */
    private int bulletsInFlight(GameCanvas game) {
        int count = 0;
        for (int i = 0; i < game.bulletCount; i++) {
            count += game.bullets[i].active ? 0 : 1;
        }
        return count;
    }

    private void showsNameForm() throws Exception {
        // Polls until the display shows a Form, the screen used for entering names.
        waitFor("the name form shows", () -> midlet.display.getCurrent() instanceof Form);
    }

    @Test
    public void playTypesTheStoryAFrameACharacterAndFireOnceTypedStartsTheRound() throws Exception {
        openMenuRow(midlet.mainCanvas, 0);
        GameCanvas game = midlet.gameCanvas;
        assertEquals(STARTED, midlet.soundHandler.music.getState());
        // The clock stops only after the music check, so the story typing can be driven frame by
        // frame; three ticks must add exactly three characters.
        stopClock(game);
        StringBuffer typed = (StringBuffer) field(game, "storyBuffer");
        int before = typed.length();
        tick(game, 3);
        assertEquals(before + 3, typed.length());
        game.keyPressed(Constants.FIVE_KEY);
        // Fire while the story types moves to SPLASH; only a second fire, 200 frames later,
        // reaches GAME.
        assertEquals(game.SPLASH, game.gameState);
        tick(game, 200);
        game.keyPressed(Constants.FIVE_KEY);
        assertEquals(game.GAME, game.gameState);
    }

    @Test
    public void aShotThatHitsBlastsTheObjectAndScoresTen() throws Exception {
        GameCanvas game = playRound(midlet);
        // The object sits 17 pixels across from the ship and 70 above it, and eight frames let the
        // shot reach it.
        fallingObject object = placeObject(game, game.player.x + 17, game.player.y - 70);
        game.keyPressed(Constants.FIVE_KEY);
        tick(game, 8);
        assertEquals(10, game.score);
        assertTrue(((Blast) field(game, "blast")).Startblasttime > 0);
        // A hit object is moved below the screen rather than removed.
        assertTrue(object.y > game.screenHeight);
    }

    @Test
    public void anObjectThatMeetsTheShipCostsTenEnergy() throws Exception {
        GameCanvas game = playRound(midlet);
        game.keyPressed(Constants.LEFT_KEY);
        game.keyReleased(Constants.LEFT_KEY);
        // Placed over the ship, so one frame brings the collision: energy drops from 100 to 90 and
        // the score stays 0.
        placeObject(game, game.player.x + 17, game.player.y + 17);
        tick(game, 1);
        assertEquals(90, Player.energy);
        assertEquals(0, game.score);
    }

    @Test
    public void theShipMovesByKeysAndDragsAndATapOnItFiresWhileTheClockRuns() throws Exception {
        GameCanvas game = playRound(midlet);
        int x = game.player.x;
        game.keyPressed(Constants.SIX_KEY);
        tick(game, 2);
        game.keyReleased(Constants.SIX_KEY);
        int moved = game.player.x;
        assertTrue(moved > x);
        tick(game, 8);
        assertEquals(moved, game.player.x);
        // After the frames run so far, timeLeft is one below the 240 a level starts with.
        assertEquals(239, game.timeLeft);
        // A tap inside the ship fires one bullet, and a drag then puts the ship at the drag point.
        game.pointerPressed(game.player.x + 30, game.player.y + 30);
        assertEquals(1, bulletsInFlight(game));
        game.pointerDragged(40, 150);
        assertEquals(40, game.player.x);
        assertEquals(150, game.player.y);
        game.pointerReleased(40, 150);
        // A press away from the ship starts no drag, so the later drag leaves x at 40.
        game.pointerPressed(200, 40);
        game.pointerDragged(100, 100);
        assertEquals(40, game.player.x);
    }

    @Test
    public void aCaughtPowerScoresAHundredAndWidensTheShotForTenShots() throws Exception {
        GameCanvas game = playRound(midlet);
        Power[] powers = (Power[]) field(game, "powers");
        // A type 4 power put on the ship is caught within two frames, scoring 100 and setting
        // Bulet.mode to 3; ten shots use it up and mode falls back to 1.
        powers[0] = new Power(game, game.player.x, 4);
        powers[0].y = game.player.y;
        tick(game, 2);
        assertEquals(100, game.score);
        assertEquals(3, Bulet.mode);
        for (int shot = 0; shot < 10; shot++) {
            game.keyPressed(Constants.OK_KEY);
        }
        tick(game, 1);
        assertEquals(1, Bulet.mode);
    }

    @Test
    public void theSpecialPowerFallsAfter190SecondsAndStarReleasesARingThatClears() throws Exception {
        GameCanvas game = playRound(midlet);
        // Setting the private tick counter to 190 jumps to the moment the special power drops; the
        // next two frames drop it and let the ship take it.
        java.lang.reflect.Field tick = GameCanvas.class.getDeclaredField("tick");
        tick.setAccessible(true);
        tick.setInt(game, 190);
        tick(game, 1);
        assertTrue(game.specialPower != null);
        game.specialPower.sprite.setPosition(game.player.x, game.player.y);
        tick(game, 1);
        assertTrue(game.specialPower.taken);
        placeObject(game, game.player.x + 17, game.player.y - 60);
        // Star releases the ring at once and clears specialPower; the ring's shots then hit the
        // object 60 pixels above and score 10.
        game.keyPressed(Constants.ASTERIC_KEY);
        assertNull(game.specialPower);
        tick(game, 8);
        assertEquals(10, game.score);
    }

    @Test
    public void pauseShowsThePauseScreenResumeSlidesBackAndMenuLeaves() throws Exception {
        GameCanvas game = playRound(midlet);
        // The left soft key pauses into BACK_TOP and stops the music; pressed again it restarts
        // the music, and 40 frames slide the screen back to GAME.
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        tick(game, 1);
        assertEquals(game.BACK_TOP, game.gameState);
        assertFalse(midlet.soundHandler.music.getState() == STARTED);
        tick(game, 5);
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        assertEquals(STARTED, midlet.soundHandler.music.getState());
        tick(game, 40);
        assertEquals(game.GAME, game.gameState);
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        tick(game, 30);
        // Pausing again and pressing the right soft key leaves to the main menu.
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        showsMenu(midlet);
    }

    @Test
    public void backOpensTheInGameMenuWhoseAutofireAndContinueWork() throws Exception {
        GameCanvas game = playRound(midlet);
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        assertEquals(game.MAIN, game.gameState);
        // The in-game menu block is 100 high, centred on the 320 screen and raised 30, so the
        // autofire row ends at 80 plus two button heights plus 5; the tap lands 4 pixels above
        // that.
        int autofireRowBottom = (320 - 100) / 2 - 30 + 2 * ImageLoder.batton[1].getHeight() + 5;
        game.pointerPressed(120, autofireRowBottom - 4);
        assertEquals(1, midlet.mainCanvas.optionIndex);
        // OK toggles autofire; DOWN then OK picks continue, and five frames then show one bullet
        // with no fire key pressed.
        game.keyPressed(Constants.OK_KEY);
        game.keyPressed(Constants.DOWN_KEY);
        game.keyPressed(Constants.OK_KEY);
        assertEquals(game.GAME, game.gameState);
        tick(game, 5);
        assertEquals(1, bulletsInFlight(game));
        // Back, DOWN and OK leave to the main menu.
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        game.keyPressed(Constants.DOWN_KEY);
        game.keyPressed(Constants.OK_KEY);
        showsMenu(midlet);
    }

    @Test
    public void atZeroTheShipFliesOffAndYesPlaysTheNextLevel() throws Exception {
        GameCanvas game = playRound(midlet);
        // With one step of time left, 45 frames run out the clock and the ship's fly-off, ending
        // on LEVELCOMPLETE with level already 2; Yes then starts it with 240 again.
        game.timeLeft = 1;
        tick(game, 45);
        assertEquals(game.LEVELCOMPLETE, game.gameState);
        assertEquals(2, game.level);
        game.keyPressed(Constants.LEFT_SOFT_KEY);
        assertEquals(game.GAME, game.gameState);
        assertEquals(240, game.timeLeft);
    }

    @Test
    public void noAfterALevelAndStarAfterTheLastGoToTheNameForm() throws Exception {
        GameCanvas game = playRound(midlet);
        game.timeLeft = 1;
        tick(game, 45);
        // No goes to the name form and leaves the game in SPLASH.
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        showsNameForm();
        assertEquals(game.SPLASH, game.gameState);
        // Re-enters the game and forces level 5 with one step left; finishing it reaches level 6,
        // where star goes to the name form.
        midlet.showGameCanvas();
        shows(midlet, game);
        game.gameState = game.GAME;
        game.level = 5;
        game.timeLeft = 1;
        game.resetPlayer();
        tick(game, 45);
        assertEquals(6, game.level);
        game.keyPressed(Constants.ASTERIC_KEY);
        showsNameForm();
    }

    @Test
    public void energyAtZeroEndsALifeAndStarPlaysOnAndNoLivesLeftIsGameOver() throws Exception {
        GameCanvas game = playRound(midlet);
        Player.energy = 10;
        placeObject(game, game.player.x + 17, game.player.y + 17);
        // Energy 10 and one hit end a life, giving state 9 with four lives; star plays on with
        // energy back at 100.
        tick(game, 4);
        assertEquals(9, game.gameState);
        assertEquals(4, game.lives);
        game.keyPressed(Constants.ASTERIC_KEY);
        assertEquals(game.GAME, game.gameState);
        assertEquals(100, Player.energy);
        tick(game, 3);
        // With one life left the same hit gives GAMEOVER, and star then opens the name form.
        game.lives = 1;
        Player.energy = 10;
        placeObject(game, game.player.x + 17, game.player.y + 17);
        tick(game, 2);
        assertEquals(game.GAMEOVER, game.gameState);
        game.keyPressed(Constants.ASTERIC_KEY);
        showsNameForm();
    }
}
