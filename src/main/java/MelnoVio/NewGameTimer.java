package MelnoVio;

import java.util.TimerTask;

/**
 * Timer task that runs the game canvas reset steps when fired.
 */
class NewGameTimer extends TimerTask {

    private GameCanvas game;

    public NewGameTimer(GameCanvas game) {
        this.game = game;
    }

    public void run() {
        game.f();


        game.a_16.a_2.b();
        game.d();
    }
}
