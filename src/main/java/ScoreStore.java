/*
 * Stored settings and best score, kept in the first record of a record store named by load, for
 * example Soccer. load reads startLevel, startSpeed, record and recordTime back and save writes
 * them; while nothing is stored the values keep their defaults, which lie within the Level (0..5)
 * and Speed (0..10) gauges.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore {
  public static int startLevel;
  public static int startSpeed = 5;
  public static int record;
  public static long recordTime;
  private static String storeName;

  public static void load(final String name) {
    storeName = name;
    try {
      final RecordStore store = RecordStore.openRecordStore(name, true);
      try {
        if (store.getNumRecords() > 0) {
          final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
          startLevel = in.readInt();
          startSpeed = in.readInt();
          record = in.readInt();
          recordTime = in.readLong();
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (final Exception e) {
    }
  }

  public static void save() {
    try {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      final DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(startLevel);
      out.writeInt(startSpeed);
      out.writeInt(record);
      out.writeLong(recordTime);
      final byte[] data = bytes.toByteArray();
      final RecordStore store = RecordStore.openRecordStore(storeName, true);
      try {
        if (store.getNumRecords() > 0) {
          store.setRecord(1, data, 0, data.length);
        } else {
          store.addRecord(data, 0, data.length);
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (final Exception e) {
    }
  }
}
