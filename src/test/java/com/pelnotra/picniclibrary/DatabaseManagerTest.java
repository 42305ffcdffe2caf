/*
 * Exercises DatabaseManager against a real SQLite database under Robolectric. Each test starts
 * from a new singleton over "store", with an item table of three rows: A Bit 89, B Bit 102 and C
 * Hammer 102. The tests cover adding, updating and deleting rows by a key column or by where text,
 * where records that must match every key, schema lookups, databases built from packaged files,
 * and the version-change callback.
 */
package com.pelnotra.picniclibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelnotra.picniclibrary.db.DataRecord;
import com.pelnotra.picniclibrary.db.DatabaseManager;
import com.pelnotra.picniclibrary.model.DatabaseUpgradeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private Application app;
    private DatabaseManager db;

    @Before
    public void openStore() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = freshManager();
        // code is declared the primary key, and the key-lookup test expects getPrimarykey to
        // report it.
        db.upgradeDB("CREATE TABLE item (code TEXT PRIMARY KEY, name TEXT, size INTEGER)");
        db.addRecord("item", null, record("{\"code\":\"A\",\"name\":\"Bit\",\"size\":89}"));
        db.addRecord("item", null, record("{\"code\":\"B\",\"name\":\"Bit\",\"size\":102}"));
        db.addRecord("item", null, record("{\"code\":\"C\",\"name\":\"Hammer\",\"size\":102}"));
    }

    private DatabaseManager freshManager() throws Exception {
        // getSingleton returns the instance it already holds, so the static field is cleared by
        // reflection to make each call build a new manager.
        Field singleton = DatabaseManager.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        return DatabaseManager.getSingleton(app, "store");
    }

    private static DataRecord record(String json) throws Exception {
        return new DataRecord(json);
    }

    /**
     * Sorting by code makes index 0 row A and index 2 row C, whatever order the rows are stored
     * in.
     */
    private ArrayList<DataRecord> names() {
        return db.listRecords(false, "item", new String[] {"code", "name"}, null, null, null, "code");
    }

    @Test
    public void recordsAreAddedListedUpdatedAndDeleted() throws Exception {
        assertEquals(3, db.listRecords("item", null, null).size());
        assertEquals("89", db.executeQuery("select size from item where code = 'A'").get(0).getString("size"));

        // Each update returns the number of rows it changed. This form is told to match on the
        // code column, while the next form finds row C without being given a column.
        assertEquals(1, db.updateRecord("item", "code", record("{\"code\":\"A\",\"name\":\"Button bit\"}")));
        assertEquals(1, db.updateRecord("item", record("{\"code\":\"C\",\"name\":\"DTH hammer\"}")));
        assertEquals("Button bit", names().get(0).getString("name"));
        assertEquals("DTH hammer", names().get(2).getString("name"));

        assertEquals(1, db.deleteRecord("item", "code", record("{\"code\":\"A\"}")));
        assertEquals(1, db.deleteRecord("item", record("{\"code\":\"B\"}")));
        // The string form takes raw where text. With A and B already deleted, only C has size 102,
        // so one row goes.
        assertEquals(1, db.deleteRecord("item", "size = 102"));
        db.addRecord("item", null, record("{\"code\":\"D\"}"));
        // The table is emptied but kept, because the listing that follows still runs and returns
        // zero rows.
        db.clearDataTable("item");
        assertEquals(0, names().size());
    }

    @Test
    public void whereRecordsMatchEveryKey() throws Exception {
        // All keys of the where record must match. Name Bit together with size 102 selects only B,
        // so one row gets size 120.
        assertEquals(1, db.updateRecord("item", record("{\"size\":120}"), record("{\"name\":\"Bit\",\"size\":102}")));
        // Name Bit alone matches A and B, so two rows become Tool.
        assertEquals(2, db.updateRecordUsingMultiplewhere("item", record("{\"name\":\"Tool\"}"), record("{\"name\":\"Bit\"}")));
        // An empty where record matches every row, here all three.
        assertEquals(3, db.updateRecord("item", record("{\"size\":1}"), new DataRecord()));
        // The first argument asks for distinct rows. The names are now Tool, Tool and Hammer,
        // which gives two.
        assertEquals(2, db.listRecords(true, "item", new String[] {"name"}, null, null, null, null).size());
        assertEquals(1, db.listRecords("item", new String[] {"name"}, "name = ?", new String[] {"Hammer"}, null, null).size());
        // The record names the column and the value to set, and two column-value pairs to match. C
        // has size 1 since the update above, so only C becomes Drill.
        assertEquals(1, db.updatewithMultiple("item", record("{\"field1\":\"name\",\"field1V\":\"Drill\",\"where1f\":\"code\",\"where1\":\"C\",\"where2f\":\"size\",\"where2\":\"1\"}")));
        assertEquals("Drill", names().get(2).getString("name"));
    }

    @Test
    public void keysTablesAndColumnsAreLookedUp() throws Exception {
        assertEquals("code", db.getPrimarykey("item"));
        db.upgradeDB("CREATE TABLE part (id INTEGER PRIMARY KEY, code TEXT UNIQUE)");
        // For part, the INTEGER PRIMARY KEY id is reported, not the UNIQUE column code.
        assertEquals("id", db.getPrimarykey("part"));
        // getID must expose rowid under the key "_id". C was the third row inserted, so its rowid
        // is 3.
        assertEquals(3, db.getID("select code, rowid from item where code = 'C'").get(0).getInt("_id"));
        assertTrue(db.doesTableExist("item"));
        assertFalse(db.doesTableExist("nothing"));
        assertTrue(db.existsColumnInTable("item", "size"));
        assertFalse(db.existsColumnInTable("item", "weight"));
        // A missing table gives false rather than an error.
        assertFalse(db.existsColumnInTable("nothing", "size"));
    }

    @Test
    public void databasesComeFromAssetsAndUpgradesNotify() throws Exception {
        // The target folder is the one that holds the app's databases, taken as the parent of the
        // store file, with a trailing slash added.
        String dir = app.getDatabasePath("store").getParent() + "/";
        db.createDataBase(app, "shop.db", dir);
        db.openDataBase();
        assertTrue(db.doesTableExist("product"));
        // city.db is built from the script city.sql, which must define both of the tables checked
        // below. The two-argument openDataBase returns the database it opened.
        db.CreateDatabaseFromSql(app, "city.sql", "city.db", dir);
        assertTrue(db.openDataBase("city.db", dir).isOpen());
        assertTrue(db.doesTableExist("city"));
        assertTrue(db.doesTableExist("street"));

        // A one-element array lets the anonymous listener set a flag the test can read, since
        // captured locals must be effectively final.
        final boolean[] notified = {false};
        db.changeVersion(1, 2, new DatabaseUpgradeListener() {
            @Override
            public void onUpgrade() {
                notified[0] = true;
            }
        });
        assertTrue(notified[0]);
    }

    @Test
    public void aFreshManagerOpensItsDatabaseOnFirstUse() throws Exception {
        db.upgradeDB("CREATE TABLE DATATABLE (Id INTEGER PRIMARY KEY)");
        db.addRecord("DATATABLE", null, record("{\"Id\":1}"));

        final boolean[] notified = {false};
        // A manager just returned by getSingleton, with no call yet made on it, must reach its
        // database itself in order to run changeVersion.
        freshManager().changeVersion(1, 2, new DatabaseUpgradeListener() {
            @Override
            public void onUpgrade() {
                notified[0] = true;
            }
        });
        assertTrue(notified[0]);
        freshManager().clearDataTable();
        // The earlier manager sees the table emptied, so both managers work on the same database,
        // and DATATABLE is the table the no-argument clearDataTable empties.
        assertEquals(0, db.listRecords("DATATABLE", null, null).size());
    }
}
