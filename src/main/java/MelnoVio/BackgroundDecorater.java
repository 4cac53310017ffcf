/*
 * Moves one background decoration down the screen: the constructor picks a square frame and a
 * random start above view, and each paint advances it by speed.
 */
package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A background decoration drifting down at its own speed; kind chooses its frame.
 */
class BackgroundDecorater {

    private static Random rnd = new Random();
    int y;
    private int speed;
    private Sprite sprite;

    public BackgroundDecorater(GameCanvas game, int kind, int speed) {
        this.speed = speed;
        int frameSize = ImageLoder.decorator.getHeight();
        sprite = new Sprite(ImageLoder.decorator, frameSize, frameSize);
        sprite.setFrame(kind);
        // Frames are as wide as the strip is high, and y starts 32 to 351 pixels above the top for
        // a 32-pixel frame on a 320-high screen.
        y = -frameSize - Math.abs(rnd.nextInt()) % game.screenHeight;
        sprite.setPosition(Math.abs(rnd.nextInt()) % game.screenWidth, y);
    }

    public void paint(Graphics g) {
        y += speed;
        sprite.setPosition(sprite.getX(), y);
        sprite.paint(g);
    }
}//class
