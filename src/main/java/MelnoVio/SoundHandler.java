package MelnoVio;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's music. isSound is 1 when sound is on and 0 when it is off.
 */
public class SoundHandler {

    /**
     * Only playSound checks this, and stopSound stops whatever is playing.
     */
    int isSound = 1;
    Player music;

    public SoundHandler(ApplicationMidlet midlet) {
    }

    /**
     * Creates the music player and realizes it.
     */
    final void loadMusic() {
        try {
            // The MIDI file is read from the root of the JAR.
            music = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            // The player is realized here and prefetched later. If creation fails, music stays
            // null.
            music.realize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefetches the music so it starts without delay.
     */
    final void prefetchMusic() {
        try {
            music.prefetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while sound is off.
     */
    public void playSound(int loopCount, Player player) {
        if (isSound == 1) {
            try {
                // The loop count has to be set before start. In MMAPI, -1 repeats without end.
                player.setLoopCount(loopCount);
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopSound(Player player) {
        try {
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}//class
