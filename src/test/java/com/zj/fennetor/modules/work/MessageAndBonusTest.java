/*
 * Checks that the message list shows only the messages stored for one user. It also checks that
 * the bonus screen requests the bonus, shows its amount and opens the user's own bonus screen.
 */
package com.zj.fennetor.modules.work;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserMessage;
import com.zj.fennetor.modules.home.BonusMeActivity;
import com.zj.fennetor.modules.work.activity.BonusGetActivity;
import com.zj.fennetor.modules.work.activity.MsgActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stored messages of the user, and the day's sign-in bonus. */
public class MessageAndBonusTest extends ScreenTestBase {

    @Test
    public void messagesOfTheUserAreListed() throws Exception {
        signIn();
        Gson gson = new Gson();
        // Two messages are saved straight into the local LitePal store before the screen opens,
        // one for u1001 and one for another user. Both have the same createTime, so only the
        // userId can tell them apart on screen.
        DataSupport.saveAll(Arrays.asList(
                gson.fromJson("{\"userId\":\"u1001\",\"title\":\"退场通知\",\"content\":\"王大力申请退场\",\"createTime\":1717200000000}", UserMessage.class),
                gson.fromJson("{\"userId\":\"u9999\",\"title\":\"他人消息\",\"content\":\"不应显示\",\"createTime\":1717200000000}", UserMessage.class)));
        MsgActivity msg = open(MsgActivity.class, host -> MsgActivity.launchMe(host, null));
        assertTrue(shown(msg).contains("王大力申请退场"));
        assertFalse(shown(msg).contains("不应显示"));
    }

    @Test
    public void bonusIsCollectedAndShown() throws Exception {
        signIn();
        BonusGetActivity bonus = open(BonusGetActivity.class, BonusGetActivity::launchMe);
        // waitForText lets the clock run until the amount from the bonus response is drawn, and
        // only then is the request checked.
        waitForText(bonus, "¥2.88");
        assertTrue(requested("bonus/get"));
        bonus.findViewById(R.id.tv_bonus_me).performClick();
        assertEquals(BonusMeActivity.class.getName(), nextStarted(bonus).getComponent().getClassName());
    }
}
