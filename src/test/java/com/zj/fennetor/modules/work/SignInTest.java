package com.zj.fennetor.modules.work;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.work.activity.SignActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The day's own attendance: who signs, and the sign-in sent. */
public class SignInTest extends ScreenTestBase {

    @Test
    public void startOfWorkIsSigned() throws Exception {
        signIn();
        SignActivity sign = open(SignActivity.class, host -> SignActivity.launchMe(host, null, 102, null));
        waitForText(sign, "张建国");
        sign.findViewById(R.id.sign_btn_sign).performClick();
        waitFor(() -> requested("proSvc/gwn/s/userSign"));
        assertTrue(lastRequest("proSvc/gwn/s/userSign").query.contains("type=START_WORK"));
        waitForText(sign, "滨江花园一期工地");
        assertTrue(shown(sign).contains("下班"));
    }
}
