/*
 * Shows the full-screen splash while the game loads and, when flag is set, asks whether to play
 * sound. The constructor records the screen size in static WW and HH and schedules a
 * LoadingAnimation on a Timer; counter and progress are read here but not changed in this class.
 * Answering the prompt by soft key or tap sets the sound choice and calls gotoMain, which stops
 * the timer and hands over to the main canvas.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingCanvas extends Canvas {

    /**
     * Static so ImageLoder can read the size; each new instance overwrites them.
     */
    public static int WW, HH;
    private Timer timer;
    private ApplicationMidlet app;
    int progress = 0;
    public int blinkPlayer = 2;
    private TextWriter textWriter ;

    public int Player = 0;
    int counter; 
    public boolean flag;

    public LoadingCanvas(ApplicationMidlet app,boolean flag) {
        setFullScreenMode(true);
        this.app = app;
        this.flag = flag;
       
        HH = getHeight();
        WW = getWidth();
        System.out.println("HH  ".concat(String.valueOf(HH)));
        textWriter = new TextWriter();
        if (timer == null) {
            timer = new Timer();
            // First run after 100 ms, then every 500 ms.
            timer.schedule(new LoadingAnimation(this), 100L, 500L);
        }
    }

    public void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, WW, HH);
        // progress bar
        g.setColor(205, 50, 0);
        // The fill is progress times 10 px inside a 100 px outline, so progress 4 fills 40 px and
        // progress 10 fills the whole bar.
        g.fillRect(WW / 2 - 50, HH - 60, progress * 10, 5);
        g.setColor(0, 0, 0);
        g.drawRect(WW / 2 - 50, HH - 60, 100, 5);
        g.setColor(255, 0, 0);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The splash image is loaded and scaled to the screen only while the shared field is null.
        if (ImageLoder.Main == null) {
            try {
                ImageLoder.Main = Image.createImage("/MainCavas/main.png");
                ImageLoder.Main = CommanFunctions.scale(ImageLoder.Main, WW, HH);
            } catch (Exception ex) {
                System.out.println("MainCanvasApperTime == 9=".concat(String.valueOf(ex)));
            }
        }
        if (ImageLoder.Main != null) {
            
            g.drawImage(ImageLoder.Main, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        if (counter >= 5 && flag) {
            g.setColor(105, 74, 166);
            g.fillRoundRect(10, HH - 55, WW - 20, 45, 20, 20);
            g.setColor(255, 255, 255);
            g.fillRoundRect(15, HH - 52, WW - 30, 39, 20, 20);
            textWriter.paint(g,"Do you Want to play Sound?",WW/2,HH-47,5,Graphics.HCENTER);
            textWriter.paint(g,"Yes", 30,HH - 25,5,Graphics.HCENTER);
            textWriter.paint(g,"No", WW - 30,HH - 25,5,Graphics.HCENTER);


        }
    }//fun

    protected void pointerPressed(int x, int y) {
        MainCanvas.isTouchEnable = true;

        // Taps count only when flag is set; on a 240 by 320 screen the No corner is x above 200
        // and y above 290, and Yes is x below 40 in the same band.
        if (x > WW - 40 && y > HH - 30 && flag) {
            keyPressed(Constants.RIGHT_SOFT_KEY);
        } else if (x < 40 && y > HH - 30 && flag) {
            keyPressed(Constants.LEFT_SOFT_KEY);
        }

    }//fun

    public void mypaint() {
        // serviceRepaints blocks until the pending paint has run, so the screen is updated before
        // this returns.
        repaint();
        serviceRepaints();
    }
    private void gotoMain() {
        System.out.println("Gotomain Comein");
            // The timer is stopped first so the scheduled animation no longer runs after the
            // hand-over.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

                    app.gameCanvas.resetGame();
                    app.showMainCanvas();

                    try {

                        // The shared Main image is replaced, so a later LoadingCanvas skips the
                        // load in paint and draws this image instead.
                        ImageLoder.Main = Image.createImage("/MainCavas/false.png");
                    } catch (Exception ex) {
                        System.out.println("MainCanvasApperTime == 9=".concat(String.valueOf(ex)));

                    }
               
            System.out.println("Gotomain Exit");
        
    }
    public void keyPressed(int keyCode) {
        // Keys are ignored until the prompt is visible, using the same condition as paint.
        if (counter >= 5 && flag) {
            switch (keyCode) {
                case Constants.RIGHT_SOFT_KEY:
                     app.mainCanvas.soundIndex=0;
                     app.soundHandler.isSound = 0;
                     gotoMain();
                   break;
                case Constants.LEFT_SOFT_KEY:
                    app.soundHandler.isSound = 1;
                     gotoMain();
                    break;
            }//switch
        }//if
    }   
}//main
