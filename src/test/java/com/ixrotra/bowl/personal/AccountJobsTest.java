/*
 * Robolectric tests that drive the account-security screens reached from Settings, by clicking
 * their views and reading toasts and text. They run against an ApiServer whose store and issued
 * SMS codes the tests also read directly. Each test starts with a server from TestServer.fresh()
 * and user 1001 logged in. To follow a screen chain, a test takes the intent a click starts and
 * builds the next activity from it. It then feeds result code 1000 back to the earlier step and
 * checks that this step finishes too. A1 covers the password change, A2 the change of bound phone,
 * and A3 logout, which must clear the saved user and token.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.closeAll;
import static com.ixrotra.bowl.personal.LoginJobsTest.open;
import static com.ixrotra.bowl.personal.LoginJobsTest.screen;
import static com.ixrotra.bowl.personal.LoginJobsTest.splashTarget;
import static com.ixrotra.bowl.personal.LoginJobsTest.startedBy;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static com.ixrotra.bowl.personal.LoginJobsTest.toastOf;
import static com.ixrotra.bowl.personal.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrotra.bowl.personal.activity.LoginActivity;
import com.ixrotra.bowl.personal.activity.LoginPwdActivity;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.NotifyPhone1Activity;
import com.ixrotra.bowl.personal.activity.NotifyPhone2Activity;
import com.ixrotra.bowl.personal.activity.NotifyPwdActivity1;
import com.ixrotra.bowl.personal.activity.NotifyPwdActivity2;
import com.ixrotra.bowl.personal.activity.SettingActivity;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.ixrotra.bowl.personal.util.TokenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** Account security jobs A1..A3 (Mine → Setting) for the logged-in user 1001 against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Replaced in setUp before every test; the tests read its store and the SMS codes it has sent.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Logs in as 1001 before any screen opens; a2 and a1 rely on this, and a1 shows that a
        // logged-out user is refused a code.
        TestServer.loginAs("1001", "1");
    }

    @After
    public void idle() {
        // Runs LoginJobsTest.closeAll after every test, whether it passed or failed.
        closeAll();
    }

    /** Settings as MineFragment opens it for 1001: with the user's phone number. */
    static SettingActivity settings() {
        // The mobile extra is the number the password and phone steps display; a3 checks that the
        // Mine screen sends the same value.
        return open(SettingActivity.class, new Intent().putExtra("mobile", "13800000001"));
    }

    @Test
    public void a1_changePasswordWithSmsCodeAndOldPasswordStopsWorking() {
        SettingActivity settings = settings();
        // Step 1 is built from the exact intent the password row started, so it receives only the
        // extras Settings sent.
        Intent toStep1 = startedBy(settings, settings.findViewById(R.id.rl_pwd));
        NotifyPwdActivity1 step1 = Robolectric.buildActivity(NotifyPwdActivity1.class, toStep1).setup().get();
        assertEquals("13800000001", text(step1, R.id.tv_phone));
        // The code is requested by the tv_code click. The test then types whatever code the server
        // last sent to that number, instead of a fixed value.
        assertEquals("验证码已发送", toastOf(step1.findViewById(R.id.tv_code)));
        type(step1, R.id.ed_code, server.lastSmsCode("13800000001"));
        Intent toStep2 = startedBy(step1, step1.findViewById(R.id.tv_btn));
        assertEquals(NotifyPwdActivity2.class.getName(), screen(toStep2));

        NotifyPwdActivity2 step2 = Robolectric.buildActivity(NotifyPwdActivity2.class, toStep2).setup().get();
        type(step2, R.id.ed_new_pwd, "abc999");
        type(step2, R.id.ed_next_pwd, "abc999");
        assertEquals("您的密码修改成功", toastOf(step2.findViewById(R.id.tv_btn)));
        // Step 2 sets result 1000 on success. Handing that result to step 1 must make step 1
        // finish as well.
        assertEquals(1000, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(toStep2, 1000, null);
        assertTrue(step1.isFinishing());

        // A new password-login screen checks the change on the server: the old password is now
        // refused and the new one reaches MainActivity.
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        type(pwd, R.id.ed_phone, "13800000001");
        type(pwd, R.id.ed_pwd, "123456");
        assertEquals("账号或密码错误", toastOf(pwd.findViewById(R.id.tv_login)));
        type(pwd, R.id.ed_pwd, "abc999");
        assertEquals(MainActivity.class.getName(), screen(startedBy(pwd, pwd.findViewById(R.id.tv_login))));
    }

    @Test
    public void a1_codeAndPasswordChecks() {
        // Step 1 is opened directly. An empty code and the code 1, which the server never sent,
        // each get their own refusal toast.
        NotifyPwdActivity1 step1 = Robolectric.buildActivity(NotifyPwdActivity1.class).setup().get();
        View next = step1.findViewById(R.id.tv_btn);
        assertEquals("请输入验证码", toastOf(next));
        type(step1, R.id.ed_code, "1");
        assertEquals("验证码错误", toastOf(next));

        // Step 2's checks are tried in order: empty new password, then empty repeat, then a
        // mismatch. Each click shows only the first failing check.
        NotifyPwdActivity2 step2 = Robolectric.buildActivity(NotifyPwdActivity2.class).setup().get();
        View save = step2.findViewById(R.id.tv_btn);
        assertEquals("请输入新密码", toastOf(save));
        type(step2, R.id.ed_new_pwd, "abc999");
        assertEquals("请再次输入新密码", toastOf(save));
        type(step2, R.id.ed_next_pwd, "abc998");
        assertEquals("两次新密码输入不同", toastOf(save));

        // After logout, asking for a code is refused. The stored password is still the one a1
        // shows as the old password, so none of the refused steps changed it.
        ScreenUtil.logout(step1);
        assertEquals("请先登录", toastOf(step1.findViewById(R.id.tv_code)));
        assertEquals("123456", server.store().user("1001").password);
    }

    @Test
    public void a2_changeBoundPhoneWithCodeSentToNewNumber() {
        SettingActivity settings = settings();
        // The bound-phone row opens step 1, which confirms the current number with a code before a
        // new number can be set.
        Intent toStep1 = startedBy(settings, settings.findViewById(R.id.rl_notify));
        NotifyPhone1Activity step1 = Robolectric.buildActivity(NotifyPhone1Activity.class, toStep1).setup().get();
        assertEquals("13800000001", text(step1, R.id.tv_phone));
        assertEquals("验证码已发送", toastOf(step1.findViewById(R.id.tv_code)));
        type(step1, R.id.ed_code, server.lastSmsCode("13800000001"));
        Intent toStep2 = startedBy(step1, step1.findViewById(R.id.tv_btn));

        NotifyPhone2Activity step2 = Robolectric.buildActivity(NotifyPhone2Activity.class, toStep2).setup().get();
        // Step 2 sends its code to the new number, so the code is read for that number and not the
        // old one.
        type(step2, R.id.ed_phone, "13900000009");
        assertEquals("验证码已发送", toastOf(step2.findViewById(R.id.tv_code)));
        type(step2, R.id.ed_code, server.lastSmsCode("13900000009"));
        assertEquals("您的手机号修改成功", toastOf(step2.findViewById(R.id.tv_btn)));
        // The user record on the server must now hold the new number, and result 1000 must again
        // close step 1.
        assertEquals("13900000009", server.store().user("1001").mobile);
        assertEquals(1000, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(toStep2, 1000, null);
        assertTrue(step1.isFinishing());
    }

    @Test
    public void a2_newNumberChecks() {
        NotifyPhone2Activity step2 = Robolectric.buildActivity(NotifyPhone2Activity.class).setup().get();
        // The tv_code checks run in this order: an empty number, then a number another account
        // already uses, then a free number.
        assertEquals("请输入手机号码", toastOf(step2.findViewById(R.id.tv_code)));
        type(step2, R.id.ed_phone, "13800000002");
        assertEquals("该手机号已被注册", toastOf(step2.findViewById(R.id.tv_code)));
        // assertNull proves that no SMS was sent to the number that is already taken.
        assertNull(server.lastSmsCode("13800000002"));
        type(step2, R.id.ed_phone, "13900000009");
        assertEquals("验证码已发送", toastOf(step2.findViewById(R.id.tv_code)));
        type(step2, R.id.ed_code, "1");
        // A wrong code leaves the bound number unchanged on the server.
        assertEquals("验证码错误", toastOf(step2.findViewById(R.id.tv_btn)));
        assertEquals("13800000001", server.store().user("1001").mobile);
    }

    @Test
    public void a3_logoutFromMineSettingsReturnsToLogin() {
        // Enters through the Mine tab, so the mobile extra is checked exactly as MainActivity
        // sends it.
        ActivityController<MainActivity> controller = StoreJobsTest.openMine();
        MainActivity main = controller.get();
        Intent toSettings = startedBy(main, StoreJobsTest.mineView(controller, R.id.rl_set));
        assertEquals("13800000001", toSettings.getStringExtra("mobile"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        // Drains the main looper after setup, so anything Settings posted while starting has run
        // before the logout click.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.tv_btn).performClick();
        assertEquals("确定退出登录？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        // Confirming must start login, clear the saved user and token, and finish Settings with
        // 1000. Passing 1000 on to MainActivity must then finish it too, so no logged-in screen
        // stays behind.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(settings).getNextStartedActivity()));
        assertNull(ScreenUtil.getUserInfo(settings));
        assertNull(TokenUtils.getToken(settings));
        assertEquals(1000, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        shadowOf(main).receiveResult(toSettings, 1000, null);
        assertTrue(main.isFinishing());
        controller.destroy();

        // After logout, LoginJobsTest.splashTarget must name the login screen as where a new
        // launch goes.
        assertEquals(LoginActivity.class.getName(), splashTarget());
    }
}
