/*
 * Exercises the entry and leave flows: the review list that passes or rejects entry requests, and
 * the leave request for the signed-in role. It also covers the entry request for a role that has
 * not yet entered. Each test presses a button, waits for the matching request and checks its
 * userId or reason.
 */
package com.zj.fennetor.modules.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.work.activity.ApplyActivity;
import com.zj.fennetor.modules.work.activity.BackActivity;
import com.zj.fennetor.modules.work.activity.ReviewActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Entry and leave requests: sending them, and passing or rejecting them. */
public class ReviewTest extends ScreenTestBase {

    @Test
    public void entryReviewListsRequestsAndSendsPassAndReject() throws Exception {
        signIn();
        // With 1 as the last argument, the list searches for status ENTER_APPLY.
        ReviewActivity review = open(ReviewActivity.class, host -> ReviewActivity.launchMe(host, null, 1));
        waitForText(review, "李小军");
        assertTrue(lastRequest("userProjectRole/searchByStatus").query.contains("status=ENTER_APPLY"));

        // findViewById on the list returns the first matching view among its rows, so pass and
        // reject both act on the first request.
        review.findViewById(R.id.rv_list).findViewById(R.id.tv_pass).performClick();
        waitFor(() -> requested("/enter/confirm"));
        assertTrue(lastRequest("/enter/confirm").query.contains("userId=u5001"));

        review.findViewById(R.id.rv_list).findViewById(R.id.tv_reject).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the reason box empty must stop at a toast and send nothing. The looper
        // is idled so that the toast is posted before it is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请输入驳回原因"));
        assertTrue(!requested("/enter/reject"));
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("证件不全");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> requested("/enter/reject"));
        assertTrue(lastRequest("/enter/reject").body.contains("证件不全"));
    }

    @Test
    public void leaveRequestIsSentForTheEnteredRole() throws Exception {
        signIn();
        UserProjectRole role = getCenter().getUserRole();
        BackActivity back = open(BackActivity.class, host -> BackActivity.launchMe(host, null, role));
        back.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> requested("/leave/apply"));
        assertTrue(lastRequest("/leave/apply").query.contains("userId=u1001"));
        waitFor(() -> ShadowToast.showedToast("退场申请已提交"));
        // After the leave request succeeds, the screen is expected to show the new status without
        // being reopened.
        assertTrue(shown(back).contains("状态：退场申请中"));
    }

    @Test
    public void entryRequestIsSentOnlyForARoleNotEntered() throws Exception {
        signIn();
        UserProjectRole role = new Gson().fromJson("{\"userId\":\"u5009\",\"userName\":\"孙新来\",\"status\":\"NEW\","
                + "\"projectName\":\"滨江花园一期工程\"}", UserProjectRole.class);
        ApplyActivity apply = open(ApplyActivity.class, host -> ApplyActivity.launchMe(host, null, role));
        assertTrue(shown(apply).contains("孙新来"));
        apply.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> requested("/enter/apply"));
        assertTrue(lastRequest("/enter/apply").query.contains("userId=u5009"));
        // The apply button is expected to turn disabled once the request is sent.
        waitFor(() -> !apply.findViewById(R.id.btn_apply).isEnabled());
    }

    @Test
    public void entryScreenForAConstructionUnitShowsTheSignedInRole() throws Exception {
        signIn();
        // The boolean overload passes no role, so the screen shows the signed-in role and its
        // status.
        ApplyActivity apply = open(ApplyActivity.class, host -> ApplyActivity.launchMe(host, null, true));
        assertTrue(shown(apply).contains("张建国"));
        assertTrue(shown(apply).contains("状态：已进场"));
    }

    /**
     * Reads the running app's preference center, which holds the signed-in user's role after
     * signIn.
     */
    private static com.zj.fennetor.app.AppPreferenceCenter getCenter() {
        return com.zj.fennetor.app.AppApplication.getInstance().getCenters().getPreferenceCenter();
    }
}
