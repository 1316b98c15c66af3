/*
 * Runs the app's HTTP layer against a local server seeded from stubs/seed.json, which HttpRequests
 * reaches through a system property set for the length of each test. Requests reply on callbacks,
 * so each helper gives its callback a two-slot array: slot 0 holds the result and slot 1 flags
 * that a reply came. await pumps the main looper until that flag is set. ResponseParser is also
 * called directly, to pin down how the server's JSON envelope becomes a Result.
 */
package b.b.a.i.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.http.client.HttpRequests;
import app.net.task.BaseCallback;
import app.net.task.RequestTask;
import app.net.task.Result;
import app.util.PrefsHelper;
import app.util.ResponseParser;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(new File("stubs/seed.json"));
        // Set before any request is made, so that the requests in this test reach this server.
        System.setProperty(HttpRequests.SERVER_PROPERTY, server.start(0));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so a later test cannot pick up a value that names a
        // stopped server.
        System.clearProperty(HttpRequests.SERVER_PROPERTY);
        server.stop();
    }

    /** Idles the main looper until the listener has been called. */
    private static Object[] await(Object[] box) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // Idling delivers callbacks posted to the main thread, and the sleep gives background
        // threads time to run; after 5000 ms the assertion below fails the test.
        while (box[1] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply in time", box[1]);
        return box;
    }

    private Result login(String name, String password) throws InterruptedException {
        final Object[] box = new Object[2];
        new LoginRequest(context, false, true, new LoginRequest.LoginListener() {
            @Override
            public void onResult(Result result) {
                box[0] = result;
                // Slot 1 rather than slot 0 marks the reply, so a null result still ends the wait.
                box[1] = true;
            }
        }).login(name, password);
        return (Result) await(box)[0];
    }

    @Test
    public void offlineLoginAnswersNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network the listener is still called, but with a null Result.
        assertNull(login("leader", "123456"));
    }

    @Test
    public void envelopeRules() throws Exception {
        Result ok = ResponseParser.parseJsonResult("{\"code\":1000,\"desc\":\"done\",\"body\":{\"a\":1}}");
        // The envelope's code 1000 comes back as 10000 and 1001 as 10001, with desc in extra and
        // body in data.
        assertEquals(10000, ok.code);
        assertEquals("done", ok.extra);
        assertEquals(1, ((JSONObject) ok.data).getInt("a"));

        Result refused = ResponseParser.parseJsonResult("{\"code\":1001,\"desc\":\"no\"}");
        assertEquals(10001, refused.code);
        assertEquals("no", refused.extra);
        assertNull(refused.data);

        // A body that is a string holding JSON is parsed as well, here giving an object whose "a"
        // is 2.
        assertEquals(2, ((JSONObject) ResponseParser.parseJsonResult("{\"code\":1000,\"body\":\"{\\\"a\\\":2}\"}").data).getInt("a"));
        // An empty array body counts as success with null data, while the non-empty array below is
        // a failure.
        Result empty = ResponseParser.parseJsonResult("{\"code\":1000,\"body\":[]}");
        assertEquals(10000, empty.code);
        assertNull(empty.data);
        assertEquals(10001, ResponseParser.parseJsonResult("{\"code\":1000,\"body\":[1]}").code);
        // Text that is not JSON, and null, both give 10001 instead of throwing.
        assertEquals(10001, ResponseParser.parseJsonResult("not json").code);
        assertEquals(10001, ResponseParser.parseJsonResult(null).code);

        // Parsing also has a side effect: a session value in the body is stored in PrefsHelper
        // under "session".
        ResponseParser.parseJsonResult("{\"code\":1000,\"body\":{\"session\":\"s1\"}}");
        assertEquals("s1", PrefsHelper.getString("session"));
    }

    private Object[] askForCode(String action, String phone) throws InterruptedException {
        final Object[] box = new Object[2];
        RequestParams params = new RequestParams();
        params.put("Phone", phone);
        new RequestTask(context, false).postToEndpoint("http://beta.api.example/V_1_1_0/Notification.asmx", action,
                params, new BaseCallback(context) {
                    @Override
                    public Object parseStream(InputStream stream, RequestParams p) {
                        return ResponseParser.parseReturnResult(stream);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        box[0] = data;
                        box[1] = "reply";
                    }

                    @Override
                    public void onServiceError(Object msg) {
                        // Only slot 1 is set here, so the caller tells a service error from a
                        // reply by this text.
                        box[1] = "service error";
                    }
                });
        return await(box);
    }

    @Test
    public void unknownAsmxActionIsAServiceError() throws Exception {
        assertEquals("service error", askForCode("NoSuchAction", "13800000001")[1]);
    }
}
