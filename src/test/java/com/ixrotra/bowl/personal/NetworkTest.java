package com.ixrotra.bowl.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixrotra.bowl.personal.activity.SplashActivity;
import com.ixrotra.bowl.personal.api.RequestHelper;
import com.ixrotra.bowl.personal.baseclass.BaseModel;
import com.ixrotra.bowl.personal.model.LoginModel;
import com.ixrotra.bowl.personal.network.ActionRequest;
import com.ixrotra.bowl.personal.network.ResultCallback;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

/** RequestHelper against the server replacement: SMS login, the token on later calls, refusals. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private ApiServer server;
    private ActivityController<SplashActivity> controller;
    private SplashActivity owner;
    private BaseModel reply;

    private final ResultCallback<BaseModel> callback = new ResultCallback<BaseModel>() {
        @Override
        public void onResult(BaseModel result, int requestId) {
            reply = result;
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    };

    @Before
    public void setUp() {
        server = TestServer.fresh();
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        owner = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private BaseModel await() {
        TestServer.waitFor(() -> reply != null);
        BaseModel result = reply;
        reply = null;
        return result;
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void smsCodeLoginThenTokenGoesWithNextCall() {
        String mobile = "13912345678";
        RequestHelper.requestChangePassword(new ActionRequest<>(owner, callback, 1000), TokenUtils.getToken(owner),
                params("type", "1", "mobile", mobile), owner);
        assertEquals(0, await().getCode());
        String code = server.lastSmsCode(mobile);
        assertNotNull(code);

        String wrong = "000000".equals(code) ? "111111" : "000000";
        RequestHelper.requestLoginWithCode(new ActionRequest<>(owner, callback, 2000), TokenUtils.getToken(owner),
                params("app_type", "1", "code", wrong, "mobile", mobile), owner);
        BaseModel refused = await();
        assertEquals("验证码错误", refused.getMsg());

        RequestHelper.requestMine(new ActionRequest<>(owner, callback, 2000), TokenUtils.getToken(owner),
                params(), owner);
        assertEquals("请先登录", await().getMsg());

        RequestHelper.requestLoginWithCode(new ActionRequest<>(owner, callback, 2000), TokenUtils.getToken(owner),
                params("app_type", "1", "code", code, "mobile", mobile, "unused", null), owner);
        LoginModel login = (LoginModel) await();
        assertEquals(0, login.getCode());
        ScreenUtil.saveLoginInfo(owner, login);
        assertEquals(login.getData().getToken(), TokenUtils.getToken(owner));

        RequestHelper.requestMine(new ActionRequest<>(owner, callback, 2000), TokenUtils.getToken(owner),
                params(), owner);
        assertEquals(0, await().getCode());
    }

    @Test
    public void passwordLoginRefusesWrongPassword() {
        RequestHelper.requestLogin(new ActionRequest<>(owner, callback, 0), null,
                params("app_type", "1", "mobile", "13800000001", "password", "654321"), owner);
        assertEquals("账号或密码错误", await().getMsg());
        RequestHelper.requestLogin(new ActionRequest<>(owner, callback, 0), null,
                params("app_type", "1", "mobile", "13800000001", "password", "123456"), owner);
        assertEquals(0, await().getCode());
    }
}
