/*
 * Starts the app's Home screen under Robolectric and prints what it shows: the server used, the
 * screen's class, the rows of the drawer, new-products and history lists, and any visible empty or
 * announcement texts. If "ti.server" is not set, it first starts WebServicesStub on a free port
 * and points the property at it. It stops that stub only if it started it. Each row is flattened
 * into its visible texts by the recursive texts helper.
 */
package com.ti.product;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ti.product.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import webservices.WebServicesStub;

/**
 * The start command (see README): runs the app as Android does against the web-service
 * replacement, or against the server that -Dti.server names, and prints what the home screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebServicesStub server = null;
        if (System.getProperty("ti.server") == null) {
            // Port 0 lets the stub pick a free port, which is then read back to build the server
            // address.
            server = WebServicesStub.start(0);
            System.setProperty("ti.server", "http://127.0.0.1:" + server.port());
        }
        try {
            Activity home = AppTestBase.launchApp();
            // Home has loaded once it shows either the new-products list or that list's empty
            // text.
            AppTestBase.waitUntil(() -> AppTestBase.shown(home.findViewById(R.id.what_new))
                    || AppTestBase.shown(home.findViewById(R.id.what_new_empty)));
            System.out.println("Server: " + System.getProperty("ti.server"));
            System.out.println("Screen: " + home.getClass().getSimpleName());
            print("Drawer", (AdapterView<?>) home.findViewById(R.id.navigation_drawer));
            print("New products", (AdapterView<?>) home.findViewById(R.id.what_new));
            print("History", (AdapterView<?>) home.findViewById(R.id.history));
            // Prints these three texts only when they are shown, under their resource entry names.
            for (int id : new int[] {R.id.what_new_empty, R.id.history_empty, R.id.announcement_title}) {
                TextView text = (TextView) home.findViewById(id);
                if (AppTestBase.shown(text)) {
                    System.out.println(home.getResources().getResourceEntryName(id) + ": " + text.getText());
                }
            }
        } finally {
            // Stops only a stub this method started. A server named from outside is left running.
            if (server != null) server.stop();
        }
    }

    private static void print(String title, AdapterView<?> list) {
        System.out.println(title + ":");
        // Checks the adapter on every pass, so a list without an adapter prints only its title.
        // Each row view is built fresh from the adapter, not taken from the screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
        }
    }

    /** The texts a cell shows, in order. */
    static List<String> texts(View view) {
        // Walks the view tree depth-first, so the texts come out in child order. A TextView whose
        // own visibility is not VISIBLE is skipped, but only a TextView's own visibility is
        // checked: a hidden ViewGroup's children are still visited.
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
