/*
 * Checks Home when the server cannot be reached, and the drawer entries at positions 5 to 9:
 * support, about, feedback, terms and privacy. Pages shown inside the app are checked by the HTML
 * handed to the WebView's loadDataWithBaseURL, read back from its shadow. Pages outside the app
 * are checked by the ACTION_VIEW intent they start. A last test recreates a static HTML page and
 * counts its content views.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ti.product.activities.TIFeedbackActivity;
import com.ti.product.activities.TIGenericFullScreenActivity;
import com.ti.product.activities.TIGenericStaticHtmlContentActivity;
import com.ti.product.activities.TIHomeActivity;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1 offline, J24 feedback, J25 support and about, J26 terms and privacy. */
public class HomeDrawerPagesTest extends AppTestBase {

    @Test
    public void launchWithoutServerShowsHomeWithNetworkError() {
        // Port 1 on the loopback address is set as the server, so Home's fetches fail and the
        // what's-new section shows the network error text.
        System.setProperty("ti.server", "http://127.0.0.1:1");
        Activity home = launchApp();
        assertTrue(home instanceof TIHomeActivity);
        waitUntil(() -> shown(home.findViewById(R.id.what_new_empty)));
        assertEquals(home.getString(R.string.network_error_message),
                ((TextView) home.findViewById(R.id.what_new_empty)).getText().toString());
    }

    @Test
    public void feedbackMailCarriesAddressSubjectAndVersion() {
        Activity home = launchApp();
        tapDrawerItem(home, 7);
        TIFeedbackActivity feedback = startNext(home);
        feedback.findViewById(R.id.email).performClick();
        // Only the ending of the mail body is checked, so the text before the version may change
        // freely.
        Intent mail = nextMail(feedback);
        assertEquals(feedback.getString(R.string.appsupportaddress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(feedback.getString(R.string.appsupportsubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(" app version 1.0."));
    }

    @Test
    public void supportAndAboutShowTheirHtml() throws Exception {
        Activity home = launchApp();
        tapDrawerItem(home, 5);
        TIGenericFullScreenActivity support = startNext(home);
        assertEquals(home.getString(R.string.support_title), support.getActionBar().getTitle());
        assertEquals(home.getString(R.string.support_html), shownHtml(support));

        tapDrawerItem(home, 6);
        TIGenericFullScreenActivity about = startNext(home);
        assertEquals(home.getString(R.string.about_title), about.getActionBar().getTitle());
        // about_html is filled with the version 1.0 through String.format, so the page shows the
        // running version.
        assertEquals(String.format(home.getString(R.string.about_html), "1.0"), shownHtml(about));
    }

    /** A static HTML page keeps one copy of its content when the device is turned. */
    @Test
    public void staticHtmlPageShowsOneCopyAfterRotation() {
        Intent page = new Intent().putExtra(TIGenericStaticHtmlContentActivity.CONTENT_TAG, "<p>Help</p>");
        ActivityController<TIGenericStaticHtmlContentActivity> controller =
                Robolectric.buildActivity(TIGenericStaticHtmlContentActivity.class, page).setup();
        controller.recreate();
        // Drained so that work posted during recreation runs before the views are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // One child under the content frame means the page was attached once, not added again on
        // top of the restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        Activity home = launchApp();
        // Positions 8 and 9 leave the app: each starts ACTION_VIEW with its page's address.
        tapDrawerItem(home, 8);
        Intent terms = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://www.productcatalog.example/termsofuse", terms.getDataString());
        tapDrawerItem(home, 9);
        Intent privacy = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.productcatalog.example/privacy", privacy.getDataString());
    }

    private static String shownHtml(Activity activity) {
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // Returns the data string last given to loadDataWithBaseURL, not rendered text, so it
        // compares equal to the resource string.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
