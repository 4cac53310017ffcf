package MelnoVio;

import java.util.TimerTask;

/**
 * Each tick fills the loading bar by one step until it is full and counts the ticks the sound
 * question waits for.
 */
class LoadingAnimation extends TimerTask {

    private LoadingCanvas canvas;

    public LoadingAnimation(LoadingCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        // Progress stops at 10 while counter keeps growing. The sound question waits on counter.
        if (canvas.progress < 10) {
            canvas.progress++;
        }
        canvas.counter++;
        canvas.mypaint();
    }
}//class
