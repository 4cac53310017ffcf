/*
 * Keeps high scores in a record store and reads the top five back into the canvas's iScore, iFN
 * and iSN arrays. Each record is a long score followed by two UTF strings; addScore appends
 * without pruning, and printScores sorts through this class's own compare so the best scores come
 * first. resetRecord deletes the whole store, and the next open recreates it empty.
 */
package MelnoVio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The high scores, one record a score holding the score and both names, kept across runs.
 */
public class RMSGameScores implements RecordComparator {

    private static final String STORE_NAME = "HighScores";
    private MainCanvas canvas;

    public RMSGameScores(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public void addScore(long score, String name, String aName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The long must be written first, because printScores and compare read it first.
            out.writeLong(score);
            out.writeUTF(name);
            out.writeUTF(aName);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the canvas's five rows with the best scores first; "***" and 0 where there is none.
     */
    public void printScores() {
        // Defaults are set before the store opens, so a failed open still leaves five placeholder
        // rows.
        for (int i = 0; i < 5; i++) {
            canvas.iFN[i] = "***";
            canvas.iSN[i] = "***";
            canvas.iScore[i] = 0;
        }
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            // A null filter keeps every record; false means the enumeration is not kept updated
            // with later changes to the store.
            RecordEnumeration records = store.enumerateRecords(null, this, false);
            for (int i = 0; i < 5 && records.hasNextElement(); i++) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                canvas.iScore[i] = in.readLong();
                canvas.iFN[i] = in.readUTF();
                canvas.iSN[i] = in.readUTF();
            }
            records.destroy();
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetRecord() {
        try {
            RecordStore.deleteRecordStore(STORE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders records by score, highest first.
     */
    public int compare(byte[] first, byte[] second) {
        try {
            long a = new DataInputStream(new ByteArrayInputStream(first)).readLong();
            long b = new DataInputStream(new ByteArrayInputStream(second)).readLong();
            // A higher score PRECEDES, so scores 50 and 80 enumerate as 80 then 50.
            return a > b ? PRECEDES : a < b ? FOLLOWS : EQUIVALENT;
        } catch (Exception e) {
            // A record that cannot be read ties with every other record instead of stopping the
            // sort.
            return EQUIVALENT;
        }
    }
}//class
