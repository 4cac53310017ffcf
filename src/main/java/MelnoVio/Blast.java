package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

class Blast {

    public static final int CELLW = 40;
    public static final int CELLH = 40;
    public int Startblasttime = 0;
    private int frame = 0;
    private Sprite sprite;
    boolean isActive;
    int x, y;
    private GameCanvas canvas;

    public Blast(int inX, int inY, GameCanvas holder) {
        this.canvas = holder;
        x = inX;
        y = inY;
        sprite = new Sprite(ImageLoder.blast, CELLW, CELLH);
    }

    /**
     * Each paint call advances one frame; after frames 0 to 2 the blast deactivates and is moved
     * back to screenHeight + 50.
     */
    final void paint(Graphics g) {
        if (isActive) {
            Startblasttime++;
            sprite.setRefPixelPosition(x, y);
            sprite.setFrame(frame);
            sprite.paint(g);
            frame++;
            if (frame == 3) {
                isActive = false;
                frame = 0;
                y = canvas.screenHeight + 50;
                // A zero or negative player life at the end of the blast switches the canvas to
                // the life end state.
                if (Player.energy <= 0) {
                    canvas.gameState = canvas.LIFEEND;
                }
            }
        }
    }
}//class
