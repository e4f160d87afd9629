/*
 * Tests the seal screens. They cover approving and rejecting a seal request, who sees the approval
 * menu, listing requests, and confirming a one-sided seal with an attached file. sealFlow builds a
 * submitted workflow from JSON in which one confirmer has already confirmed and a second, chosen
 * by the caller, is waiting, so tests can vary who may decide. Dialog buttons are pressed through
 * this file's own clickText, and requests are checked through the endpoint, query and body last
 * sent.
 */
package com.zj.fennetor.modules.seal;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.SealManagement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.home.ScreenTestBase;
import com.zj.fennetor.modules.seal.activity.ConfirmSealActivity;
import com.zj.fennetor.modules.seal.activity.SealManageActivity;
import com.zj.fennetor.modules.seal.activity.WorkflowSealActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.view.SimpleAnnex;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Seals: the approval of a seal request, the list of requests and confirming one. */
public class SealTest extends ScreenTestBase {

    /**
     * Builds workflow wf64 with seal document sm1, marked twoSidesSealedStatus 1. Confirmer u1002
     * has already confirmed, and the confirmer passed in is the one still waiting.
     */
    private static WorkFlow sealFlow(String waitingConfirmer) {
        return new Gson().fromJson("{\"id\":\"wf64\",\"status\":\"SUBMIT\",\"docInfoList\":[{\"docInfo\":{\"docSealManagement\":"
                + "{\"id\":\"sm1\",\"applyReason\":\"分包合同盖章\",\"filePaper\":\"分包合同.pdf\",\"sealPinJieName\":\"项目章\",\"twoSidesSealedStatus\":1}}}],"
                + "\"confirmInfoList\":[{\"id\":\"c1\",\"confirmerId\":\"u1002\",\"status\":\"CONFIRM\"},{\"id\":\"c2\",\"confirmerId\":\"" + waitingConfirmer
                + "\",\"status\":\"WAIT\"}]}", WorkFlow.class);
    }

    /**
     * Clicks every TextView under root whose text equals text, not just the first, walking the
     * children depth-first; nothing happens when none matches.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theWaitingApproverPassesASealRequest() throws Exception {
        signIn();
        WorkflowSealActivity screen = open(WorkflowSealActivity.class,
                host -> WorkflowSealActivity.launchMe(host, "确认盖章", sealFlow("u1001"), UserAuthority.CONFIRM));
        assertTrue(shows(screen, "分包合同盖章"));
        assertTrue(shows(screen, "项目章"));
        screen.findViewById(R.id.btn_approval_pass).performClick();
        // The pass button opens a confirmation dialog, whose 确定 button is clicked through the
        // dialog's decor view.
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "确定");
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf64"));
        // The confirm request carries wf64 in its query and CONFIRM in its body.
        assertTrue(lastRequest("workFlow/confirm").body.contains("CONFIRM"));
    }

    @Test
    public void aRejectionSendsTheReasonTyped() throws Exception {
        signIn();
        WorkflowSealActivity screen = open(WorkflowSealActivity.class,
                host -> WorkflowSealActivity.launchMe(host, "确认盖章", sealFlow("u1001"), UserAuthority.CONFIRM));
        screen.findViewById(R.id.btn_approval_no_pass).performClick();
        // the reason dialog answers with event 32
        EventManager reason = new EventManager(32);
        reason.setRefuseReason("扫描件不清晰");
        // The reason event is posted on the default EventBus, where the screen receives it and
        // sends the cancel request with the typed reason.
        EventBus.getDefault().post(reason);
        waitFor(() -> requested("workFlow/cancel"));
        assertTrue(lastRequest("workFlow/cancel").body.contains("扫描件不清晰"));
    }

    @Test
    public void onlyTheWaitingApproverOfASubmittedFlowMayDecide() throws Exception {
        signIn();
        WorkflowSealActivity mine = open(WorkflowSealActivity.class,
                host -> WorkflowSealActivity.launchMe(host, "确认盖章", sealFlow("u1001"), UserAuthority.CONFIRM));
        // The menu shows only when u1001 is the waiting confirmer and the authority is CONFIRM;
        // the other two cases each change one of these.
        assertTrue(mine.findViewById(R.id.approval_menu).isShown());
        WorkflowSealActivity others = open(WorkflowSealActivity.class,
                host -> WorkflowSealActivity.launchMe(host, "确认盖章", sealFlow("u1002"), UserAuthority.CONFIRM));
        assertFalse(others.findViewById(R.id.approval_menu).isShown());
        WorkflowSealActivity viewer = open(WorkflowSealActivity.class,
                host -> WorkflowSealActivity.launchMe(host, "确认盖章", sealFlow("u1001"), UserAuthority.VIEW));
        assertFalse(viewer.findViewById(R.id.approval_menu).isShown());
    }

    @Test
    public void sealRequestsAreListedAndAOneSidedOneIsConfirmed() throws Exception {
        signIn();
        SealManageActivity screen = open(SealManageActivity.class, host -> SealManageActivity.launchMe(host));
        final RecyclerView list = screen.findViewById(R.id.rv_seal);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(laidOut(list), "待盖章"));
        // Row 0 is a request waiting for its seal. Confirming it sends the add request with id
        // sm1, and the success toast is awaited because it comes after the response.
        clickRow(list, 0);
        ConfirmSealActivity confirm = open(ConfirmSealActivity.class, nextStarted(screen));
        assertTrue(shows(confirm, "分包合同盖章"));
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> requested("affirmSealManagement/add"));
        assertTrue(lastRequest("affirmSealManagement/add").query.contains("id=sm1"));
        waitFor(() -> "提交成功".equals(toast()));
    }

    @Test
    public void aOneSidedSealSendsTheFilePickedForIt() throws Exception {
        signIn();
        // A request with fileStatus 0 and twoSidesSealedStatus 0. A real file is written in the
        // cache dir, so the attached path exists when the screen reads it.
        SealManagement data = new Gson().fromJson("{\"id\":\"sm1\",\"fileStatus\":0,\"twoSidesSealedStatus\":0}", SealManagement.class);
        ConfirmSealActivity confirm = open(ConfirmSealActivity.class, host -> ConfirmSealActivity.launchMe(host, data));
        File file = new File(confirm.getCacheDir(), "sealed.pdf");
        Files.write(file.toPath(), "sealed".getBytes());
        // what the attachment picker hands the view
        ((SimpleAnnex) confirm.findViewById(R.id.annex_annex)).addAnnexPath(file.getPath());
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> requested("affirmSealManagement/add"));
        // The sent body must name the attached file.
        assertTrue(lastRequest("affirmSealManagement/add").body.contains("sealed.pdf"));
    }
}
