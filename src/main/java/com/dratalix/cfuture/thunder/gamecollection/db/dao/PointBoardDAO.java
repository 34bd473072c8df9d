/*
 * Reads and writes PointBoard table rows through the handles that SQLTemple opens, mapping each
 * row to and from the PointBoard value object. insert and update take a PointBoard passed in as
 * Object. findByProperty returns the first row that matches one column, findAll returns every row
 * ordered by point from highest to lowest, and clear empties the table.
 */
package com.dratalix.cfuture.thunder.gamecollection.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.SQLTemple;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;

import java.util.ArrayList;
import java.util.List;

public class PointBoardDAO extends SQLTemple {

	/**
	 * Holds the same handle that the base getters return; the base close() works on the base
	 * class's own reference to it, so that call is what closes it.
	 */
	private SQLiteDatabase sqLiteDatabase = null;

	public PointBoardDAO(Context context) {
		super(context);
	}

	@Override
	public boolean insert(Object object) {

		sqLiteDatabase = getWriteDatabase();
		// Passing anything other than a PointBoard makes this cast throw ClassCastException; id is
		// left out of the values so that SQLite assigns it.
		PointBoard pointBoard = (PointBoard) object;

		ContentValues values = new ContentValues();
		values.put(MySqliteOpenHelper.PointBoard.NAME, pointBoard.getUserName());
		values.put(MySqliteOpenHelper.PointBoard.POINT, pointBoard.getPoint());
		values.put(MySqliteOpenHelper.PointBoard.USER_ID, pointBoard.getUserId());

		long rowId = sqLiteDatabase.insert(
				MySqliteOpenHelper.PointBoard.TABLE_NAME, null, values);

		// SQLiteDatabase.insert reports a failed write by returning -1.
		return rowId != -1;
	}

	@Override
	public boolean delete(Integer id) {

		return false;
	}

	@Override
	public boolean update(Object object) {

		sqLiteDatabase = getWriteDatabase();

		PointBoard pointBoard = (PointBoard) object;

		ContentValues values = new ContentValues();
		// Only point is written, and name and userId keep their stored values. The row is chosen
		// by id, which is turned into a string for the ?; a null id becomes "null", matches no
		// row, and gives false.
		values.put(MySqliteOpenHelper.PointBoard.POINT, pointBoard.getPoint());

		int rowCount = sqLiteDatabase.update(
				MySqliteOpenHelper.PointBoard.TABLE_NAME, values,
				MySqliteOpenHelper.PointBoard.ID + "=?", new String[] { ""
						+ pointBoard.getId() });

		close();

		return rowCount > 0;
	}

	@Override
	public Object findById(Integer id) {
		return null;
	}

	@Override
	public PointBoard findByProperty(String property, String condition) {
		sqLiteDatabase = getReadDatabase();

		// property is a column name written into the WHERE text, and condition is bound to its ?.
		// userId is not selected, so it stays unset on the result.
		Cursor cursor = sqLiteDatabase.query(
				MySqliteOpenHelper.PointBoard.TABLE_NAME, new String[] {
						MySqliteOpenHelper.PointBoard.ID,
						MySqliteOpenHelper.PointBoard.NAME,
						MySqliteOpenHelper.PointBoard.POINT }, property
						+ "=?", new String[] { condition }, null, null, null);

		PointBoard pointBoard = null;

		// Only the first matching row is read; with no match the method returns null.
		if (cursor != null && cursor.moveToFirst()) {

			pointBoard = new PointBoard();
			int i = 0;
			pointBoard.setId(cursor.getInt(i++));
			pointBoard.setUserName(cursor.getString(i++));
			pointBoard.setPoint(cursor.getFloat(i++));

		}

		cursor.close();
		close();

		return pointBoard;
	}

	@Override
	public List<PointBoard> findAll() {

		sqLiteDatabase = getReadDatabase();

		// Sorted by point descending, so points 12.5, 30 and 7 come back as 30, 12.5, 7. The reads
		// below follow the projection order id, name, userId, point.
		Cursor cursor = sqLiteDatabase
				.query(MySqliteOpenHelper.PointBoard.TABLE_NAME, new String[] {
						MySqliteOpenHelper.PointBoard.ID,
						MySqliteOpenHelper.PointBoard.NAME,
						MySqliteOpenHelper.PointBoard.USER_ID,
						MySqliteOpenHelper.PointBoard.POINT }, null, null,
						null, null, MySqliteOpenHelper.PointBoard.POINT + " DESC");

		List<PointBoard> pointBoardList = new ArrayList<PointBoard>();

		while (cursor.moveToNext()) {

			PointBoard pointBoard = new PointBoard();
			int i = 0;
			pointBoard.setId(cursor.getInt(i++));
			pointBoard.setUserName(cursor.getString(i++));
			pointBoard.setUserId(cursor.getInt(i++));
			pointBoard.setPoint(cursor.getFloat(i++));

			pointBoardList.add(pointBoard);
		}

		cursor.close();
		close();
		return pointBoardList;
	}

	@Override
	public void clear() {
		sqLiteDatabase = getWriteDatabase();
		// where 1=1 matches every row, so all rows are deleted and the table itself stays.
		sqLiteDatabase.execSQL("delete from "
		+ MySqliteOpenHelper.PointBoard.TABLE_NAME + " where 1=1 ");
		close();
	}

	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
	
	
	

}
