/*
 * Pages contact profiles out of a Room query and turns each cursor row into one ContactProfile.
 * LimitOffsetDataSource runs the query page by page and passes each page's cursor to convertRows.
 * convertRows resolves every column by name and copies the row's values into the ContactProfile
 * constructor in a fixed order.
 */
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

public class ProfileCursorMapper extends LimitOffsetDataSource<ContactProfile> {
  // The enclosing loader is passed in but not kept.
  public ProfileCursorMapper(DataSource.Factory<Integer, ContactProfile> loader, RoomDatabase db, RoomSQLiteQuery sqLiteQuery, boolean inTransaction, boolean computeCount, String ... tableNames) {
    // Only the database, query, flags and table names reach the superclass, which uses them to run
    // the paged query and to watch those tables for changes.
    super(db, sqLiteQuery, inTransaction, computeCount, tableNames);
  }

  @Override
  public List<ContactProfile> convertRows(Cursor cursor) {
    // The 16 indexes are resolved once per page. A result set that lacks any of these columns
    // throws here before any row is converted.
    int iUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
    int iFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
    int iFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    int iMiddleName = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
    int iLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    int iPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
    int iJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
    int iCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
    int iDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
    int iPhoto = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
    int iPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    int iEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    int iSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
    int iSortInitial = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
    int iContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    int iLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
    // Sized to the page's row count, since exactly one profile is added per row and no row is
    // skipped.
    List<ContactProfile> list = new ArrayList(cursor.getCount());
    while (cursor.moveToNext()) {
      // Each text column maps NULL to null, so a profile can come back with a null uid.
      String uid = cursor.isNull(iUid) ? null : cursor.getString(iUid);
      String fullName = cursor.isNull(iFullName) ? null : cursor.getString(iFullName);
      String firstName = cursor.isNull(iFirstName) ? null : cursor.getString(iFirstName);
      String middleName = cursor.isNull(iMiddleName) ? null : cursor.getString(iMiddleName);
      String lastName = cursor.isNull(iLastName) ? null : cursor.getString(iLastName);
      String prefix = cursor.isNull(iPrefix) ? null : cursor.getString(iPrefix);
      String jobTitle = cursor.isNull(iJobTitle) ? null : cursor.getString(iJobTitle);
      String company = cursor.isNull(iCompany) ? null : cursor.getString(iCompany);
      String department = cursor.isNull(iDepartment) ? null : cursor.getString(iDepartment);
      String picture = cursor.isNull(iPhoto) ? null : cursor.getString(iPhoto);
      String phone = cursor.isNull(iPhone) ? null : cursor.getString(iPhone);
      String email = cursor.isNull(iEmail) ? null : cursor.getString(iEmail);
      // sort, sortInitial and lastUpdated are boxed so that a NULL column stays null instead of
      // reading as 0.
      Integer sort = cursor.isNull(iSort) ? null : Integer.valueOf(cursor.getInt(iSort));
      Integer sortInitial = cursor.isNull(iSortInitial) ? null : Integer.valueOf(cursor.getInt(iSortInitial));
      String content = cursor.isNull(iContent) ? null : cursor.getString(iContent);
      Long lastUpdated = cursor.isNull(iLastUpdated) ? null : Long.valueOf(cursor.getLong(iLastUpdated));
      // Arguments are positional, and the picture column fills the tenth slot. Because most
      // parameters are Strings, reordering here would still compile but would put values into the
      // wrong fields.
      list.add(new ContactProfile(uid, fullName, firstName, middleName, lastName, prefix, jobTitle, company, department, picture, phone, email, sort, sortInitial, content, lastUpdated));
    }
    return list;
  }
}
