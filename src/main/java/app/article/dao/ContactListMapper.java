/*
 * Converts each page of rows that Room's limit/offset paging source loads into ContactProfile
 * objects. The base class runs the query for a page and passes the resulting cursor to
 * convertRows. convertRows resolves sixteen column indexes by name once, then walks the rows and
 * builds one profile per row, keeping SQL NULLs as Java nulls.
 */
package app.article.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.article2.ContactProfile;

import java.util.ArrayList;
import java.util.List;

public class ContactListMapper extends LimitOffsetDataSource<ContactProfile> {
    /**
     * The two booleans and the table names are passed to the base constructor in this order; Room
     * watches those tables to invalidate the source when they change.
     */
    public ContactListMapper(DataSource.Factory<Integer, ContactProfile> factory, RoomDatabase database, RoomSQLiteQuery query, boolean limit, boolean offset, String... tables) {
        super(database, query, limit, offset, tables);
    }
    @Override
    public List<ContactProfile> convertRows(Cursor cursor) {
        // Each lookup throws if its column is absent from the result, so a query that drops any of
        // these sixteen columns fails before any row is read.
        int columnIndexUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int columnIndexFullName = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
        int columnIndexFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
        int columnIndexMiddleName = CursorUtil.getColumnIndexOrThrow(cursor, "middleName");
        int columnIndexLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
        int columnIndexPrefix = CursorUtil.getColumnIndexOrThrow(cursor, "prefix");
        int columnIndexJobTitle = CursorUtil.getColumnIndexOrThrow(cursor, "jobTitle");
        int columnIndexCompany = CursorUtil.getColumnIndexOrThrow(cursor, "company");
        int columnIndexDepartment = CursorUtil.getColumnIndexOrThrow(cursor, "department");
        int columnIndexPicture = CursorUtil.getColumnIndexOrThrow(cursor, "picture");
        int columnIndexPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
        int columnIndexEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
        int columnIndexSort = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
        int columnIndexSortInitial = CursorUtil.getColumnIndexOrThrow(cursor, "sortInitial");
        int columnIndexContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        int columnIndexLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
        // The list is presized from the row count, so it never grows while filling; a cursor with
        // no rows yields an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // Reading starts from the cursor's current position, so a fresh cursor, placed before the
        // first row, yields every row.
        while (cursor.moveToNext()) {
            // Arguments are positional and must follow ContactProfile's constructor order;
            // swapping two string columns still compiles but mixes up fields. The isNull checks
            // keep numeric NULLs apart from zero, since getInt may read NULL as 0. For example,
            // sort NULL with sortInitial 3 gives sort null and sortInitial Integer 3.
            arrayList.add(new ContactProfile(cursor.isNull(columnIndexUid) ? null : cursor.getString(columnIndexUid), cursor.isNull(columnIndexFullName) ? null : cursor.getString(columnIndexFullName), cursor.isNull(columnIndexFirstName) ? null : cursor.getString(columnIndexFirstName), cursor.isNull(columnIndexMiddleName) ? null : cursor.getString(columnIndexMiddleName), cursor.isNull(columnIndexLastName) ? null : cursor.getString(columnIndexLastName), cursor.isNull(columnIndexPrefix) ? null : cursor.getString(columnIndexPrefix), cursor.isNull(columnIndexJobTitle) ? null : cursor.getString(columnIndexJobTitle), cursor.isNull(columnIndexCompany) ? null : cursor.getString(columnIndexCompany), cursor.isNull(columnIndexDepartment) ? null : cursor.getString(columnIndexDepartment), cursor.isNull(columnIndexPicture) ? null : cursor.getString(columnIndexPicture), cursor.isNull(columnIndexPhone) ? null : cursor.getString(columnIndexPhone), cursor.isNull(columnIndexEmail) ? null : cursor.getString(columnIndexEmail), cursor.isNull(columnIndexSort) ? null : Integer.valueOf(cursor.getInt(columnIndexSort)), cursor.isNull(columnIndexSortInitial) ? null : Integer.valueOf(cursor.getInt(columnIndexSortInitial)), cursor.isNull(columnIndexContent) ? null : cursor.getString(columnIndexContent), cursor.isNull(columnIndexLastUpdated) ? null : Long.valueOf(cursor.getLong(columnIndexLastUpdated))));
        }
        // Profiles come back in cursor order, one per row read.
        return arrayList;
    }
}
