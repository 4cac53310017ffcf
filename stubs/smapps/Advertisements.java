// Stand-in for the ad SDK (the SDK cannot be had): it shows no ad. ReadisRFWPValue, the URL that
// asks whether ads are on, points at this machine; the smapps.adserver system property sets it.
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

    public static int skipAddCode = 0;
    public static String ReadisRFWPValue = System.getProperty("smapps.adserver") != null
            ? System.getProperty("smapps.adserver") : "http://localhost:8765/adsEnabled";

    public static Advertisements getInstanse(MIDlet midlet, int width, int height, Canvas canvas,
            AdvertisementsListner listener, String isRFWP) {
        return new Advertisements();
    }

    public void setShowFullScreenAdd(boolean show) {
    }

    /** There is no ad to draw, so every caller goes on through its own callback. */
    public boolean drawFullScreenAdd(Graphics g) {
        return false;
    }

    public void drawAdds(Graphics g, int x, int y) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void keyPressed(int keyCode) {
    }

    public void selectAdds(boolean left, boolean right) {
    }
}
