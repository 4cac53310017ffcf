/*
 * Front-end canvas that draws the main menu and its help, option, high-score and about pages,
 * chosen by `state`, and turns key and pointer input into page changes, settings and game start.
 * Pointer taps are mapped onto `keyPressed` with the same codes as hardware keys, so both input
 * paths share one set of actions. Opening a page other than Play or Exit first sets `adState` to
 * full screen and keeps the target in `pendingAdAction`. `paint` then shows the full-screen ad,
 * and `advertisementsCallBack` returns to normal drawing once the ad is skipped or fails to show.
 * The menu slide animation is flagged here but advanced from outside through `updateSlide`.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

/**
 * Also acts as the command listener for the name form and the BACK command, and as the listener
 * that receives ad callbacks.
 */
public class MainCanvas extends Canvas implements CommandListener ,AdvertisementsListner {
    private TextWriter textWriter;
    private Form form;
    private TextField nameField;
    private Command okCommand;
    private Command cancelCommand;
    private Ticker ticker = new Ticker("");
    private int width;
    private int height;
     private Command backCommand;
     private String[] helpRows;
     private int pageCounter = 0;

    public int Score;
    /**
     * Five-row high-score table of names and scores, filled with "***" and 0 placeholders until
     * scores are loaded or reset.
     */
    public String[] iFN = new String[5];
    public String[] iSN = new String[5];
    public long[] iScore = new long[5];

    private String[] menuItems = {
        "Play", "Help", "Option", "HighScore", "About", "Exit"
    };

    // Main Menu=0,Help=1,Option=2,HighScore=3,About=4,Exit=5
    private int state;
    /**
     * Y position of the current help row, reset to `helpStartY` at the start of every help paint.
     */
    private int helpY = 55;
    /**
     * Scroll offset changed by up and down on the help and score pages, bounded to roughly -45..60
     * in steps of 5.
     */
    private int scrollY = 55;
    private int selected = 0;
    int optionIndex = 0;
    int soundIndex = 1;// if zero then No sound
    private int selectOffset = 45;
    /**
     * Set by fire on the option page so that the same key press also runs the option action below
     * it.
     */
    private boolean optionActivated;
    /**
     * Index 0 is the y of the bottom slide, drawn with its bottom edge there; index 1 is the y of
     * the top slide, drawn with its top edge there.
     */
    private int menuOffsets[] = new int[2];
    private ApplicationMidlet midlet;
    /**
     * While true, `updateSlide` moves the two slides apart by one step per call.
     */
    private boolean animating; // menu sliding animation
    /**
     * Only the values 3 (off) and 2 (on) are used, because they index the options array in the
     * option page.
     */
    int autofireIndex = 3;// if 2 then on; else off
    private int rowGap = 5;
    private int menuCount = 6;
    private int menuStartY =0;
    private int helpStartY;
    private Font font;
    private int contentY = 30;

    private int topBorderHeight = 18;
    private int sideMargin = 10;
    private int bottomMargin = 14;
    /**
     * Half-width of the horizontal hit band for menu buttons, measured out from the screen centre.
     */
    private int touchHalfWidth = 0;

    private Image backImage;
      private Image privacyImage, privacySelImage;
    private int scaleThreshold = 176;
    private boolean privacyLinkSelected = false;
    /**
     * Becomes true on the first pointer press and stays true; after that the on-screen back image
     * is drawn on sub-pages.
     */
    public static boolean isTouchEnable = false;
    private Advertisements ads;
    /**
     * `adState` takes one of these two values: `normalAdState` draws the page with a banner ad,
     * and `fullScreenAdState` draws only the full-screen ad.
     */
    private int normalAdState = 0;
    private int fullScreenAdState = 1;
    private int adState = 0;
    private int pendingAdAction; // when full screen add is displaying
                                 // this value will map what to do if Ad will
                                 // close.

    public MainCanvas(ApplicationMidlet mainMidlet) {

        // Work order matters: screen size is read in full-screen mode before any layout value is
        // derived, and the help rows are wrapped before `helpStartY` uses their count.
        midlet = mainMidlet;
        setFullScreenMode(true);


        height = getHeight();
        width = getWidth();
        textWriter = new TextWriter();

        // The canvas is passed twice, for drawing and for ad callbacks, so the ad layer can
        // repaint and report back through `doRepaint` and `advertisementsCallBack`.
        ads=Advertisements. getInstanse(ApplicationMidlet.midlet,width ,height ,this,this,ApplicationMidlet.isRFWP);

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // setting draw positoin of top menu slide
        menuOffsets[0] = height;// y position of bottom menu slide
        menuOffsets[1] = 0;// y position of top menu slide

        // Short screens get tighter spacing between menu buttons.
        if (height <= 220) {
            rowGap = 1;
        }
        // All three images load in one try block, so an IOException leaves the failing image and
        // any later ones null.
        try {
            backImage = Image.createImage("/back.png");
            privacyImage = Image.createImage("/templateRes/privacyPolicy.png");
            privacySelImage = Image.createImage("/templateRes/privacyPolicy_sel.png");
            if (width <= scaleThreshold) {
                // On narrow screens the back image keeps its width but is scaled to 30 pixels
                // high.
                backImage = CommanFunctions.scale(backImage, backImage.getWidth(), 30);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        String helpText = Constants.helpText;
        if (height < 240) {
            helpText = Constants.helpTextForSmall;
        }
        // Help text is wrapped to the screen width minus 70 pixels, measured with the small
        // monospace font.
        helpRows = CommanFunctions.getTextRows(helpText,font,(width - 70));
        sideMargin = (int)CommanFunctions.getPercentage(width, 10);

        topBorderHeight =(int) CommanFunctions.getPercentage(height, 8);
        bottomMargin =(int) CommanFunctions.getPercentage(height, 9);
        System.out.println("topBorderHeight "+topBorderHeight);


        iFN[0] = "***";
        iFN[1] = "***";
        iFN[2] = "***";
        iFN[3] = "***";
        iFN[4] = "***";
        iSN[0] = "***";
        iSN[1] = "***";
        iSN[2] = "***";
        iSN[3] = "***";
        iSN[4] = "***";

        touchHalfWidth = (int)CommanFunctions.getPercentage(width, 80); // 80 percent of width
        // Centres the menu column vertically; `menuCount` is still 6 here. For example, height
        // 320, button 30 and rowGap 5 gives (320 - 35 * 6) / 2 = 55.
        menuStartY = (height - (ImageLoder.batton[0].getHeight() + rowGap) * menuCount) / 2;
        // Each help row takes 15 pixels, so 12 rows on a 320-pixel screen start at (320 - 180) / 2
        // = 70.
        helpStartY = (height - 15 * helpRows.length) / 2;
        contentY = (int)CommanFunctions.getPercentage(width, 10);
        contentY += topBorderHeight;

        // On this device a BACK command replaces the drawn "Back" label and back image, and the
        // Exit item is dropped by showing only 5 menu entries.
        if (ApplicationMidlet.isNokiaAsha501()) {
            backCommand = new Command("BACK", Command.BACK, 1);
            this.addCommand(backCommand);
            this.setCommandListener(this);
        }

        if (ApplicationMidlet.isNokiaAsha501()) {
            menuCount = 5;
        }
        else
        {
            menuCount = 6;
        }
    }

    /**
     * Anchor 20 is TOP|LEFT and anchor 36 is BOTTOM|LEFT, so the bottom slide hangs above
     * `menuOffsets[0]`, which starts at the screen height.
     */
    private void drawMenuSlide(Graphics g) {
        g.drawImage(ImageLoder.menu[1], 0, menuOffsets[1], 20);
        g.drawImage(ImageLoder.menu[0], 0, menuOffsets[0], 36);
    }

    final void paintBackground(Graphics g) {

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, width, height);
    }

    /**
     * Puts both slides back in place and stops the animation, so a page returning to the menu
     * shows them closed again.
     */
    final void resetMenuPosition() {
        menuOffsets[0] = height;// y position of bottom menu slide
        menuOffsets[1] = 0;// y position of top menu slide
        animating = false;
    }

    /**
     * Buttons are stacked from `menuStartY`, one button height plus `rowGap` apart. The selected
     * row gets the highlight image drawn over the normal button, and each label is placed 8 pixels
     * below the button top.
     */
    private void drawButtons(Graphics g) {
       drawMenuSlide(g);
        int startY = menuStartY;
        for (int i = 0; i < menuCount; i++) {
            g.drawImage(ImageLoder.batton[0], width / 2, startY, 17);

            if (i == selected) {
                g.drawImage(ImageLoder.batton[1], width / 2, startY, 17);
            }
            textWriter.paint(g, menuItems[i], width / 2, startY + 8, 5, 1);
            startY += ImageLoder.batton[1].getHeight() + rowGap;
        }

    }

    /**
     * Called on each timer tick. The bottom slide moves down 15 pixels while its top edge
     * (`menuOffsets[0]` minus its height) is still on screen, and the top slide moves up 3 pixels
     * on every call. For height 320 and a 60-pixel slide, it moves 335, 350, 365, 380, and the
     * fifth call stops the animation.
     */
    final void updateSlide() {
        if (animating) {
            if (menuOffsets[0] - ImageLoder.menu[0].getHeight() < height) {

                menuOffsets[0] += 15;
            } else {
                animating = false;
            }
            menuOffsets[1] -= 3;
            refresh();
        }

    }

    /**
     * `serviceRepaints` blocks until the repaint is done, so callers see the new frame before they
     * continue.
     */
    private void refresh() {

        repaint();
        serviceRepaints();
    }

    /**
     * Saves the midlet's current score and name pair as a new high-score record.
     */
    private void saveScore() {
        long mScore = midlet.score;
        String sName = midlet.firstName;
        String aName = midlet.secondName;
       RMSGameScores rMSGameScores = new RMSGameScores(this);
        rMSGameScores.addScore(mScore, sName, aName);
    }

    /**
     * Names of 15 or more characters are cut to 12 characters plus "...", so they fit the name
     * column. The score column is right-aligned at the width of "ScoreScore" from the right edge.
     */
    public void drawHighScore(Graphics g) {
        paintBackground(g);
        RMSGameScores rMSGameScores = new RMSGameScores(this);
        rMSGameScores.printScores();
         int startY = contentY+10;

         g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0, 0, 0);
        textWriter.paint(g, "Name", 45, startY,5, 6);
        textWriter.paint(g, "Score", width- font.stringWidth("ScoreScore"), startY, 5, 6);
        for (int i = 0; i < 5; i++) {
            String name;
            String aname;
            // For example, a 15-character name becomes its first 12 characters followed by "...".
            if (iFN[i].length() >= 15) {
                name = iFN[i].substring(0, 12).concat("...");
            } else {
                name = iFN[i];
            }
            if (iSN[i].length() >= 15) {
                aname = iFN[i].substring(0, 12).concat("...");
            } else {
                aname = iSN[i];
            }
            textWriter.paint(g, name, 35,startY+30, 3, 1);
            textWriter.paint(g, " "+iScore[i],width- font.stringWidth("ScoreScore"), startY+30, 4, 1);
            startY =startY+ font.getHeight() + rowGap;
        }
        if(!ApplicationMidlet.isNokiaAsha501()){
        textWriter.paint(g, "Back ", width-sideMargin, height-bottomMargin, 5, 1);
        }
        drawMenuSlide(g);
    }

    /**
     * Shows a form that takes a name of at most 15 characters; `commandAction` handles its Ok and
     * Cancel and then returns to this canvas.
     */
    public void enterName() {
        form = new Form("");
        nameField = new TextField("Enter your name: ", "", 15, TextField.ANY);
        form.setTicker(ticker);
        form.append(nameField);
        okCommand = new Command("Ok", Command.OK, 2);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);
        midlet.display.setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {

        // The same typed text is stored as both first and second name before saving.
        if (command == okCommand) {
            midlet.firstName = nameField.getString();
            midlet.secondName = nameField.getString();
            saveScore();

        } else if (command == cancelCommand) {
            // Cancel still saves the score, under the "***" placeholder name.
            midlet.firstName = "***";
            midlet.secondName = "***";
            saveScore();
        }
        // BACK on a sub-page acts like the back key; on the main menu it stops the application.
        if (command == backCommand) {
            if (state != 0) {
                keyPressed(-7);
            }
            else {
                ApplicationMidlet.midlet.midpStop();
            }
        }
        // Runs for every command, so the display always returns to this canvas and the form is
        // released.
        midlet.display.setCurrent(this);
        nameField = null;
        form = null;

    }

    public void hideNotify() {
    }

    public void showNotify() {
    }

    /**
     * Draws by `state`: 0 menu, 1 help, 2 options, 3 high scores, 4 about, 7 menu buttons only. In
     * full-screen ad mode only the ad is drawn.
     */
    public void paint(Graphics g) {
        ApplicationMidlet.adCallbackCanvas = 1;// key callback listner set to MainCanvas.
        if(adState==normalAdState)
        {
                if (state == 0) {
                        drawButtons(g);
                } else if (state == 1) {
                    Graphics graphics = g;
                    helpY = helpStartY;

        graphics.setColor(0, 0, 0);// text colour
        graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        paintBackground(graphics);
        if (!ApplicationMidlet.isNokiaAsha501()) {
            textWriter.paint(graphics, "Back ", width-8, height-33, 4, 2);
        }

        for (int i = 0; i < helpRows.length; i++) {
            // Rows 0 and 10 are drawn in magenta and the rest in black.
            if (i == 0||i==10) {
                graphics.setColor(0xff00ff);
            } else {
                graphics.setColor(0, 0, 0);
            }
           textWriter.paint(graphics, helpRows[i], width/ 2, helpY, 5, 1);
            helpY += 15;
        }
        drawMenuSlide(graphics);
                } else if (state == 2) {
                    Graphics graphics = g;
                    paintBackground(graphics);
                    int menuY = (height - 100) / 2;
                    String options[] = {"Sound Off", "Sound On", "Autofire on", "Autofire off", "Back"};
                    // Three buttons: row 0 shows the sound text indexed by `soundIndex` (0 or 1),
                    // row 1 the autofire text indexed by `autofireIndex` (2 or 3), and row 2 Back.
                    for (int i = 0; i < 3; i++) {
                         graphics.drawImage(ImageLoder.batton[0], width /2, menuY, 17);
                           if(i==optionIndex)
                          graphics.drawImage(ImageLoder.batton[1], width /2, menuY, 17);
                        if (i == 0) {
                            textWriter.paint(graphics, options[soundIndex], width / 2, menuY + 5, 5, 6);
                        } else if (i == 1) {
                            textWriter.paint(graphics, options[autofireIndex], width / 2, menuY + 5, 5, 6);
                        } else if (i == 2) {
                            textWriter.paint(graphics, options[4], width / 2, menuY + 5, 5, 6);
                        }
                        menuY += ImageLoder.batton[1].getHeight()+rowGap;
                    }

                    drawMenuSlide(graphics);

                } else if (state == 4) {

                    Graphics graphics = g;
                    paintBackground(graphics);
                    graphics.setColor(0, 0, 0);
                    graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    int aboutY = contentY + 10;
                    // on high resolution screens the about text is centred vertically
                    if (height >= 320)
                    {
                     // For example, height 320 with a 13-pixel font gives 160 - 39 = 121.
                     aboutY = height / 2 - (font.getHeight() * 3);
                    }

                    String aboutRows[] =new String[3];
                    aboutRows[0]=ConfigValue.appName;
                    aboutRows[1]=" ";
                    aboutRows[2]=ConfigValue.version;

                    for (int i = 0; i < aboutRows.length; i++) {
                        textWriter.paint(graphics, aboutRows[i], width / 2, aboutY, 5, 1);
                        aboutY += 15;

                    }

                    if (!ApplicationMidlet.isNokiaAsha501()) {
                        textWriter.paint(graphics, "Back ", width-8, height-33, 4, 2);
                    }
                    // The privacy image is centred at the top edge and is swapped for its selected
                    // version while the link has focus.
                    graphics.drawImage(privacyLinkSelected ? privacySelImage : privacyImage, width / 2, 0, 17);
                    drawMenuSlide(graphics);
                } else if (state == 3) {
                    drawHighScore(g);
                } else if (state == 7) {

                    Graphics graphics = g;
                     drawButtons(graphics);
                    String options[] = {"Countinue", "New Game", "Back"};
                     graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                }
                ads.setShowFullScreenAdd(false);
                ads.drawAdds(g,0,0);
                // Anchor 40 is BOTTOM|RIGHT, so the back image sits in the lower-right corner, the
                // same area that `pointerPressed` checks.
                if(isTouchEnable&&(state!=0)&&state!=2)
                if(!ApplicationMidlet.isNokiaAsha501())
               g.drawImage(backImage, width,height, 40);
        }
             else if(adState==fullScreenAdState)
        {
            ads.setShowFullScreenAdd (true);
           boolean adDisplayed= ads.drawFullScreenAdd (g);
           // If no full-screen ad can be drawn, the skip callback runs at once so the pending page
           // still opens.
           if(!adDisplayed)
           {
             advertisementsCallBack(Advertisements.skipAddCode);
           }
        }
    }

    /**
     * Hit tests copy the layout in `paint`: the same start y, button height and `rowGap`. A first
     * tap on a button selects it, and a second tap on the selected button fires it through
     * `keyPressed(-5)`.
     */
    protected void pointerPressed(final int x, final int y) {
        isTouchEnable = true;
       if (state == 0 )
       {
           int startY = menuStartY;
           int tempSel = -1;
           for (int i = 0; i < menuCount; i++) {
               int ymin = startY;
               int ymax = startY + ImageLoder.batton[1].getHeight();
               // The band reaches 80% of the width on each side of the centre, so on screen only
               // the vertical range of a row decides the hit.
               int xMin = (width / 2) - touchHalfWidth;
               int xMax = (width / 2) + touchHalfWidth;
               if (x > xMin && x < xMax && y > ymin && y < ymax) {

                   tempSel = i;
                   break;
               }
               startY += (ImageLoder.batton[1].getHeight() + rowGap);
           }
           if (tempSel != -1 ) {
               if (selected == tempSel )
               {
                    keyPressed(-5);
               }
            selected = tempSel;
            return;
           }
       }
       else if (state==2)
       {
           // Same start y as the option page in `paint`, so the taps line up with the three drawn
           // buttons.
           int startY = (height - 100) / 2;
           int tempSel = -1;
           for (int i = 0; i < 3; i++) {
               int ymin = startY;
               int ymax = startY + ImageLoder.batton[1].getHeight();
               int xMin = (width / 2) - touchHalfWidth;
               int xMax = (width / 2) + touchHalfWidth;
               if (x > xMin && x < xMax && y > ymin && y < ymax) {

                   tempSel = i;
                   break;
               }
               startY += (ImageLoder.batton[1].getHeight() + rowGap);
           }
           if (tempSel != -1) {
               if (optionIndex == tempSel ) {
                   keyPressed(-5);
               }
               optionIndex = tempSel;
           }

       }

           // A tap in the bottom-left area, as wide as "privacy policy" and as high as the back
           // image, is sent as key -6.
           if((x<font.stringWidth("privacy policy"))&&(y>height-backImage.getHeight()))
           {
            keyPressed(-6);
            return;
           }
           if(state==4 && privacyImage !=null&& x>width / 2-privacyImage.getWidth() / 2&&x< width / 2 +privacyImage.getWidth() / 2&& y>0&&y<0 +privacyImage.getHeight())
           {
               ApplicationMidlet.midlet.iOpenUrl(Constants.defaultUrl);
           }

           if(!ApplicationMidlet.isNokiaAsha501())
           {
               // Lower-right corner tap, matching the back image position, acts as the back key.
               if(x>width-backImage.getWidth()&&y>height-backImage.getHeight())
               {
                    System.out.println(" Touch On Back Button ");
                keyPressed(-7);
                return;

                }
           }
       // Taps not consumed above go to the ad layer, and the screen is then repainted.
       ads.pointerPressed(x, y);
       refresh();
    }

    protected void keyPressed(int keyCode) {
       switch (keyCode) {

        // Back returns to the menu from any page except the option page, which leaves through its
        // own Back button.
        case -7:// back
                if (state != 0 && state != 2) {
                    state = 0;
                    resetMenuPosition();
                }
                ads.selectAdds(false,false);// left ad selected to be false
                 break;

            // On the about page this clears the in-memory score table to placeholders and resets
            // the stored score records.
            case -6:
                if (state != 3) {
                    if (state == 4)// about page
                    {
                        for (int i = 0; i < 5; i++) {
                            iFN[i] = "***";
                            iSN[i] = "***";
                            iScore[i] = 0;
                        }
                        RMSGameScores rMSGameScores = new RMSGameScores(this);
                        rMSGameScores.resetRecord();
                    }

                }
                break;

            // Fire is ignored while a full-screen ad is showing.
            case -5:// fire
            case Canvas.KEY_NUM5:
               if(adState==normalAdState)
               {
            if (state == 2) {
                    optionActivated = true;
            }
            if (state == 4&&privacyLinkSelected) {
                ApplicationMidlet.midlet.iOpenUrl(Constants.defaultUrl);
            }
            if (state == 0) {
                // Play resets the game: 240 time, score 0, level 1, 5 lives, all bullets active,
                // autofire off, energy 100. It then starts the game timer and switches to the game
                // canvas.
                if (selected == 0) {
                 if(midlet.soundHandler.isSound==1)   midlet.gameCanvas.startSound();

                  midlet.gameCanvas.resetPlayer();

                  midlet.gameCanvas.gameState = midlet.gameCanvas.SPLASH;
                    midlet.gameCanvas.timeLeft = 240;
                    midlet.gameCanvas.score = 0;
                    midlet.gameCanvas.level = 1;
                    midlet.gameCanvas.lives = 5;
                for (int i = 0; i < midlet.gameCanvas.bulletCount; i++) {
                    midlet.gameCanvas.bullets[i].active = true;
                }
                    autofireIndex = 3;
                    Player.energy = 100;
                    animating = true;
                    midlet.gameCanvas.startTimer();

                    midlet.showGameCanvas();
                } else if (selected == 5) {
                    midlet.midpStop();
                } else {
                    // Items 1 to 4 show a full-screen ad first. `state` is set now and
                    // `pendingAdAction` keeps the target, so the page appears once the ad callback
                    // restores normal mode.
                    adState=fullScreenAdState;
                    pendingAdAction=selected;
                    this.state = selected;
                    this.animating = true;
                }
                // Checked after `state` was updated above, so opening help resets its scroll
                // offset.
                if (state == 1) {
                    scrollY = 30;
                }
            }
                // Option actions: index 2 goes back to the menu, index 0 toggles sound, and both
                // the sound handler flag and `soundIndex` change together. Index 1 flips
                // `autofireIndex` between 3 (off) and 2 (on).
                if (state == 2 && optionActivated) {
                    if (optionIndex == 2) {
                        optionIndex = 0;
                        optionActivated = false;
                        this.resetMenuPosition();
                        state = 0;
                    } else if (optionIndex == 0) {
                        if (soundIndex == 0) {
                            midlet.soundHandler.isSound = 1;
                            midlet.gameCanvas.startSound();
                            soundIndex = 1;
                        } else if (soundIndex == 1) {
                            midlet.soundHandler.isSound = 0;
                            midlet.gameCanvas.stopSound();
                            soundIndex = 0;
                        }
                    } else if (optionIndex == 1) {
                        if (autofireIndex == 3) {
                            autofireIndex = 2;
                        } else if (autofireIndex == 2) {
                            autofireIndex = 3;
                        }
                    }
                }
               }
            break;
        // Down moves the selection and stops at the last item. A further press is passed to
        // `ads.selectAdds(false, true)` instead of wrapping.
        case -2:// down
                 if(state ==3)
               ads.selectAdds(false,true);
            if (state == 0) {
                if(selected == menuCount - 1)
                {
                    ads.selectAdds(false,true);
                    break;
                }
                selected++;
                selectOffset += 20;
                ads.selectAdds(false,false);// left ad selected to be false
            } else if (state == 2) {
                if(optionIndex ==2)
                {
                    ads.selectAdds(false,true);
                    break;
                }
                optionIndex++;
                ads.selectAdds(false,false);// left ad selected to be false
            }
                else    if (state == 1 ||state ==3) {
                // Scroll can go down only while it is at least -40, so the lowest value reached is
                // -45.
                if (scrollY >= -40) {
                    scrollY -= 5;

                }
               ads.selectAdds(false,true);
            } else if (state == 4) {
                // On the about page, up and down both toggle focus on the privacy link.
                if(privacyLinkSelected)
                {
                    privacyLinkSelected=false;
                     ads.selectAdds(false,true);
                }
                else
                {
                    privacyLinkSelected=true;
                    ads.selectAdds(false,false);
                }
            }
                  else
                 ads.selectAdds(false,false);
            break;
        // Up mirrors down: at the first item the press goes to `ads.selectAdds(true, false)` and
        // the selection stays.
        case -1:// up
             if(state ==0)
            {
                if(selected == 0)
                {
                  ads.selectAdds(true,false);
                  break;
                }
                   selected--;
                selectOffset -= 20;
               ads.selectAdds(false,false);// left ad selected to be false
            } else if (state == 2) {
                if(optionIndex ==0)
                {
                    ads.selectAdds(true,false);
                    break;
                }
                optionIndex--;
                ads.selectAdds(false,false);// left ad selected to be false
            }
                 else if (state == 1 ||state ==3) {
                // Scroll can go up only while it is at most 55, so the highest value reached is
                // 60.
                if (scrollY <= 55) {
                    scrollY += 5;

                }
                 ads.selectAdds(true,false);
            } else if (state == 4) {
                  if(privacyLinkSelected)
                  {
                      privacyLinkSelected=false;
                     ads.selectAdds(true,false);
                  }
                  else
                  {
                      privacyLinkSelected=true;
                      ads.selectAdds(false,false);
                  }
             }
             else
                 ads.selectAdds(false,false);
            break;

        }
         // Every key, handled or not, is also passed to the ad layer before the repaint.
         ads.keyPressed (keyCode);
        refresh();
        return;

    }

    /**
     * Forwards the callback to the game canvas when that canvas owns the ad callbacks, then
     * handles it here as well. On the skip code, a pending page 1 to 4 leaves full-screen ad mode.
     * `pendingAdAction` is then cleared to -1.
     */
    public void advertisementsCallBack(int skipActionCode)
    {
       if(ApplicationMidlet.adCallbackCanvas==2)
        {
          ApplicationMidlet.midlet.gameCanvas.advertisementsCallBack(skipActionCode);
        }
       if(skipActionCode == Advertisements.skipAddCode)
       {
            System.out.println(" skipActionCode "+pendingAdAction);
          if(pendingAdAction==1)// help menu
          {
              adState = normalAdState;

          }
           else if(pendingAdAction==2)// option menu
          {
              adState = normalAdState;
          }
          else if(pendingAdAction==3)// high score
          {
             adState = normalAdState;
          }
          else if(pendingAdAction==4)// about
          {
              adState = normalAdState;
          }
         pendingAdAction=-1;
         refresh();
       }

    }

    /**
     * Public repaint entry that lets outside code trigger the same blocking repaint used
     * internally.
     */
    public void doRepaint() {
       
        refresh();
       
    }

}
