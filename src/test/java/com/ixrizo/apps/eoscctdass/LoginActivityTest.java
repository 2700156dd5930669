/*
 * Drives LoginActivity end to end under Robolectric against a local HTTP server listening on the
 * port of Config.REQUEST_URL. Each test then checks one outcome: the dashboard starts and Config
 * is filled, a toast shows and the screen stays, or the button resets. The helpers type the
 * credentials, click, and pump the main looper until the button leaves its waiting text. This
 * pumping is needed because the answer arrives asynchronously and is only delivered when the
 * looper runs.
 */
package com.ixrizo.apps.eoscctdass;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import stubs.PortalStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private HttpServer portal;

    @Before
    public void startPortal() throws Exception {
        // Config is static and shared, so clearing it keeps one test's login data from satisfying
        // another test's assertions.
        Config.SESSION_ID = "";
        Config.elections.clear();
        // Using the port from REQUEST_URL means the app's own request URL reaches this server.
        portal = PortalStub.start(URI.create(Config.REQUEST_URL).getPort());
    }

    @After
    public void stopPortal() {
        // stop(0) releases the port at once, so the next test can bind to it again.
        portal.stop(0);
    }

    /** Opens the login screen and types the email and password. */
    static LoginActivity type(String email, String password) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.username_input)).setText(email);
        ((EditText) activity.findViewById(R.id.pass)).setText(password);
        return activity;
    }

    /** Runs the main looper until the button no longer reads "Please wait...". */
    static void awaitAnswer(TextView button) throws InterruptedException {
        // The loop is capped at 500 waits of 20 ms, about 10 seconds. On timeout it returns
        // quietly and the later assertions fail instead.
        for (int i = 0; i < 500 && button.getText().toString().equals("Please wait..."); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static LoginActivity login(String email, String password) throws InterruptedException {
        LoginActivity activity = type(email, password);
        TextView button = activity.findViewById(R.id.loginButton);
        button.performClick();
        awaitAnswer(button);
        return activity;
    }

    @Test
    public void contactPersonOpensDashboard() throws Exception {
        LoginActivity activity = login("contact@portal.example", "contact-pass");

        // Robolectric records started intents rather than launching them, and this call returns
        // null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(Config.SESSION_ID.isEmpty());
        assertEquals(6, Config.user.getUserCategory());
        assertEquals(12, Config.TOTAL_RAC);
        assertEquals(7, Config.TOTAL_AVC);
        assertEquals(3, Config.TOTAL_COLLATION);
        assertEquals(21, Config.TOTAL_SUBMISSIONS);
        assertEquals(2, Config.elections.size());
        // Index 1 checks that the elections keep the order of the reply.
        assertEquals("Local Council Election", Config.elections.get(1).getName());
    }

    @Test
    public void otherUserCategoryStaysOnLogin() throws Exception {
        LoginActivity activity = login("observer@portal.example", "observer-pass");

        // The server accepts this password, so the rejection comes from the app's own user
        // category check after a successful reply.
        assertEquals("Only Contact Person is allowed to use the mobile app.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = login("contact@portal.example", "wrong");

        // The server's message is shown after an "Error:\n" prefix.
        assertEquals("Error:\nWrong email or password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        portal.stop(0);
        LoginActivity activity = login("contact@portal.example", "contact-pass");

        String toast = ShadowToast.getTextOfLatestToast();
        // Either message is accepted, since the failure may be reported as having no connection or
        // as a network error with details.
        assertTrue(toast, toast.equals("No internet connection") || toast.startsWith("Network Error has occured\n"));
        // The button must return to "Login" so the user can retry.
        assertEquals("Login", ((TextView) activity.findViewById(R.id.loginButton)).getText().toString());
    }

    @Test
    public void replyThatIsNoJsonShowsErrorAndStays() throws Exception {
        portal.stop(0);
        // A replacement server binds the same port and answers 200 with HTML, so the failure comes
        // from parsing the reply and not from the connection.
        portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(Config.REQUEST_URL).getPort()), 0);
        portal.createContext("/api/login", exchange -> {
            byte[] body = "<html>Internal Server Error</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        portal.start();
        LoginActivity activity = login("contact@portal.example", "contact-pass");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network Error has occured\n"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Login", ((TextView) activity.findViewById(R.id.loginButton)).getText().toString());
    }

    @Test
    public void emptyFieldSendsNothing() {
        LoginActivity activity = type("contact@portal.example", "");
        TextView button = activity.findViewById(R.id.loginButton);
        button.performClick();

        // A blank field is rejected before any request is made, so no waiting is needed and the
        // button never leaves "Login".
        assertEquals("You must enter your email and passwrd.", ShadowToast.getTextOfLatestToast());
        assertEquals("Login", button.getText().toString());
    }

    @Test
    public void tapWhileWaitingSendsNothing() throws Exception {
        LoginActivity activity = type("observer@portal.example", "observer-pass");
        TextView button = activity.findViewById(R.id.loginButton);
        button.performClick();
        assertEquals("Please wait...", button.getText().toString());
        // This second tap lands while the button reads "Please wait..." and must be ignored.
        button.performClick();
        awaitAnswer(button);
        // The extra sleep and idle give a second response, if one had been sent, time to arrive
        // before the toasts are counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // A second request would have shown a second toast
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
