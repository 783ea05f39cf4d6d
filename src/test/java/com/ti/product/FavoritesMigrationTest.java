/*
 * Checks that starting the application turns a legacy favorites database into pinned history rows
 * and deletes it, and that the file is kept when those rows cannot be written. Each test writes
 * the legacy file by hand with raw SQLite and then calls the Application's onCreate itself. It
 * then reads the result back: through TIDBHistoryAdapter in the first case, and from whether the
 * file still exists in both.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.objects.TIHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/** J27: a legacy Product.db becomes pinned history rows at the application's start, then goes. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesMigrationTest {

    @Test
    public void legacyFavoritesBecomePinnedHistory() {
        Application app = RuntimeEnvironment.getApplication();
        File legacy = app.getDatabasePath("Product.db");
        // The databases folder may not exist yet in a fresh sandbox, and openOrCreateDatabase
        // needs the parent folder to be there.
        legacy.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null);
        db.setVersion(9001);
        db.execSQL("CREATE TABLE favorites (favorite_id TEXT, favorite_description TEXT)");
        db.execSQL("INSERT INTO favorites VALUES (?, ?)", new Object[] {"EXA1002", "Op amp"});
        db.execSQL("INSERT INTO favorites VALUES (?, ?)", new Object[] {"EXL3001", "Regulator"});
        db.close();

        // Robolectric builds the application before the test body runs, so onCreate is called
        // again here, after the legacy file has been written.
        app.onCreate();

        TIDBHistoryAdapter history = new TIDBHistoryAdapter(app);
        history.open();
        ArrayList<TIHistory> rows = history.getAllHistoryItems();
        history.close();
        assertEquals(2, rows.size());
        for (TIHistory row : rows) {
            assertEquals(TIHistory.PINNED, row.getPinStatus());
            // The expected URL is built from each row's own gpn, so the check holds in whatever
            // order the rows come back.
            assertEquals("http://www.parts-vendor.example/lit/gpn/" + row.getGpn(), row.getDataSheetURL());
        }
        assertFalse(legacy.exists());
    }

    @Test
    public void legacyFavoritesStayWhenTheyCannotBeStored() {
        Application app = RuntimeEnvironment.getApplication();
        File legacy = app.getDatabasePath("Product.db");
        legacy.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null);
        db.execSQL("CREATE TABLE favorites (favorite_id TEXT, favorite_description TEXT)");
        db.execSQL("INSERT INTO favorites VALUES (?, ?)", new Object[] {"EXA1002", "Op amp"});
        db.close();
        // A folder in the users database's place: it cannot be opened, so no insert succeeds.
        app.getDatabasePath("userRelatedData.db").mkdirs();

        app.onCreate();

        // Nothing could be stored, so the favorites must remain in their old file.
        assertTrue(legacy.exists());
    }
}
