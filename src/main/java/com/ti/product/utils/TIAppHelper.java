/*
 * Keeps one lazily created shared instance carrying a history-refresh flag, which callers set and
 * read through instance(), plus helpers that turn HTML markup into plain text and build an app
 * chooser restricted to email clients.
 */
package com.ti.product.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;

import java.util.List;
import java.util.Stack;

public class TIAppHelper {
    private static TIAppHelper _instance = null;

    /**
     * Starts false, so needRefreshHistory reports no refresh until setRefreshHistory(true) is
     * called.
     */
    private boolean refreshHistory = false;


    public static TIAppHelper instance() {
        if (_instance == null) {
            _instance = new TIAppHelper();
        }

        return _instance;
    }

    public boolean needRefreshHistory() {
        return refreshHistory;
    }

    public void setRefreshHistory(boolean refreshHistory) {
        this.refreshHistory = refreshHistory;
    }


    public String formatHtmlString(String htmlString) {
        // Html.fromHtml parses tags and entities, and toString keeps only the text, dropping any
        // styling.
        return Html.fromHtml(htmlString).toString();
    }


    /**
     * Returns null for null input. None of the patterns contain regex metacharacters, so they
     * match literally. For example, "a<br>b&#39;s" becomes "ab's".
     */
    public String removeRedundantCharacters(String oriString) {
        if (oriString == null) return null;

        oriString = oriString.replaceAll("<br>", "");
        oriString = oriString.replaceAll("</br>", "");
        oriString = oriString.replaceAll("<b>", "");
        oriString = oriString.replaceAll("</b>", "");
        oriString = oriString.replaceAll("&#39;", "'");
        oriString = oriString.replaceAll("&quot;", "\"");

        return oriString;
    }

    /* Offers only the apps that can handle mailto links */
    public static Intent createEmailOnlyChooserIntent(Context ctx, Intent source,
                                                      CharSequence chooserTitle) {
        Stack<Intent> intents = new Stack<Intent>();
        // This mailto intent is used only to find which packages handle email; what is launched is
        // a copy of source for each such package.
        Intent i = new Intent(android.content.Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "", null));
        List<ResolveInfo> activities = ctx.getPackageManager().queryIntentActivities(i, 0);
        for (ResolveInfo ri : activities) {
            Intent target = new Intent(source);
            target.setPackage(ri.activityInfo.packageName);
            intents.add(target);
        }
        Intent intent = null;
        if (!intents.isEmpty()) {
            // Stack.remove(0) takes the first added target, not the top, as the main intent, and
            // the rest go in EXTRA_INITIAL_INTENTS, so with apps A and B, A is main and B is
            // extra.
            intent = Intent.createChooser(intents.remove(0), chooserTitle);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    intents.toArray(new Parcelable[intents.size()]));
        } else {
            // With no mailto handler, the chooser falls back to the unrestricted source intent.
            intent = Intent.createChooser(source, chooserTitle);
        }
        return intent;
    }

}
