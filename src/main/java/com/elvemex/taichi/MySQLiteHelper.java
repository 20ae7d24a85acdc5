package com.elvemex.taichi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates the "bj21_player" table that AppDataSource reads and
 * writes. The columns follow AppDataSource.allColumns in the same order.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "bj21.db";
	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_CREATE = "create table bj21_player ("
			+ "user_id integer primary key autoincrement, "
			+ "device_id text, user_level text, user_level_progress text, user_coh text, "
			+ "user_id_server text, user_last_login text, user_rate text, next_rate_level text, "
			+ "card_back text, deck_color text, sound_state text, nick_name text, face_icon text, "
			+ "level_unlocked text, remark01 text, remark02 text, remark03 text, remark04 text, "
			+ "remark05 text, remark06 text, remark07 text, remark08 text, remark09 text, "
			+ "new_player text);";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists, so there is nothing to upgrade from.
	}
}
