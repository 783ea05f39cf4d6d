/*
 * SQLiteOpenHelper used for both database files named in TIDatabaseDataSource; it creates the
 * history table only when it manages the users database. migrateOldFavorites reads each row of the
 * products database's favorites table and stores it as a pinned history item through
 * TIDBHistoryAdapter. It deletes the products file only if every insert reported success. Any
 * exception during migration is logged and not passed on.
 */
package com.ti.product.database.commonContentProvider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.objects.TIHistory;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.io.File;

public class TIDatabaseOpenHelper extends SQLiteOpenHelper {
    /**
     * Kept so onCreate can tell which database is being created.
     */
    private String dbName;

    public TIDatabaseOpenHelper(Context ctx, String dbName, int version) {
        this(ctx, dbName, null, version);
    }

    public TIDatabaseOpenHelper(Context ctx, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(ctx, dbName, factory, version);
        this.dbName = dbName;
        TILog.d("TIDatabaseOpenHelper: constructor called: dbName == " + dbName);
    }

    /**
     * For any other name, such as the products database, onCreate creates nothing.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建dbHelper管理的特定db
        if (dbName.equals(TIDatabaseDataSource.USERS_DATABASE_NAME)) {

            try {
                // _id is the row id that deletes and updates use; the dates and status columns
                // have defaults, so inserts may leave them out. IF NOT EXISTS makes a repeated run
                // harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS "
                        + TIDatabaseDataSource.HISTORY_TABLE
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "gpn TEXT," + "description TEXT,"
                        + "created_date DATETIME DEFAULT CURRENT_TIMESTAMP,"
                        + "modified_date DATETIME DEFAULT CURRENT_TIMESTAMP,"
                        + "sheet_url TEXT,sheet_status INTEGER DEFAULT 0,"
                        + "pin_status INTEGER DEFAULT 0,"
                        + "data_type INTEGER DEFAULT 0,"
                        +"lanId INTEGER DEFAULT 1);");

            } catch (Exception e) {
                TILog.d("onCreate: SQLException: " + e.toString());
            }
        }
    }

    /**
     * Since this does nothing, version changes leave the schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @SuppressWarnings("null")
    //从产品数据库中迁移收藏数据到 向用户迁移
    public static void migrateOldFavorites(Context ctx) {

        try {
            // Only looks up the path by name, so checking exists() does not create the file.
            File oldDB = TIApplication.getAppContext().getDatabasePath(
                    TIDatabaseDataSource.PRODUCTS_DATABASE_NAME);

            // Migration runs only while the products file exists. Deleting the file at the end,
            // once every favourite is stored, makes it run once.
            if (oldDB.exists()) {
                TILog.d("migrateOldFavorites triggered !!!");

                // Opened before reading so each favourite can be inserted into the users database
                // as soon as it is read.
                TIDBHistoryAdapter db = new TIDBHistoryAdapter(ctx);

                db.open();

                // Opens the products file with its own version; this helper's onCreate adds no
                // tables for that name.
                TIDatabaseOpenHelper dbHelper = new TIDatabaseOpenHelper(ctx,
                        TIDatabaseDataSource.PRODUCTS_DATABASE_NAME, null,
                        TIDatabaseDataSource.PRODUCTS_DATABASE_VERSION);
                SQLiteDatabase localDb = dbHelper.getWritableDatabase();

                Cursor cursor = localDb.query(
                        TIDatabaseDataSource.PRODUCTS_FAVORITES_TABLE, null, null, null,
                        null, null, null);

                String gpn =null;
                String desc =null;
                String dataSheetUrl = null;
                boolean allInserted = true;

                // A null or empty cursor skips the loop and leaves allInserted true, so the
                // products file is still deleted.
                if (cursor != null && cursor.getCount() > 0)
                    //保存收藏夹的列表
                    while (cursor.moveToNext()) {
                        // favorite_id holds the GPN, and the datasheet link is built by appending
                        // it to a fixed base.
                        gpn = cursor.getString(cursor.getColumnIndex("favorite_id"));
                        desc = cursor.getString(cursor.getColumnIndex("favorite_description"));
                        dataSheetUrl = "http://www.parts-vendor.example/lit/gpn/" + gpn;
                        TIHistory info = new TIHistory();
                        info.setGpn(gpn);
                        info.setGpnDescription(desc);
                        info.setDataSheetURL(dataSheetUrl);
                        // Pinned so migrated favourites sort ahead of ordinary history in
                        // getAllHistoryItems.
                        info.setPinStatus(TIHistory.PINNED);
                        // A failed insert returns false and does not stop the loop, but it keeps
                        // the file for the next start.
                        if (!db.insertDataToDB(info))
                            allInserted = false;
                    }

                if (cursor != null)
                    cursor.close();
                // Both databases are closed before the products file may be deleted.
                db.close();
                localDb.close();
                // 将之前的数据库删掉
                if (allInserted)
                    ctx.deleteDatabase(TIDatabaseDataSource.PRODUCTS_DATABASE_NAME);
            }

        } catch (Exception e) {
            // An exception anywhere, for example a missing favorites table, skips the delete, so
            // the file stays and migration runs again on the next call.
            TILog.d("migrateOldFavorites Failed !!! " + e.toString());

        }

    }

}
