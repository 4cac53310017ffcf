package MelnoVio;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * A fire cloud crossing the background down and to the left; a and b are its height and width,
 * c and d its x and y, e and f the same place for the other background mode.
 */
class firecloud {

    private static Random rnd = new Random();
    int a, b, c, d, e, f;

    public firecloud(GameCanvas game) {
        a = ImageLoder.fireani.getHeight();
        b = ImageLoder.fireani.getWidth();
        e = c = Math.abs(rnd.nextInt()) % (game.screenWidth + game.screenWidth / 2);
        f = d = -a - Math.abs(rnd.nextInt()) % (game.screenHeight / 2);
    }

    final void a(Graphics g) {
        g.drawImage(ImageLoder.fireani, c, d, Graphics.TOP | Graphics.LEFT);
        e = c -= 2;
        f = d += 3;
    }
}//class
