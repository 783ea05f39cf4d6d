/*
 * Drives the full history list and the pin, remove and datasheet actions on each cell. The list is
 * shown both in TIHistoryActivity and in Home's container after drawer item 4. seed writes each
 * row through TIDBHistoryAdapter, then overwrites its modified_date with raw SQL so that each test
 * fixes the order by date. Cells are read by asking the grid's adapter for new views, and popup
 * actions go through Robolectric's popup shadow. rows() reads the stored table back to check what
 * an action changed.
 */
package com.ti.product;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ti.product.activities.TIHistoryActivity;
import com.ti.product.activities.TIProductFolderFromHistoryActivity;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.database.commonContentProvider.TIDatabaseOpenHelper;
import com.ti.product.fragments.UI.TIAppGenericDialogBox;
import com.ti.product.fragments.UI.TIHistoryUIFragment;
import com.ti.product.fragments.UI.TIHomeFragment;
import com.ti.product.objects.TIHistory;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** J19 the full history (drawer and TIHistoryActivity), J20 its pin, remove and datasheet actions. */
public class HistoryTest extends AppTestBase {

    /**
     * Prefix shared by the seeded datasheet URLs and the expected ACTION_VIEW data, so the row for
     * EXA1001 points at DS + "exa1001.pdf".
     */
    private static final String DS = "http://www.parts-vendor.example/lit/ds/";

    @Test
    public void seeAllAndDrawerListTheHistoryAndReopenAProduct() {
        // EXL3001 gets the later date, so the newest-first list below starts with it.
        seed("EXA1001", TIHistory.UNPINNED, "2015-01-01 10:00:00");
        seed("EXL3001", TIHistory.UNPINNED, "2015-01-02 10:00:00");
        Activity home = launchApp();
        View seeAll = home.findViewById(R.id.history_section_see_all_button);
        waitUntil(() -> shown(seeAll));
        seeAll.performClick();
        TIHistoryActivity history = startNext(home);
        waitUntil(() -> grid(history) != null);
        assertEquals(asList("EXL3001", "EXA1001"), gpns(grid(history)));
        // Position 1 is EXA1001, the older row, as the order just asserted shows.
        grid(history).performItemClick(null, 1, 1);
        Intent reopen = nextStarted(history);
        assertEquals(TIProductFolderFromHistoryActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("EXA1001", reopen.getStringExtra("PDgpn"));
        assertEquals("N", reopen.getStringExtra("HISTORY_KEY"));
        Activity folder = start(reopen);
        waitUntil(() -> "EXA1001".equals(folder.getTitle().toString()) && shown(folder.findViewById(R.id.gpn)));

        // Drawer position 4 puts the same history fragment into Home, so grid(home) finds it by
        // the same tag.
        tapDrawerItem(home, 4);
        waitUntil(() -> grid(home) != null);
        assertEquals(asList("EXL3001", "EXA1001"), gpns(grid(home)));
        grid(home).performItemClick(null, 0, 0);
        Intent fromDrawer = nextStarted(home);
        assertEquals(TIProductFolderFromHistoryActivity.class.getName(), fromDrawer.getComponent().getClassName());
        assertEquals("EXL3001", fromDrawer.getStringExtra("PDgpn"));
        assertEquals("N", fromDrawer.getStringExtra("HISTORY_KEY"));
    }

    @Test
    public void historyCellPinsRemovesAndOpensTheDatasheet() {
        seed("EXA1001", TIHistory.UNPINNED, "2015-01-01 10:00:00");
        seed("EXL3001", TIHistory.UNPINNED, "2015-01-02 10:00:00");
        TIHistoryActivity history = start(new Intent(RuntimeEnvironment.getApplication(), TIHistoryActivity.class));
        waitUntil(() -> grid(history) != null);
        GridView grid = grid(history);

        // Pinning the older row moves it to the top of the stored list even though its date is
        // earlier. The grid keeps its positions: cell 1 still shows EXA1001, now with the pin
        // drawable.
        cell(grid, 1).findViewById(R.id.pin_image).performClick();
        assertEquals("EXA1001", rows().get(0).getGpn());
        assertEquals(TIHistory.PINNED, rows().get(0).getPinStatus());
        assertEquals(R.drawable.pin, shadowOf(((ImageView) cell(grid, 1).findViewById(R.id.pin_image))
                .getDrawable()).getCreatedFromResId());

        popupAction(cell(grid, 1), R.id.datasheet_action);
        Intent datasheet = nextStarted(history);
        assertEquals(Intent.ACTION_VIEW, datasheet.getAction());
        assertEquals(DS + "exa1001.pdf", datasheet.getDataString());

        // Cell 0 is still EXL3001; removing it leaves EXA1001 alone in both the grid and the
        // table.
        popupAction(cell(grid, 0), R.id.remove_action);
        assertEquals(asList("EXA1001"), gpns(grid));
        assertEquals(1, rows().size());
        assertEquals("EXA1001", rows().get(0).getGpn());
    }

    /** Turning the device while the list loads: the result reaches the new screen. */
    @Test
    public void rotationWhileLoadingStillShowsTheList() {
        seed("EXA1001", TIHistory.UNPINNED, "2015-01-01 10:00:00");
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<TIHistoryActivity> controller = Robolectric.buildActivity(TIHistoryActivity.class).setup();
        // The paused executor holds the load task, so the activity is recreated while the load is
        // still pending. runAll then finishes the task, and the result must reach the new activity
        // returned by controller.get().
        controller.recreate();
        tasks.runAll();
        waitUntil(() -> grid(controller.get()) != null);
        assertEquals(asList("EXA1001"), gpns(grid(controller.get())));
    }

    /** The full list puts pinned rows first; the Home grid shows only the newest six by date. */
    @Test
    public void fullListPutsPinsFirstWhileHomeShowsTheNewestSix() {
        seed("EXC1002", TIHistory.PINNED, "2014-12-01 10:00:00");
        String[] newest = {"EXA1001", "EXA1002", "EXA2001", "EXC1001", "EXL3001", "EXL3002", "EXD4001"};
        for (int i = 0; i < newest.length; i++)
            seed(newest[i], TIHistory.UNPINNED, "2015-01-0" + (i + 1) + " 10:00:00");
        Activity home = launchApp();
        GridView homeGrid = (GridView) home.findViewById(R.id.history);
        waitUntil(() -> homeGrid.getAdapter() != null && homeGrid.getAdapter().getCount() > 0);
        // Eight rows exist, and Home shows the six newest by date. That drops both EXA1001 and the
        // pinned EXC1002, the oldest, so being pinned earns no place on Home.
        assertEquals(asList("EXD4001", "EXL3002", "EXL3001", "EXC1001", "EXA2001", "EXA1002"), gpns(homeGrid));

        tapDrawerItem(home, 4);
        waitUntil(() -> grid(home) != null);
        // The full list puts the pinned row first, then all seven unpinned rows newest first.
        assertEquals(asList("EXC1002", "EXD4001", "EXL3002", "EXL3001", "EXC1001", "EXA2001", "EXA1002", "EXA1001"),
                gpns(grid(home)));
    }

    /** With no history: no See all on Home, the drawer item shows history_empty and keeps Home checked. */
    @Test
    public void emptyHistoryShowsItsDialogAndKeepsHome() {
        Activity home = launchApp();
        // The adapter being set marks the load as done, even when it holds no rows.
        waitUntil(() -> ((GridView) home.findViewById(R.id.history)).getAdapter() != null);
        assertFalse(shown(home.findViewById(R.id.history_section_see_all_button)));
        tapDrawerItem(home, 4);
        waitUntil(() -> dialog(home) != null);
        assertEquals(home.getString(R.string.history_empty),
                ((TextView) dialog(home).getDialog().findViewById(R.id.errorTextView)).getText().toString());
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container) instanceof TIHomeFragment);
        // Position 0 is the drawer's Home item, which must still be checked.
        assertEquals(0, ((ListView) home.findViewById(R.id.navigation_drawer)).getCheckedItemPosition());
    }

    private static GridView grid(Activity activity) {
        // Looked up by tag so the same helper serves both TIHistoryActivity and Home. It returns
        // null until both the fragment and its view exist, which the waits poll for.
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TIHistoryUIFragment");
        return f != null && f.getView() != null ? (GridView) f.getView().findViewById(R.id.history_grid_view) : null;
    }

    private static View cell(GridView grid, int position) {
        // A new view is built from the adapter with no view to recycle, so a cell can be read
        // whether or not the grid has laid out its children.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static List<String> gpns(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            out.add(((TextView) cell(grid, i).findViewById(R.id.title)).getText().toString());
        return out;
    }

    /** Opens a cell's "more" popup and picks an action in it. */
    private static void popupAction(View cell, int actionId) {
        cell.findViewById(R.id.more_image).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(actionId);
        // The listener is called through the shadow rather than by clicking a menu view. The main
        // looper is then drained so that work the action posts runs before the caller asserts.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TIAppGenericDialogBox dialog(Activity activity) {
        // A dialog fragment counts only while its Dialog is present; one without it is skipped.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
            if (f instanceof TIAppGenericDialogBox && ((TIAppGenericDialogBox) f).getDialog() != null) return (TIAppGenericDialogBox) f;
        return null;
    }

    /** A history row as the app stores it, with its date set. */
    private static void seed(String gpn, int pin, String date) {
        TIHistory row = new TIHistory();
        row.setGpn(gpn);
        row.setGpnDescription(gpn + " description");
        row.setDataSheetURL(DS + gpn.toLowerCase() + ".pdf");
        row.setPinStatus(pin);
        TIDBHistoryAdapter db = new TIDBHistoryAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.insertDataToDB(row);
        db.close();
        // modified_date is set with raw SQL on the same userRelatedData.db after the insert, so
        // the chosen date replaces whatever the insert stored. The UPDATE hits every row with this
        // gpn.
        TIDatabaseOpenHelper helper = new TIDatabaseOpenHelper(RuntimeEnvironment.getApplication(), "userRelatedData.db", 1);
        SQLiteDatabase sql = helper.getWritableDatabase();
        sql.execSQL("UPDATE ti_history SET modified_date = ? WHERE gpn = ?", new Object[] {date, gpn});
        helper.close();
    }

    private static List<TIHistory> rows() {
        TIDBHistoryAdapter db = new TIDBHistoryAdapter(RuntimeEnvironment.getApplication());
        db.open();
        List<TIHistory> rows = db.getAllHistoryItems();
        db.close();
        // A null result becomes an empty list so callers can use size() and get() without a check.
        return rows == null ? new ArrayList<>() : rows;
    }
}
