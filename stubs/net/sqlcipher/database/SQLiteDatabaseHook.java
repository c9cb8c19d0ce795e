// Stand-in for SQLCipher's SQLiteDatabaseHook (see SupportFactory): the type of
// SQLiteDatabase.openDatabase's hook argument. No key is applied here, so no hook runs.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
}
