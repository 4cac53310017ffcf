package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * One slot of the falling objects. A slot that is not falling is hidden, so nothing hits it.
 */
class fallingObject {

    private static final int SPEED = 4;
    int x, y;
    Sprite sprite;
    boolean falling;
    int type;
    private GameCanvas game;

    public fallingObject(GameCanvas game, int x, int y, int type) {
        this.game = game;
        this.x = x;
        this.y = y;
        this.type = type;
        sprite = new Sprite(ImageLoder.objectfalling[type]);
        // Starts hidden and not falling, so it cannot be hit until a caller sets falling.
        sprite.setVisible(false);
    }

    final void setTypeImage(int type) {
        // The frame is the whole image, so the sprite has one frame. type is left unchanged.
        sprite.setImage(ImageLoder.objectfalling[type], ImageLoder.objectfalling[type].getWidth(),
                ImageLoder.objectfalling[type].getHeight());
    }

    /**
     * Moves down while falling; once below the screen it stops, and spawnFallings can use the
     * slot again.
     */
    public void paint(Graphics g) {
        if (falling) {
            y += SPEED;
            // The fall ends once y reaches screenHeight. On a 320 screen, a step from 316 to 320
            // ends it.
            falling = y < game.screenHeight;
        }
        sprite.setPosition(x, y);
        // Visibility follows falling on every frame, and collidesWith ignores hidden sprites.
        sprite.setVisible(falling);
        sprite.paint(g);
    }
}//class
