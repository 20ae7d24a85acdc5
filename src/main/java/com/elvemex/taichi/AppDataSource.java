/*
 * Wraps one SQLite table, bj21_player, whose 25 columns are named in allColumns. open() must run
 * before any other method, because every insert, query and update goes through bj21_db, which
 * stays null until then; close() releases the database through the helper. createPlayer inserts a
 * full row and reads it back, updatePlayer rewrites all columns but user_id, and the many narrow
 * update methods rewrite one to five columns of the row whose user_id matches. Reads go through
 * cursorToPlayer, which maps columns onto a Player by position.
 */
package com.elvemex.taichi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppDataSource {

	private SQLiteDatabase bj21_db;
	private MySQLiteHelper dbHelper;
	/**
	 * Order matters: cursorToPlayer reads these columns by index 0 to 24, so a new column has to
	 * be added here and there at the same position.
	 */
	private String[] allColumns = { "user_id",
			"device_id", "user_level",
			"user_level_progress",
			"user_coh", "user_id_server",
			"user_last_login", "user_rate",
			"next_rate_level",
			"card_back", "deck_color",
			"sound_state", "nick_name",
			"face_icon", "level_unlocked",
			"remark01", "remark02",
			"remark03", "remark04",
			"remark05", "remark06",
			"remark07", "remark08",
			"remark09", "new_player" };

	/**
	 * Only builds the helper; no database is opened until open().
	 */
	public AppDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	public void open() throws SQLException {
		bj21_db = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * user_id is left out of values so SQLite assigns it, and the row ID returned by insert is
	 * then used as user_id in the read-back query. If insert fails it returns -1, the query finds
	 * no row, and cursorToPlayer throws on the empty cursor instead of returning null.
	 */
	public Player createPlayer(String _device_id, String _user_level, String _user_level_progress, String _user_coh,
			String _user_id_server, String _user_rate, String _next_rate_level, String _card_back, String _deck_color,
			String _sound_state, String _nick_name, String _face_icon, String _level_unlocked, String _remark01,
			String _remark02, String _remark03, String _remark04, String _remark05, String _remark06, String _remark07,
			String _remark08, String _remark09, String _new_player) {
		ContentValues values = new ContentValues();
		values.put("device_id", _device_id);
		values.put("user_level", _user_level);
		values.put("user_level_progress", _user_level_progress);
		values.put("user_coh", _user_coh);
		values.put("user_id_server", _user_id_server);
		// The login time is stamped here by getDateTime and is never taken from the caller.
		values.put("user_last_login", getDateTime());
		values.put("user_rate", _user_rate);
		values.put("next_rate_level", _next_rate_level);

		values.put("card_back", _card_back);
		values.put("deck_color", _deck_color);
		values.put("sound_state", _sound_state);
		values.put("nick_name", _nick_name);
		values.put("face_icon", _face_icon);
		values.put("level_unlocked", _level_unlocked);
		values.put("remark01", _remark01);
		values.put("remark02", _remark02);
		values.put("remark03", _remark03);
		values.put("remark04", _remark04);
		values.put("remark05", _remark05);
		values.put("remark06", _remark06);
		values.put("remark07", _remark07);
		values.put("remark08", _remark08);
		values.put("remark09", _remark09);
		values.put("new_player", _new_player);
		long user_id = bj21_db.insert("bj21_player", null, values);
		// Reading the row back returns the Player as stored, including the generated id and the
		// timestamp.
		Cursor cursor = bj21_db.query("bj21_player", allColumns,
				"user_id" + " = " + user_id, null, null, null, null);
		cursor.moveToFirst();
		Player newPlayer = cursorToPlayer(cursor);
		cursor.close();
		return newPlayer;
	}

	private String getDateTime() {
		// Day comes first, so two stamps compared as plain strings order by day of month before
		// month or year.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Overwrites every column except user_id with the given values plus a fresh login stamp; a
	 * null argument stores SQL NULL. If no row has that user_id, nothing changes, and since the
	 * returned row count is discarded the caller gets no signal.
	 */
	public void updatePlayer(long _user_id, String _device_id, String _user_level, String _user_level_progress,
			String _user_coh, String _user_id_server, String _user_rate, String _next_rate_level, String _card_back,
			String _deck_color, String _sound_state, String _nick_name, String _face_icon, String _level_unlocked,
			String _remark01, String _remark02, String _remark03, String _remark04, String _remark05, String _remark06,
			String _remark07, String _remark08, String _remark09, String _new_player) {
		ContentValues values = new ContentValues();
		values.put("device_id", _device_id);
		values.put("user_level", _user_level);
		values.put("user_level_progress", _user_level_progress);
		values.put("user_coh", _user_coh);
		values.put("user_id_server", _user_id_server);
		values.put("user_last_login", getDateTime());
		values.put("user_rate", _user_rate);
		values.put("next_rate_level", _next_rate_level);

		values.put("card_back", _card_back);
		values.put("deck_color", _deck_color);
		values.put("sound_state", _sound_state);
		values.put("nick_name", _nick_name);
		values.put("face_icon", _face_icon);
		values.put("level_unlocked", _level_unlocked);
		values.put("remark01", _remark01);
		values.put("remark02", _remark02);
		values.put("remark03", _remark03);
		values.put("remark04", _remark04);
		values.put("remark05", _remark05);
		values.put("remark06", _remark06);
		values.put("remark07", _remark07);
		values.put("remark08", _remark08);
		values.put("remark09", _remark09);
		values.put("new_player", _new_player);
		// The id is a long concatenated into the where clause, so it needs no quoting.
		bj21_db.update("bj21_player", values,
				"user_id" + "=" + _user_id, null);
	}

	/**
	 * Changes only these five columns; unlike updatePlayer, the login stamp and every other column
	 * keep their stored values.
	 */
	public void updatePlayerChipAndLevel(long _user_id, String _user_level, String _user_level_progress,
			String _user_coh, String _level_unlocked, String _remark02) {
		ContentValues values = new ContentValues();
		values.put("user_level", _user_level);
		values.put("user_level_progress", _user_level_progress);
		values.put("user_coh", _user_coh);
		values.put("level_unlocked", _level_unlocked);
		values.put("remark02", _remark02);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerRemark03(long _user_id, String _remark03) {
		ContentValues values = new ContentValues();
		values.put("remark03", _remark03);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerRemark07(long _user_id, String _remark07) {
		ContentValues values = new ContentValues();
		values.put("remark07", _remark07);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerLevel(long _user_id, String _user_level) {
		ContentValues values = new ContentValues();
		values.put("user_level", _user_level);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerNextRateLevel(long _user_id, String _next_rate_level) {
		ContentValues values = new ContentValues();
		values.put("next_rate_level", _next_rate_level);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerIshack(long _user_id, String _remark08) {
		ContentValues values = new ContentValues();
		values.put("remark08", _remark08);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	/**
	 * The only method that lets the caller choose user_last_login; the value is stored as given,
	 * with no check that it matches the getDateTime format.
	 */
	public void updatePlayerLastLogin(long _user_id, String _user_last_login, String _remark09) {
		ContentValues values = new ContentValues();
		values.put("user_last_login", _user_last_login);
		values.put("remark09", _remark09);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerChipOnHand(long _user_id, String _user_coh, String _remark01) {
		ContentValues values = new ContentValues();
		values.put("user_coh", _user_coh);
		values.put("remark01", _remark01);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerRateStatus(long _user_id, String _user_rate) {
		ContentValues values = new ContentValues();
		values.put("user_rate", _user_rate);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}
	public void updatePlayerCardBack(long _user_id, String _card_back) {
		ContentValues values = new ContentValues();
		values.put("card_back", _card_back);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}
	public void updatePlayerDeckColor(long _user_id, String _deck_color) {
		ContentValues values = new ContentValues();
		values.put("deck_color", _deck_color);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}
	public void updatePlayerNewPlayer(long _user_id, String _new_player) {
		ContentValues values = new ContentValues();
		values.put("new_player", _new_player);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}
	public void updatePlayerSound(long _user_id, String _sound_state) {
		ContentValues values = new ContentValues();
		values.put("sound_state", _sound_state);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerFace(long _user_id, String _face_icon) {
		ContentValues values = new ContentValues();
		values.put("face_icon", _face_icon);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerNickName(long _user_id, String _nick_name) {
		ContentValues values = new ContentValues();
		values.put("nick_name", _nick_name);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void updatePlayerServerID(long _user_id, String _user_id_server) {
		ContentValues values = new ContentValues();
		values.put("user_id_server", _user_id_server);
		bj21_db.update("bj21_player", values, "user_id" + "=" + _user_id, null);
	}

	public void deletePlayer(long _user_id) {
		// Printed to standard output before the delete, whether or not a row with that id exists.
		System.out.println("Comment deleted with id: " + _user_id);
		bj21_db.delete("bj21_player", "user_id" + " = " + _user_id, null);
	}

	/**
	 * Fetches every column only to count rows; the result is true when at least one row has this
	 * user_id.
	 */
	public boolean CheckPlayer(long _user_id) {
		boolean check_result = false;
		Cursor cursor = bj21_db.query("bj21_player", allColumns,
				"user_id" + " = " + _user_id, null, null, null, null);
		if (cursor.getCount() > 0)
			check_result = true;
		else
			check_result = false;
		cursor.close();
		return check_result;
	}

	/**
	 * Assumes the row exists: with no match, moveToFirst returns false and cursorToPlayer throws
	 * on the empty cursor, so call CheckPlayer first when the id may be absent.
	 */
	public Player GetPlayer(long _user_id) {
		Cursor cursor = bj21_db.query("bj21_player", allColumns,
				"user_id" + " = " + _user_id, null, null, null, null);
		cursor.moveToFirst();
		Player temp_player = cursorToPlayer(cursor);
		cursor.close();
		return temp_player;
	}

	/**
	 * Reads every value as a string except user_id at index 0; column 4, user_coh, is passed to
	 * set_user_chip_on_hand. Index i here must name the same column as allColumns[i].
	 */
	private Player cursorToPlayer(Cursor cursor) {// allColumns form
		Player player = new Player();
		player.set_user_id(cursor.getLong(0));
		player.set_device_id(cursor.getString(1));
		player.set_user_level(cursor.getString(2));
		player.set_user_level_progress(cursor.getString(3));
		player.set_user_chip_on_hand(cursor.getString(4));
		player.set_user_id_server(cursor.getString(5));
		player.set_user_last_login(cursor.getString(6));
		player.set_user_rate(cursor.getString(7));
		player.set_next_rate_level(cursor.getString(8));
		player.set_card_back(cursor.getString(9));
		player.set_deck_color(cursor.getString(10));
		player.set_sound_state(cursor.getString(11));
		player.set_nick_name(cursor.getString(12));
		player.set_face_icon(cursor.getString(13));
		player.set_level_unlocked(cursor.getString(14));

		player.set_remark01(cursor.getString(15));
		player.set_remark02(cursor.getString(16));
		player.set_remark03(cursor.getString(17));
		player.set_remark04(cursor.getString(18));
		player.set_remark05(cursor.getString(19));
		player.set_remark06(cursor.getString(20));
		player.set_remark07(cursor.getString(21));
		player.set_remark08(cursor.getString(22));
		player.set_remark09(cursor.getString(23));
		player.set_new_player(cursor.getString(24));
		return player;
	}
}
