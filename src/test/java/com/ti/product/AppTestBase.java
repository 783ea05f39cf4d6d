package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.ti.product.ui.R;
import com.ti.product.utils.TIConstants;

import org.apache.commons.io.FileUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import webservices.WebServicesStub;

/**
 * Runs the app as Android does, under Robolectric, against the web-service replacement in
 * stubs/: activities are started from the intents the app sends, resolved through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static WebServicesStub _server;

    @BeforeClass
    public static void startServer() throws Exception {
        _server = WebServicesStub.start(0);
    }

    @AfterClass
    public static void stopServer() {
        _server.stop();
    }

    /** The app's web cache lives in a static folder that outlasts one test: each test starts without it. */
    @Before
    public void pointAppAtServer() {
        System.setProperty("ti.server", "http://127.0.0.1:" + _server.port());
        FileUtils.deleteQuietly(new File(TIConstants.CACHE_BASE));
    }

    /** Points the app at a server of the test's own that answers every request with 200 and this body; stop it after. */
    public static HttpServer answerEveryRequest(String body) throws IOException {
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        own.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        own.start();
        System.setProperty("ti.server", "http://127.0.0.1:" + own.getAddress().getPort());
        return own;
    }

    /** Points the app at a second web-service replacement serving this data file; stop it after. */
    public static WebServicesStub serveData(String json) throws IOException {
        File data = File.createTempFile("stub-data", ".json");
        data.deleteOnExit();
        FileUtils.writeStringToFile(data, json, "UTF-8");
        System.setProperty("ti.stub.data", data.getPath());
        WebServicesStub own = WebServicesStub.start(0);
        System.clearProperty("ti.stub.data");
        System.setProperty("ti.server", "http://127.0.0.1:" + own.port());
        return own;
    }

    /** Idles the main looper, while background tasks run, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next intent the activity starts. */
    public static Intent nextStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The mail the activity sends next, through the system's chooser. */
    public static Intent nextMail(Activity activity) {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail;
    }

    /** Creates, starts and resumes the activity the manifest resolves the intent to. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("not in the manifest: " + intent, info);
        try {
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next activity this one asks for. */
    public static <T extends Activity> T startNext(Activity activity) {
        return start(nextStarted(activity));
    }

    /** The launcher activity of the manifest, then the home screen it hands over to. */
    public static <T extends Activity> T launchApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launcher);
        return startNext(splash);
    }

    /** Taps a drawer item of the home screen. */
    public static void tapDrawerItem(Activity home, int position) {
        ListView drawer = (ListView) home.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list or grid as a person would. */
    public static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of one view in each row the list holds. */
    public static List<String> rows(AdapterView<?> list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString().trim());
        return rows;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
