/*
 * Covers the one-card wallet: the balance and records, recharge with its amount check, paying a
 * shop's scanned code, the success screen and codes that are not shop codes. Screens are opened
 * through their launchMe methods after signing in. The checks read the amounts shown and the query
 * and body of the order requests. A shop code is a string of fields joined by underscores.
 * QRCodeHelper reads its device code, serial and amount by position, and the pay screen uses these
 * to look up the shop and send the order.
 */
package com.zj.fennetor.modules.wallet;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.wallet.activity.PayActivity;
import com.zj.fennetor.modules.wallet.activity.PaySuccessActivity;
import com.zj.fennetor.modules.wallet.activity.QrResultActivity;
import com.zj.fennetor.modules.wallet.activity.RechargeActivity;
import com.zj.fennetor.modules.wallet.activity.WalletActivity;
import com.zj.fennetor.modules.wallet.pay.QRCodeHelper;
import com.zj.fennetor.modules.wallet.section.Person;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One-card wallet: balance and records, recharge, paying a shop's code, and the success screen. */
public class WalletTest extends ScreenTestBase {

    @Test
    public void walletShowsTheBalanceAndRecordsAndOpensRecharge() throws Exception {
        signIn();
        WalletActivity screen = open(WalletActivity.class, host -> WalletActivity.launchMe(host));
        final RecyclerView records = screen.findViewById(R.id.rv_record);
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        // The balance is shown with two decimals.
        assertTrue(shows(screen, "¥356.50"));
        assertTrue(shows(laidOut(records), "¥12.50"));
        screen.findViewById(R.id.btn_recharge).performClick();
        // The recharge button starts RechargeActivity, checked by the class name of the started
        // screen.
        assertEquals(RechargeActivity.class.getName(), started(screen));
    }

    @Test
    public void rechargeNeedsAnAmountAndOrdersItForThePickedPerson() throws Exception {
        signIn();
        final RechargeActivity screen = open(RechargeActivity.class,
                host -> RechargeActivity.launchMe(host, new Person(0.0, "李明", null, "u1002")));
        assertTrue(shows(screen, "李明"));
        click(screen.findViewById(R.id.btn_pay));
        // With no amount entered or picked, paying stops at this toast.
        assertEquals("充值金额不能为空", toast());

        // btn_pay1 is a preset amount; it results in a totalCost of 500.0 in the order body below.
        click(screen.findViewById(R.id.btn_pay1));
        click(screen.findViewById(R.id.btn_pay));
        waitFor(() -> requested("order/autoPayForAppByOneCard"));
        // The order goes to the picked person, whose user id is sent in the query.
        assertTrue(lastRequest("order/autoPayForAppByOneCard").query.contains("userId=u1002"));
        String body = lastRequest("order/autoPayForAppByOneCard").body;
        assertTrue(body.contains("\"totalCost\":500.0"));
        // The body names the recharge order type and the ALIPAY channel.
        assertTrue(body.contains("ONE_CARD_RECHARGE") && body.contains("ALIPAY"));
        // no payment app here: the payment is reported as not made
        waitFor(() -> "支付失败".equals(toast()));
    }

    @Test
    public void aLoneDecimalPointIsNoAmount() throws Exception {
        signIn();
        // Opened with no person, to show the amount check does not depend on one.
        RechargeActivity screen = open(RechargeActivity.class, host -> RechargeActivity.launchMe(host, null));
        ((TextView) screen.findViewById(R.id.et_money)).setText(".");
        click(screen.findViewById(R.id.btn_pay));
        // A lone "." counts as no amount and gets the same toast as an empty field.
        assertEquals("充值金额不能为空", toast());
    }

    @Test
    public void payingAShopCodeShowsItsAmountAndSendsTheOrder() throws Exception {
        signIn();
        // In the code 1_D01_SN9_12.5, D01 is the device code, SN9 the serial and 12.5 the amount.
        final PayActivity screen = open(PayActivity.class, host -> PayActivity.launchMe(host, "1_D01_SN9_12.5"));
        waitFor(() -> shows(screen, "工地生活超市"));
        // The amount is shown as it appears in the code, not padded to two decimals.
        assertTrue(shows(screen, "¥12.5"));
        // The shop is looked up by the second part of the code.
        assertTrue(lastRequest("shop/searchByDeviceCode").query.contains("deviceCode=D01"));
        click(screen.findViewById(R.id.btn_pay));
        waitFor(() -> requested("order/autoPayForAppByOneCard"));
        // The order carries the code's serial in the query and the consume order type in the body.
        assertTrue(lastRequest("order/autoPayForAppByOneCard").query.contains("sn=SN9"));
        assertTrue(lastRequest("order/autoPayForAppByOneCard").body.contains("ONE_CARD_CONSUME"));
    }

    @Test
    public void theShopCodeIsReadByItsParts() {
        // The parts are read by position, second through fourth; the leading 1 is not read by any
        // of these getters.
        assertEquals("D01", QRCodeHelper.getDeviceCode("1_D01_SN9_12.5"));
        assertEquals("SN9", QRCodeHelper.getSn("1_D01_SN9_12.5"));
        assertEquals("12.5", QRCodeHelper.getAmount("1_D01_SN9_12.5"));
    }

    @Test
    public void successShowsTheRechargeAndClosesTheOrder() throws Exception {
        signIn();
        // Opened with the amount, the recharge type, an order id, the payee's name and the pay
        // channel.
        PaySuccessActivity screen = open(PaySuccessActivity.class, host -> PaySuccessActivity.launchMe(host, 200.0,
                PaySuccessActivity.TYPE_RECHARGE, "o7001", "李明", "ALIPAY"));
        // Here the amount is shown with two decimals, so 200.0 becomes ¥200.00.
        assertTrue(shows(screen, "¥200.00"));
        assertTrue(shows(screen, "向  李明  充值成功"));
        // Opening the success screen closes the order by its id, with no user action.
        waitFor(() -> requested("order/finishOrderInfo"));
        assertTrue(lastRequest("order/finishOrderInfo").query.contains("orderId=o7001"));
    }

    @Test
    public void anotherCodeShowsWhatWasScanned() throws Exception {
        signIn();
        QrResultActivity screen = open(QrResultActivity.class, host -> QrResultActivity.launchMe(host, "http://site.example/a"));
        // A code that is not a shop code is shown as the raw scanned text.
        assertTrue(shows(screen, "http://site.example/a"));
    }
}
