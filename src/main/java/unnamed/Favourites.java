/*
 * Keeps one shared list of favourite channels in memory and mirrors it in the record store. The
 * constructor, run by the first getInstance, reads each record's id and name, and each add or
 * remove that changes the list rewrites the whole store. getChannels returns the live Vector, so
 * lists built on it see changes at once. add and remove are synchronized on the instance; contains
 * is not.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** The favourite channels (TextItem), kept on the device in the record store "favourites". */
public final class Favourites {
    private static final String STORE = "favourites";
    private static Favourites instance;
    private final Vector channels = new Vector();

    public static synchronized Favourites getInstance() {
        if (instance == null) {
            instance = new Favourites();
        }
        return instance;
    }

    private Favourites() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Record ids run from 1 to one below getNextRecordID; save rebuilds the store from
            // scratch, so the ids it writes start at 1 with no gaps.
            for (int id = 1; id < store.getNextRecordID(); id++) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                // Each record holds two writeUTF strings, id then name, in the order save writes
                // them.
                TextItem channel = new TextItem();
                channel.setId(in.readUTF());
                channel.setName(in.readUTF());
                channels.addElement(channel);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // Any failure, such as an unreadable record, drops everything read so far, so no
            // partial list is kept.
            channels.removeAllElements();
        }
    }

    /** The saved channels; lists over it follow each change. */
    public Vector getChannels() {
        return channels;
    }

    public boolean contains(String id) {
        return indexOf(id) >= 0;
    }

    private int indexOf(String id) {
        for (int i = 0; i < channels.size(); i++) {
            if (((TextItem) channels.elementAt(i)).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void add(TextItem channel) throws IOException {
        // A channel whose id is already stored is ignored and nothing is written.
        if (!contains(channel.getId())) {
            channels.addElement(channel);
            save();
        }
    }

    public synchronized void remove(String id) throws IOException {
        int i = indexOf(id);
        if (i >= 0) {
            channels.removeElementAt(i);
            save();
        }
    }

    private void save() throws IOException {
        try {
            // The store is deleted and recreated so record ids restart at 1, which matches the
            // constructor's id loop; the inner catch covers the first save, when there is no store
            // to delete.
            try {
                RecordStore.deleteRecordStore(STORE);
            } catch (RecordStoreException absent) {
                // nothing saved yet
            }
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            for (int i = 0; i < channels.size(); i++) {
                TextItem channel = (TextItem) channels.elementAt(i);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(channel.getId());
                out.writeUTF(channel.getName());
                byte[] record = bytes.toByteArray();
                store.addRecord(record, 0, record.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            // Record store errors reach callers as IOException; the in-memory list keeps the
            // change either way.
            throw new IOException(e.toString());
        }
    }
}
