/*
 * Runs one of two background jobs, chosen by a remote file name. The first downloads the
 * announcement file, parses its tab-separated lines into TIMobileAnnouncement objects and keeps
 * them for getAnnouncementList. The second fetches a remote date string and compares it with the
 * one stored in shared preferences. startTask records the name and the activity and starts a
 * LoadAnnouncementTask; doInBackground branches on the name, and onPostExecute reports to the host
 * activity only when the job returned true. Any other file name does no work and gives false.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ti.product.asyncTasks.TIBaseAsyncTask;
import com.ti.product.objects.TIMobileAnnouncement;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.io.File;
import java.util.ArrayList;

/**
 * download, check for update and load announcement data
 */


public class TIAnnouncementFragment extends TIAppDataBaseFragment {
    private ArrayList<TIMobileAnnouncement> _announcementList;
    /**
     * Remote file name given to startTask; it is appended to the download URL and also picks the
     * branch in doInBackground and onPostExecute.
     */
    private String _announcementUpdateFlag;

    public void startTask(Activity context){
        // The default name selects the announcement download branch.
        this.startTask(context,"mobile_announce.txt");
    }
    public void startTask(Activity context, String remoteFileName) {
        // Must be set before the task is created, because doInBackground reads it on the
        // background thread.
        _announcementUpdateFlag = remoteFileName;
        _activity = context;
        // Kept in the base-class field so onAttach and onDetach can pass the current activity to
        // the running task.
        _backgroundTask = new LoadAnnouncementTask(context);
        ((LoadAnnouncementTask) _backgroundTask).execute();

    }

    /**
     * Null until a download succeeds; after a successful download it is an empty list when no line
     * parsed, otherwise the parsed announcements.
     */
    public ArrayList<TIMobileAnnouncement> getAnnouncementList() {
        return _announcementList;
    }

    /**
     * Inner class, so the task reads _announcementUpdateFlag and writes _announcementList on the
     * fragment directly.
     */
    class LoadAnnouncementTask extends TIBaseAsyncTask<Void, Void, Boolean> {

        /**
         * Both fields are filled in onPreExecute and only read in doInBackground.
         */
        SharedPreferences _sharedPreferences;
        Context _context;
        public LoadAnnouncementTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read here, before the task starts, because the date branch of doInBackground relies
            // on these preferences being set. The background thread uses the application context,
            // which stays valid when the activity detaches (e.g. on rotation).
            _sharedPreferences = _activity.getSharedPreferences("com.ti.product.app", Context.MODE_PRIVATE);
            _context = _activity.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // False means onPostExecute sends nothing to the listener.
            boolean rtn = false;
            // Both branches request the same remote directory and differ only in the appended file
            // name.
            String downloadUrl = "https://www.vendor.example/mobileapp/semiconductorApp/android/universal/"+_announcementUpdateFlag;

            if (_announcementUpdateFlag.equals("mobile_announce.txt")) {
                // Get the external temp files directory
                File file = _context.getExternalFilesDir("ti_temp_files");

                // getExternalFilesDir returns null when external storage is unavailable; the task
                // then ends with false.
                if(file==null) return rtn;

                String path = file.getAbsolutePath();                // Build the local file path
                String filePath = path + "/" + "mobile_announce.txt";

                TILog.d("!!Start downloading mobile announcement!!");
                if (TIWebServiceHelper.downloadAndPersistRemoteFile(_context, downloadUrl, filePath, true)) {

                    // Parsing happens only when the helper reports that the download was fetched
                    // and saved.
                    ArrayList<String> rawlist = TIWebServiceHelper.readMobileAnnouncementDataFromFile(_context, filePath);

                    // Reset before parsing, so a successful download with no usable line leaves an
                    // empty list rather than the previous one.
                    _announcementList = new ArrayList<>();
                    if (rawlist.size() > 0) {
                        ArrayList<TIMobileAnnouncement> announcementList = new ArrayList<>();

                        // Line data separate by tab
                        for (String line : rawlist) {
                            // String.split drops trailing empty strings, so a line ending in tabs
                            // gives fewer fields and can fail the column check.
                            String[] split = line.split("\t");
                            // Lines with any other field count are skipped without logging.
                            if (split.length == TIConstants.TI_MOBILE_STATIC_ANNOUNCEMENT_FILE_NUM_OF_COLUMNS) {
                                // Columns go to the constructor in the order 0, 2, 1.
                                TIMobileAnnouncement announcement = new TIMobileAnnouncement(split[0], split[2], split[1]);
                                announcementList.add(announcement);
                            }
                        }

                        // True only when at least one line parsed; the list is then replaced with
                        // the parsed entries.
                        if (announcementList.size() > 0) {
                            rtn = true;
                            _announcementList = announcementList;
                        }
                    }

                }
            }
            else if(_announcementUpdateFlag.equals("announceDate.txt")){
               // get network date String of the announcement file
                String uploadDate = TIWebServiceHelper.getNetworkResponseInString(downloadUrl);
                TILog.d("Announcement uploadDate = "+ uploadDate);

                // A null response means the request failed, and the result stays false.
                if(uploadDate !=null){
                    String saveDate = _sharedPreferences.getString("announcement_update_flag",null);
                    // Plain string inequality counts as a change, so stored "A" against remote "B"
                    // is a change either way, and a first run with nothing stored is always a
                    // change.
                    if(saveDate == null || !saveDate.equals(uploadDate)){
                        SharedPreferences.Editor editor = _sharedPreferences.edit();
                        editor.putString("announcement_update_flag",uploadDate);
                        // commit writes synchronously, which is acceptable here because this runs
                        // on the background thread.
                        editor.commit();
                        TILog.d("Announcement save new Date = "+ uploadDate);
                        // True only when a new date was stored; a later run that sees the same
                        // date returns false.
                        rtn = true;
                    }
                }
            }

            return rtn;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // With no attached activity that implements the listener, the result is only logged.
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;

                if (aBoolean) {
                    if (_announcementUpdateFlag.equals("mobile_announce.txt"))
                        eventListener.onRetainedFragmentMultipleDataWithTaskName(TIAnnouncementFragment.class.getSimpleName(), _announcementList);
                    else if(_announcementUpdateFlag.equals("announceDate.txt")){
                        // The date branch sends no list; the file name rides in the trailing
                        // varargs slot so the listener can tell this result from the announcement
                        // list.
                        eventListener.onRetainedFragmentMultipleDataWithTaskName(TIAnnouncementFragment.class.getSimpleName(), null,"announceDate.txt");
                    }
                } else {
                    // Reached for every false result, including a failed download or a file with
                    // no valid line, not only an unchanged date.
                    TILog.d("TIAnnouncementFragment: No change in announcement file!!");

                }

            } else {
                TILog.d("TIAnnouncementFragment Exception!!");
            }
        }
    }
}
