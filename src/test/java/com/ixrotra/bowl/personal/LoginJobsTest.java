/*
 * Drives the start and login flows through real activities under Robolectric, against a server
 * that TestServer.fresh() resets before each test. Most steps go through static helpers: toastOf
 * and startedBy tap a view and then poll TestServer.waitFor until a new toast or a started
 * activity appears, so a delayed server reply has arrived before anything is asserted. A screen
 * reached by a tap is built by hand from the intent that was captured, and results between screens
 * are handed back with receiveResult. MineJobsTest imports open, closeAll, count, text and
 * fragment, and every screen built through open must later be released with closeAll.
 */
package com.ixrotra.bowl.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotra.bowl.personal.activity.AuthenticationActivity;
import com.ixrotra.bowl.personal.activity.ForGetPwdActivity;
import com.ixrotra.bowl.personal.activity.LoginActivity;
import com.ixrotra.bowl.personal.activity.LoginPwdActivity;
import com.ixrotra.bowl.personal.activity.MainActivity;
import com.ixrotra.bowl.personal.activity.ResetPwdActivity;
import com.ixrotra.bowl.personal.activity.SplashActivity;
import com.ixrotra.bowl.personal.activity.UerAgreementActivity;
import com.ixrotra.bowl.personal.util.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * Start and login jobs S1..S7 through the app's screens against the server replacement. Its static
 * helpers (taps, texts, lists, screens opened and closed) serve the other job tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Replaced in setUp; tests read stored users and the SMS codes it sent through this handle.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        // A new server for each test, so passwords, verification status and codes changed by one
        // test do not reach the next.
        server = TestServer.fresh();
    }

    @After
    public void idle() {
        // Runs the main-thread tasks still pending, so callbacks posted by this test's screens
        // finish before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and returns the toast it leads to (a local check or the server's reply). */
    static String toastOf(View view) {
        // The toast count is taken before the tap, so the wait ends only on a toast shown after
        // it; getTextOfLatestToast alone could return an earlier toast's text.
        int shown = ShadowToast.shownToastCount();
        // Runs pending posts first, so a task queued by an earlier step cannot raise the count and
        // be taken for this tap's toast.
        ShadowLooper.idleMainLooper();
        view.performClick();
        // Local checks show their toast right away, while server replies show it later; polling
        // covers both cases.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view and returns the screen it starts (after the server's reply, if any). */
    static Intent startedBy(Activity activity, View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        // Uses peek rather than get, so the intent stays queued for the get on the next line.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screen(Intent intent) {
        // The class name of the started component; tests compare it with
        // SomeActivity.class.getName().
        return intent.getComponent().getClassName();
    }

    /**
     * Sets the text directly, which still fires the field's text watchers; p7 relies on this to
     * make the submit button clickable.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches from the decor view, so any view in the window is found, not only those in the
        // content view.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The host's fragment of this type, or null while it is not there. */
    static <F extends Fragment> F fragment(Activity host, Class<F> type) {
        // Searches the platform FragmentManager in its own order and returns the first fragment of
        // the type.
        for (Fragment f : host.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Rows the list shows; the app's empty view (layout_empty, 暂无数据) is no row. */
    static int count(RecyclerView list) {
        // A list with no adapter counts as zero rows.
        int items = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // A single item may be the empty view rather than data, so that row is laid out and
        // searched for the empty text. One item that holds the text gives 0, one real row gives 1,
        // and two or more items are all counted as rows.
        if (items == 1) {
            ArrayList<View> empty = new ArrayList<>();
            // row lays the list out first, because a list that has not been laid out has no view
            // holder at position 0.
            row(list, 0).findViewsWithText(empty, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            return empty.isEmpty() ? 1 : 0;
        }
        return items;
    }

    /** Scrolls the list to its end and pulls its refresh layout up there, as a user asks for more. */
    static void pullUp(RecyclerView list) {
        // Forces a new layout and lets 50 ms of looper time pass, so newly loaded rows are
        // measured before the scrolling starts.
        list.requestLayout();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // Scrolls by at most 20 list heights and stops once the list cannot scroll down any
        // further, so the loop stays bounded if rows keep arriving.
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, list.getHeight());
        }
        View layout = list;
        // Climbs the parents to the enclosing SmartRefreshLayout; the list must sit inside one.
        while (!(layout instanceof SmartRefreshLayout)) {
            layout = (View) layout.getParent();
        }
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // The drag step is 20 dp in pixels. At density 2.0 that is 40 px, so the finger goes from
        // the centre to 40 px above it and then to 1200 px above it.
        float step = 20 * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, a short move, a long move to 30 steps up, then up: an upward drag from the centre
        // of the layout, which is the pull for more at the end of the list.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - step, y - 30 * step, y - 30 * step};
        for (int i = 0; i < actions.length; i++) {
            // Event times are 10 ms apart from t, so the gesture's clock moves forward; each event
            // is recycled after it is dispatched.
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs the load-more work that the gesture posted.
        ShadowLooper.idleMainLooper();
    }

    /** The row at position, the list laid out on a tall screen. */
    static View row(RecyclerView list, int position) {
        // Measures and lays the list out at 1080 by 4000 px, which is tall enough for rows near
        // the top to have view holders. For a position without a holder, the lookup returns null
        // and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Static, so it lasts across tests; it holds controllers only until closeAll destroys them and
     * clears the list.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Builds and shows the screen; {@link #closeAll} takes it down after the test. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, resume and visible; draining afterwards
        // lets the startup work the screen posted run before the caller inspects it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Closes what open built, so that no screen stays subscribed to events in later tests. */
    static void closeAll() {
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> controller : OPENED) {
            // Takes each screen through the rest of its lifecycle so that its onDestroy runs.
            controller.pause().stop().destroy();
        }
        OPENED.clear();
        // Runs anything that was posted while the screens shut down.
        ShadowLooper.idleMainLooper();
    }

    /** Launches the splash screen and returns the screen it routes to after its second. */
    static String splashTarget() {
        // Built without open, so closeAll does not track this screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances one second of looper time so the splash's delayed routing runs; the splash must
        // then have finished itself and started the screen that is returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return screen(shadowOf(splash).getNextStartedActivity());
    }

    /** Requests an SMS code on the login screen and types the code the server sent. */
    private void enterSmsCode(LoginActivity login, String mobile) {
        // The code request must succeed before the code the server recorded for that number is
        // typed, or this assert stops the test.
        type(login, R.id.ed_phone, mobile);
        assertEquals("验证码已发送", toastOf(login.findViewById(R.id.tv_code)));
        type(login, R.id.ed_code, server.lastSmsCode(mobile));
    }

    @Test
    public void s1_splashRoutesVerifiedUserToMainAnyoneElseToLogin() {
        // With no stored login the splash goes to login, user 1005 with status 0 also goes to
        // login, and only 1001 with status 1 reaches main.
        assertEquals(LoginActivity.class.getName(), splashTarget());
        TestServer.loginAs("1005", "0");
        assertEquals(LoginActivity.class.getName(), splashTarget());
        TestServer.loginAs("1001", "1");
        assertEquals(MainActivity.class.getName(), splashTarget());
    }

    @Test
    public void s2_smsCodeLoginOfVerifiedUserOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterSmsCode(login, "13800000001");
        assertEquals(MainActivity.class.getName(), screen(startedBy(login, login.findViewById(R.id.tv_login))));
        assertTrue(login.isFinishing());
        // A successful code login stores the user info; 1001 is the user behind this number.
        assertEquals("1001", ScreenUtil.getUserInfo(login).getData().getUser_id());
    }

    @Test
    public void s2_localChecksAndRefusedCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View getCode = login.findViewById(R.id.tv_code);
        View go = login.findViewById(R.id.tv_login);
        // With no phone number, both the code request and the login are refused locally with the
        // same toast.
        assertEquals("请输入手机号码", toastOf(getCode));
        assertEquals("请输入手机号码", toastOf(go));
        type(login, R.id.ed_phone, "12345");
        assertEquals("请填写正确的手机号码", toastOf(getCode));
        enterSmsCode(login, "13800000001");
        type(login, R.id.ed_code, "");
        assertEquals("请输入验证码", toastOf(go));
        type(login, R.id.ed_code, "1");
        // Draining before each tap on the agreement toggle keeps earlier posts apart from it. The
        // first tap makes login refuse, and the second tap lets the login through to the server.
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.img_agreenment).performClick();
        assertEquals("请同意用户协议", toastOf(go));
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.img_agreenment).performClick();
        // Code "1" is not the one sent, so the server refuses it and no user info is stored.
        assertEquals("验证码错误", toastOf(go));
        assertNull(ScreenUtil.getUserInfo(login));
    }

    @Test
    public void s3_passwordLoginOpensMainAndClosesBothLoginScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The password screen is built from the intent the tap started, so its finishing result
        // can be handed back to the login screen.
        Intent toPwd = startedBy(login, login.findViewById(R.id.tv_pwd_login));
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class, toPwd).setup().get();
        type(pwd, R.id.ed_phone, "13800000001");
        type(pwd, R.id.ed_pwd, "123456");
        assertEquals(MainActivity.class.getName(), screen(startedBy(pwd, pwd.findViewById(R.id.tv_login))));
        // A successful password login ends with result 2000; handing that result to the login
        // screen makes it finish as well.
        assertEquals(2000, shadowOf(pwd).getResultCode());
        assertTrue(pwd.isFinishing());
        shadowOf(login).receiveResult(toPwd, 2000, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void s3_localChecksRefusedPasswordAndBackToCodeLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent toPwd = startedBy(login, login.findViewById(R.id.tv_pwd_login));
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class, toPwd).setup().get();
        View go = pwd.findViewById(R.id.tv_login);
        assertEquals("请输入手机号", toastOf(go));
        type(pwd, R.id.ed_phone, "13800000001");
        assertEquals("请输入密码", toastOf(go));
        type(pwd, R.id.ed_pwd, "wrong");
        assertEquals("账号或密码错误", toastOf(go));
        assertNull(ScreenUtil.getUserInfo(pwd));

        // Text typed here before going back is cleared when result 1000 arrives, and the login
        // screen stays open.
        type(login, R.id.ed_phone, "13800000001");
        pwd.onBackPressed();
        assertEquals(1000, shadowOf(pwd).getResultCode());
        shadowOf(login).receiveResult(toPwd, 1000, null);
        assertEquals("", ((TextView) login.findViewById(R.id.ed_phone)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void s4_wechatPromptShowsAndSignInAnswersNotAvailable() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The prompt dialog appears as soon as the view is tapped, so there is no wait.
        login.findViewById(R.id.tv_wx).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("“饭碗”想要打开“微信”", ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        prompt.findViewById(R.id.btn_pos).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        // Confirming the prompt starts no screen, shows no toast and stores no login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ScreenUtil.getUserInfo(login));

        // The password screen shows the same prompt when its option is tapped.
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        pwd.findViewById(R.id.tv_wx).performClick();
        assertEquals("“饭碗”想要打开“微信”",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void s5_userAgreementOpensInWebView() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent toAgreement = startedBy(login, login.findViewById(R.id.tv_agreenment));
        UerAgreementActivity agreement = Robolectric.buildActivity(UerAgreementActivity.class, toAgreement).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        WebView web = agreement.findViewById(R.id.webview);
        assertEquals("http://www.app.example/index/common/protocol.html", shadowOf(web).getLastLoadedUrl());
        // The agreement page is loaded with JavaScript enabled, and the back button finishes the
        // screen.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        agreement.findViewById(R.id.btn_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void s6_forgottenPasswordIsResetAndLogsIn() {
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        Intent toForget = startedBy(pwd, pwd.findViewById(R.id.tv_forgetPwd));
        ForGetPwdActivity forget = Robolectric.buildActivity(ForGetPwdActivity.class, toForget).setup().get();
        type(forget, R.id.ed_phone, "13800000001");
        assertEquals("验证码已发送", toastOf(forget.findViewById(R.id.tv_code)));
        // The code sent to this number passes the check, and the forgot-password screen moves on
        // to reset.
        type(forget, R.id.ed_code, server.lastSmsCode("13800000001"));
        Intent toReset = startedBy(forget, forget.findViewById(R.id.tv_btn));
        assertEquals(ResetPwdActivity.class.getName(), screen(toReset));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, toReset).setup().get();
        type(reset, R.id.ed_new_pwd, "654321");
        type(reset, R.id.ed_next_pwd, "654321");
        assertEquals("您的密码设置成功", toastOf(reset.findViewById(R.id.tv_btn)));
        // Reset ends with result 1000; handing it back finishes the forgot-password screen too.
        assertEquals(1000, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
        shadowOf(forget).receiveResult(toReset, 1000, null);
        assertTrue(forget.isFinishing());

        type(pwd, R.id.ed_phone, "13800000001");
        type(pwd, R.id.ed_pwd, "654321");
        // The new password then logs in from the password screen that was left open.
        assertEquals(MainActivity.class.getName(), screen(startedBy(pwd, pwd.findViewById(R.id.tv_login))));
    }

    @Test
    public void s6_codeChecksAndPasswordChecks() {
        ForGetPwdActivity forget = Robolectric.buildActivity(ForGetPwdActivity.class).setup().get();
        View next = forget.findViewById(R.id.tv_btn);
        type(forget, R.id.ed_phone, "13800000001");
        assertEquals("请输入验证码", toastOf(next));
        type(forget, R.id.ed_code, "1");
        assertEquals("验证码错误", toastOf(next));

        // Built with only a uid and no code check behind it, so all local checks pass and the save
        // is still refused; the stored password stays 123456.
        Intent unverified = new Intent(forget, ResetPwdActivity.class).putExtra("uid", "1001");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, unverified).setup().get();
        View save = reset.findViewById(R.id.tv_btn);
        assertEquals("请输入密码", toastOf(save));
        type(reset, R.id.ed_new_pwd, "654321");
        assertEquals("请确认密码", toastOf(save));
        type(reset, R.id.ed_next_pwd, "654322");
        assertEquals("两次密码输入不同", toastOf(save));
        type(reset, R.id.ed_next_pwd, "654321");
        assertEquals("请先验证手机号", toastOf(save));
        assertEquals("123456", server.store().user("1001").password);
    }

    @Test
    public void s7_unverifiedLoginLeadsToRealNameVerification() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        enterSmsCode(login, "13800000005");
        Intent toAuth = startedBy(login, login.findViewById(R.id.tv_login));
        assertEquals(AuthenticationActivity.class.getName(), screen(toAuth));
        // An unverified user is sent to verification while the login screen stays open.
        assertFalse(login.isFinishing());

        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, toAuth).setup().get();
        type(auth, R.id.ed_name, "孙七");
        type(auth, R.id.ed_id_card, "12010119920303123x");
        assertEquals(MainActivity.class.getName(), screen(startedBy(auth, auth.findViewById(R.id.tv_btn))));
        // Verification sets status 1 on the server and stores the name; the later splash routing
        // to main shows the local login was updated too.
        assertEquals("1", server.store().user("1005").c_status);
        assertEquals("孙七", server.store().user("1005").realname);
        assertEquals(MainActivity.class.getName(), splashTarget());
    }

    @Test
    public void s7_checksAndRefusedIdCard() {
        // A stored login for 1005 with status 0 comes first; refused input leaves status 0 both on
        // the server and locally.
        TestServer.loginAs("1005", "0");
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        View submit = auth.findViewById(R.id.tv_btn);
        assertEquals("请输入真实姓名", toastOf(submit));
        type(auth, R.id.ed_name, "孙七");
        assertEquals("请输入身份证号码", toastOf(submit));
        type(auth, R.id.ed_id_card, "12345");
        assertEquals("身份证号格式不正确", toastOf(submit));
        assertEquals("0", server.store().user("1005").c_status);
        assertEquals("0", ScreenUtil.getUserInfo(auth).getData().getC_status());
    }
}
