/*
 * Reads and writes RankBoard rows, the scores of each game, through the handles that SQLTemple
 * opens, mapping each row to the RankBoard value object. Besides the inherited lookup on one
 * column, findByCondition joins several column=value tests with AND. findAll(type) lists one
 * game's scores from highest to lowest, while the plain findAll returns the rows of every game in
 * the order SQLite yields them. Each method that opens a handle closes it before it returns
 * normally.
 */
package com.dratalix.cfuture.thunder.gamecollection.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.SQLTemple;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏排行
 */
public class RankBoardDAO extends SQLTemple {
	/**
	 * Holds the same handle that the base getters return; the base close() acts on the base
	 * class's own reference to that object.
	 */
	private SQLiteDatabase sqLiteDatabase = null;

	public RankBoardDAO(Context context) {
		super(context);
	}

	@Override
	public boolean insert(Object object) {

		sqLiteDatabase = getWriteDatabase();
		RankBoard rankBoard = (RankBoard) object;

		ContentValues values = new ContentValues();
		values.put(MySqliteOpenHelper.RankBoard.NAME, rankBoard.getUserName());
		values.put(MySqliteOpenHelper.RankBoard.SCORE, rankBoard.getScore());
		// type should be one of the MySqliteOpenHelper.RankBoard.TYPE_ constants, because
		// findAll(int) selects rows by that value; id is left for SQLite to assign.
		values.put(MySqliteOpenHelper.RankBoard.TYPE, rankBoard.getType());
		values.put(MySqliteOpenHelper.RankBoard.USER_ID, rankBoard.getUserId());

		long rowId = sqLiteDatabase.insert(
				MySqliteOpenHelper.RankBoard.TABLE_NAME, null, values);

		close();

		// A return of -1 from insert means the row was not written.
		return rowId != -1;
	}

	@Override
	public boolean delete(Integer id) {

		return false;
	}

	@Override
	public boolean update(Object object) {


		sqLiteDatabase = getWriteDatabase();

		RankBoard rankBoard = (RankBoard) object;

		ContentValues values = new ContentValues();
		// Only score changes, on the row whose id matches; the other columns keep their stored
		// values, and when no row has that id the method returns false.
		values.put(MySqliteOpenHelper.RankBoard.SCORE, rankBoard.getScore());

		int rowCount = sqLiteDatabase.update(
				MySqliteOpenHelper.RankBoard.TABLE_NAME, values,
				MySqliteOpenHelper.RankBoard.ID + "=?", new String[] { ""
						+ rankBoard.getId() });

		close();

		return rowCount > 0;
	}

	@Override
	public Object findById(Integer id) {
		return null;
	}

	@Override
	public RankBoard findByProperty(String property, String condition) {
		sqLiteDatabase = getReadDatabase();

		// property names the column that goes into the WHERE text, and condition is bound to its
		// ?. Only id, name and score are fetched, so userId and type stay unset.
		Cursor cursor = sqLiteDatabase.query(
				MySqliteOpenHelper.RankBoard.TABLE_NAME, new String[] {
						MySqliteOpenHelper.RankBoard.ID,
						MySqliteOpenHelper.RankBoard.NAME,
						MySqliteOpenHelper.RankBoard.SCORE }, property + "=?",
						new String[] { condition }, null, null, null);

		RankBoard rankBoard = null;

		// Only the first match becomes the result; with no match the method returns null.
		if (cursor != null && cursor.moveToFirst()) {

			cursor.moveToFirst();

			rankBoard = new RankBoard();
			int i = 0;
			rankBoard.setId(cursor.getInt(i++));
			rankBoard.setUserName(cursor.getString(i++));
			rankBoard.setScore(cursor.getFloat(i++));

		}

		cursor.close();
		close();

		return rankBoard;
	}

	/**
	 * 条件匹配，返回单个Bean
	 * 
	 * @param property
	 * @param condition
	 */
	public RankBoard findByCondition(String property[], String condition[]) {
		sqLiteDatabase = getReadDatabase();

		StringBuffer selection = new StringBuffer();

		// Adds one column=? per name, joined with " and ". For example {"name", "type"} gives
		// "name=? and type=?", and condition supplies the bound values in the same positions, so
		// the two arrays must line up.
		for (int i = 0; i < property.length; i++) {
			if (i != property.length - 1) {
				selection.append(property[i] + "=? and ");
			} else {
				selection.append(property[i] + "=?");
			}
		}

		Cursor cursor = sqLiteDatabase.query(
				MySqliteOpenHelper.RankBoard.TABLE_NAME, new String[] {
						MySqliteOpenHelper.RankBoard.ID,
						MySqliteOpenHelper.RankBoard.NAME,
						MySqliteOpenHelper.RankBoard.SCORE }, selection
						.toString(), condition, null, null, null);

		RankBoard rankBoard = null;

		// As above, only the first matching row is mapped, and null means no row matched.
		if (cursor != null && cursor.moveToFirst()) {

			cursor.moveToFirst();

			rankBoard = new RankBoard();
			int i = 0;
			rankBoard.setId(cursor.getInt(i++));
			rankBoard.setUserName(cursor.getString(i++));
			rankBoard.setScore(cursor.getFloat(i++));

		}

		cursor.close();
		close();

		return rankBoard;
	}

	@Override
	public List<RankBoard> findAll() {
		sqLiteDatabase = getReadDatabase();

		// There is no ordering clause, so rows come back in the order SQLite yields them; the
		// reads follow the projection order id, name, score, userId.
		Cursor cursor = sqLiteDatabase
				.query(
						MySqliteOpenHelper.RankBoard.TABLE_NAME,
						new String[] {MySqliteOpenHelper.RankBoard.ID,
								MySqliteOpenHelper.RankBoard.NAME,
								MySqliteOpenHelper.RankBoard.SCORE,
								MySqliteOpenHelper.RankBoard.USER_ID }, null,
						null, null, null, null);

		List<RankBoard> rankBoardList = new ArrayList<RankBoard>();

		while (cursor.moveToNext()) {

			RankBoard rankBoard = new RankBoard();
			int i = 0;
			rankBoard.setId(cursor.getInt(i++));
			rankBoard.setUserName(cursor.getString(i++));
			rankBoard.setScore(cursor.getFloat(i++));
			rankBoard.setUserId(cursor.getInt(i++));

			rankBoardList.add(rankBoard);
		}

		cursor.close();

		close();

		return rankBoardList;
	}
	

	/**
	 * 根据类型排序
	 * @param type
	 */
	public List<RankBoard> findAll(int type) {
		sqLiteDatabase = getReadDatabase();

		// type is bound as text, so TYPE_SNAKE becomes "4", and the column's INTEGER affinity
		// makes SQLite compare it as the number 4. Rows are sorted by score descending, so scores
		// 80, 120 and 95 return as 120, 95, 80; userId and type are not read.
		Cursor cursor = sqLiteDatabase
				.query(
						MySqliteOpenHelper.RankBoard.TABLE_NAME,
						new String[] { MySqliteOpenHelper.RankBoard.ID,
								MySqliteOpenHelper.RankBoard.NAME,
								MySqliteOpenHelper.RankBoard.SCORE }, MySqliteOpenHelper.RankBoard.TYPE +  "=?",
						new String[] {""+type}, null, null,
						MySqliteOpenHelper.RankBoard.SCORE + " DESC");// 降序

		List<RankBoard> rankBoardList = new ArrayList<RankBoard>();

		while (cursor.moveToNext()) {

			RankBoard rankBoard = new RankBoard();
			int i = 0;
			rankBoard.setId(cursor.getInt(i++));
			rankBoard.setUserName(cursor.getString(i++));
			rankBoard.setScore(cursor.getFloat(i++));

			rankBoardList.add(rankBoard);
		}

		cursor.close();
		
		close();

		return rankBoardList;
	}

	@Override
	public void clear() {
		sqLiteDatabase = getWriteDatabase();
		// Deletes the rows of every game type; the table itself stays.
		sqLiteDatabase.execSQL("delete from "
				+ MySqliteOpenHelper.RankBoard.TABLE_NAME + " where 1=1 ");
		close();
	}
	
	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}
}
