package MelnoVio;

import javax.microedition.rms.RecordStore;

/**
 * Settings kept in the record store across runs, one store a key holding its value as record 1.
 */
public class Configuration {

    public static void Set(String key, String value) {
        try {
            // A key gets its own store the first time it is written.
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            // The first write adds the record, which becomes record 1 of a new store. Later writes
            // overwrite record 1.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A failure is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * A key never set gives "".
     */
    public static String Get(String key) {
        String value = "";
        try {
            // Opening with create set to true leaves an empty store behind for a key that was
            // never set.
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                // Decodes with the platform default charset, the same one getBytes uses in Set.
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}//class
