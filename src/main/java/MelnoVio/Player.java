/*
 * Player sprite that moves one step per paint in the direction chosen by keys or follows a drag,
 * and flips between two animation frames per mode. It also checks collisions with the game's
 * falling objects and its special power item. Energy is static, so it is shared and is reset to
 * 100 by the main menu when a new game starts.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Player {

    /**
     * Each sprite frame is a 64 by 64 cell cut from the player image.
     */
    public static final int CELLH = 64;
    public static final int CELLW = 64;
    public Sprite sprite;
    int frame;
    private int canvasHeight;
    private int canvasWidth;
    int x;
    int moveDirection = 0;//no Movement
    int y = 50;
    static int energy = 100;
    boolean collected;
    private int speed = 10;
    int animationMode = 3;
    private GameCanvas game;      
    private boolean dragging = false;
    
 /**
  * Starts horizontally centred at y 50.
  */
 public Player(GameCanvas game){
     this.game=game;
     this.canvasWidth=game.screenWidth;
     this.canvasHeight=game.screenHeight;
     x = canvasWidth / 2;

        sprite = new Sprite(ImageLoder.Player, CELLW, CELLH);
    }

    /**
     * Draws at the current position first and then applies the move, so a step shows on the next
     * paint.
     */
    public void paint(Graphics g) {
        sprite.setRefPixelPosition(x, y);
        sprite.setFrame(frame);
        sprite.paint(g);
        // Each bound is checked before a 10-pixel step, so the last step can overshoot by up to 9
        // pixels. For height 320 the downward limit is 320 - 25 - 64 = 231.
        if (moveDirection ==1) {
            if (y > 20) {
                  y -=speed;
            }
        } else if (moveDirection ==2) {
            if (y <canvasHeight-25-CELLH) {
                y +=speed;
            }
        } else if (moveDirection == 3) {
            if (x > 0) {
                  x -=speed;
            }
        } else if (moveDirection == 4) {
            if (x +CELLW< canvasWidth+10) {
                 x +=speed;
            }
        }
        // Mode 1 alternates frames 0 and 1, mode 2 frames 4 and 5, mode 3 frames 2 and 3. A frame
        // outside the pair stays unchanged, except in mode 1, where any frame other than 0 or 1 is
        // kept.
        if (animationMode == 1) {

            if (frame != 1) {
                if(frame == 0)
                   frame=1;
            } else {
                frame = 0;
            }
        } else if (animationMode == 2) {
            if (frame != 4) {
                if(frame==5)
                  frame = 4;
            } else {
                frame = 5;
            }
        } else if (animationMode == 3) {
            if (frame==2) {
                frame = 3;
            } else {
                if(frame==3)
                 frame = 2;
            }
        }
    }

    /**
     * Each direction key also sets the animation mode and its first frame, so the frame cycling
     * starts from a known pair.
     */
    protected final void handleKeyInput(int keyCode) {
         switch (keyCode) {
            case -1:
            case Constants.TWO_KEY:
                moveDirection = 1;  // up
                animationMode =3;//move
                frame = 3;
                break;
            case -2:
            case Constants.EIGHT_KEY:
                moveDirection = 2;// down
                animationMode =3;//move
                  frame = 3;
                break;
            case -3:
            case Constants.FOUR_KEY:
                moveDirection = 3;// left
                animationMode =1;
                frame = 0;
                break;
            case -4:
            case Constants.SIX_KEY:
                moveDirection = 4;// right
                animationMode =2;
                frame = 4;
                break;

        }
    }

    // --------------------Added for Drag
    protected final void checkGrab(int px, int py) {
        // The grab test uses x and y as the top-left corner of the cell; each press and release
        // sets the flag anew.
        dragging = px > x && px < x + CELLW && py > y && py < y + CELLH;
    }

    /**
     * Puts the reference position straight at the pointer while a grab is active.
     */
    protected final void drag(int px, int py) {
        if (dragging) {
            x = px;
            y = py;
        }

    }

    // ---________________________Added for Collision
    final boolean checkEnemyCollision() {
        // Only the first colliding object is handled per call. It costs 10 energy, plays a blast
        // and is moved below the screen so it cannot hit again.
        for (int i = 0; i < game.fallingCount; i++) {
        if (game.fallingObjects[i] != null && sprite.collidesWith(game.fallingObjects[i].sprite, true)) {
            energy -= 10;
            game.blastAt(game.fallingObjects[i].x, game.fallingObjects[i].y);
            game.fallingObjects[i].y = game.screenHeight + 25;// moves it below the screen
            return true;
        }
        }
        return false;
    }
      final boolean checkCollectible() {

    // Marking the item taken makes it count only once.
    if(game.specialPower!=null&&!game.specialPower.taken)
    {
           if(sprite.collidesWith(game.specialPower.sprite, true))
        {
            game.specialPower.taken=true;
            collected = true;
            return true;
        }
    }
        return false;

    }
}
