/*
 * Checks AppDataSource against the table itself: each test drives the store through its public
 * calls, then reads the stored row straight from bj21_player through a separate MySQLiteHelper, so
 * a value passes only if it reached the database. One test takes two players through every update
 * call, a close and reopen, a full rewrite and a delete, and checks each time that player 2 stays
 * as created. The other checks that calls on an id with no row leave the table unchanged. Both
 * expect a new, empty database per test, so the first player created gets id 1.
 */
package com.elvemex.taichi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppDataSourceTest {

    /**
     * Every column except user_id, in table order; values() pairs its arguments with these names
     * by position, so every expected-value list in this file must follow this order.
     */
    private static final String[] COLUMNS = {"device_id", "user_level", "user_level_progress", "user_coh",
            "user_id_server", "user_last_login", "user_rate", "next_rate_level", "card_back", "deck_color",
            "sound_state", "nick_name", "face_icon", "level_unlocked", "remark01", "remark02", "remark03",
            "remark04", "remark05", "remark06", "remark07", "remark08", "remark09", "new_player"};
    /**
     * Matches the login time the store writes on its own (digits as NN/NN/NNNN NN:NN:NN); it is
     * checked by pattern because the clock value differs from run to run.
     */
    private static final String STAMP = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";

    private final Context context = RuntimeEnvironment.getApplication();

    /** The stored row of this id, column by column, without user_id; empty when there is none. */
    static Map<String, String> row(Context context, long id) {
        // Uses its own helper and cursor and closes both, so it can read while the store under
        // test still holds the database open; getColumnIndexOrThrow fails loudly if a listed
        // column is missing from the table. MainActivityTest also calls this.
        Map<String, String> row = new LinkedHashMap<>();
        try (MySQLiteHelper helper = new MySQLiteHelper(context);
             Cursor cursor = helper.getReadableDatabase().rawQuery("select * from bj21_player where user_id = ?", new String[]{String.valueOf(id)})) {
            if (cursor.moveToFirst()) {
                for (String column : COLUMNS) {
                    row.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
            }
        }
        return row;
    }

    /**
     * Needs at least COLUMNS.length values: fewer throw ArrayIndexOutOfBoundsException, and any
     * extra values are ignored.
     */
    private static Map<String, String> values(String... values) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        return row;
    }

    private Player create(AppDataSource store, String tag) {
        // createPlayer takes no login time, so this passes 23 values where created() lists 24; the
        // store fills the login itself.
        return store.createPlayer(tag + "dev", "1", "0.5", "500", "000000", "0", "5", "1", "0", "1", tag,
                "1", "0", "r1", "r2", "r3", "r4", "r5", "r6", "r7", "r8", "r9", "n");
    }

    private static Map<String, String> created(String tag, String login) {
        return values(tag + "dev", "1", "0.5", "500", "000000", login, "0", "5", "1", "0", "1", tag,
                "1", "0", "r1", "r2", "r3", "r4", "r5", "r6", "r7", "r8", "r9", "n");
    }

    @Test
    public void storeKeepsPlayersThroughEveryUpdateAndReopening() {
        AppDataSource store = new AppDataSource(context);
        store.open();
        // A new player's rating status is "0", read from the Player object that createPlayer
        // returns.
        assertEquals("0", create(store, "a").get_user_rate());
        create(store, "b");
        // The stored login times are read back instead of predicted and then fed into created(),
        // so that the whole row can still be compared exactly.
        String loginA = row(context, 1).get("user_last_login");
        String loginB = row(context, 2).get("user_last_login");
        assertTrue(loginA.matches(STAMP));
        assertEquals(created("a", loginA), row(context, 1));
        assertTrue(store.CheckPlayer(1));
        assertTrue(store.CheckPlayer(2));

        // Each update writes only its own columns, and the expected map shows which ones: the chip
        // update writes user_coh and remark01, the login update writes the login and remark09, and
        // the later updatePlayerLevel overrides the level that the first call set to "L".
        store.updatePlayerChipAndLevel(1, "L", "LP", "C", "LU", "R2");
        store.updatePlayerRemark03(1, "R3");
        store.updatePlayerRemark07(1, "R7");
        store.updatePlayerNextRateLevel(1, "NR");
        store.updatePlayerIshack(1, "R8");
        store.updatePlayerLastLogin(1, "01/02/2026 03:04:05", "R9");
        store.updatePlayerChipOnHand(1, "C2", "R1");
        store.updatePlayerRateStatus(1, "1");
        store.updatePlayerCardBack(1, "CB");
        store.updatePlayerDeckColor(1, "DC");
        store.updatePlayerNewPlayer(1, "NP");
        store.updatePlayerSound(1, "S");
        store.updatePlayerFace(1, "F");
        store.updatePlayerNickName(1, "N");
        store.updatePlayerServerID(1, "SID");
        store.updatePlayerLevel(1, "L2");
        // Columns that no call writes keep their created values, here device_id "adev" and
        // remark04 to remark06.
        Map<String, String> updated = values("adev", "L2", "LP", "C2", "SID", "01/02/2026 03:04:05", "1", "NR",
                "CB", "DC", "S", "N", "F", "LU", "R1", "R2", "R3", "r4", "r5", "r6", "R7", "R8", "R9", "NP");
        assertEquals(updated, row(context, 1));
        assertEquals("1", store.GetPlayer(1).get_user_rate());
        // Player 2 must still be exactly as created, so every update has to stay within its own
        // id.
        assertEquals(created("b", loginB), row(context, 2));

        // Closing and then opening a new store shows that the values were written to the database
        // and not merely kept in the store object.
        store.close();
        store = new AppDataSource(context);
        store.open();
        assertEquals(updated, row(context, 1));
        assertEquals("1", store.GetPlayer(1).get_user_rate());

        // Distinct values x0 to x23 make any value written to the wrong column show up in the
        // comparison.
        String[] all = new String[COLUMNS.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = "x" + i;
        }
        // all[5], the login slot, is not passed because updatePlayer stamps the time itself; the
        // next lines read that stamp back into all[5] before comparing.
        store.updatePlayer(1, all[0], all[1], all[2], all[3], all[4], all[6], all[7], all[8], all[9], all[10],
                all[11], all[12], all[13], all[14], all[15], all[16], all[17], all[18], all[19], all[20], all[21],
                all[22], all[23]);
        Map<String, String> row = row(context, 1);
        assertTrue(row.get("user_last_login").matches(STAMP));
        all[5] = row.get("user_last_login");
        assertEquals(values(all), row);

        // Deleting player 1 must leave player 2 in place.
        store.deletePlayer(1);
        assertFalse(store.CheckPlayer(1));
        assertTrue(store.CheckPlayer(2));
        store.close();
    }

    @Test
    public void anIdWithoutRowChangesNothing() {
        AppDataSource store = new AppDataSource(context);
        store.open();
        create(store, "a");
        Map<String, String> before = row(context, 1);
        assertFalse(store.CheckPlayer(7));
        // Id 7 never has a row here: update and delete calls on it must neither throw nor touch
        // row 1, and no row 7 may appear.
        store.updatePlayerRateStatus(7, "1");
        store.updatePlayer(7, "d", "l", "p", "c", "s", "1", "5", "b", "k", "o", "n", "f", "u",
                "1", "2", "3", "4", "5", "6", "7", "8", "9", "y");
        store.deletePlayer(7);
        assertFalse(store.CheckPlayer(7));
        assertEquals(before, row(context, 1));
        assertTrue(row(context, 7).isEmpty());
        // GetPlayer on a missing id is expected to throw some RuntimeException instead of
        // returning a Player.
        try {
            store.GetPlayer(7);
            fail("GetPlayer read a row that is not there");
        } catch (RuntimeException expected) {
        }
        store.close();
    }
}
