/*
 * Loads every game image from the JAR into static fields when constructed, so creating one
 * instance fills shared state read by the canvases and sprites. On screens other than 240 by 320
 * it rescales the menu, info, background and button images with CommanFunctions, using the size in
 * LoadingCanvas.WW and HH, which must therefore be set first.
 */
package MelnoVio;

import javax.microedition.lcdui.Image;

public class ImageLoder {

    /**
     * Indexes 0 to 6 hold the files numbered 1 to 7.
     */
    public static Image objectfalling[] = new Image[7];
    public static Image Player;
    public static Image PlayerBullet;
    public static Image Main;
    public static Image Imback;
    public static Image Iminnerback;
    public static Image Background[] = new Image[3];
    public static Image blast;
    public static Image batton[] = new Image[2];
    public static Image Power;
    public static Image SPower;
    public static Image decorator;
    public static Image TransBack;
    public static Image pause;
    public static Image Spower;
    public static Image menu[] = new Image[2];
    public static Image space_bg;
    public static Image sky_bg;
    public static Image fireani;
    public static Image Cloud;
    public static Image info;

    public ImageLoder() {
        try {
            // A failed load jumps to the catch below, so the remaining images are left as they
            // were, which is null on the first construction.
            objectfalling[0] = Image.createImage("/fallingobj/1.png");
            objectfalling[1] = Image.createImage("/fallingobj/2.png");
            objectfalling[2] = Image.createImage("/fallingobj/3.png");
            objectfalling[3] = Image.createImage("/fallingobj/4.png");
            objectfalling[4] = Image.createImage("/fallingobj/5.png");
            objectfalling[5] = Image.createImage("/fallingobj/6.png");
            objectfalling[6] = Image.createImage("/fallingobj/7.png");
            Player = Image.createImage("/Player/usersprit.png");
            PlayerBullet = Image.createImage("/Player/PlayerBullet.png");
            SPower = Image.createImage("/Player/Spower.png");
            batton[0] = Image.createImage("/MainCavas/menu button.png");
            batton[1] = Image.createImage("/MainCavas/menu-button2.png");
            Power = Image.createImage("/Power/sprit.png");
            decorator = Image.createImage("/decorator.png");
            pause = Image.createImage("/paused.png");
            fireani = Image.createImage("/fire-sprite.png");
            menu[0] = Image.createImage("/MainCavas/menu bot.png");
            menu[1] = Image.createImage("/MainCavas/menu top.png");
            space_bg = Image.createImage("/MainCavas/space_bg.png");
            blast = Image.createImage("/Blast/explosion.png");
            info = Image.createImage("/MainCavas/info.png");

            System.out.println("LoadingCanvas.WW ".concat("").concat(String.valueOf(LoadingCanvas.WW)).concat(" LoadingCanvas.HH ").concat(String.valueOf(LoadingCanvas.HH)));
            // WW and HH default to 0, so if no LoadingCanvas has been built yet this branch runs
            // with zero sizes.
            if (LoadingCanvas.WW != 240 || LoadingCanvas.HH != 320) {
                int hgtBatton = (int) CommanFunctions.getPercentage(LoadingCanvas.HH, 10);
                // Button height is capped at 40 px however large the screen is.
                if (hgtBatton > 40) {
                    hgtBatton = 40;
                }
                menu[0] = CommanFunctions.scale(menu[0], LoadingCanvas.WW, (int) CommanFunctions.getPercentage(LoadingCanvas.HH, 86.56));
                menu[1] = CommanFunctions.scale(menu[1], LoadingCanvas.WW, (int) CommanFunctions.getPercentage(LoadingCanvas.HH, 19));
                // Only the width changes: info becomes 20 px narrower than the screen and keeps
                // its loaded height.
                info = CommanFunctions.scale(info, LoadingCanvas.WW - 20, info.getHeight());
                space_bg = CommanFunctions.scale(space_bg, LoadingCanvas.WW, LoadingCanvas.HH);
                // Both button images are given the same width and height.
                batton[0] = CommanFunctions.scale(batton[0], (int) CommanFunctions.getPercentage(LoadingCanvas.WW, 80), hgtBatton);
                batton[1] = CommanFunctions.scale(batton[1], (int) CommanFunctions.getPercentage(LoadingCanvas.WW, 80), hgtBatton);

            }
        } catch (Exception ex) {
        }
    }
}//class
