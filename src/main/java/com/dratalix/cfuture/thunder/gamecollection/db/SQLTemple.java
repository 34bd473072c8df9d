/*
 * Abstract base for the table DAOs. Each instance owns a MySqliteOpenHelper on the database file
 * "GameCollection" at the current schema version and keeps at most one open SQLiteDatabase. A
 * subclass gets a handle from getReadDatabase or getWriteDatabase, runs its statement and then
 * calls close. Each getter first closes any handle still held, so only the newest one stays open.
 */
package com.dratalix.cfuture.thunder.gamecollection.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 通用DAO
 */
public abstract class SQLTemple {
	private MySqliteOpenHelper mySqliteOpenHelper = null;
	private SQLiteDatabase sqLiteDatabase = null;

	public SQLTemple(Context context) {
		// The file name is fixed here, so every subclass works on the same database.
		mySqliteOpenHelper = new MySqliteOpenHelper(context, "GameCollection",
				MySqliteOpenHelper.version);
	}

	/**
	 * 获得只读数据库
	 */
	public SQLiteDatabase getReadDatabase() {
		close();
		sqLiteDatabase = mySqliteOpenHelper.getReadableDatabase();
		return sqLiteDatabase;
	}

	/**
	 * 获得可写数据库
	 */
	public SQLiteDatabase getWriteDatabase() {
		close();
		sqLiteDatabase = mySqliteOpenHelper.getWritableDatabase();
		return sqLiteDatabase;
	}

	/**
	 * 关闭
	 */
	public void close() {
		// The field is nulled after closing, so repeated calls, including the one at the start of
		// each getter, do nothing when no handle is held.
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
			sqLiteDatabase = null;
		}
	}

	/**
	 * 插入
	 * 
	 * @return 是否成功
	 */
	public abstract boolean insert(Object object);

	/**
	 * 删除
	 * 
	 * @param id
	 * @return 是否成功
	 */
	public abstract boolean delete(Integer id);

	/**
	 * 更新
	 * 
	 * @return 是否成功
	 */
	public abstract boolean update(Object object);

	/**
	 * 根据id查找
	 * 
	 * @param id
	 */
	public abstract Object findById(Integer id);

	/**
	 * 根据条件查找
	 * 
	 * @param property
	 * @param value
	 */
	public abstract Object findByProperty(String property, String value);

	/**
	 * 返回所有
	 */
	public abstract List<?> findAll();

	/**
	 * 清空表
	 */
	public abstract void clear();

	/**
	 * Closes a handle that is still held when the instance is garbage collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		close();
	}
}
