/*
 * Checks high-score storage through the name-entry screen and the score table. The save helper
 * sets the midlet's score, opens name entry, types into the private name field, fires the given
 * command and expects the menu back. The first test reads the table through menu row 3. The second
 * feeds RMSGameScores directly and clears the table from row 4.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ScoresTest extends GameHarness {

    private void save(ApplicationMidlet midlet, long score, String name, String command) throws Exception {
        midlet.score = score;
        midlet.mainCanvas.enterName();
        ((TextField) field(midlet.mainCanvas, "nameField")).setString(name);
        command(midlet.mainCanvas, command);
        showsMenu(midlet);
    }

    @Test
    public void okSavesUnderTheTypedNameCancelUnderStarsAndTheBestShowFirst() throws Exception {
        ApplicationMidlet midlet = bootToMenu();
        save(midlet, 80, "Ann", "okCommand");
        save(midlet, 120, "Bob", "cancelCommand");
        openMenuRow(midlet.mainCanvas, 3);
        // Bob's 120, saved by cancel, leads as "***" above Ann's 80, and unused rows read "***"
        // with 0.
        assertArrayEquals(new String[] {"***", "Ann", "***", "***", "***"}, midlet.mainCanvas.iFN);
        assertArrayEquals(new long[] {120, 80, 0, 0, 0}, midlet.mainCanvas.iScore);
    }

    @Test
    public void onlyTheBestFiveAreListedAndAboutsLeftSoftKeyClearsThem() throws Exception {
        MainCanvas menu = bootToMenu().mainCanvas;
        RMSGameScores scores = new RMSGameScores(menu);
        // There are six scores, so the lowest, 10, must drop out of the five-row table.
        long[] saved = {30, 60, 10, 50, 20, 40};
        for (int i = 0; i < saved.length; i++) {
            scores.addScore(saved[i], "p" + saved[i], "p" + saved[i]);
        }
        // printScores copies the stored rows into the menu's arrays, which the assertions below
        // read.
        scores.printScores();
        assertArrayEquals(new long[] {60, 50, 40, 30, 20}, menu.iScore);
        assertArrayEquals(new String[] {"p60", "p50", "p40", "p30", "p20"}, menu.iSN);
        openMenuRow(menu, 4);
        menu.keyPressed(Constants.LEFT_SOFT_KEY);
        scores.printScores();
        assertArrayEquals(new long[5], menu.iScore);
        assertArrayEquals(new String[] {"***", "***", "***", "***", "***"}, menu.iFN);
    }
}
