/*
 * Checks the start-up path, which is driven by the answer to the ad-enabled query. adServer binds
 * a local HTTP server, logs each request into the shared requests buffer and points
 * Advertisements.ReadisRFWPValue at it before boot sends its query; each test stops its server in
 * a finally block. A "Yes" answer is stored under CheckADD and leads straight to the menu. Any
 * other answer, or a failed request, leaves the loading canvas asking about sound. An iof value of
 * "No" in the JAD stores "Yes" even though the request fails.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import smapps.Advertisements;

public class StartTest extends GameHarness {

    /**
     * JUnit builds a new test instance for each test, so the log starts empty every time.
     */
    private final StringBuffer requests = new StringBuffer();

    /** An ad server on this machine that answers the header given. */
    private HttpServer adServer(final String adsEnabled) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // Logs the method and two headers as one line, for example "POST 1 get".
                requests.append(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("smAppId") + " "
                        + exchange.getRequestHeaders().getFirst("RequestCode"));
                exchange.getResponseHeaders().add("VservAppAdsEnabled", adsEnabled);
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        Advertisements.ReadisRFWPValue = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    @Test
    public void aServerYesIsStoredAndGoesThroughTheStartAdToTheMenu() throws Exception {
        HttpServer server = adServer("Yes");
        try {
            ApplicationMidlet midlet = boot(JAD);
            assertEquals("POST 1 get", requests.toString());
            assertEquals("Yes", Configuration.Get("CheckADD"));
            showsMenu(midlet);
            assertEquals("Yes", HTTPPost.instanse().HttpByPost(Advertisements.ReadisRFWPValue));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anyOtherAnswerAsksAboutSoundAndStoresNothing() throws Exception {
        HttpServer server = adServer("No");
        try {
            ApplicationMidlet midlet = boot(JAD);
            assertEquals("", Configuration.Get("CheckADD"));
            LoadingCanvas loading = (LoadingCanvas) field(midlet, "loadingCanvas");
            assertSame(loading, midlet.display.getCurrent());
            answerSound(midlet, Constants.LEFT_SOFT_KEY);
            assertTrue(loading.progress >= 5);
            assertEquals(1, midlet.soundHandler.isSound);
            showsMenu(midlet);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailedRequestLeavesTheSoundQuestionPath() throws Exception {
        // Port 1 is used so that the ad query fails.
        Advertisements.ReadisRFWPValue = "http://127.0.0.1:1/";
        ApplicationMidlet midlet = boot(JAD);
        // The loading counter stays below 5 while the sound question is still unanswered.
        assertFalse(((LoadingCanvas) field(midlet, "loadingCanvas")).counter >= 5);
        answerSound(midlet, Constants.LEFT_SOFT_KEY);
        showsMenu(midlet);
    }

    @Test
    public void iofNoStoresYesAndAsksAboutSoundAfterTheStartAd() throws Exception {
        Advertisements.ReadisRFWPValue = "http://127.0.0.1:1/";
        ApplicationMidlet midlet = boot(jadWithIof("No"));
        assertEquals("Yes", Configuration.Get("CheckADD"));
        // The right soft key turns sound off, so isSound and soundIndex both read 0.
        answerSound(midlet, Constants.RIGHT_SOFT_KEY);
        assertEquals(0, midlet.soundHandler.isSound);
        assertEquals(0, midlet.mainCanvas.soundIndex);
        showsMenu(midlet);
    }
}
