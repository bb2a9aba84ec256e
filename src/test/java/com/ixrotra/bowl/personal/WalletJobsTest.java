/*
 * Drives the wallet, transaction-detail and withdraw screens under Robolectric against an
 * in-process ApiServer, which setUp takes from TestServer.fresh() and logs user 1001 into. Each
 * test opens an activity with the shared LoginJobsTest helpers and polls with TestServer.waitFor
 * until the server's replies are on screen. It then checks texts, the intents that taps launch,
 * toasts and popups. Some tests write to the server's Store (a new history entry, a changed
 * balance) and read it back to see what an action changed. tearDown closes what was opened and
 * puts the page size back to 10.
 */
package com.ixrotra.bowl.personal;

import static com.ixrotra.bowl.personal.LoginJobsTest.closeAll;
import static com.ixrotra.bowl.personal.LoginJobsTest.count;
import static com.ixrotra.bowl.personal.LoginJobsTest.open;
import static com.ixrotra.bowl.personal.LoginJobsTest.pullUp;
import static com.ixrotra.bowl.personal.LoginJobsTest.screen;
import static com.ixrotra.bowl.personal.LoginJobsTest.startedBy;
import static com.ixrotra.bowl.personal.LoginJobsTest.text;
import static com.ixrotra.bowl.personal.LoginJobsTest.toastOf;
import static com.ixrotra.bowl.personal.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrotra.bowl.personal.activity.WalletActivity2;
import com.ixrotra.bowl.personal.activity.WalletDetailActivity2;
import com.ixrotra.bowl.personal.activity.WithdrawActivity2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.Store;

/**
 * Wallet jobs W1..W3 (Mine → 钱包) against the server replacement; 1001 has WeChat bound, 1002 not.
 * A tall screen, so that the whole history list below the balance header is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WalletJobsTest {

    /**
     * Kept so that tests can reach the Store to add entries or set balances before an action and
     * read the stored balance after it.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.fresh();
        // Every test starts as 1001; the tests about user 1002 log in again as their first step.
        TestServer.loginAs("1001", "1");
    }

    @After
    public void tearDown() {
        closeAll();
        // w1_historyIsPaged lowers the page size to 2, so it is restored here to keep that setting
        // off this server object.
        server.perPage = 10;
    }

    /**
     * The wallet of 1001 as Mine's 钱包 opens it, once both replies are shown: the balance (the layout
     * shows "0.00" before) and the first page of history.
     */
    private static WalletActivity2 wallet() {
        WalletActivity2 wallet = open(WalletActivity2.class, null);
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        // Both conditions are needed because the balance and the history come from separate
        // replies. 1001 has exactly three history entries (w1_historyIsPaged shows no fourth), so
        // three children means the whole first page is bound.
        TestServer.waitFor(() -> "128.50".equals(text(wallet, R.id.tv_money)) && list.getChildCount() == 3);
        return wallet;
    }

    private static View row(Activity wallet, int position) {
        // getChildAt counts laid-out children, not adapter positions; the two agree here because
        // the list starts at its top and every row fits on the tall screen.
        return ((RecyclerView) wallet.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    /** Types the amount on the withdraw screen and taps 提现, which asks the server whether WeChat is bound. */
    private PopupWindow submit(WithdrawActivity2 withdraw, String amount) {
        type(withdraw, R.id.ed_money, amount);
        // The popup from before the tap is remembered so that the wait below ends only on a new
        // one, not on a popup that an earlier step left behind.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Lets whatever the typing posted to the main thread run before the tap.
        ShadowLooper.idleMainLooper();
        withdraw.findViewById(R.id.tv_btn).performClick();
        // Bound users get the confirmation popup and unbound ones the bind prompt; either way the
        // newest popup is returned.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The withdraw screen once it shows the server's balance (the layout shows "可提现金额：0元" before). */
    private static WithdrawActivity2 withdrawScreen(Intent intent, String balance) {
        WithdrawActivity2 withdraw = open(WithdrawActivity2.class, intent);
        // The label holds the whole phrase, so the wait compares the full string, e.g.
        // "可提现金额：128.50元".
        TestServer.waitFor(() -> ("可提现金额：" + balance + "元").equals(text(withdraw, R.id.tv_money)));
        return withdraw;
    }

    @Test
    public void w1_balancePointsAndHistory() {
        WalletActivity2 wallet = wallet();
        // Row 0 is the newest entry, the +28.50 reward, and row 1 is the -100.00 WeChat
        // withdrawal; the list shows the newest first.
        assertEquals("120个", text(wallet, R.id.tv_jifen));
        assertEquals("活动奖励", text(row(wallet, 0), R.id.tv_type));
        assertEquals("+28.50", text(row(wallet, 0), R.id.tv_money));
        assertEquals("微信提现", text(row(wallet, 1), R.id.tv_type));
        assertEquals("时间：2018-12-17 10:00", text(row(wallet, 1), R.id.tv_time));
        assertEquals("-100.00", text(row(wallet, 1), R.id.tv_money));

        // a newer entry of a kind with no icon of its own, bound to a row that showed another kind
        Store.MoneyLog sign = new Store.MoneyLog();
        sign.id = "8004";
        sign.uid = "1001";
        sign.type = "80";
        sign.type_title = "签到奖励";
        sign.money = "1.00";
        sign.create_time = "2018-12-19 10:00";
        // Added straight to the store, so only a reload of the first page can show it.
        server.store().moneylogs.add(sign);
        ((SmartRefreshLayout) wallet.findViewById(R.id.refreshLayout)).autoRefresh();
        // The new entry makes four: 3 + 1.
        TestServer.waitFor(() -> ((RecyclerView) wallet.findViewById(R.id.recyclerView)).getChildCount() == 4);
        TextView kind = row(wallet, 0).findViewById(R.id.tv_type);
        assertEquals("签到奖励", kind.getText().toString());
        // Index 0 is the left drawable of the TextView.
        assertNull(kind.getCompoundDrawables()[0]);
    }

    @Test
    public void w1_historyIsPaged() {
        // With two per page, 1001's three entries need one load-more.
        server.perPage = 2;
        WalletActivity2 wallet = open(WalletActivity2.class, null);
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        // The first page holds two rows.
        TestServer.waitFor(() -> list.getChildCount() >= 2);
        pullUp(list);
        TestServer.waitFor(() -> list.getChildCount() == 3);
        // The second page brings the third and oldest entry, +200.00.
        assertEquals("+200.00", text(row(wallet, 2), R.id.tv_money));
        pullUp(list);
        // A second pull-up finds no further entries, so the count stays at 3.
        assertEquals(3, count(list));
    }

    @Test
    public void w2_transactionDetail() {
        WalletActivity2 wallet = wallet();
        Intent toDetail = startedBy(wallet, row(wallet, 1));
        assertEquals(WalletDetailActivity2.class.getName(), screen(toDetail));
        WalletDetailActivity2 detail = open(WalletDetailActivity2.class, toDetail);
        // The detail screen loads its record asynchronously, so the test waits for the amount
        // first. The time is then shown bare, without the "时间：" prefix that the list row adds.
        TestServer.waitFor(() -> "-100.00".equals(text(detail, R.id.tv_money)));
        assertEquals("微信提现", text(detail, R.id.tv_type));
        assertEquals("2018-12-17 10:00", text(detail, R.id.tv_time));
        assertEquals("提现到微信", text(detail, R.id.tv_beizhu));
    }

    @Test
    public void w2_someoneElsesTransactionIsRefused() {
        // 1002 asks for 8002, a record of 1001; the server refuses, the refusal is toasted and the
        // fields stay empty.
        TestServer.loginAs("1002", "1");
        WalletDetailActivity2 detail = open(WalletDetailActivity2.class, new Intent().putExtra("id", "8002"));
        TestServer.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(detail, R.id.tv_type));
    }

    @Test
    public void w3_withdrawToBoundWechat() {
        WalletActivity2 wallet = wallet();
        Intent toWithdraw = startedBy(wallet, wallet.findViewById(R.id.tv_tx));
        assertEquals(WithdrawActivity2.class.getName(), screen(toWithdraw));
        WithdrawActivity2 withdraw = withdrawScreen(toWithdraw, "128.50");

        // Withdrawing 100 of 128.50 should leave 128.50 − 100 = 28.50 in the store.
        PopupWindow confirm = submit(withdraw, "100");
        assertEquals("张三的微信", text(confirm.getContentView(), R.id.tv_nickname));
        assertEquals("提现成功", toastOf(confirm.getContentView().findViewById(R.id.tv_btn_2)));
        // After the confirm button succeeds, the popup is closed and the withdraw screen finishes.
        assertFalse(confirm.isShowing());
        assertTrue(withdraw.isFinishing());
        assertEquals("28.50", server.store().user("1001").money);
        // The wallet behind it picks up the new balance without a pull to refresh.
        TestServer.waitFor(() -> "28.50".equals(text(wallet, R.id.tv_money)));

        ((SmartRefreshLayout) wallet.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh adds the withdrawal as a fourth row: 3 + 1.
        TestServer.waitFor(() -> ((RecyclerView) wallet.findViewById(R.id.recyclerView)).getChildCount() == 4);
        assertEquals("-100.00", text(row(wallet, 0), R.id.tv_money));
    }

    @Test
    public void w3_unboundWechatAsksToBindButSignInIsNotAvailable() {
        TestServer.loginAs("1002", "1");
        // 1002 is given a balance so that the amount is accepted and the flow reaches the bind
        // prompt.
        server.store().user("1002").money = "50.00";
        WithdrawActivity2 withdraw = withdrawScreen(null, "50.00");
        PopupWindow bind = submit(withdraw, "10");
        // The bind button tries WeChat sign-in, and the test environment has no WeChat client
        // installed.
        assertEquals("暂未安装微信客户端", toastOf(bind.getContentView().findViewById(R.id.tv_btn)));
        // Nothing is withdrawn while WeChat is unbound.
        assertEquals("50.00", server.store().user("1002").money);
    }

    @Test
    public void w3_amountChecksAndServerRefusal() {
        WithdrawActivity2 withdraw = withdrawScreen(null, "128.50");
        View submit = withdraw.findViewById(R.id.tv_btn);
        // With no amount, the button is not clickable, yet a tap still toasts the reason.
        assertFalse(submit.isClickable());
        assertEquals("请输入提现金额", toastOf(submit));
        type(withdraw, R.id.ed_money, "0.00");
        assertFalse(submit.isClickable());
        type(withdraw, R.id.ed_money, "12.345");
        // A third decimal is cut, not rounded: 12.345 becomes 12.34, not 12.35.
        assertEquals("12.34", text(withdraw, R.id.ed_money));
        assertTrue(submit.isClickable());
        type(withdraw, R.id.ed_money, "200");
        // 200 is more than the 128.50 shown, so the screen refuses it before anything is sent.
        assertEquals("输入金额超过可提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isClickable());

        // The server balance is lowered after the screen showed 128.50. The client check passes
        // for 100 (below 128.50), while the server, holding 50.00, refuses it.
        server.store().user("1001").money = "50.00";
        PopupWindow confirm = submit(withdraw, "100");
        assertEquals("提现金额超过可提现金额", toastOf(confirm.getContentView().findViewById(R.id.tv_btn_2)));
        assertEquals("50.00", server.store().user("1001").money);
        // A refusal leaves the withdraw screen open and the stored balance unchanged.
        assertFalse(withdraw.isFinishing());
    }
}
