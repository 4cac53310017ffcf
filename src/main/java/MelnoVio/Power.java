package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A falling power; its type b sets the shot pattern once the ship catches it.
 */
class Power {

    private static final int SPEED = 3;
    int a;
    int b;
    private Sprite sprite;
    private GameCanvas game;

    public Power(GameCanvas game, int x, int type) {
        this.game = game;
        b = type;
        sprite = new Sprite(ImageLoder.Power);
        sprite.setPosition(x, a);
    }

    public void paint(Graphics g) {
        a += SPEED;
        sprite.setPosition(sprite.getX(), a);
        sprite.paint(g);
    }

    /**
     * True when it meets the ship.
     */
    final boolean a() {
        return sprite.collidesWith(game.player.sprite, true);
    }
}//class
