/*
 * Models one volley of player bullets: init places up to four sprites at offsets from the
 * shooter's position, chosen by the static mode, and paint moves them up the screen and tests them
 * against the canvas's falling objects. A hit calls canvas.blastAt, pushes the object below the
 * screen and adds to canvas.score, so this class reads and writes GameCanvas state directly.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Bulet {

    public static final int CELLW = 5;
    public static final int CELLH = 5;
    public Sprite[] sprite;
    private int[] xs;
    int[] ys;
    int x, y;
    /**
     * Static, so changing it affects every bullet initialised afterwards; only values 1 to 5
     * produce sprites in init.
     */
    static int mode = 1;
    boolean active;
    private GameCanvas canvas;

    public Bulet(GameCanvas holder, int x, int y) {
        this.canvas = holder;
        this.x = x;
        this.y = y;
        sprite = new Sprite[4];
        xs = new int[4];
        ys = new int[4];
        this.active = true;

    }

    // bullet start positions are offsets from the player's position
    final void init() {
        // For example, with a shooter at (100, 200), mode 1 starts the single bullet at (129,
        // 214).
        if (Bulet.mode == 1) {
            ys[0] = y + 32 - 18;
            xs[0] = x + 32 - 3;
            sprite[0] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
        } else if (Bulet.mode == 2) {
            xs[0] = x + 15;
            ys[0] = y + 32 - 26;
            xs[1] = x + 64 - 25;
            ys[1] = y + 32 - 26;

            sprite[0] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
            sprite[1] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
        } else if (Bulet.mode == 3) {
            ys[0] = y + 32 - 18;
            xs[0] = x + 32 - 3;
            xs[1] = x + 15;
            ys[1] = y + 32 - 26;
            xs[2] = x + 64 - 25;
            ys[2] = y + 32 - 26;

            sprite[0] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
            sprite[1] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
            sprite[2] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
        } else if (Bulet.mode == 4 || Bulet.mode == 5) {
            ys[0] = y + 32 - 18;
            xs[0] = x + 32 - 3;
            xs[1] = x + 15;
            ys[1] = y + 32 - 26;
            xs[2] = x + 64 - 25;
            ys[2] = y + 32 - 26;
            xs[3] = x + 32 - 3;
            ys[3] = y + 32 - 18;

            sprite[0] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
            sprite[1] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
            sprite[2] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
            sprite[3] = new Sprite(ImageLoder.PlayerBullet, CELLW, CELLH);
        }
    }

    /**
     * Resets slots 0 to 2 to no sprite and position -10.
     */
    final void clear() {
        for (int i = 0; i < 3; i++) {
            if (sprite[i] != null) {
                sprite[i] = null;
            }
            ys[i] = xs[i] = -10;
        }
    }

    public void paint(Graphics g) {
        // Movement and hit tests run only while active is false.
        if (!active) {
            for (int i = 0; i < 4; i++) {
                if (sprite[i] != null) {
                    sprite[i].setRefPixelPosition(xs[i], ys[i]);
                    sprite[i].setFrame(0);
                    sprite[i].paint(g);
                }
                ys[i] -= 10;
                ys[3] -= 10;
                // Because this sits inside the four-pass loop, in modes 3 and 4 the two side
                // bullets spread outward by 4 px each per call.
                if (Bulet.mode == 3 || Bulet.mode == 4) {
                    xs[1]--;
                    xs[2]++;
                }
            }


            // Only the first fallingCount entries are checked, and null slots are skipped.
            for (int i = 0; i < canvas.fallingCount; i++) {
                if ((canvas.fallingObjects[i] != null)) {
                    for (int j = 0; j < 4; j++) {
                        if (sprite[j] != null) {
                            // On the first hit, the object is pushed back to screenHeight + 25, the
                            // bullet is removed, 10 points are scored, and the rest of the frame
                            // is skipped, so at most one hit counts per frame.
                            if (sprite[j].collidesWith(canvas.fallingObjects[i].sprite, true)) {
                                canvas.blastAt(canvas.fallingObjects[i].x, canvas.fallingObjects[i].y);
                                canvas.fallingObjects[i].y = canvas.screenHeight + CELLH * 5;
                                sprite[j] = null;
                                canvas.score += 10;
                                return;
                            }
                        }
                    }
                }
            }

        }
    }
}//class
