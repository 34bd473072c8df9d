/*
 * Defines the SQLite schema of three tables as string constants and builds the database from them:
 * User, plus PointBoard and RankBoard, whose rows point back to a User id. SQLiteOpenHelper calls
 * onCreate when the database file is first made and onUpgrade when the stored version is lower
 * than the one passed in. The upgrade drops all three tables and creates them again, so stored
 * rows are lost. The DAOs use the column names in the nested classes to build their ContentValues,
 * projections and selections.
 */
package com.dratalix.cfuture.thunder.gamecollection.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 处理数据库创建、表创建、更新等
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Each type starts with a space so it can follow a column name directly; for example ID +
	 * DATA_TYPE_INTEGER gives "id INTEGER".
	 */
	public static final String DATA_TYPE_TEXT = " TEXT";
	public static final String DATA_TYPE_NONE = " NONE";
	public static final String DATA_TYPE_INTEGER = " INTEGER";
	public static final String DATA_TYPE_REAL = " REAL";
	public static final String DATA_TYPE_NUMERIC = " NUMERIC";
	
	/**
	 * Default schema version, used by the two-argument constructor; raising it makes
	 * SQLiteOpenHelper run onUpgrade on existing databases.
	 */
	public static final int version = 1;
	
	
	// =============================表格================================
	/** 用户表 */
	public static class User{
		public static final String TABLE_NAME = "User";
		public static final String ID = "id";
		public static final String NAME = "name";
		
		/**
		 * Resolves to "create table User (id INTEGER PRIMARY KEY, name TEXT);". In SQLite an
		 * INTEGER PRIMARY KEY is the row id, so an insert that leaves id out gets the next value
		 * assigned.
		 */
		public static final String CREATE_TABLE = 
				  "create table " 
				+ TABLE_NAME 
				+ " ("
				+ ID + DATA_TYPE_INTEGER + " PRIMARY KEY, "
				+ NAME + DATA_TYPE_TEXT
				+ ");";
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
	
	/** 新人榜用户表 */
	public static class PointBoard{
		public static final String TABLE_NAME = "PointBoard";
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String POINT = "point";
		public static final String USER_ID = "userId";
		
		/**
		 * userId references User(id) with ON UPDATE CASCADE, so a changed user id carries over
		 * here when SQLite enforces foreign keys; point is REAL and is read back as a float.
		 */
		public static final String CREATE_TABLE = 
				  "create table " 
				+ TABLE_NAME 
				+ " ("
				+ ID + DATA_TYPE_INTEGER + " PRIMARY KEY, "
				+ NAME + DATA_TYPE_TEXT + ", "
				+ POINT + DATA_TYPE_REAL + ", "
				+ USER_ID + DATA_TYPE_INTEGER + " REFERENCES " 
				         + User.TABLE_NAME 
				         + "(" + User.ID + ") ON UPDATE CASCADE"
				+ ");";
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
	
	/** 冲浪榜用户表 */
	public static class RankBoard{
		public static final String TABLE_NAME = "RankBoard";
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String SCORE = "score";
		public static final String USER_ID = "userId";
		/** 类型 */
		public static final String TYPE = "type";
		/** 类型为“屏住您”小游戏 */
		public static final int TYPE_HOLD_SMALL_RECT = 0;
		/** 类型为“闭灯”小游戏 */
		public static final int TYPE_CLOSE_LIGHT_MAN_TIME = 1;
		/** 类型为“半夜鸡叫-灭老鼠” */
		public static final int TYPE_CLOSE_LIGHT_MAN_STEP = 2;
		/** 类型为“土星下的老鼠” */
		public static final int TYPE_HIT_SUSLIKS = 3;
		/** 类型为“贪吃蛇” */
		public static final int TYPE_SNAKE = 4;
		/** 类型为“俄罗斯方块” */
		public static final int TYPE_TETRIS = 5;
		
		
		/**
		 * The type column holds one of the TYPE_ constants, 0 to 5, which
		 * RankBoardDAO.findAll(int) filters on; score is REAL.
		 */
		public static final String CREATE_TABLE = 
				  "create table " 
					+ TABLE_NAME 
					+ " ("
					+ ID + DATA_TYPE_INTEGER + " PRIMARY KEY, "
					+ NAME + DATA_TYPE_TEXT + ", "
					+ SCORE + DATA_TYPE_REAL + ", "
					+ TYPE + DATA_TYPE_INTEGER + ", "
					+ USER_ID + DATA_TYPE_INTEGER + " REFERENCES " 
					         + User.TABLE_NAME 
					         + "(" + User.ID + ") ON UPDATE CASCADE"
					+ ");";
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
	
	/**
	 * Full constructor; the shorter ones pass a null cursor factory, which gives the default
	 * cursors, and then the class's version.
	 */
	public MySqliteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public MySqliteOpenHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	public MySqliteOpenHelper(Context context, String name) {
		this(context, name, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		// User is created first, ahead of the two tables whose userId columns name it.
		db.execSQL(User.CREATE_TABLE);
		db.execSQL(PointBoard.CREATE_TABLE);
		db.execSQL(RankBoard.CREATE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the two tables that reference User before User itself, the reverse of the creation
		// order, then rebuilds the empty schema.
		db.execSQL(PointBoard.DROP_TABLE);
		db.execSQL(RankBoard.DROP_TABLE);
		db.execSQL(User.DROP_TABLE);
		onCreate(db);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

}
