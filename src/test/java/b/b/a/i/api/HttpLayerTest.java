package b.b.a.i.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import app.util.UserInfoStore;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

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
        System.setProperty(HttpRequests.SERVER_PROPERTY, server.start(0));
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpRequests.SERVER_PROPERTY);
        server.stop();
    }

    /** Idles the main looper until the listener has been called. */
    private static Object[] await(Object[] box) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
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
                box[1] = true;
            }
        }).login(name, password);
        return (Result) await(box)[0];
    }

    private Result send(String path, Map<String, Object> body) throws InterruptedException {
        final Object[] box = new Object[2];
        new HttpClient().send(context, path, body, new JsonCallback(context, false, false) {
            @Override
            public void onSuccess(String resp, okhttp3.Call call, okhttp3.Response response) {
                super.onSuccess(resp, call, response);
                box[0] = ResponseParser.parseJsonResult(resp);
                box[1] = true;
            }
        });
        return (Result) await(box)[0];
    }

    @Test
    public void loginRoundTrip() throws Exception {
        Map<String, Object> sync = new HashMap<>();
        sync.put("queryTime", 0L);
        assertEquals(10001, send("config/client/getAppBaseConfig.do", sync).code);

        Result refused = login("leader", "wrong");
        assertEquals(10001, refused.code);
        assertEquals("Wrong user name or password", refused.extra);

        Result ok = login("leader", "123456");
        assertEquals(10000, ok.code);
        assertEquals("1", UserInfoStore.userId);
        assertEquals(Long.valueOf(1), server.sessions.get(PrefsHelper.getString2("session")));
        Result config = send("config/client/getAppBaseConfig.do", sync);
        assertEquals(10000, config.code);
        assertEquals("pictureConfig", ((JSONObject) config.data).getJSONArray("list").getJSONObject(0).getString("name"));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final Object[] box = new Object[2];
        new LoginRequest(context, false, false, new LoginRequest.LoginListener() {
            @Override
            public void onResult(Result result) {
                box[0] = result;
                box[1] = true;
            }
        }).login("leader", "123456");
        assertNull(await(box)[0]);
    }

    @Test
    public void envelopeRules() throws Exception {
        Result ok = ResponseParser.parseJsonResult("{\"code\":1000,\"desc\":\"done\",\"body\":{\"a\":1}}");
        assertEquals(10000, ok.code);
        assertEquals("done", ok.extra);
        assertEquals(1, ((JSONObject) ok.data).getInt("a"));

        Result refused = ResponseParser.parseJsonResult("{\"code\":1001,\"desc\":\"no\"}");
        assertEquals(10001, refused.code);
        assertEquals("no", refused.extra);
        assertNull(refused.data);

        assertEquals(2, ((JSONObject) ResponseParser.parseJsonResult("{\"code\":1000,\"body\":\"{\\\"a\\\":2}\"}").data).getInt("a"));
        Result empty = ResponseParser.parseJsonResult("{\"code\":1000,\"body\":[]}");
        assertEquals(10000, empty.code);
        assertNull(empty.data);
        assertEquals(10001, ResponseParser.parseJsonResult("{\"code\":1000,\"body\":[1]}").code);
        assertEquals(10001, ResponseParser.parseJsonResult("not json").code);
        assertEquals(10001, ResponseParser.parseJsonResult(null).code);

        ResponseParser.parseJsonResult("{\"code\":1000,\"body\":{\"session\":\"s1\"}}");
        assertEquals("s1", PrefsHelper.getString2("session"));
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
                    public void onNoData(Object data) {
                        box[0] = data;
                        box[1] = "reply";
                    }

                    @Override
                    public void onServiceError(Object msg) {
                        box[1] = "service error";
                    }
                });
        return await(box);
    }

    @Test
    public void asmxThroughRequestTask() throws Exception {
        Result sent = (Result) askForCode("GetTeacherRegisterCode", "13800000001")[0];
        assertEquals(0, sent.code);
        assertTrue(server.smsCodes.get("13800000001").matches("\\d{4}"));

        Result unknown = (Result) askForCode("GetTeacherRegisterCode", "13999999999")[0];
        assertEquals(1, unknown.code);
        assertEquals("This phone number is not registered", unknown.data);

        assertEquals("service error", askForCode("NoSuchAction", "13800000001")[1]);
    }
}
