/*
 * Starts the game as an ad-observing MIDlet: startApp copies JAD properties into ConfigValue, then
 * picks a first-run or returning path by comparing the value kept in Configuration under checkKey
 * with pasString. On the first-run path it asks a server whether ads are on and builds the
 * loading, game and main canvases. It then either shows a full-screen ad or lets the loading
 * canvas ask about sound. The ad library calls back startMainApp, midpStop or ExisMainApp, which
 * show the main canvas, an end ad, or exit; isRFWP and soundAsked carry the decision between these
 * calls.
 */
package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.Advertisements;
import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class ApplicationMidlet extends MIDlet implements FullScreenAdsObserver {

    public Display display;
    GameCanvas gameCanvas;
    MainCanvas mainCanvas;
    private LoadingCanvas loadingCanvas;
    private String moreAppUrl = "http://developer.example/moreApp/smfa.html";
    String adUrl, adText;
    String firstName, secondName;
    public long score = 0;
    SoundHandler soundHandler;
    public int ActiveCanvas = 0;
    public int count1 = 0;
    /**
     * Every stored-flag comparison is case-insensitive against this value, so "yes" or "YES" read
     * from storage also counts as set.
     */
    public static String pasString = "Yes";
    private String checkKey = "CheckADD";
    public static String isRFWP = "";
    private boolean soundAsked = false;
    public static ApplicationMidlet midlet;
    public static int adCallbackCanvas = -1;
    private GetFullScreenAdd fullScreenAd;

    public ApplicationMidlet() {
    }

    public void startApp() {
        display = Display.getDisplay(this);
        String adsEnabled = "";
        // Must run before the IOF check below, because it is what fills ConfigValue.iof.
        readAppProperties();
        midlet = this;
        try {
            if (ConfigValue.iof.equalsIgnoreCase("No")) {
                isRFWP = pasString;
                Configuration.Set(checkKey, pasString);
            }
            // The stored value replaces whatever was assigned just above, so storage alone decides
            // the path taken.
            isRFWP = Configuration.Get(checkKey);
            if (!isRFWP.equalsIgnoreCase(pasString)) {
                // The LoadingCanvas must be built before ImageLoder, since its constructor records
                // the screen size that ImageLoder uses for scaling.
                loadingCanvas = new LoadingCanvas(this, false);

                // A failed request leaves adsEnabled empty, which falls through to the loading
                // canvas instead of the ad path.
                try {
                    adsEnabled = HTTPPost.instanse().HttpByPost(Advertisements.ReadisRFWPValue);
                } catch (Exception e) {
                }
                if (adsEnabled == null) {
                    adsEnabled = "";
                }
                new ImageLoder();
                display.setCurrent(loadingCanvas);
                readAppProperties();
                soundHandler = new SoundHandler(this);
                gameCanvas = new GameCanvas(this);
                display = Display.getDisplay(this);
                mainCanvas = new MainCanvas(this);

                // Storing pasString makes later launches skip this branch, and soundAsked keeps
                // startMainApp from showing the sound prompt again.
                if (adsEnabled.equalsIgnoreCase(pasString)) {
                    soundAsked = true;
                    isRFWP = pasString;
                    Configuration.Set(checkKey, pasString);
                    showFullScreenAdAtStart();
                    return;
                }
                // With no ad here, flag lets the loading canvas show the sound question once its
                // counter reaches 5.
                loadingCanvas.flag = true;
                return;

            }//if

            loadingCanvas = new LoadingCanvas(this, false);
            new ImageLoder();
            readAppProperties();
            soundHandler = new SoundHandler(this);
            gameCanvas = new GameCanvas(this);
            display = Display.getDisplay(this);
            mainCanvas = new MainCanvas(this);
            showFullScreenAdAtStart();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SMID is parsed last, so a missing or non-numeric value throws only after the other fields
     * are set; the exception is dropped and SmIdint keeps its earlier value.
     */
    private void readAppProperties() {
        try {
            ConfigValue.version = "Version " + getAppProperty("MIDlet-Version");
            String vendor = getAppProperty("MIDlet-Vendor");
            ConfigValue.appName = getAppProperty("MIDlet-Name");
            ConfigValue.smId = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.iof = getAppProperty("IOF");
            String zipCode = getAppProperty("ZID");
            String iaX = getAppProperty("IA-X-appID");
            String wwwd = getAppProperty("WWWD");
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.smId);
        } catch (Exception e) {
        }
    }

    final void showGameCanvas() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    /**
     * Also restarts the game canvas timer, so gameCanvas must already exist when this is called.
     */
    final void showMainCanvas() {
        Display.getDisplay(this).setCurrent(mainCanvas);
        gameCanvas.startTimer();
    }

    public void iOpenUrl(String url) {
        // An empty address, or one not starting with "http", is replaced by moreAppUrl.
        if (url.length() == 0 || !url.startsWith("http")) {
            url = moreAppUrl;
        }
        try {
            System.out.println("iOpenUrl ".concat(url));
            platformRequest(url);
        } catch (Exception ex) {
        }
    }

    public static boolean isNokiaAsha501() {
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        boolean isAsha = false;
        if (model != null && model.indexOf("50") != -1 && model.indexOf("Asha") != -1) {
            isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * With the stored flag set, an end ad is shown instead of exiting here; otherwise the MIDlet
     * is destroyed at once.
     */
    public void midpStop() {
        System.out.println("midpStop");
        if (isRFWP.equalsIgnoreCase(pasString)) {
            fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
            fullScreenAd.showAtEnd();
            return;
        }
        destroyApp(true);
    }

    private void showFullScreenAdAtStart() {
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtStart();
    }

    public void startMainApp() {
        System.out.println("startMainApp");
        // When the flag is set but the sound choice was never made, a loading canvas with flag
        // true is shown so the user answers it before reaching the main canvas.
        if (isRFWP.equalsIgnoreCase(pasString) && !soundAsked) {
            loadingCanvas = new LoadingCanvas(this, true);
            display.setCurrent(loadingCanvas);
            return;
            
        }
        showMainCanvas();
    }

    public void constructorMainApp() {
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}//class
