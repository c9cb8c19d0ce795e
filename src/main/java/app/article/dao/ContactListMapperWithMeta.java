/*
 * Maps the cursor of each page that Room's limit/offset paging loads into a list of
 * ContactProfile, reading the same sixteen named columns as the other mappers here. The base class
 * owns the query and paging, and it hands each page's cursor to convertRows. Column indexes are
 * looked up once per page, and each row then yields one profile whose NULL columns stay null.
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

public class ContactListMapperWithMeta extends LimitOffsetDataSource<ContactProfile> {
    /**
     * Only the database, query, both booleans and the tables reach the superclass, in that order;
     * the tables decide which writes invalidate the paged data.
     */
    public ContactListMapperWithMeta(DataSource.Factory<Integer, ContactProfile> factory, RoomDatabase database, RoomSQLiteQuery query, boolean limit, boolean offset, String... tables) {
        super(database, query, limit, offset, tables);
    }
    /**
     * Called by the base class for each page it loads.
     */
    @Override
    public List<ContactProfile> convertRows(Cursor cursor) {
        // A missing column makes this lookup throw, so a query that omits any of the sixteen
        // columns fails before any profile is built.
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
        // These repeat lookups for names resolved above on the same cursor, so they give the same
        // uid, fullName and content indexes.
        int columnIndexUid1 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
        int columnIndexFullName1 = CursorUtil.getColumnIndexOrThrow(cursor, "fullName");
        int columnIndexContent2 = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        // Presizing to the row count avoids resizing, and zero rows simply give an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // moveToNext walks forward from wherever the cursor is, which means every row when it
        // starts before the first.
        while (cursor.moveToNext()) {
            // The constructor takes sixteen positional values and their order must match
            // ContactProfile's. The numeric columns are boxed (sort and sortInitial as Integer,
            // lastUpdated as Long) only when non-NULL, so a sort of NULL stays null instead of
            // turning into 0. Swapping two adjacent string arguments would compile but put data in
            // the wrong fields.
            arrayList.add(new ContactProfile(cursor.isNull(columnIndexUid) ? null : cursor.getString(columnIndexUid), cursor.isNull(columnIndexFullName) ? null : cursor.getString(columnIndexFullName), cursor.isNull(columnIndexFirstName) ? null : cursor.getString(columnIndexFirstName), cursor.isNull(columnIndexMiddleName) ? null : cursor.getString(columnIndexMiddleName), cursor.isNull(columnIndexLastName) ? null : cursor.getString(columnIndexLastName), cursor.isNull(columnIndexPrefix) ? null : cursor.getString(columnIndexPrefix), cursor.isNull(columnIndexJobTitle) ? null : cursor.getString(columnIndexJobTitle), cursor.isNull(columnIndexCompany) ? null : cursor.getString(columnIndexCompany), cursor.isNull(columnIndexDepartment) ? null : cursor.getString(columnIndexDepartment), cursor.isNull(columnIndexPicture) ? null : cursor.getString(columnIndexPicture), cursor.isNull(columnIndexPhone) ? null : cursor.getString(columnIndexPhone), cursor.isNull(columnIndexEmail) ? null : cursor.getString(columnIndexEmail), cursor.isNull(columnIndexSort) ? null : Integer.valueOf(cursor.getInt(columnIndexSort)), cursor.isNull(columnIndexSortInitial) ? null : Integer.valueOf(cursor.getInt(columnIndexSortInitial)), cursor.isNull(columnIndexContent) ? null : cursor.getString(columnIndexContent), cursor.isNull(columnIndexLastUpdated) ? null : Long.valueOf(cursor.getLong(columnIndexLastUpdated))));
            if (!cursor.isNull(columnIndexUid1)) {
                cursor.getString(columnIndexUid1);
            }
            if (!cursor.isNull(columnIndexFullName1)) {
                cursor.getString(columnIndexFullName1);
            }
            if (!cursor.isNull(columnIndexContent2)) {
                cursor.getString(columnIndexContent2);
            }
        }
        // One profile per row read, kept in cursor order.
        return arrayList;
    }
}
