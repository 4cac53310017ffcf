package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * A falling power; its type sets the shot pattern once the ship catches it.
 */
class Power {

    private static final int SPEED = 3;
    int y;
    int type;
    private Sprite sprite;
    private GameCanvas game;

    public Power(GameCanvas game, int x, int type) {
        this.game = game;
        this.type = type;
        sprite = new Sprite(ImageLoder.Power);
        // y is still 0 here, so a power starts at the top edge.
        sprite.setPosition(x, y);
    }

    public void paint(Graphics g) {
        // Moves 3 pixels down each frame before it is drawn.
        y += SPEED;
        sprite.setPosition(sprite.getX(), y);
        sprite.paint(g);
    }

    /**
     * True when it meets the ship.
     */
    final boolean hitsPlayer() {
        // Passing true asks for pixel-level detection, so transparent pixels never count as a hit.
        return sprite.collidesWith(game.player.sprite, true);
    }
}//class
