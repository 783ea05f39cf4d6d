/*
 * Stores the application context in a static field when the app starts, then runs the favorites
 * migration in the database helper; getAppContext returns null until onCreate has assigned it.
 */
package com.ti.product.ui;

import android.app.Application;
import android.content.Context;

import com.ti.product.database.commonContentProvider.TIDatabaseOpenHelper;

public class TIApplication extends Application {

    private static Context appContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the migration, which reads the context back through getAppContext.
        appContext = getApplicationContext();
        TIDatabaseOpenHelper.migrateOldFavorites(getAppContext());
    }


    /*
    * return the application context
    * */
    public static Context getAppContext() {
        return appContext;
    }

    public static void screenViewGA(final String screenName) {

    }

    public static void screenEventGA(final String pageName, final String action, final String category,
                                     final String triggeredItem) {
    }

}
