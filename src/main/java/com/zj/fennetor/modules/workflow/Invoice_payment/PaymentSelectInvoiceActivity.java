/*
 * Lets the user tick invoices or receipts from the list handed in by launchMe and sends the ticked
 * ones back over EventBus instead of through an activity result. The checked state is kept on each
 * MaterialContractOrderInvoice in mList through setIschecked. The adapter renders from that same
 * list, and the submit button reads from it. Row taps flip the flag. Submitting collects the
 * flagged entries in list order, posts them as a TYPE_SAVE_CHOOSE_INVOICE event and closes the
 * screen.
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
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.InvoiceChooseAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择发票/收据界面
 */
public class PaymentSelectInvoiceActivity extends BaseActivity implements InvoiceChooseAdapter.OnRecyclerViewListener {
    private RecyclerView list_invoice;
    private InvoiceChooseAdapter mAdapter;
    /**
     * Replaced in initView by the intent extra. Each element's ischecked flag is the only record
     * of the selection.
     */
    private List<MaterialContractOrderInvoice> mList = new ArrayList<>();
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_payment_select_invoice;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Overrides the right-hand navigation slot so the title bar carries the submit button.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView view = (TextView) View.inflate(PaymentSelectInvoiceActivity.this.getActivity(), R.layout.textview_right_top, null);
                view.setText("提交");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If nothing is ticked, an empty list is still posted, so a subscriber
                        // receives a cleared selection rather than no event.
                        List<MaterialContractOrderInvoice> list=new ArrayList<MaterialContractOrderInvoice>();
                        for (MaterialContractOrderInvoice materialContractOrderInvoice:mList){
                            if (materialContractOrderInvoice.isIschecked()){
                                list.add(materialContractOrderInvoice);
                            }
                        }
                        EventManager event=new EventManager();
                        event.setType(EventManager.TYPE_SAVE_CHOOSE_INVOICE);
                        event.setInvoiceList(list);
                        // The event is posted before finish(), so subscribers get the selection
                        // while this screen is still closing.
                        EventBus.getDefault().post(event);
                        finish();
                    }
                });
                return view;
            }
        };
    }

    @Override
    protected void initView() {
        // The cast holds because launchMe writes an ArrayList under "list". There is no null
        // check, so starting without the extra would fail at the first row tap or at submit.
        mList = (List<MaterialContractOrderInvoice>) getIntent().getSerializableExtra("list");
        list_invoice = findViewById(R.id.list_invoice);
        LinearLayoutManager manage = new LinearLayoutManager(this);
        list_invoice.setLayoutManager(manage);
        mAdapter = new InvoiceChooseAdapter(this, mList, 1);
        // This screen both constructs the adapter with 1 and calls changeState(1), unlike the
        // association screen, which uses 0.
        mAdapter.changeState(1);
        list_invoice.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
    }

    public static void launchMe(Activity activity, List<MaterialContractOrderInvoice> list) {
        Intent intent = new Intent(activity, PaymentSelectInvoiceActivity.class);
        // The list must be an ArrayList, or this cast throws before the activity starts.
        intent.putExtra("list", (ArrayList<MaterialContractOrderInvoice>) list);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "关联发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(int position, View v, int id) {
        // Flips the flag on the shared object itself, which is what the submit handler later
        // reads. Tapping the same row twice restores it to unticked.
        if (mList.get(position).isIschecked()){
            mList.get(position).setIschecked(false);
        }else{
            mList.get(position).setIschecked(true);
        }
        // Redraws only the tapped row, so its appearance matches the flipped flag.
        mAdapter.notifyItemChanged(position);
        mAdapter.notifyItemRangeChanged(position, 1);
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }
}
