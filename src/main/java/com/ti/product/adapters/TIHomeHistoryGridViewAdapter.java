/*
 * Fills the home history grid with TIHistory entries, each showing GPN, description, a pin icon
 * and a more button, and handles clicks on those icons itself. Tapping the pin toggles the entry's
 * pin state in memory through changePinStatus and then writes it to the history database,
 * restoring the old state if the write fails. The more button opens a popup that either deletes
 * the entry from database and list or opens its datasheet. A counter of pinned entries, changed
 * only in changePinStatus, disables pinning for the other entries once the cap is reached.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ti.product.activities.TIAppUIBaseActivity;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.objects.TIHistory;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIHomeHistoryGridViewAdapter extends BaseAdapter implements View.OnClickListener{

    Context _context;
    ArrayList<TIHistory> _historyList;
    /**
     * A value of -1 shows the whole list; any other value caps the count at the
     * max_num_of_items_for_home_grid_view integer resource.
     */
    int _requestFlag;
    /**
     * Starts at 0 in both constructors, whatever the statuses in the given list are; only
     * changePinStatus moves it.
     */
    private int _numberOfPinnedItemInHistory;
    int _numOfColumnsInOneRow;

    public TIHomeHistoryGridViewAdapter(Context ctx, ArrayList<TIHistory> historyList) {
        this._context = ctx;
        this._historyList = historyList;
        this._requestFlag = 1;
        this._numberOfPinnedItemInHistory = 0;
    }

    public TIHomeHistoryGridViewAdapter(Context ctx, ArrayList<TIHistory> historyList, int requestFlag) {
        this._context = ctx;
        this._historyList = historyList;
        this._requestFlag = requestFlag;
        this._numberOfPinnedItemInHistory = 0;
    }


    @Override
    public int getCount() {
        int desiredDispalyCount = 0;
        // -1 requests the whole history; otherwise the count is capped for the home grid
        if(this._requestFlag == -1)
        {
            desiredDispalyCount = this._historyList.size();
        }
        else{
            // For example, with a cap of 6 and 10 entries the grid shows 6, and with 4 entries it
            // shows 4.
            desiredDispalyCount = this._context.getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view);
            int historyCount = this._historyList.size();
            if(historyCount <=  desiredDispalyCount)
            {
                desiredDispalyCount = historyCount;
            }
        }
        return desiredDispalyCount;
    }

    @Override
    public Object getItem(int position) {
        return this._historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        TIHistory history = this._historyList.get(position);
        // The row id is stored as a string and parsed here, so a non-numeric id throws
        // NumberFormatException.
        return Integer.parseInt(history.getRowId());
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.home_history_cell, viewGroup, false);

            viewHolder = new ViewHolder();

            viewHolder.gpnTextView = (TextView)view.findViewById(R.id.title);
            // Listeners are attached once at inflation, with the adapter itself as handler;
            // onClick acts only on ImageView clicks.
            viewHolder.gpnTextView.setOnClickListener(this);
            viewHolder.gpnDescriptionTextView = (TextView)view.findViewById(R.id.content);
            viewHolder.pinImageView = (ImageView)view.findViewById(R.id.pin_image);
            viewHolder.pinImageView.setOnClickListener(this);
            viewHolder.moreImageView = (ImageView)view.findViewById(R.id.more_image);
            viewHolder.moreImageView.setBackgroundResource(R.drawable.more);
            viewHolder.moreImageView.setOnClickListener(this);
            view.setTag(viewHolder);

        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        TIHistory history = this._historyList.get(position);
        viewHolder.gpnTextView.setText(history.getGpn());
        viewHolder.gpnDescriptionTextView.setText(history.getGpnDescription());
        // The position is rewritten on every bind, so a recycled pin or more icon always reports
        // the entry it currently shows.
        viewHolder.pinImageView.setTag(position + "");
        viewHolder.moreImageView.setTag(position + "");

        // Three icons map the three pin states: disabled, pinned, and otherwise unpinned.
        if(history.getPinStatus() == TIHistory.DISABLEDPIN)
        {
            viewHolder.pinImageView.setImageResource(R.drawable.disabledpin);
        }
        else
        {
            if(history.getPinStatus() == TIHistory.PINNED)
            {
                viewHolder.pinImageView.setImageResource(R.drawable.pin);
            }
            else{
                viewHolder.pinImageView.setImageResource(R.drawable.unpin);
            }
        }

        return view;
    }

    public ArrayList<TIHistory> getHistoryList() {
        return _historyList;
    }

    public void setHistoryList(ArrayList<TIHistory> historyList, int requestFlag) {
        // Replaces the list reference and the display mode together, then redraws.
        this._historyList = historyList;
        this._requestFlag = requestFlag;
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(view instanceof ImageView)
        {
            ImageView clickedImage = (ImageView)view;
            // Tags are the string positions set in getView; the index points into _historyList as
            // it is now.
            String clickedIndexString = (String)clickedImage.getTag();
            int clickedIndex = Integer.parseInt(clickedIndexString);
            TILog.d("pin clicked index = " + clickedIndex);
            final TIHistory history = this._historyList.get(clickedIndex);
            if(clickedImage.getId() == R.id.pin_image)
            {
                // The status changes in memory first. The database write happens only when the
                // status really changed, and a failed write changes it back.
                if(changePinStatus(clickedIndex))
                {
                    // A new database adapter is opened per click and is always closed in finally.
                    TIDBHistoryAdapter db = new TIDBHistoryAdapter(_context);
                    try{
                        db.open();
                        if(db.updateHistoryItem(history.getRowId(), history.getPinStatus()))
                        {
                            this.notifyDataSetChanged();
                            TIAppHelper.instance().setRefreshHistory(true);
                        }
                        else
                        {
                            // Calling changePinStatus again on the same entry undoes the toggle.
                            // An unpin is undone by a re-pin and a pin by an unpin, and the other
                            // entries' disabled states come back with it.
                            changePinStatus(clickedIndex);
                        }
                    }catch (Exception e)
                    {
                        TILog.d("----Exception=" + e.toString());
                        changePinStatus(clickedIndex);
                    }finally
                    {
                        db.close();
                    }
                }

            }
            else{
                if(clickedImage.getId() == R.id.more_image)
                {
                    // The popup is anchored to the clicked more icon. The history entry is
                    // captured as final, so the menu listener acts on the entry the user tapped.
                    PopupMenu popup = new PopupMenu(_context, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            boolean returnValue = true;

                            if(item.getItemId() == R.id.remove_action)
                            {
                                TIDBHistoryAdapter db = new TIDBHistoryAdapter(_context);
                                try{
                                    db.open();
                                    // The entry leaves the in-memory list only after the database
                                    // delete reports success; a false result or an exception
                                    // leaves the list as it was.
                                    if(db.deleteHistoryItem(history))
                                    {
                                        TILog.d("One history record deleted " + history.getGpn());
                                        // Removed by object rather than index, so the entry is
                                        // found even if positions shifted after the menu opened.
                                        _historyList.remove(history);
                                        notifyDataSetChanged();
                                        // Sets the shared refresh-history flag held by
                                        // TIAppHelper, as the pin path does.
                                        TIAppHelper.instance().setRefreshHistory(true);
                                    }
                                } catch (Exception e) {
                                    TILog.d("----Exception=" + e.toString());
                                } finally {
                                    db.close();
                                }
                            }
                            else{
                                if(item.getItemId() == R.id.datasheet_action)
                                {
                                    String urlString = history.getDataSheetURL();
                                    if(urlString != null)
                                    {
                                        // The datasheet opens only when the URL is non-null and
                                        // the context is one of the app's screens (home or
                                        // history). Otherwise the click does nothing.
                                        if(_context instanceof TIAppUIBaseActivity)
                                        {
                                            TIAppUIBaseActivity activity = (TIAppUIBaseActivity)_context;
                                            activity.displayDatasheet(urlString);
                                        }
                                    }
                                }
                            }
                            return returnValue;
                        }
                    });

                    popup.show();
                }
            }
        }
    }

    /**
     * Toggles one entry's pin state and keeps the pinned counter and the other entries' disabled
     * states in step. Returns false without changing anything when the entry is disabled or the
     * cap is already reached, which tells onClick to skip the database write.
     */
    private boolean changePinStatus(int index)
    {
        boolean returnValue = true;
        TIHistory currentItem = this._historyList.get(index);
        if(currentItem.getPinStatus() == TIHistory.DISABLEDPIN)
        {
            returnValue = false;
        }
        else
        {
            if(currentItem.getPinStatus() == TIHistory.PINNED)
            {
                currentItem.setPinStatus(TIHistory.UNPINNED);
                // Unpinning always drops the count below the cap, so disabled entries can be
                // reopened.
                this._numberOfPinnedItemInHistory--;
                //All ones in history still in history list should set to UNPINNED;
                for(TIHistory item: _historyList)
                {
                    if(item.getPinStatus() == TIHistory.DISABLEDPIN)
                    {
                        item.setPinStatus(TIHistory.UNPINNED);
                    }
                }
            }
            else
            {
                if(currentItem.getPinStatus() == TIHistory.UNPINNED)
                {
                    // Pins are capped at MAX_NUMBER_OF_PINNED_HISTORY. Reaching the cap disables
                    // every entry that is still unpinned.
                    if(this._numberOfPinnedItemInHistory < TIConstants.MAX_NUMBER_OF_PINNED_HISTORY)
                    {
                        // Pinning records an analytics screen event with the entry's GPN before
                        // the state changes.
                        TIApplication.screenEventGA("Home", "home-pinned", "home", currentItem.getGpn());
                        // Worked case with a cap of 3: with two entries pinned, pinning a third
                        // raises the count to 3, which meets the cap and turns every remaining
                        // unpinned entry into DISABLEDPIN.
                        currentItem.setPinStatus(TIHistory.PINNED);
                        this._numberOfPinnedItemInHistory++;
                        if(this._numberOfPinnedItemInHistory >= TIConstants.MAX_NUMBER_OF_PINNED_HISTORY)
                        {
                            // Clamps the counter so it never exceeds the cap.
                            this._numberOfPinnedItemInHistory = TIConstants.MAX_NUMBER_OF_PINNED_HISTORY;
                            //All ones in history still in history list should set to DISABLEDPIN;
                            for(TIHistory item: _historyList)
                            {
                                if(item.getPinStatus() == TIHistory.UNPINNED)
                                {
                                    item.setPinStatus(TIHistory.DISABLEDPIN);
                                }
                            }
                        }
                        TILog.d("clicked UNPINNED " + this._numberOfPinnedItemInHistory);
                    }
                    else
                    {
                        // Reached only if the counter already sits at the cap while this entry is
                        // still unpinned rather than disabled.
                        returnValue = false;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Holds the cell's views, found once at inflation; the pin and more icons carry the row
     * position in their own tags.
     */
    static class ViewHolder
    {
        TextView gpnTextView;
        TextView gpnDescriptionTextView;
        ImageView pinImageView;
        ImageView moreImageView;
    }
}
