/*
 * Lets the user tick invoices from a list handed over in the Intent and sends the ticked ones back
 * through EventBus. initView puts that list in mList and shows it through
 * BusinessInvoiceChooseAdapter; each item tap toggles that entry's checked flag in place. The
 * submit button in the title bar collects the checked entries in list order, posts them as
 * TYPE_SAVE_CHOOSE_INVOICE and closes the screen.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.BusinessInvoiceChooseAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关联发票
 */
public class ReceiveSelectInvoiceActivity  extends BaseActivity implements BusinessInvoiceChooseAdapter.OnRecyclerViewListener {

    /**
     * Replaced by the Intent list in initView. The adapter, the tap handler and the submit handler
     * all use that same list object, so the toggles are exactly what submit reads.
     */
    private List<DocBusinessContractInvoice> mList = new ArrayList<>();
    private BusinessInvoiceChooseAdapter mAdapter;
    private RecyclerView list_invoice;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_payment_select_invoice;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                // Builds the title-bar submit button.
                TextView textView = (TextView) View.inflate(ReceiveSelectInvoiceActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("提交");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries are kept in list order. An empty selection still posts an event,
                        // carrying an empty list.
                        List<DocBusinessContractInvoice> invoiceList = new ArrayList<>();
                        for (DocBusinessContractInvoice invoice : mList) {
                            if (invoice.isIschecked()) {
                                invoiceList.add(invoice);
                            }
                        }
                        EventManager eventManager = new EventManager();
                        eventManager.setType(EventManager.TYPE_SAVE_CHOOSE_INVOICE);
                        eventManager.setBusinessInvoiceList(invoiceList);
                        EventBus.getDefault().post(eventManager);
                        ReceiveSelectInvoiceActivity.this.finish();
                    }
                });
                return textView;
            }
        };

    }

    @Override
    protected void initView() {
        // If the extra is missing, mList is null.
        mList = (List<DocBusinessContractInvoice>) getIntent().getSerializableExtra("list");
        list_invoice = (RecyclerView) findViewById(R.id.list_invoice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        list_invoice.setLayoutManager(linearLayoutManager);
        // The adapter is built in state 1 and then told to report item taps to this activity.
        mAdapter = new BusinessInvoiceChooseAdapter(this, mList, 1);
        mAdapter.changeState(1);
        list_invoice.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
    }

    public static void launchMe(Activity activity, List<DocBusinessContractInvoice> list) {
        Intent intent = new Intent(activity, ReceiveSelectInvoiceActivity.class);
        // The caller must pass an ArrayList, because the extra is sent as Serializable.
        intent.putExtra("list", (ArrayList<DocBusinessContractInvoice>) list);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, View v, int type) {
        // Flips the flag on the shared entry, so an unticked row becomes ticked and a ticked one
        // unticked, then redraws only that row.
        if (mList.get(position).isIschecked()) {
            mList.get(position).setIschecked(false);
        } else {
            mList.get(position).setIschecked(true);
        }
        mAdapter.notifyItemChanged(position);
        mAdapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returns false, so long presses are not consumed.
        return false;
    }

    @Override
    public String getDynTitle() {
        return "关联发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
