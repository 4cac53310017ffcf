package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * One shot of the special power's ring: it flies outward from where it was released along its
 * angle, and blasts the falling objects it meets, scoring 10 for each.
 */
class Spower {

    private static final int SPEED = 8;
    int x, y;
    private int startX, startY, distance;
    private double angle;
    private Sprite sprite;
    private GameCanvas game;

    public Spower(GameCanvas game, int x, int y, int angle) {
        this.game = game;
        startX = this.x = x;
        startY = this.y = y;
        this.angle = Math.toRadians(angle);
        sprite = new Sprite(ImageLoder.PlayerBullet);
    }

    public void paint(Graphics g) {
        distance += SPEED;
        // distance grows by 8 each frame. At an angle of 90 degrees, after 3 frames, x stays at
        // startX and y is startY + 24, since screen y points down.
        x = startX + (int) (distance * Math.cos(angle));
        y = startY + (int) (distance * Math.sin(angle));
        sprite.setRefPixelPosition(x, y);
        sprite.paint(g);
        for (int i = 0; i < game.fallingCount; i++) {
            fallingObject object = game.fallingObjects[i];
            if (object != null && sprite.collidesWith(object.sprite, true)) {
                game.blastAt(object.x, object.y);
                // Pushing y past screenHeight makes fallingObject.paint end its fall on the next
                // frame.
                object.y = game.screenHeight + 25;
                game.score += 10;
                // Hidden so that the ring's other shots in this frame cannot collide with it and
                // score it again.
                object.sprite.setVisible(false);
            }
        }
    }
}//class
