package app.article.dao;

import android.database.Cursor;

import app.article2.ContactProfile;

import java.util.ArrayList;
import java.util.List;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

/**
 * Turns each cursor row into one ContactProfile, in row order.
 */
public class ProfileCursorMapper extends LimitOffsetDataSource<ContactProfile> {
  // The enclosing loader is passed in but not kept.
  public ProfileCursorMapper(DataSource.Factory<Integer, ContactProfile> loader, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean inTransaction, boolean computeCount, String ... tableNames) {
    super(db, sqLiteQuery, inTransaction, computeCount, tableNames);
  }

  /**
   * Columns are located by name before the loop, so a renamed column must also be renamed in these
   * lookups.
   */
  @Override
  public List<ContactProfile> convertRows(Cursor cursor) {
    int iUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    int iFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
    int iFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    int iMiddleName = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
    int iLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    int iPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
    int iJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
    int iCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
    int iDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
    // The "picture" column feeds the iPhoto index.
    int iPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
    int iPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    int iEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    int iSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    int iSortInitial = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
    int iContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    int iLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
    // The list is sized to the row count. Reading starts at the cursor's current position, and a
    // fresh cursor sits before the first row.
    List<ContactProfile> list = new ArrayList(cursor.getCount());
    while (cursor.moveToNext()) {
      // Each column is checked with isNull first, because Cursor leaves the result of getString,
      // getInt and getLong on NULL up to the implementation. This way a NULL always reaches
      // ContactProfile as null.
      String string2 = cursor.isNull(iUid) ? null : cursor.getString(iUid);
      String string3 = cursor.isNull(iFullName) ? null : cursor.getString(iFullName);
      String string4 = cursor.isNull(iFirstName) ? null : cursor.getString(iFirstName);
      String string5 = cursor.isNull(iMiddleName) ? null : cursor.getString(iMiddleName);
      String string6 = cursor.isNull(iLastName) ? null : cursor.getString(iLastName);
      String string7 = cursor.isNull(iPrefix) ? null : cursor.getString(iPrefix);
      String string8 = cursor.isNull(iJobTitle) ? null : cursor.getString(iJobTitle);
      String string9 = cursor.isNull(iCompany) ? null : cursor.getString(iCompany);
      String string10 = cursor.isNull(iDepartment) ? null : cursor.getString(iDepartment);
      String string11 = cursor.isNull(iPhoto) ? null : cursor.getString(iPhoto);
      String string12 = cursor.isNull(iPhone) ? null : cursor.getString(iPhone);
      String string13 = cursor.isNull(iEmail) ? null : cursor.getString(iEmail);
      Integer n2 = cursor.isNull(iSort) ? null : Integer.valueOf(cursor.getInt(iSort));
      Integer n3 = cursor.isNull(iSortInitial) ? null : Integer.valueOf(cursor.getInt(iSortInitial));
      String string14 = cursor.isNull(iContent) ? null : cursor.getString(iContent);
      Long n4 = cursor.isNull(iLastUpdated) ? null : Long.valueOf(cursor.getLong(iLastUpdated));
      // The arguments are positional and the first twelve are all Strings, so keep this order in
      // step with the ContactProfile constructor, since a swap still compiles.
      list.add(new ContactProfile(string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, string12, string13, n2, n3, string14, n4));
    }
    return list;
  }
}
