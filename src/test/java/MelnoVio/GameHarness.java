package MelnoVio;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Boots the real ApplicationMidlet in MicroEmulator's headless mode on the 240x320 device and
 * drives it through its own canvases.
 */
abstract class GameHarness {

    /**
     * The path is relative to the working directory.
     */
    static final String JAD = "src/main/resources/MelnoVio.jad";

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitFor(String what, Condition condition) throws Exception {
        // Polls up to 100 times at 50 ms, about 5 seconds. It then asserts once more so a failure
        // names the condition.
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, condition.holds());
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The JAD with IOF set to the value given. */
    static String jadWithIof(String iof) throws Exception {
        File jad = File.createTempFile("MelnoVio", ".jad");
        jad.deleteOnExit();
        FileWriter out = new FileWriter(jad);
        // Only the exact text "IOF: Yes" is replaced. A JAD without it is copied unchanged.
        out.write(new String(java.nio.file.Files.readAllBytes(new File(JAD).toPath())).replace("IOF: Yes", "IOF: " + iof));
        out.close();
        return jad.getPath();
    }

    static ApplicationMidlet boot(String jad) throws Exception {
        // Cleared so that the value returned comes from this boot, not from an earlier test.
        ApplicationMidlet.midlet = null;
        // In-memory record stores mean scores and settings never carry over between tests.
        Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system",
                "--rms", "memory", "--propertiesjad", jad, "MelnoVio.ApplicationMidlet"});
        return ApplicationMidlet.midlet;
    }

    static void shows(final ApplicationMidlet midlet, final Object screen) throws Exception {
        waitFor(screen + " shows", () -> midlet.display.getCurrent() == screen);
    }

    static void showsMenu(ApplicationMidlet midlet) throws Exception {
        shows(midlet, midlet.mainCanvas);
    }

    /** Answers the sound question once it shows. */
    static void answerSound(ApplicationMidlet midlet, int softKey) throws Exception {
        final LoadingCanvas loading = (LoadingCanvas) field(midlet, "loadingCanvas");
        // counter is advanced by LoadingAnimation, so this waits at least five of its ticks.
        waitFor("the sound question shows", () -> loading.flag && loading.counter >= 5);
        loading.keyPressed(softKey);
    }

    /** Boots with no ad server, says Yes to sound and stands in the main menu. */
    static ApplicationMidlet bootToMenu() throws Exception {
        ApplicationMidlet midlet = boot(JAD);
        answerSound(midlet, Constants.LEFT_SOFT_KEY);
        showsMenu(midlet);
        return midlet;
    }

    /** Opens the main menu row given, by keys as a player does. */
    static void openMenuRow(MainCanvas menu, int row) throws Exception {
        // Moves the selection with keys rather than setting the field, so the menu's own key
        // handling runs.
        while (((Integer) field(menu, "selected")).intValue() > row) {
            menu.keyPressed(Constants.UP_KEY);
        }
        while (((Integer) field(menu, "selected")).intValue() < row) {
            menu.keyPressed(Constants.DOWN_KEY);
        }
        menu.keyPressed(Constants.OK_KEY);
    }

    /** Plays from the main menu into a round and stops the game's timer. */
    static GameCanvas playRound(ApplicationMidlet midlet) throws Exception {
        openMenuRow(midlet.mainCanvas, 0);
        GameCanvas game = midlet.gameCanvas;
        stopClock(game);
        // With the timer stopped, nothing advances except through tick.
        game.keyPressed(Constants.RIGHT_SOFT_KEY);
        tick(game, 1);
        return game;
    }

    /** Stops the game's timer, so that the test runs each frame as the timer does. */
    static void stopClock(GameCanvas game) throws Exception {
        ((Timer) field(game, "levelTimer")).cancel();
        // Gives a frame already running on the timer thread time to finish before the test drives
        // frames.
        Thread.sleep(150);
    }

    /** Runs frames as NewGameTimer does: update, then a repaint that paints at once. */
    static void tick(GameCanvas game, int frames) {
        for (int i = 0; i < frames; i++) {
            game.update();
            game.refresh();
        }
    }

    /** Places a falling object of type 0 at the point given and clears every other one. */
    static fallingObject placeObject(GameCanvas game, int x, int y) {
        for (int i = 0; i < game.fallingCount; i++) {
            game.fallingObjects[i].falling = false;
            // Parked below the screen and not falling, so these slots stay hidden and unhittable.
            game.fallingObjects[i].y = game.screenHeight + 10;
        }
        fallingObject object = game.fallingObjects[0];
        object.x = x;
        object.y = y;
        object.falling = true;
        return object;
    }

    static void command(MainCanvas menu, String commandField) throws Exception {
        // Calls commandAction directly with the command held in the named field and the menu's
        // form.
        menu.commandAction((Command) field(menu, commandField), (Displayable) field(menu, "form"));
    }
}
