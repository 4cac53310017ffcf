package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The falling special power; a_2 is set once the ship takes it, and it is not drawn after that.
 */
class SpecialPower {

    private static final int SPEED = 3;
    Sprite sprite;
    boolean a_2;

    public SpecialPower(GameCanvas game, int x) {
        sprite = new Sprite(ImageLoder.SPower);
        sprite.setPosition(x, 0);
    }

    public void paint(Graphics g) {
        if (!a_2) {
            sprite.move(0, SPEED);
            sprite.paint(g);
        }
    }
}//class
