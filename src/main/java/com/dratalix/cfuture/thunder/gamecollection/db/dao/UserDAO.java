/*
 * Stores and looks up User table rows through the handles that SQLTemple opens, mapping each row
 * to the User value object. insert writes only the user's name and lets SQLite assign the id.
 * findByProperty returns the first user whose given column equals a value, or null when none does.
 */
package com.dratalix.cfuture.thunder.gamecollection.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.SQLTemple;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.User;

import java.util.List;

public class UserDAO extends SQLTemple {

	private SQLiteDatabase sqLiteDatabase = null;

	public UserDAO(Context context) {
		super(context);
	}

	@Override
	public boolean insert(Object object) {

		sqLiteDatabase = getWriteDatabase();
		User user = (User) object;

		ContentValues values = new ContentValues();
		// Only name is set; id is the INTEGER PRIMARY KEY, so SQLite assigns it, and the result is
		// true unless insert returns -1.
		values.put(MySqliteOpenHelper.User.NAME, user.getUserName());

		long rowId = sqLiteDatabase.insert(
				MySqliteOpenHelper.User.TABLE_NAME, null, values);

		return rowId != -1;
	}

	@Override
	public boolean delete(Integer id) {

		return false;
	}

	@Override
	public boolean update(Object object) {

		return false;
	}

	@Override
	public Object findById(Integer id) {
		return null;
	}

	@Override
	public User findByProperty(String property, String condition) {
		sqLiteDatabase = getReadDatabase();

		// property is a column name written into the WHERE text and condition is bound to its ?;
		// for example ("name", value) finds a user by name.
		Cursor cursor = sqLiteDatabase.query(
				MySqliteOpenHelper.User.TABLE_NAME, new String[] {
						MySqliteOpenHelper.User.ID,
						MySqliteOpenHelper.User.NAME }, property + "=?",
				new String[] { condition }, null, null, null);

		User user = null;

		// Only the first matching row is used, read as id and then name; with no match the method
		// returns null.
		if (cursor != null && cursor.moveToFirst()) {

			user = new User();
			int i = 0;
			user.setId(cursor.getInt(i++));
			user.setUserName(cursor.getString(i++));

		}

		cursor.close();
		close();

		return user;
	}

	@Override
	public List<User> findAll() {
		
		return null;
	}

	@Override
	public void clear() {
		
		
	}
	

}
