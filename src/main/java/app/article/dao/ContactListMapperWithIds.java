package app.article.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.article2.ContactProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one page of contact rows to ContactProfile objects. The tables given to the superclass
 * decide which changes invalidate the page.
 */
public class ContactListMapperWithIds extends LimitOffsetDataSource<ContactProfile> {
    public ContactListMapperWithIds(ContactDaoImpl.ContactListWithIdsFactory factory, RoomDatabase database, RoomSQLiteQuery query, boolean limit, boolean offset, String... tables) {
        super(database, query, limit, offset, tables);
    }
    @Override
    public List<ContactProfile> convertRows(Cursor cursor) {
        // Columns are located by name once per page, not once per row, so the query's column order
        // does not matter here.
        int columnIndexUid = w.v.a.r(cursor, "uid");
        int columnIndexFullName = w.v.a.r(cursor, "fullName");
        int columnIndexFirstName = w.v.a.r(cursor, "firstName");
        int columnIndexMiddleName = w.v.a.r(cursor, "middleName");
        int columnIndexLastName = w.v.a.r(cursor, "lastName");
        int columnIndexPrefix = w.v.a.r(cursor, "prefix");
        int columnIndexJobTitle = w.v.a.r(cursor, "jobTitle");
        int columnIndexCompany = w.v.a.r(cursor, "company");
        int columnIndexDepartment = w.v.a.r(cursor, "department");
        int columnIndexPicture = w.v.a.r(cursor, "picture");
        int columnIndexPhone = w.v.a.r(cursor, "phone");
        int columnIndexEmail = w.v.a.r(cursor, "email");
        int columnIndexSort = w.v.a.r(cursor, "sort");
        int columnIndexSortInitial = w.v.a.r(cursor, "sortInitial");
        int columnIndexContent = w.v.a.r(cursor, "content");
        int columnIndexLastUpdated = w.v.a.r(cursor, "lastUpdated");
        int columnIndexUid1 = w.v.a.r(cursor, "uid");
        int columnIndexFullName1 = w.v.a.r(cursor, "fullName");
        int columnIndexContent2 = w.v.a.r(cursor, "content");
        // Presized from the row count. An empty cursor returns an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // Reads from the cursor's current position, so rows it has already passed are left out.
        while (cursor.moveToNext()) {
            // Constructor arguments are positional and must match ContactProfile's parameter
            // order. The isNull checks turn SQL NULL into Java null instead of a default value.
            // sort and sortInitial are boxed as Integer and lastUpdated as Long, so each may be
            // null.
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
        return arrayList;
    }
}
