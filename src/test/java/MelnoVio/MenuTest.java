/*
 * Drives the main menu of a booted MIDlet by keys, taps and commands, and checks selection, page
 * opening, help text wrapping, the options toggles, the about page and exit. Tap points are worked
 * out from the menu's own fields and the button image height, so they follow the 240x320 device
 * layout.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends GameHarness {

    /**
     * The MMAPI Player STARTED state is 400, and 300, used below, is PREFETCHED.
     */
    private static final int STARTED = 400;

    private int state(MainCanvas menu) throws Exception {
        return ((Integer) field(menu, "state")).intValue();
    }

    @Test
    public void keysAndTapsMoveTheSelectionAndOpenAPageBehindTheAd() throws Exception {
        MainCanvas menu = bootToMenu().mainCanvas;
        menu.keyPressed(Constants.DOWN_KEY);
        menu.keyPressed(Constants.DOWN_KEY);
        menu.keyPressed(Constants.UP_KEY);
        // Down, down, up from row 0 lands on row 1.
        assertEquals(1, ((Integer) field(menu, "selected")).intValue());
        menu.keyPressed(Constants.OK_KEY);
        assertEquals(1, state(menu));
        assertEquals(0, ((Integer) field(menu, "adState")).intValue());
        // The test waits for the sliding bars to stop before pressing back, which returns to state
        // 0.
        waitFor("the bars slide off the page", () -> !(Boolean) field(menu, "animating"));
        menu.keyPressed(Constants.RIGHT_SOFT_KEY);
        assertEquals(0, state(menu));
        // Top of the fifth row: menuStartY plus four rows of button height and a 5 gap, plus 5. A
        // tap at that edge opens nothing, while one 10 pixels above the row's bottom opens the
        // about page, state 4.
        int aboutRowY = (Integer) field(menu, "menuStartY") + 4 * (ImageLoder.batton[1].getHeight() + 5) + 5;
        menu.pointerPressed(120, aboutRowY);
        assertEquals(0, state(menu));
        menu.pointerPressed(120, aboutRowY + ImageLoder.batton[1].getHeight() - 10);
        assertEquals(4, state(menu));
    }

    @Test
    public void helpRowsFitTheScreenAndEachHashStartsARow() throws Exception {
        MainCanvas menu = bootToMenu().mainCanvas;
        String[] rows = (String[]) field(menu, "helpRows");
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String[] keys = {"LEFT/Key 4 : move left", "UP/Key 2 : move up", "RIGHT/Key 6 : move right",
            "DOWN/Key 8 : move down", "Ok/Key 5 : To Fire"};
        String[] last = new String[5];
        // The help ends with a dashed divider and five key rows, and every row before them is
        // story text.
        System.arraycopy(rows, rows.length - 5, last, 0, 5);
        assertArrayEquals(keys, last);
        assertEquals("-------------------", rows[rows.length - 6]);
        StringBuffer story = new StringBuffer();
        for (int i = 0; i < rows.length - 6; i++) {
            // Each story row must fit the screen width less 70, and the rows joined by single
            // spaces must rebuild Constants.story exactly.
            assertTrue(rows[i], font.stringWidth(rows[i]) <= 240 - 70);
            story.append(i == 0 ? "" : " ").append(rows[i]);
        }
        assertEquals(Constants.story, story.toString());
        // A single word wider than the limit still makes only one row.
        assertEquals(1, CommanFunctions.getTextRows("unbreakable", font, 5).length);
    }

    @Test
    public void optionsToggleTheMusicAndAutofireAndBackReturns() throws Exception {
        ApplicationMidlet midlet = bootToMenu();
        MainCanvas menu = midlet.mainCanvas;
        openMenuRow(menu, 2);
        assertEquals(2, state(menu));
        // The first OK turns sound off; the second turns it back on with soundIndex 1 and starts
        // the music; the third leaves the music PREFETCHED.
        menu.keyPressed(Constants.OK_KEY);
        assertEquals(0, midlet.soundHandler.isSound);
        menu.keyPressed(Constants.OK_KEY);
        assertEquals(1, menu.soundIndex);
        assertEquals(STARTED, midlet.soundHandler.music.getState());
        menu.keyPressed(Constants.OK_KEY);
        assertEquals(300, midlet.soundHandler.music.getState());
        menu.keyPressed(Constants.DOWN_KEY);
        menu.keyPressed(Constants.OK_KEY);
        assertEquals(2, menu.autofireIndex);
        // The options block is centred like the in-game menu but not raised by 30; a tap 4 pixels
        // above the autofire row's bottom toggles autofireIndex from 2 to 3.
        int autofireRowBottom = (320 - 100) / 2 + 2 * ImageLoder.batton[1].getHeight() + 5;
        menu.pointerPressed(120, autofireRowBottom - 4);
        assertEquals(3, menu.autofireIndex);
        // DOWN then OK on the last row returns to the main menu.
        menu.keyPressed(Constants.DOWN_KEY);
        menu.keyPressed(Constants.OK_KEY);
        assertEquals(0, state(menu));
    }

    @Test
    public void aboutShowsTheJadNameAndVersionAndItsLinkOpensThePrivacyPage() throws Exception {
        MainCanvas menu = bootToMenu().mainCanvas;
        openMenuRow(menu, 4);
        assertEquals(4, state(menu));
        assertEquals("MelnoVio", ConfigValue.appName);
        assertEquals("Version 1.0.0", ConfigValue.version);
        waitFor("the bars slide off the page", () -> !(Boolean) field(menu, "animating"));
        // DOWN selects the privacy link, so the pixel at (120, 10) of a painted frame must match
        // the selected link image at (0, 10).
        menu.keyPressed(Constants.DOWN_KEY);
        Image frame = Image.createImage(240, 320);
        menu.paint(frame.getGraphics());
        int[] shown = new int[1], link = new int[1];
        frame.getRGB(shown, 0, 1, 120, 10, 1, 1);
        Image.createImage("/templateRes/privacyPolicy_sel.png").getRGB(link, 0, 1, 0, 10, 1, 1);
        assertEquals(link[0], shown[0]);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured because the link is checked by what it prints; finally restores
        // it even if the press throws.
        System.setOut(new PrintStream(printed, true));
        try {
            menu.keyPressed(Constants.OK_KEY);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("iOpenUrl " + Constants.defaultUrl));
    }

    @Test
    public void exitEndsTheMidletThroughTheEndAdWhenAdsAreOn() throws Exception {
        // With IOF set to No the menu shows the end ad, and exit must still end the MIDlet.
        ApplicationMidlet midlet = boot(jadWithIof("No"));
        answerSound(midlet, Constants.LEFT_SOFT_KEY);
        showsMenu(midlet);
        openMenuRow(midlet.mainCanvas, 4);
        midlet.mainCanvas.keyPressed(Constants.RIGHT_SOFT_KEY);
        midlet.mainCanvas.keyPressed(Constants.DOWN_KEY);
        // The press runs on its own daemon thread, so a press that does not return cannot hold up
        // the test or the JVM's exit.
        Thread press = new Thread(() -> midlet.mainCanvas.keyPressed(Constants.OK_KEY));
        press.setDaemon(true);
        press.start();
        waitFor("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
