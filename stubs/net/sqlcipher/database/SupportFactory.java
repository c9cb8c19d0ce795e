// Stand-in for SQLCipher's SupportFactory (android-database-sqlcipher 4.5.4): its native library
// (libsqlcipher.so) is built for Android devices and does not load on the JVM under Robolectric
// (System.loadLibrary fails: no such library, and the Android build needs bionic's liblog.so).
// This factory hands every database on to the framework SQLite, unencrypted: the passphrase is
// not applied.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
  public SupportFactory(byte[] passphrase) {
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    return new FrameworkSQLiteOpenHelperFactory().create(configuration);
  }
}
