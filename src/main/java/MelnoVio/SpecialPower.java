package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The falling special power; taken is set once the ship takes it, and it is not drawn after that.
 */
class SpecialPower {

    private static final int SPEED = 3;
    Sprite sprite;
    boolean taken;

    public SpecialPower(GameCanvas game, int x) {
        sprite = new Sprite(ImageLoder.SPower);
        sprite.setPosition(x, 0);
    }

    public void paint(Graphics g) {
        if (!taken) {
            // Falls 3 pixels a frame only until taken, and after that it is neither moved nor
            // drawn.
            sprite.move(0, SPEED);
            sprite.paint(g);
        }
    }
}//class
