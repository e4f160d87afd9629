/*
 * Robolectric tests for the expense claim screens: the new claim with its item screen and payment
 * type, a claim reopened from its flow, and its approval. Every test calls enter() first, opens
 * the screen through its launchMe from a plain host, and checks toasts, list rows, shown text or
 * the recorded submitDoc and confirm requests.
 */
package com.zj.fennetor.modules.workflow;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.workflow.finance_other.ReimburseCreateDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.ReimburseWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.ReimbursementAddActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 费用报销: the claim with its items, and its approval. */
public class ReimbursementTest extends ScreenTestSupport {

    @Test
    public void claimCollectsItemsAndAsksForThePayment() throws Exception {
        enter();
        // WorkActivity: ReimbursementAddActivity.launchMe(WorkActivity.this, WorkFlowType.REIMBURSEMENT, mWarehouseId)
        ReimbursementAddActivity screen = open(ReimbursementAddActivity.class, host -> ReimbursementAddActivity.launchMe(host, WorkFlowType.REIMBURSEMENT, "w1"));
        // The approvers come from a template request, so the test waits until one is listed before
        // it commits.
        waitFor(() -> count(screen.findViewById(R.id.list_authority_confirm)) == 1);
        // A claim with no items fails the input check.
        screen.findViewById(R.id.reimburse_commit).performClick();
        assertEquals("请检查输入", toast());

        // Adding an item starts the item screen, which is opened from that intent.
        screen.findViewById(R.id.reimburse_create).performClick();
        ReimburseCreateDetailActivity item = open(ReimburseCreateDetailActivity.class, Shadows.shadowOf(screen).getNextStartedActivity());
        ((EditText) item.findViewById(R.id.reimbursement_type)).setText("差旅费");
        // With only the type filled, the save fails the input check.
        item.findViewById(R.id.invoice_save).performClick();
        assertEquals("请检查输入", toast());
        ((EditText) item.findViewById(R.id.reimbursement_amount)).setText(".");
        ((EditText) item.findViewById(R.id.reimburse_notes)).setText("往返车票");
        item.findViewById(R.id.invoice_save).performClick();
        assertFalse(item.isFinishing());
        ((EditText) item.findViewById(R.id.reimbursement_amount)).setText("356.5");
        // A valid amount closes the item screen and adds one row to the claim, with 356.5 shown as
        // 356.50.
        item.findViewById(R.id.invoice_save).performClick();
        assertTrue(item.isFinishing());
        RecyclerView items = screen.findViewById(R.id.reimburse_list);
        assertEquals(1, count(items));
        assertTrue(rowText(items, 0).contains("差旅费"));
        assertTrue(rowText(items, 0).contains("356.50"));

        // The second payment type, 转账, is chosen from the picker.
        screen.findViewById(R.id.rl_pay_type).performClick();
        pick(1);
        assertTrue(shows(screen, "转账"));
    }

    @Test
    public void claimOpenedAgainSendsItsReceivingUnitAndPhoto() throws Exception {
        enter();
        // Attaches a photo to the flow before it is reopened, so the submit has to carry it.
        WorkFlow flow = flow("reimbursement");
        Resource photo = new Resource();
        photo.setQiniuUrl("http://files.example/paid.jpg");
        flow.getDocInfoList().get(0).getDocInfo().setPicAttachmentList(Collections.singletonList(photo));
        // ReimburseWorkFlowDetailActivity: ReimbursementAddActivity.launchMe(this, type, workFlow)
        ReimbursementAddActivity screen = open(ReimbursementAddActivity.class, host -> ReimbursementAddActivity.launchMe(host,
                WorkFlowType.REIMBURSEMENT, flow));
        screen.findViewById(R.id.reimburse_commit).performClick();
        confirm();
        waitFor(() -> requested("workFlow/submitDoc"));
        // The submitted doc keeps the receiving unit from the flow and the photo's URL.
        String body = lastRequest("workFlow/submitDoc").body;
        assertTrue(body.contains("\"receivingUnit\":\"王工\""));
        assertTrue(body.contains("paid.jpg"));
    }

    @Test
    public void claimApprovalShowsThePaymentAndPasses() throws Exception {
        enter();
        // The approval shows the payment type, the bank and the two claim items. The pass goes
        // through the confirm dialog before workFlow/confirm is sent with wf9801.
        ReimburseWorkFlowDetailActivity screen = open(ReimburseWorkFlowDetailActivity.class, host -> ReimburseWorkFlowDetailActivity.launchMe(host,
                flow("reimbursement"), UserAuthority.CONFIRM, WorkFlowType.REIMBURSEMENT));
        assertTrue(shows(screen, "转账"));
        assertTrue(shows(screen, "示例银行"));
        assertEquals(2, count(screen.findViewById(R.id.reimburse_list)));
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9801"));
    }
}
