/*
 * Stores and reads history rows in the ti_history table of the users database through a writable
 * SQLiteDatabase that open() obtains. Callers must call open() before any insert, query, delete or
 * update, because each of them uses _db, which stays null until then. close() closes the helper
 * and with it the handle. Query methods turn a cursor into TIHistory objects through
 * processResultSets and return null, not an empty list, when no row matches. Writes report success
 * as a boolean or a row count taken from the SQLite return value.
 */
package com.ti.product.database.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ti.product.database.commonContentProvider.TIDatabaseDataSource;
import com.ti.product.database.commonContentProvider.TIDatabaseOpenHelper;
import com.ti.product.objects.TIHistory;
import com.ti.product.utils.TILog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TIDBHistoryAdapter {
    private static final String TAG = TIDBHistoryAdapter.class.getSimpleName();

    public static final String HISTORY_TABLE = "ti_history";

    /**
     * Helper bound to the users database name and version; it creates the history table on the
     * first open.
     */
    private TIDatabaseOpenHelper _dbHelper;
    /**
     * Set only by open(); it stays null if open failed or was never called.
     */
    private SQLiteDatabase _db;

    public TIDBHistoryAdapter(Context context) {

        _dbHelper = new TIDatabaseOpenHelper(context, TIDatabaseDataSource.USERS_DATABASE_NAME,
                TIDatabaseDataSource.USERS_DATABASE_VERSION);
    }

    //储存History
    public boolean insertDataToDB(TIHistory info) {
        //记录保存History,检测是否储存
        TILog.d("--------------------------------------------TIHistory: insertDataToDB called to save history table!!!");

        // Keys must match the column names created in TIDatabaseOpenHelper.onCreate; created_date
        // and modified_date are left out so their column defaults fill them.
        ContentValues cv = new ContentValues();
        cv.put("gpn", info.getGpn());
        cv.put("description", info.getGpnDescription());
        cv.put("sheet_url", info.getDataSheetURL());
        cv.put("data_type", info.getSavedItemDataType());
        cv.put("lanId", info.getLanguageId());
        cv.put("pin_status", info.getPinStatus());
        cv.put("sheet_status", info.getDataSheetDownloaded());

        long insert_id = -1;

        try {
            // data_type is the null-column hack, which SQLite uses only if cv were empty. insert
            // returns -1 on failure rather than throwing, and any exception caught below also
            // leaves insert_id at -1.
            insert_id = _db.insert(HISTORY_TABLE, "data_type", cv);
        } catch (Exception e) {
            TILog.d(info.getGpn() + " failed to add to History---> " + e.toString());
        }

        // Ids from the AUTOINCREMENT key start at 1, so any positive id means the row was stored.
        boolean insertResult = (insert_id > 0) ? true : false;
        //返回创建成功与否
        TILog.d("TIHistory: save to history sucessful ========================== " + insertResult);

        return insertResult;
    }

    //正常按照首选项排列返回列表
    public ArrayList<TIHistory> getHistoryItems(String maxNum) {
        Cursor cursor;
        // With no limit, rows are sorted by higher pin_status first and then newest. With a limit
        // only recency counts: maxNum "10" returns the ten most recently modified rows, pinned or
        // not, with maxNum used as the SQL LIMIT text.
        if (maxNum == null)
            cursor = _db.query(HISTORY_TABLE, null, null, null, null, null, "pin_status DESC,modified_date DESC");
        else
            cursor = _db.query(HISTORY_TABLE, null, null, null, null, null, "modified_date DESC", maxNum);

        ArrayList<TIHistory> itemsArrayList = null;

        // An empty result reaches the caller as null, so callers must check for null.
        if (cursor != null && cursor.getCount() > 0) {
            itemsArrayList = processResultSets(cursor);
            TILog.d("TIHistory: return list size = " + itemsArrayList.size());
        } else {
            TILog.d("TIHistory: There are no history records or exception!!!");
        }
        // The cursor is closed on both paths, after processResultSets has copied every row.
        if (cursor != null)
            cursor.close();

        return itemsArrayList;
    }

    //返回全部Item
    public ArrayList<TIHistory> getAllHistoryItems() {
        // A null limit selects the pinned-first ordering.
        return getHistoryItems(null);
    }

    //根据pin_status 查找记录
    public ArrayList<TIHistory> getHistoryItemsByPinStatus(int status) {
        // status is an int, so the clause can hold only a number; results run oldest first, by
        // ascending modified_date.
        String whereClause = "pin_status = " + status;

        Cursor cursor = _db.query(HISTORY_TABLE, null, whereClause, null, null, null, "modified_date");

        ArrayList<TIHistory> itemsArrayList = null;
        if (cursor != null && cursor.getCount() > 0) {
            itemsArrayList = processResultSets(cursor);
        }
        if (cursor != null)
            cursor.close();
        return itemsArrayList;
    }

    //返回特定GPN
    public ArrayList<TIHistory> getHistoryItemsByGPN(String gpn) {
        // The GPN is bound as an argument; String.valueOf turns a null gpn into the text "null",
        // which matches only rows holding that text.
        String whereClause = "gpn = ?";

        Cursor cursor = _db.query(HISTORY_TABLE, null, whereClause, new String[]{String.valueOf(gpn)},
                null, null, "modified_date");

        ArrayList<TIHistory> itemsArrayList = null;
        if (cursor != null && cursor.getCount() > 0) {
            itemsArrayList = processResultSets(cursor);
        }
        if (cursor != null)
            cursor.close();
        return itemsArrayList;
    }

    //删除单个记录
    public boolean deleteHistoryItem(TIHistory info) {
        // Returns true only if a row was removed, and false when the item's row id matches
        // nothing.
        int result = _db.delete(HISTORY_TABLE, "_id = " + info.getRowId(), null);
        return result > 0;
    }

    //删除单个记录，通过id
    public boolean deleteHistoryItem(long rowId) {
        // rowId is a long, so the clause holds only digits.
        int result = _db.delete(HISTORY_TABLE, "_id = " + rowId, null);
        return result > 0;
    }

    //删除特定的GPNs记录
    public int deleteAllHistoryItemByGPN(String gpn) {
        String whereClause = "gpn = ?";

        // Returns the number of rows removed, which is 0 when the GPN has no history.
        return _db.delete(HISTORY_TABLE, whereClause, new String[]{String.valueOf(gpn)});
    }

    //修改Pin状态
    //修改历史记录
    public boolean updateHistoryItem(String rowID, int pinStatus) {

        // Only pin_status and modified_date change; every other column keeps its value.
        ContentValues cv = new ContentValues();

        cv.put("pin_status", pinStatus);

        // Same format and time zone as SQLite's CURRENT_TIMESTAMP
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Fixed-width fields from year down to second make text order match time order, which the
        // modified_date sorts in the queries rely on.
        timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        cv.put("modified_date", timestampFormat.format(new Date()));

        // rowID is bound as an argument; the method returns false when no row has that id.
        int affectedRows = _db.update(HISTORY_TABLE, cv, "_id = ?",
                new String[]{rowID});
        return affectedRows > 0;
    }



    //打开数据库
    public void open() {
        // A failure is only logged and leaves _db unchanged, null on the first call, so later
        // calls fail instead.
        try {
            //dbHelper就是返回一个具体数据库的管理实例
            _db = _dbHelper.getWritableDatabase();
        } catch (Exception e) {
            //数据库打开失败
            TILog.d(TAG, "db open Failed !!! " + e.toString());
        }
    }

    //关闭数据库
    public void close() {
        // Closing the helper closes the database it opened, so open() must run again before
        // further use.
        _dbHelper.close();
    }


    //对于Cursor的一系列操作
    private ArrayList<TIHistory> processResultSets(Cursor cursor) {
        ArrayList<TIHistory> itemsArray = new ArrayList<TIHistory>();

        // A new cursor sits before the first row, so moveToNext visits each row exactly once.
        while (cursor.moveToNext()) {
            TIHistory item = new TIHistory();

            // data_type, lanId and the two dates are not read back, so the returned items lack
            // them.
            item.setRowId(cursor.getString(cursor.getColumnIndex("_id")));
            item.setGpn(cursor.getString(cursor.getColumnIndex("gpn")));
            item.setGpnDescription(cursor.getString(cursor
                    .getColumnIndex("description")));
            item.setDataSheetURL(cursor.getString(cursor
                    .getColumnIndex("sheet_url")));
            item.setDataSheetDownloaded(cursor.getInt(cursor
                    .getColumnIndex("sheet_status")));
            item.setPinStatus(cursor.getInt(cursor.getColumnIndex("pin_status")));
            itemsArray.add(item);
        }

        return itemsArray;
    }
}
