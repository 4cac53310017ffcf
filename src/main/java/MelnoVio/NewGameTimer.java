/*
 * Timer task that on each tick updates the game, advances the menu slide, then repaints the game.
 */
package MelnoVio;

import java.util.TimerTask;

class NewGameTimer extends TimerTask {

    private GameCanvas game;

    public NewGameTimer(GameCanvas game) {
        this.game = game;
    }

    public void run() {
        game.update();


        game.midlet.mainCanvas.updateSlide();
        game.refresh();
    }
}
