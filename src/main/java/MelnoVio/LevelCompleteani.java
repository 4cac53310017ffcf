/*
 * Plays the first three frames of the blast sheet once at a fixed point, advancing one frame per
 * paint call and then drawing nothing.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

class LevelCompleteani {

    public static final int CELLW = 40;
    public static final int CELLH = 40;
    private int x;
    private int y;
    public int Startblasttime = 0;
    private int frame = 0;
    private Sprite sprite;
    private boolean active=true;

    public LevelCompleteani(GameCanvas holder, int x,int y) {
        this.x = x;
        this.y = y;
        sprite = new Sprite(ImageLoder.blast, CELLW, CELLH);
    }

    final void paint(Graphics g) {
        if (active) {
            sprite.setRefPixelPosition(x,y);
            sprite.setFrame(frame);
            sprite.paint(g);
            frame++;
        }
        // Once frame reaches 3 it stays there, so every later call only keeps active false.
        if(frame==3)
        {
            active = false;
        }
    }
}//class
