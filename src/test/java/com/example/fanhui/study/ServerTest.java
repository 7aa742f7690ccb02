package com.example.fanhui.study;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.fanhui.study.bean.LoginBean;
import com.example.fanhui.study.utils.SPUtils;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * Base of the tests that talk to the server stand-in: a fresh server for each test, server.url pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        // The property is reset for every test because each new server has its own URL.
        System.setProperty("server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds; fails after 10 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs tasks posted to the main looper, such as UI updates from network
            // callbacks; without it a condition set there would never become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in with the seeded password and stores what LoginActivity stores after a login. */
    protected LoginBean loginAs(String mobile) throws Exception {
        String reqCode = "{\"ReqCode\":\"login\",\"Param\":{\"mobile\":\"" + mobile + "\",\"pwd\":\"123456\"}}";
        String url = server.url() + "/api/publicRequest.ashx?reqCode=" + Config.toURLEncoded(reqCode);
        // execute is synchronous on the test thread, so the whole answer is in hand before any
        // preference is written.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        JSONObject json = JSON.parseObject(answer);
        SPUtils.putString(context(), "userInfo", answer);
        // Activities built after this call can read the keys from the preferences file, so tests
        // log in before they build a screen.
        SPUtils.putString(context(), "rsaPublicKey", json.getString("PublicKey"));
        SPUtils.putString(context(), "aesPublicKey", json.getString("AesKey"));
        return JSON.parseObject(answer, LoginBean.class);
    }
}
