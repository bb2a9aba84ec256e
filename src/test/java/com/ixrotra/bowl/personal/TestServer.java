package com.ixrotra.bowl.personal;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrotra.bowl.personal.model.LoginModel;
import com.ixrotra.bowl.personal.util.ScreenUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The server replacement, started once per test sandbox on an ephemeral 127.0.0.1 port; the app reaches
 * it through the base URL setting that RequestHelper reads.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the server if needed, points the app at it and gives it a fresh store. */
    public static synchronized ApiServer fresh() {
        if (server == null) {
            server = new ApiServer().start(0);
        }
        System.setProperty("bowl.api.url", server.url());
        server.reset();
        return server;
    }

    /** Points the app at a port where nothing listens: its requests fail as with no network. */
    public static void cutOff() {
        System.setProperty("bowl.api.url", "http://127.0.0.1:1/");
    }

    /** Points the app at the server again after {@link #cutOff}. */
    public static void reconnect() {
        System.setProperty("bowl.api.url", server.url());
    }

    /** Stores a session for a seeded user the way a login does (ScreenUtil.saveLoginInfo). */
    public static void loginAs(String uid, String cStatus) {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"code\":0,\"msg\":\"\",\"data\":{\"user_id\":\"" + uid + "\",\"token\":\""
                + server.issueToken(uid) + "\",\"c_status\":\"" + cStatus + "\"}}";
        ScreenUtil.saveLoginInfo(context, new Gson().fromJson(json, LoginModel.class));
    }

    /** Runs the main looper until the condition holds (replies arrive from io threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
