/*
 * Shows a read-only detail screen for one invoice taken from a workflow's document list, with a
 * top-right button that opens the approval detail for that workflow. launchMe packs the workflow,
 * authority, type, order and list position into intent extras, and initView reads them back.
 * initView picks the document item at that position, takes the first invoice in it, and fills the
 * text fields, the single invoice image, the picture attachments and the file attachments. Tapping
 * a picture opens PhotoActivity over all pictures in that grid, and tapping a file attachment
 * opens it through FilePreviewUtil.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.InvoiceListAdapter;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceInvoiceDetailActivity extends BaseActivity {
    private TextView invoice_type;
    private TextView invoice_name;
    private TextView invoice_amount;
    private TextView tax_rate;
    private TextView tax_amount;
    private TextView temp_amount;
    private TextView invoice_date;
    private TextView invoice_num;
    private TextView invoice_id;
    private TextView invoice_address;
    private PicSelectView pic_invoice;
    private TextView payment_order_type;
    private TextView payment_order;
    private TextView invoice_mold;
    private TextView payment_order_notes;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Only picList and annexList are filled in initView, and only from a non-empty invoice list,
     * so both stay null when no invoice is found.
     */
    private MaterialContractOrderInvoice invoice;
    private MaterialContractOrder order;
    /**
     * Set only when the invoice has at least one picture attachment, so null means there are none
     * to show.
     */
    private List<Resource> picList;
    /**
     * Set only when the invoice has at least one other attachment, so null means the file grid
     * stays empty.
     */
    private List<Resource> annexList;
    public RelativeLayout rootView;
    //审批详情 所需要的数据
    private WorkFlow workFlow;
    private UserAuthority authority;
    /**
     * Index into the workflow's document list, or -1 when the extra is missing, in which case no
     * invoice is shown.
     */
    private int position;
    private WorkFlowType type;

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo(){
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout topNavigationParent) {
                // Reads the workflow from the intent here, so the field is set when the button is
                // built, whichever of this and initView runs first.
                workFlow= (WorkFlow) getIntent().getSerializableExtra("workFlow");
                View view= View.inflate(InvoiceInvoiceDetailActivity.this.getActivity(),
                        R.layout.textview_right_top, null);
                ((TextView)view).setText("审批详情");
                ((TextView)view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the workflow to the approval detail screen with 0 as its second
                        // argument.
                        ApprovalDetailActivity.launchMe(InvoiceInvoiceDetailActivity.this, 0,workFlow);
                    }
                });
                return view;
            }
        };
    }

    @Override
    protected void initView() {
        order=(MaterialContractOrder)getIntent().getSerializableExtra("order");
        position=getIntent().getIntExtra("position",-1);
        type=(WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow=(WorkFlow)getIntent().getSerializableExtra("workFlow");
        authority=(UserAuthority)getIntent().getSerializableExtra("authority");

        payment_order_type=findViewById(R.id.payment_order_type);
        payment_order=findViewById(R.id.payment_order);
        invoice_type=findViewById(R.id.invoice_type);
        invoice_name=findViewById(R.id.invoice_name);
        invoice_amount=findViewById(R.id.invoice_amount);
        tax_rate=findViewById(R.id.tax_rate);
        tax_amount=findViewById(R.id.tax_amount);
        temp_amount=findViewById(R.id.temp_amount);
        invoice_date=findViewById(R.id.invoice_date);
        invoice_num=findViewById(R.id.invoice_num);
        invoice_id=findViewById(R.id.invoice_id);
        invoice_address=findViewById(R.id.invoice_address);
        pic_invoice=findViewById(R.id.pic_invoice);
        invoice_mold=findViewById(R.id.invoice_mold);

        // The invoice grid is capped at one picture because at most one invoice image is ever
        // added below.
        pic_invoice.setHorizontalSpacing(10);//水平间距
        pic_invoice.setVerticalSpacing(10);//竖直间距
        pic_invoice.setMaxPicCount(1);//最大图片数
        pic_invoice.setNumColumns(5);
        pic_invoice.needAdd(false);
        pic_invoice.setOnPhotoClickListener(new SimplePhotoClickListener(){
            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer at the tapped path, along with every path in the grid, so the
                // user can page through them.
                PhotoActivity.launchMe(InvoiceInvoiceDetailActivity.this
                        ,null, pic_invoice.getPhotoPaths().get(position)
                        ,pic_invoice.getPhotoPaths().toArray(new String[pic_invoice.getPhotoPaths().size()]));
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoLongClick(int position) {
            }
        });

        payment_order_notes=findViewById(R.id.payment_order_notes);
        pic_annex=findViewById(R.id.pic_annex);
        annex_annex=findViewById(R.id.annex_annex);

        pic_annex.setHorizontalSpacing(10);//水平间距
        pic_annex.setVerticalSpacing(10);//竖直间距
        pic_annex.setMaxPicCount(5);//最大图片数
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);

        annex_annex.setHorizontalSpacing(10);//水平间距
        annex_annex.setVerticalSpacing(10);//竖直间距
        annex_annex.setMaxPicCount(5);//最大图片数
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);
        //取工作流中itemDocinfolist
        if (workFlow!=null && position!=-1){
            List<WorkFlowDocItem>  itemDocinfolist=workFlow.getDocInfoList();
            // The size check keeps the index in range, so a stale position shows the default
            // layout text instead of failing.
            if (itemDocinfolist!=null && itemDocinfolist.size()>position){
                DocInfo docInfo=itemDocinfolist.get(position).getDocInfo();
                if (docInfo!=null){
                    DocMaterialContractOrderInvoice delivery= docInfo.getDocMaterialContractOrderInvoice();
                    List<MaterialContractOrderInvoice> itemlist=delivery.getInvoiceList();
                    if (!TextUtils.isEmpty(delivery.getAttachedObjectName())){
                        payment_order.setText(delivery.getAttachedObjectName());
                    }
                    // Only the first invoice in the document is shown, and a null or empty list
                    // leads to the error toast below.
                    MaterialContractOrderInvoice item=(itemlist!=null && !itemlist.isEmpty()) ? itemlist.get(0) : null;
                    if (item!=null){
                        // Order types 0 to 4 each map to one purchase label, and any other value
                        // shows "--".
                        int oType=item.getOrderType();
                        String typeText="--";
                        if (oType==0){
                            typeText="劳务采购";
                        }else if (oType==1){
                            typeText="措施采购";
                        }else if (oType==2){
                            typeText="办公采购";
                        }else if (oType==3){
                            typeText="其他采购";
                        }else if (oType==4){
                            typeText="物资采购";
                        }
                        payment_order_type.setText(typeText);
                        //附件
                        if (item.getPicAttachmentList()!=null && item.getPicAttachmentList().size()>0){
                            picList=item.getPicAttachmentList();
                        }
                        if (item.getOtherAttachmentList()!=null && item.getOtherAttachmentList().size()>0){
                            annexList=item.getOtherAttachmentList();
                        }
                        // Only types 0 and 1 have labels, and any other value leaves the layout's
                        // own text in place.
                        switch (item.getInvoiceType()){
                            case 0:
                                invoice_type.setText("增值税专用发票");
                                break;
                            case 1:
                                invoice_type.setText("增值税普通发票");
                                break;
                        }
                        //类别
                        int categoryNum=item.getCategory()-1;
                        if (categoryNum>=0 && categoryNum<InvoiceListAdapter.pickerList.size()){
                            invoice_mold.setText(InvoiceListAdapter.pickerList.get(categoryNum));
                        }
                        invoice_name.setText(item.getName());
                        // This is the total including tax, and the tax and pre-tax figures below
                        // are split from it.
                        Double amount=item.getTotalTaxPrice();
                        invoice_amount.setText(NumUtil.formatNum(amount)+"元");
                        // The rate is held as a fraction and shown as a percentage, so 0.13 is
                        // passed on as 13.
                        tax_rate.setText(NumUtil.getTaxRateString((item.getTaxRate())*100));
                        // Tax is taken as a share of the tax-inclusive total, and the pre-tax
                        // figure is what remains. For example, 1130 at rate 0.13 gives tax 130 and
                        // a pre-tax amount of 1000.
                        Double taxAmount= amount*item.getTaxRate()/(1+item.getTaxRate());
                        tax_amount.setText(NumUtil.formatNum(taxAmount)+"元");
                        Double preTaxAmount= amount-taxAmount;
                        temp_amount.setText(NumUtil.formatNum(preTaxAmount)+"元");
                        // docTime is taken as epoch milliseconds and formatted as year-month-day
                        // in the device's default time zone.
                        invoice_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getDocTime())));

                        // Empty code, number, address and note values are skipped, so the views
                        // keep whatever text the layout gives them.
                        if (!TextUtils.isEmpty(item.getCode())){
                            invoice_num.setText(item.getCode());
                        }
                        if (!TextUtils.isEmpty(item.getNumber())){
                            invoice_id.setText(item.getNumber());
                        }
                        if (!TextUtils.isEmpty(item.getAddress())){
                            invoice_address.setText(item.getAddress());
                        }

                        // Holds at most one path, and an invoice without an image still gets an
                        // empty list set on the grid.
                        List<String> photoPaths = new ArrayList<>();
                        if (item.getInvoicePic()!=null){
                            photoPaths.add(item.getInvoicePic().getQiniuUrl());
                        }
                        pic_invoice.setPhotoPaths(photoPaths);

                        if (!TextUtils.isEmpty(item.getNote())){
                            payment_order_notes.setText(item.getNote());
                        }

                    }else {
                        T.showShort("数据异常");
                    }
                }
            }
        }
        // Runs after the workflow block whether or not an invoice was found, and then a null
        // picList leaves the grid untouched.
        List<String> annexPaths = new ArrayList<>();
        if (picList!=null && picList.size()>0){
            for (Resource  re:picList
                    ) {
                annexPaths.add(re.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(annexPaths);
        }

        List<String> annexAnnexPaths = new ArrayList<>();
        // The file grid is given the Resource list itself, so its paths come from those resources.
        if (annexList!=null && annexList.size()>0){
            for (Resource re: annexList) {
                annexAnnexPaths.add(re.getQiniuUrl());
            }
            annex_annex.setAnnexResource(annexList);
        }
        // Paths are read at tap time, so the viewer sees whatever the grid holds when the tap
        // happens.
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                PhotoActivity.launchMe(getActivity()
                        ,null, pic_annex.getPhotoPaths().get(position)
                        ,pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoLongClick(int position) {
            }
        });

        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener(){
            @Override
            public void onAnnexClick(int position) {
                // The tapped index is looked up in the file grid's own path list, and the file is
                // opened from that path.
                String annexPath=annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(InvoiceInvoiceDetailActivity.this,annexPath);
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexLongClick(int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

        /**
         * The extra keys here must match the ones read in initView and in the top-right button.
         * Passing -1 as position opens the screen with no invoice filled in.
         */
        public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type, MaterialContractOrder order, int position) {
            Intent intent = new Intent(activity, InvoiceInvoiceDetailActivity.class);
            intent.putExtra("workFlow", workFlow);

            intent.putExtra("authority", authority);
            intent.putExtra("order", order);
            intent.putExtra("type", type);
            intent.putExtra("position", position);
            activity.startActivity(intent);
    }
}
