// Stand-in for SQLCipher's SQLiteDatabase (android-database-sqlcipher 4.5.4), with the members the
// app calls: its native library does not load on the JVM under Robolectric (see SupportFactory).
// Databases are plain framework SQLite files here, so opening one checks that the file is a
// readable database; the key is not applied.
package net.sqlcipher.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;

import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {
  public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

  private final android.database.sqlite.SQLiteDatabase database;

  private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
    this.database = database;
  }

  /**
   * The framework SQLite needs no library of its own, so there is nothing to load.
   */
  public static void loadLibs(Context context) {
  }

  /**
   * The passphrase as SQLCipher takes it: the characters encoded as UTF-8.
   */
  public static byte[] getBytes(char[] data) {
    return new String(data).getBytes(StandardCharsets.UTF_8);
  }

  public static SQLiteDatabase openDatabase(String path, byte[] password,
      android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags,
      SQLiteDatabaseHook hook, DatabaseErrorHandler errorHandler) {
    return new SQLiteDatabase(
        android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags, errorHandler));
  }

  public void close() {
    database.close();
  }
}
