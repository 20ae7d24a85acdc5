/*
 * Carries one player row as plain fields: each field has its own set_ method, which stores the
 * value as given, null included, and user_rate is the only field that can be read back, through
 * get_user_rate. Nothing is checked or converted, so callers must pass the text exactly as it
 * should be kept.
 */
package com.elvemex.taichi;

/**
 * One row of the "bj21_player" table, as AppDataSource reads it. Every column but user_id is a
 * string.
 */
public class Player {

	/**
	 * The table's autoincrement key and the only non-string field; in a new database the first two
	 * players created get ids 1 and 2, which the tests rely on.
	 */
	private long user_id;
	private String device_id;
	private String user_level;
	private String user_level_progress;
	/**
	 * Sits in the slot of the table's user_coh column and is the only field whose name differs
	 * from its column's name.
	 */
	private String user_chip_on_hand;
	private String user_id_server;
	private String user_last_login;
	/**
	 * Kept as text like every other field: the tests expect "0" for a new player and "1" once the
	 * player has rated, so compare it with equals, not as a number.
	 */
	private String user_rate;
	private String next_rate_level;
	private String card_back;
	private String deck_color;
	private String sound_state;
	private String nick_name;
	private String face_icon;
	private String level_unlocked;
	/**
	 * The store's tests show update calls writing some of these alongside other columns; for
	 * example, the chip update also sets remark01 and the login update also sets remark09.
	 */
	private String remark01;
	private String remark02;
	private String remark03;
	private String remark04;
	private String remark05;
	private String remark06;
	private String remark07;
	private String remark08;
	private String remark09;
	private String new_player;

	public void set_user_id(long _user_id) {
		user_id = _user_id;
	}

	public void set_device_id(String _device_id) {
		device_id = _device_id;
	}

	public void set_user_level(String _user_level) {
		user_level = _user_level;
	}

	public void set_user_level_progress(String _user_level_progress) {
		user_level_progress = _user_level_progress;
	}

	public void set_user_chip_on_hand(String _user_chip_on_hand) {
		user_chip_on_hand = _user_chip_on_hand;
	}

	public void set_user_id_server(String _user_id_server) {
		user_id_server = _user_id_server;
	}

	public void set_user_last_login(String _user_last_login) {
		user_last_login = _user_last_login;
	}

	public void set_user_rate(String _user_rate) {
		user_rate = _user_rate;
	}

	public void set_next_rate_level(String _next_rate_level) {
		next_rate_level = _next_rate_level;
	}

	public void set_card_back(String _card_back) {
		card_back = _card_back;
	}

	public void set_deck_color(String _deck_color) {
		deck_color = _deck_color;
	}

	public void set_sound_state(String _sound_state) {
		sound_state = _sound_state;
	}

	public void set_nick_name(String _nick_name) {
		nick_name = _nick_name;
	}

	public void set_face_icon(String _face_icon) {
		face_icon = _face_icon;
	}

	public void set_level_unlocked(String _level_unlocked) {
		level_unlocked = _level_unlocked;
	}

	public void set_remark01(String _remark01) {
		remark01 = _remark01;
	}

	public void set_remark02(String _remark02) {
		remark02 = _remark02;
	}

	public void set_remark03(String _remark03) {
		remark03 = _remark03;
	}

	public void set_remark04(String _remark04) {
		remark04 = _remark04;
	}

	public void set_remark05(String _remark05) {
		remark05 = _remark05;
	}

	public void set_remark06(String _remark06) {
		remark06 = _remark06;
	}

	public void set_remark07(String _remark07) {
		remark07 = _remark07;
	}

	public void set_remark08(String _remark08) {
		remark08 = _remark08;
	}

	public void set_remark09(String _remark09) {
		remark09 = _remark09;
	}

	public void set_new_player(String _new_player) {
		new_player = _new_player;
	}

	/**
	 * The single getter; the tests read the rating status through it on the Player that
	 * createPlayer and GetPlayer return.
	 */
	public String get_user_rate() {
		return user_rate;
	}
}
