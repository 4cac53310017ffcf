package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A fire cloud crossing the background down and to the left; wrapX and wrapY are its place for
 * the other background mode.
 */
class firecloud {

    private static Random rnd = new Random();
    int height, width, x, y, wrapX, wrapY;

    public firecloud(GameCanvas game) {
        height = ImageLoder.fireani.getHeight();
        width = ImageLoder.fireani.getWidth();
        // x falls between 0 and 1.5 screen widths, 0 to 359 on a 240-wide screen, because the
        // cloud drifts left as it falls.
        wrapX = x = Math.abs(rnd.nextInt()) % (game.screenWidth + game.screenWidth / 2);
        // Starts its own height plus up to half a screen above the top.
        wrapY = y = -height - Math.abs(rnd.nextInt()) % (game.screenHeight / 2);
    }

    final void paint(Graphics g) {
        g.drawImage(ImageLoder.fireani, x, y, Graphics.TOP | Graphics.LEFT);
        // The wrap position follows x and y on every frame.
        wrapX = x -= 2;
        wrapY = y += 3;
    }
}//class
