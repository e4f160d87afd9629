/*
 * Shows one business-contract invoice and supports two flows around it. In the upload flow, the
 * user picks an invoice date, enters the invoice number and attaches pictures. upload() checks
 * these, UploadResourceQiNiuTask uploads the pictures, and its callback builds a WorkFlow holding
 * a single doc item and posts it as JSON to the submitDoc endpoint. In the approval flow, the
 * pass, withdraw and reject buttons on an existing workflow end in approval_pass, and a rejection
 * arrives as an EventBus event that carries the reason. The activity registers with EventBus in
 * initView, unregisters in doInDestroy, and closes itself after a successful server reply.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalMultipleDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusinessInvoiceUploadActivity extends BaseActivity {

	/**
	 * Read from the "workFlows" extra. The header button opens the multi-approval detail with this
	 * list when workFlow is null, and initView uses it to choose the amount label.
	 */
	private ArrayList<WorkFlow> workFlows;
	private TextView invoice_type;
	private TextView invoice_name;
	private ContentView invoice_amount; // 不含税金额
	private ContentView tax_rate; // 税率
	private ContentView tax_amount; // 税额
	private TextView temp_amount; // 价税合计
	private ContentView invoice_date;
	private TextView invoice_num;
	private ContentView invoice_id;
	private TextView invoice_address;
	private TextView invoice_mold;
	private SimpleAnnex pic_invoice;
	private TextView invoice_pic_btn;
	private TextView payment_order_notes;
	private TextView tv_payment_type;

	private UploadResourceQiNiuTask mFileTask;

	private UserAuthority authority;

	/**
	 * The workflow being viewed, or null when the screen was opened with only an invoice.
	 * approval_pass builds every URL from its id, so approval actions require it to be set.
	 */
	private WorkFlow workFlow;
	/**
	 * The invoice shown on screen. upload(List) writes the form values into this same object
	 * before submitting it.
	 */
	private DocBusinessContractInvoice invoice;

	public RelativeLayout rootView;
	View ll_status_open;

	private AnnexSelectView annex_annex;
	private PicSelectView pic_annex;
	View image;

	private TimePickerView pvCustomTime;
	private View approval_menu;
	private TextView btn_approval_no_pass;
	private TextView btn_approval_pass;

	private int confirm_wait;
	private int confirm_confirm;
	private int confirm_reject;
	private UserAuthority userAuthority;
	private TextView btn_approval_again;
	private TextView btn_approval_cancel;
	private String turnbackReason;
	/**
	 * Holds the latest confirm dialog so approval_pass can dismiss it in onAfter. Only the pass
	 * and withdraw buttons assign it.
	 */
	private CommomDialog commomDialog;

	// PermissionAspect checks permission 30092 before this method runs
	@Authority(30092)
	private void upload() {
		List<String> list = pic_invoice.getAnnexPaths();
		// Checks run in the order date, number, attachments, so only the first missing item is
		// reported. The network step starts only when all three are present.
		if (TextUtils.isEmpty(invoice_date.getValue())) {
			T.showShort("请选择开票日期");
		} else if (TextUtils.isEmpty(invoice_id.getValue())) {
			T.showShort("请输入发票号码");
		} else if (list != null && list.size() > 0) {
			// A fresh task is created on every attempt, so each upload gets its own listener that
			// passes the uploaded resources to upload(List).
			newFileTask();
			mFileTask.doExecute(list);
		} else {
			T.showShort("请输上传发票凭证");
		}
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_contract_order_invoice_upload;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {
			@Override
			public View createRightNavigation(FrameLayout container) {
				// workFlow, userAuthority and workFlows are assigned only here, so initView and
				// approval_pass see them only once this navigation view has been created.
				workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
				userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
				workFlows = (ArrayList<WorkFlow>) getIntent().getSerializableExtra("workFlows");
				TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
				view.setText("审批详情");
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With a single workflow the single-approval detail opens. Otherwise the
						// list from the "workFlows" extra is passed, which is null when no such
						// extra was sent.
						if (workFlow != null)
							ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
						else {
							ApprovalMultipleDetailActivity.launchMe(BusinessInvoiceUploadActivity.this, 0, workFlows);
						}
					}
				});
				return view;
			}
		};
	}

	private void newFileTask() {
		mFileTask = new UploadResourceQiNiuTask(this);
		mFileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
			@Override
			public void uploadFinish(List<Resource> resourceList) {
				// A null result becomes an empty list, so the submission still goes ahead with no
				// pictures attached.
				if (resourceList == null)
					resourceList = new ArrayList<Resource>();
				upload(resourceList);
			}
		});
	}

	/**
	 * Builds the request as WorkFlow, then one WorkFlowDocItem, then a DocInfo, then a
	 * DocWorkFlowBusinessContractInvoice holding a one-element invoice list. Project and company
	 * ids are stamped on each level.
	 */
	private void upload(List<Resource> resourceList) {
		WorkFlowType type = WorkFlowType.CUSTOM;
		DocType docType = DocType.CUSTOM;
		DocWorkFlowBusinessContractInvoice invoices = new DocWorkFlowBusinessContractInvoice();
		WorkFlow workFlow = new WorkFlow();
		WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
		DocInfo docInfo = new DocInfo();
		List<WorkFlowDocItem> list = new ArrayList<>();

		workFlow.setProjectId(getCenter().getProjectId());
		workFlowDocItem.setProjectId(getCenter().getProjectId());
		docInfo.setProjectId(getCenter().getProjectId());
		workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

		type = WorkFlowType.UPLOAD_CONTRACT_INVOICE; // 设置类型为 商务合同发票 上传
		docType = DocType.DOC_UPLOAD_CONTRACT_INVOICE; // 设置类型为 商务合同发票 上传
		invoices.setProjectId(getCenter().getProjectId());
		invoices.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		invoices.setAttachedObjectId(this.invoice.getAttachedObjectId());
		invoices.setAttachedObjectName(this.invoice.getAttachedObjectName());
		List<DocBusinessContractInvoice> invoiceList = new ArrayList<>();

		// The net amount and the tax are parsed back from the fields that initView filled.
		// parseDouble throws NumberFormatException if either value is not a plain number, and
		// nothing here catches it.
		invoice.setTax(Double.parseDouble(tax_amount.getValue()));
		invoice.setPrice(Double.parseDouble(invoice_amount.getValue()));
		invoice.setCode(invoice_num.getText().toString());
		invoice.setNumber(invoice_id.getValue());
		invoice.setAddress(invoice_address.getText().toString());
		invoice.setInvoicePicList(resourceList);
		// 转换日期格式
		invoice.setDocTime(DateUtils.getDayEndFromStr(invoice_date.getValue(),"yyyy-MM-dd"));
		// this.invoice is changed in place and submitted as the only entry of the list.
		invoiceList.add(this.invoice);
		invoices.setInvoiceList(invoiceList);
		docInfo.setDocContractInvoice(invoices);

		workFlow.setType(type);
		workFlow.setStatus(WorkFlowStatus.SUBMIT);
		docInfo.setType(docType);
		workFlowDocItem.setDocInfo(docInfo);
		// The doc item is the only element, so the server receives exactly one document for this
		// workflow.
		list.add(0, workFlowDocItem);

		workFlow.setDocInfoList(list);
		// Serialized against WorkFlow.class, so the declared type decides which fields Gson
		// writes.
		String json = new Gson().toJson(workFlow, WorkFlow.class);

		// The type travels twice: in the query string through its toString and in the JSON body.
		// Code 1 posts a TYPE_CONTRACT_CREATE event on the default EventBus and then closes the
		// screen. Codes 0 and -101 only show a message, and any other code is ignored.
		OkHttpClientManager.postAsyn("https://www.server.example/apiSvc/gwn/s/workFlow/submitDoc" + String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), type, getCenter().getProjectId()), json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
			@Override
			public void onError(Request request, Exception e) {
				T.showShort("服务器错误");
			}

			@Override
			public void onResponse(DataResult<WarehouseResult> response) {
				int code = response.getCode();
				switch (code) {
				case 0:
					T.showShort(("信息保存失败,请重试"));
					break;
				case 1:
					EventManager event = new EventManager();
					event.setType(EventManager.TYPE_CONTRACT_CREATE);
					EventBus.getDefault().post(event);
					T.showShort(("提交成功"));
					finish();
					break;
				case -101:
					T.showShort(("金额超过限制"));
					break;
				default:
					break;
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}

		});
	}
	
	/**
	 * True when an existing workflow is being viewed, or when the invoice's status flag is false.
	 * initView uses the result for the visibility of the status section and for the amount label.
	 */
	private boolean showAllViews() {
		if (workFlow != null) {
			return true;
		} else if (invoice != null && !invoice.getStatus()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The reject button only opens CreatFolderDialog; the cancel request itself is sent from here.
	 * It goes out only when a TYPE_MATERIAL_APPROVE_REFUSE event arrives with a non-empty reason,
	 * which is stored before approval_pass(1) reads it. A null or empty reason does nothing.
	 */
	public void onEvent(EventManager event) {
		if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
			if (!TextUtils.isEmpty(event.getRefuseReason())) {
				turnbackReason = event.getRefuseReason();
				approval_pass(1);
			}
		}
	}

	/**
	 * mark picks the action. 0 confirms with the body {"status":"CONFIRM"}. 1 cancels with the
	 * stored reason. 2 deletes with the body "{}" and passes the id as "id" instead of
	 * "workFlowId". Any other mark leaves url empty and still posts.
	 */
	private void approval_pass(final int mark) {
		String url = "";
		String body = "{}";
		switch (mark) {
		case 0:
			url = "https://www.server.example/apiSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
			body = "{\"status\":\"CONFIRM\"}";
			break;
		case 1:
			url = "https://www.server.example/apiSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
			JsonObject reasonBody = new JsonObject();
			// Every space is removed, so the reason "a b c" is sent as {"turnbackReason":"abc"}.
			// turnbackReason must be non-null, which onEvent ensures before it calls with mark 1.
			reasonBody.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
			body = reasonBody.toString();
			break;
		case 2:
			url = "https://www.server.example/apiSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
			break;
		default:
			break;
		}

		OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
			@Override
			public void onResponse(DataResult<WarehouseResult> response) {
				if (response != null) {
					int code = response.getCode();
					switch (code) {
					case 0:
						T.showShort("流程审核失败,请重试");
						break;
					// Code 1 hides the approval buttons, shows the message matching mark, and
					// closes the screen. Code -96 does the same with a fixed note that later
					// approvers must still act. Codes 0 and -53 leave the screen open.
					case 1:
						approval_menu.setVisibility(View.GONE);
						switch (mark) {
						case 0:
							T.showShort("审核通过");
							break;
						case 1:
							T.showShort("审核不通过");
							break;
						case 2:
							T.showShort("流程成功撤回");
							break;
						default:
							break;
						}
						BusinessInvoiceUploadActivity.this.finish();
						break;
					case -53:
						T.showShort("Token失效,请重新登录");
						break;
					case -96:
						approval_menu.setVisibility(View.GONE);
						T.showShort("您已审核通过，等待后续人员审核");
						BusinessInvoiceUploadActivity.this.finish();
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				if (commomDialog != null && commomDialog.isShowing()) {
					commomDialog.dismiss();
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		});
	}

	@Override
	protected void doInDestroy() {
		super.doInDestroy();
		// Pairs with the register call in initView, so the destroyed activity stops receiving
		// onEvent calls.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		// Without an "invoice" extra, the invoice is taken from the first invoice of the first doc
		// item of workFlow. That indexing throws if either list is empty.
		invoice = (DocBusinessContractInvoice) getIntent().getSerializableExtra("invoice");
		initCustomTimePicker();
		if (invoice == null && workFlow != null) {
			invoice = workFlow.getDocInfoList().get(0).getDocInfo().getDocContractInvoice().getInvoiceList().get(0);
		}
		// With no invoice at all, the method returns before any view is looked up, so every view
		// field except the picker stays null.
		if (invoice == null) {
			return;
		}
		approval_menu = findViewById(R.id.approval_menu);
		btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
		btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
		btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
		btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
		ll_status_open = findViewById(R.id.ll_status_open);
		invoice_type = (TextView) findViewById(R.id.invoice_type);
		invoice_name = (TextView) findViewById(R.id.invoice_name);
		tv_payment_type = (TextView) findViewById(R.id.tv_payment_type);
		invoice_amount = (ContentView) findViewById(R.id.invoice_amount);
		tax_rate = (ContentView) findViewById(R.id.tax_rate);
		tax_amount = (ContentView) findViewById(R.id.tax_amount);
		temp_amount = (TextView) findViewById(R.id.temp_amount);
		invoice_date = (ContentView) findViewById(R.id.invoice_date);
		invoice_num = (TextView) findViewById(R.id.invoice_num);
		invoice_id = (ContentView) findViewById(R.id.invoice_id);
		invoice_address = (TextView) findViewById(R.id.invoice_address);
		invoice_mold = (TextView) findViewById(R.id.invoice_mold);
		pic_invoice = (SimpleAnnex) findViewById(R.id.pic_invoice);

		invoice_pic_btn = (TextView) findViewById(R.id.invoice_pic_btn);
		image = findViewById(R.id.iv);

		pic_invoice.bindGetPhotosHelper(getPhotosHelper());
		pic_invoice.setAttachmentAddListener();

		payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
		if (invoice != null) {

			// 发票类型（0-增值税专用发票 1-增值税普通发票）
			switch (invoice.getInvoiceType()) {
			case 0:
				invoice_type.setText("增值税专用发票");
				break;
			case 1:
				invoice_type.setText("增值税普通发票");
				break;
			default:
				break;
			}

			ll_status_open.setVisibility(showAllViews() ? View.VISIBLE : View.GONE);
			// Without workflows the label is "申请金额". With workflows it becomes "价税合计" when
			// showAllViews() is true or the first workflow's status is CONFIRM, and "申请金额"
			// otherwise.
			if (workFlows == null || workFlows.size() == 0) {
				tv_payment_type.setText("申请金额");
			} else {
				if (showAllViews() || WorkFlowStatus.CONFIRM.equals(workFlows.get(0).getStatus())) {
					tv_payment_type.setText("价税合计");
				} else {
					tv_payment_type.setText("申请金额");
				}
			}

			invoice_name.setText(invoice.getName());

			invoice.getPrice();
			invoice.getTax();
			double totalTaxPrice = invoice.getTotalTaxPrice();

			// The header total shows the stored tax-inclusive price with a "元" suffix.
			temp_amount.setText(String.format("%s元", NumUtil.formatNum(totalTaxPrice)));

			if (!TextUtils.isEmpty(invoice.getCategoryStr())) {
				invoice_mold.setText(invoice.getCategoryStr());
			}
			if (!TextUtils.isEmpty(invoice.getNote())) {
				payment_order_notes.setText(invoice.getNote());
			}

			// The rate is stored as a fraction and shown as a whole percent, truncated by the int
			// cast. The net amount and the tax are derived from the total: a total of 113 at rate
			// 0.13 gives net 113 / 1.13 = 100 and tax 113 − 100 = 13. upload(List) later parses
			// these two fields back.
			tax_rate.setValue((int)(invoice.getTaxRate()*100) + "%");
			invoice_amount.setValue(NumUtil.formatNumScal(invoice.getTotalTaxPrice() / (invoice.getTaxRate() + 1)));
			tax_amount.setValue(NumUtil.formatNumScal(invoice.getTotalTaxPrice() - invoice.getTotalTaxPrice() / (invoice.getTaxRate() + 1)));
		}
	}

	@Override
	public void onClick(View v) {
		// ll_num and rl_invoice_payment fall through to a break and do nothing.
		switch (v.getId()) {
		case R.id.ll_num:
		case R.id.rl_invoice_payment:
			break;
		case R.id.invoice_upload:
			upload();
			break;
		case R.id.invoice_date:
			if (pvCustomTime != null) {
				pvCustomTime.show();
			}
			break;
		case R.id.btn_approval_no_pass:
			// Only opens the reason dialog. The cancel request follows from onEvent.
			CreatFolderDialog.launchMe(this, null, null, "6");
			break;
		case R.id.btn_approval_cancel:
			// The withdraw request, mark 2, is sent only when the user confirms in this dialog.
			commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						approval_pass(2);
					}
				}
			});
			commomDialog.show();
			break;
		case R.id.btn_approval_pass:
			// Confirming here sends mark 0, the pass action.
			commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						approval_pass(0);
					}
				}
			});
			commomDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public String getDynTitle() {
		// Fixed title text for this screen.
		return "上传发票";
	}

	private void initCustomTimePicker() {
		// The picker opens on today and allows dates from the same month and day four years back
		// up to today. Later dates can't be chosen.
		Calendar selectedDate = Calendar.getInstance();// 系统当前时间
		Calendar startDate = Calendar.getInstance();
		Calendar.getInstance().set(0, 0, 1);
		startDate.set(selectedDate.get(Calendar.YEAR) - 4, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
		Calendar endDate = Calendar.getInstance();

		endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
		selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
		// 时间选择器 ，自定义布局
		pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// Writes a yyyy-MM-dd string, the same pattern that upload(List) parses.
				String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
				invoice_date.setValue(time);
			}
		}).setDate(selectedDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
			@Override
			public void customLayout(View v) {
				final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
				TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
				tvSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// returnData sends the current wheel selection to onTimeSelect before the
						// picker closes. Cancel closes it without changing the field.
						pvCustomTime.returnData();
						pvCustomTime.dismiss();
					}
				});
				ivCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pvCustomTime.dismiss();
					}
				});
			}
		}).setContentTextSize(18).setType(new boolean[] { true, true, true, false, false, false }).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.2f).setTextXOffset(0, 0, 0, 40, 0, -40).isCenterLabel(false)
				.setDividerColor(0xFF24AD9D).build();

	}

	/**
	 * Opens the screen on an existing workflow. Besides workFlow and authority, it puts order,
	 * type and index under the keys "order", "type" and "position".
	 */
	public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type, DocBusinessContract order, int index) {

		Intent intent = new Intent(activity, BusinessInvoiceUploadActivity.class);
		intent.putExtra("workFlow", workFlow);
		intent.putExtra("authority", authority);
		intent.putExtra("order", order);
		intent.putExtra("type", type);
		intent.putExtra("position", index);
		activity.startActivity(intent);
	}

	/**
	 * Opens the screen for an invoice and a list of workflows. No "workFlow" extra is set, so
	 * workFlow stays null and the header button opens the multi-workflow detail.
	 */
	public static void launchMe(Activity activity, DocBusinessContractInvoice invoice, ArrayList<WorkFlow> workFlows) {
		Intent intent = new Intent(activity, BusinessInvoiceUploadActivity.class);
		intent.putExtra("invoice", invoice);
		intent.putExtra("workFlows", workFlows);
		activity.startActivity(intent);
	}

	/**
	 * Opens the screen on a workflow alone. initView then takes the invoice from that workflow's
	 * first doc item.
	 */
	public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority) {
		Intent intent = new Intent(activity, BusinessInvoiceUploadActivity.class);
		intent.putExtra("workFlow", workFlow);
		intent.putExtra("authority", authority);
		activity.startActivity(intent);
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

}
