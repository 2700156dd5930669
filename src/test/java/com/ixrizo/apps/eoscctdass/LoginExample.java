/*
 * Runs one login through LoginActivityTest's helpers and prints the outcome. If no activity
 * started, it prints the toast text. Otherwise it prints the opened activity's short name and then
 * every text in the dashboard's view tree, built from the intent that login produced.
 */
package com.ixrizo.apps.eoscctdass;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stubs.PortalStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the portal stand-in and the app in Robolectric, logs in with -Demail and -Dpassword,
 * and prints what then shows. Surefire runs it only when named: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    /**
     * Walks the tree depth first, printing every TextView, which includes buttons and edit fields.
     * The loop condition fails at once for a view that is not a ViewGroup.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void run() throws Exception {
        HttpServer portal = PortalStub.start(URI.create(Config.REQUEST_URL).getPort());
        try {
            LoginActivity activity = LoginActivityTest.login(System.getProperty("email"), System.getProperty("password"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            } else {
                System.out.println("Opened: " + next.getComponent().getShortClassName());
                // Robolectric does not start the next activity by itself, so MainActivity is built
                // from the recorded intent and taken through setup before its window is read.
                print(Robolectric.buildActivity(MainActivity.class, next).setup().get().getWindow().getDecorView());
            }
        } finally {
            // The finally block stops the server even when login throws, freeing the port.
            portal.stop(0);
        }
    }
}
