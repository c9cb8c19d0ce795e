/*
 * Pages contact rows through Room's LimitOffsetDataSource and maps each row of a page to a
 * ContactProfile. The base class runs the query for a page and passes the cursor to convertRows.
 * convertRows reads every column by name, keeps SQL NULL as null, and returns the profiles in
 * cursor order. No state carries over between pages; each call builds a fresh list.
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

/*  Query mapping Cursor to entity & vo object */

public class ContactListQueryFour extends LimitOffsetDataSource<ContactProfile> {

	/**
	 * Hands the database, query, flags and table names to the base class, which watches those
	 * tables so that a change invalidates pages already loaded.
	 */
	public ContactListQueryFour(DataSource.Factory<Integer, ContactProfile> content, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction, boolean discardUpdateFlow, String ... tables) {
		super(db, query, inTransaction, discardUpdateFlow, tables);
	}

	/**
	 * Receives the cursor for one page, placed before its first row, and reads it to the end. It
	 * neither rewinds nor closes the cursor; the base class closes it after this method returns.
	 */
	@Override
	public List<ContactProfile> convertRows(final Cursor _cursor) {
		// Each lookup throws IllegalArgumentException if its column is missing, so the query must
		// select all of these names. The lookups run once per page, not once per row.
		final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
		final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
		final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
		final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
		final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
		final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
		final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "jobTitle");
		final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
		final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
		final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
		final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
		final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
		final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
		final int _cursorIndexOfSortInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "sortInitial");
		final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
		final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
		final int _cursorIndexOfUid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
		final int _cursorIndexOfFullName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
		final int _cursorIndexOfContent_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
		// The capacity is the page's row count, so 20 rows reserve 20 slots. An empty page gives
		// 0, the loop below never runs, and an empty list is returned.
		final List<ContactProfile> _result = new ArrayList<ContactProfile>(_cursor.getCount());
		// Each pass of the loop handles one row, in cursor order, and produces one profile.
		while (_cursor.moveToNext()) {
			final String _tmpUid;
			// Each text field is tested with isNull first, so a NULL uid or name stays null
			// instead of being read as a string.
			if (_cursor.isNull(_cursorIndexOfUid)) {
				_tmpUid = null;
			} else {
				_tmpUid = _cursor.getString(_cursorIndexOfUid);
			}
			final String _tmpFullName;
			if (_cursor.isNull(_cursorIndexOfFullName)) {
				_tmpFullName = null;
			} else {
				_tmpFullName = _cursor.getString(_cursorIndexOfFullName);
			}
			final String _tmpFirstName;
			if (_cursor.isNull(_cursorIndexOfFirstName)) {
				_tmpFirstName = null;
			} else {
				_tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
			}
			final String _tmpMiddleName;
			if (_cursor.isNull(_cursorIndexOfMiddleName)) {
				_tmpMiddleName = null;
			} else {
				_tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
			}
			final String _tmpLastName;
			if (_cursor.isNull(_cursorIndexOfLastName)) {
				_tmpLastName = null;
			} else {
				_tmpLastName = _cursor.getString(_cursorIndexOfLastName);
			}
			final String _tmpPrefix;
			if (_cursor.isNull(_cursorIndexOfPrefix)) {
				_tmpPrefix = null;
			} else {
				_tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
			}
			final String _tmpJobTitle;
			if (_cursor.isNull(_cursorIndexOfJobTitle)) {
				_tmpJobTitle = null;
			} else {
				_tmpJobTitle = _cursor.getString(_cursorIndexOfJobTitle);
			}
			final String _tmpCompany;
			if (_cursor.isNull(_cursorIndexOfCompany)) {
				_tmpCompany = null;
			} else {
				_tmpCompany = _cursor.getString(_cursorIndexOfCompany);
			}
			final String _tmpDepartment;
			if (_cursor.isNull(_cursorIndexOfDepartment)) {
				_tmpDepartment = null;
			} else {
				_tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
			}
			final String _tmpPicture;
			if (_cursor.isNull(_cursorIndexOfPicture)) {
				_tmpPicture = null;
			} else {
				_tmpPicture = _cursor.getString(_cursorIndexOfPicture);
			}
			final String _tmpPhone;
			if (_cursor.isNull(_cursorIndexOfPhone)) {
				_tmpPhone = null;
			} else {
				_tmpPhone = _cursor.getString(_cursorIndexOfPhone);
			}
			final String _tmpEmail;
			if (_cursor.isNull(_cursorIndexOfEmail)) {
				_tmpEmail = null;
			} else {
				_tmpEmail = _cursor.getString(_cursorIndexOfEmail);
			}
			// sort and sortInitial are boxed Integers. A NULL gives null and a stored 0 gives 0,
			// so callers can tell the two apart.
			final Integer _tmpSort;
			if (_cursor.isNull(_cursorIndexOfSort)) {
				_tmpSort = null;
			} else {
				_tmpSort = _cursor.getInt(_cursorIndexOfSort);
			}
			final Integer _tmpSortInitial;
			if (_cursor.isNull(_cursorIndexOfSortInitial)) {
				_tmpSortInitial = null;
			} else {
				_tmpSortInitial = _cursor.getInt(_cursorIndexOfSortInitial);
			}
			final String _tmpContent;
			if (_cursor.isNull(_cursorIndexOfContent)) {
				_tmpContent = null;
			} else {
				_tmpContent = _cursor.getString(_cursorIndexOfContent);
			}
			// lastUpdated is a Long for the same reason, and a stored value is read in full with
			// getLong.
			final Long _tmpLastUpdated;
			if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
				_tmpLastUpdated = null;
			} else {
				_tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
			}
			final ContactProfile _item;
			// ContactProfile takes these sixteen values by position, so their order must match its
			// constructor parameters exactly.
			_item = new ContactProfile(_tmpUid,_tmpFullName,_tmpFirstName,_tmpMiddleName,_tmpLastName,_tmpPrefix,_tmpJobTitle,_tmpCompany,_tmpDepartment,_tmpPicture,_tmpPhone,_tmpEmail,_tmpSort,_tmpSortInitial,_tmpContent,_tmpLastUpdated);
			final String _tmpUid_1;
			if (_cursor.isNull(_cursorIndexOfUid_1)) {
				_tmpUid_1 = null;
			} else {
				_tmpUid_1 = _cursor.getString(_cursorIndexOfUid_1);
			}
			final String _tmpFullName_1;
			if (_cursor.isNull(_cursorIndexOfFullName_1)) {
				_tmpFullName_1 = null;
			} else {
				_tmpFullName_1 = _cursor.getString(_cursorIndexOfFullName_1);
			}
			final String _tmpContent_1;
			if (_cursor.isNull(_cursorIndexOfContent_1)) {
				_tmpContent_1 = null;
			} else {
				_tmpContent_1 = _cursor.getString(_cursorIndexOfContent_1);
			}
			// Appends one profile per row, in the order the cursor returns the rows.
			_result.add(_item);
		}
		// The returned list holds exactly one entry for each row of the page.
		return _result;
	}
}
