/*
 * Collects a contract settlement form (name, an in-contract or out-of-contract choice, submitted
 * and approved amounts, a related contract, notes, and up to five photos and five files) and posts
 * it as JSON to the server. The form opens blank through the launchMe overload that takes a
 * contractType, or prefilled through the overload that takes a MaterialContractOrderSettlement.
 * Submission runs as a chain: uploadImg uploads the photos, its callback calls uploadFile, and
 * that callback calls commit. Each step jumps straight to the next when its grid is empty.
 * Uploaded photos collect in picList and resList, uploaded files collect in annexList, and commit
 * sends those lists.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.task.UploadPicQiNiuTask;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 合同结算审批
 */
public class ContractSettlementAddActivity extends BaseActivity {
	


	/**
	 * 0x3e9 is 1001, the same request code the storage-permission requests use, so
	 * onRequestPermissionsResult opens the file chooser once that permission is granted.
	 */
	private static final int REQUEST_READ_PHONE_STATE = 0x3e9;
	/**
	 * The position in this list plus one is the contractType number sent to the server: the first
	 * entry maps to 1 and the second to 2.
	 */
	private List<String> pickerList=Arrays.asList(new String[]{"合同外","合同内"});
	private AnnexSelectView annex_annex;
	private List<Pic> picList= new ArrayList<Pic>();
	private PicSelectView pic_annex;
	/**
	 * Photo resources sent as the picture attachment list, filled after upload and by prefilled
	 * entries; long-press removal drops entries whose qiniuUrl or url matches a removed http path.
	 */
	private List<Resource> resList= new ArrayList<Resource>();
	/**
	 * File resources sent as the other attachment list, filled by the file upload callback.
	 */
	private List<Resource> annexList= new ArrayList<Resource>();
	/**
	 * Count of leading annex grid entries that pair index-for-index with annexList; removals below
	 * it also remove the same index from annexList.
	 */
	private int annex_annexSize;
	private ProgressDialog mDialog;
	private EditText approval_purchase_notes;
	private Gson gson;
	private GsonBuilder builder;
	private AppPreferenceCenter mPCenter;
	private OptionsPickerView<String> pvOptions;
	private TextView business_settlement_related;
	private TextView business_settlement_name;
	private TextView business_submit_value;
	private TextView business_approval_value;
	private TextView business_related_contract;
	private MaterialContract materialContract;
	private WorkFlowType type;
	/**
	 * Count of leading photo grid entries that pair index-for-index with picList; removals below
	 * it also remove the same index from picList.
	 */
	private int pic_annexSize;
	private TimePickerView pvCustomTime;
	/**
	 * 1 selects the first title variant and order type 4, and any other value (including the
	 * default 0) selects the fallback title and order type 0.
	 */
	private int contractType;

	@Override
	public Integer getNameResId() {
		return R.string.title_add;
	}

	@Override
	public String getDynTitle() {
		// Values 1 and 2 get their own titles; 0 from a missing extra falls through to the same
		// text as 1.
		if(contractType==1){
			return "添加物资合同变更";
		}else if(contractType==2){
			return "添加劳务合同变更";
		}
		return "添加物资合同变更";
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_contract_settlement_add;
	}






	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		// Reads the launch extra, defaulting to 0; the edit launcher does not set it, so initView
		// later overwrites it from the settlement.
		contractType = getIntent().getIntExtra("contractType",0);
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		// Builds the picker first so onClick can show it at any time after setup.
		initOptionPicker();
		builder = new GsonBuilder();
		gson = builder.create();
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在提交...");
		mDialog.setCancelable(false);
		mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		// The workflow type is held until commit, which sends it as the type query parameter.
		type = (WorkFlowType) getIntent().getSerializableExtra("type");
		MaterialContractOrderSettlement settlement = (MaterialContractOrderSettlement) getIntent().getSerializableExtra("settlement");
		business_related_contract = (TextView)findViewById(R.id.business_related_contract);
		business_settlement_related = (TextView)findViewById(R.id.business_settlement_related);
		business_settlement_name = (TextView)findViewById(R.id.business_settlement_name);
		business_submit_value = (TextView)findViewById(R.id.business_submit_value);
		business_approval_value = (TextView)findViewById(R.id.business_approval_value);
		approval_purchase_notes = (EditText)findViewById(R.id.approval_purchase_notes);
		pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
		annex_annex = (AnnexSelectView)findViewById(R.id.annex_annex);

		// 设置照片选择控件

		pic_annex.setHorizontalSpacing(10);
		pic_annex.setVerticalSpacing(10);
		pic_annex.setMaxPicCount(5);
		pic_annex.setNumColumns(5);
		// Taken before any prefilled paths are set, so it reflects the grid's starting contents
		// only.
		pic_annexSize = pic_annex.getPhotoPaths().size();

		pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {

			@Override
			public void onAddClick() {
				// Camera permission is requested at runtime only on Android M and above; older
				// versions go straight to the picture dialog.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int check = ContextCompat.checkSelfPermission(ContractSettlementAddActivity.this,
							Manifest.permission.CAMERA);
					if (check != PackageManager.PERMISSION_GRANTED) {
						// Uses request code 3, which onRequestPermissionsResult does not handle,
						// so the user has to tap add again after granting.
						ActivityCompat.requestPermissions(ContractSettlementAddActivity.this,
								new String[] { Manifest.permission.CAMERA }, 3);
					} else {
						getPhotosHelper().showSelectPicDialog();
					}
				} else {
					getPhotosHelper().showSelectPicDialog();
				}
			}

			@Override
			public void onPhotoClick(int position) {

				// 跳转照片查看
				PhotoActivity.launchMe(ContractSettlementAddActivity.this.getActivity(), null,
						pic_annex.getPhotoPaths().get(position),
						pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
			}

			@Override
			public void onPhotoLongClick(final int position) {

				new CommomDialog(ContractSettlementAddActivity.this, R.style.dialog,
						"是否删除该图片?", new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							// The path is read before removal because the grid shifts later
							// entries down afterwards.
							String url = pic_annex.getPhotoPaths().get(position);
							pic_annex.removePhotoPath(position);
							if(position<pic_annexSize){
								pic_annexSize--;
								picList.remove(position);
							}
							// Only http paths can match uploaded resources; local paths have no
							// entry in resList yet.
							if(url.startsWith("http")){
								Iterator<Resource> it = resList.iterator();
								while (it.hasNext()) {
									Resource next = it.next();
									// Matches by qiniuUrl first, then by url; a removed path
									// therefore drops every resource whose either field equals it.
									if (!TextUtils.isEmpty(next.getQiniuUrl()) && next.getQiniuUrl().equals(url)) {
										it.remove();
									}else if(!TextUtils.isEmpty(next.getUrl()) && next.getUrl().equals(url))
										it.remove();
								}
							}

							dialog.dismiss();
						}
					}
				}).show();
			}
		});

		// 设置附件选择控件
		annex_annex.setHorizontalSpacing(10);
		annex_annex.setVerticalSpacing(10);
		annex_annex.setMaxPicCount(5);
		annex_annex.setNumColumns(5);
		annex_annexSize = annex_annex.getAnnexPaths().size();

		annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {


			@Override
			public void onAddClick() {
				int REQUEST_WRITE_EXTERNAL_STORAGE=1001;
				// Without storage permission, it requests write and read together with code 1001;
				// the grant handler then opens the chooser.
				if (ContextCompat.checkSelfPermission(ContractSettlementAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(ContractSettlementAddActivity.this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
							REQUEST_WRITE_EXTERNAL_STORAGE);
				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("*/*"); //设置类型，我这里是任意类型，任意后缀的可以这样写。
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					// Request code 1 routes the chosen file to the file branch of forResultOk.
					startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
				}
			}
			@Override
			public void onAnnexClick(int position) {
				String annexPath = annex_annex.getAnnexPaths().get(position);
				// Hands the stored path or URL to FilePreviewUtil to open the file.
				FilePreviewUtil.FileClickOpen(ContractSettlementAddActivity.this, annexPath);
			}

			@Override
			public void onAnnexLongClick(final int position) {

				new CommomDialog(ContractSettlementAddActivity.this, R.style.dialog,
						"是否删除该文件?", new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							annex_annex.removeAnnexPath(position);
							if(position<annex_annexSize){
								annex_annexSize--;
								annexList.remove(position);
							}

							dialog.dismiss();
						}
					}
				}).show();
			}
		});

		if(settlement!=null){
			// Edit mode: the settlement's own contract type replaces the launch extra.
			contractType = settlement.getContractType();
			business_settlement_name.setText(settlement.getName());
			// getContractType must be 1 or 2 here, giving index 0 or 1; any other value would be
			// out of range for the two-entry list.
			business_settlement_related.setText(pickerList.get(settlement.getContractType()-1));
			business_submit_value.setText(String.valueOf(settlement.getReportBudgetPrice()));
			business_approval_value.setText(String.valueOf(settlement.getPrice()));
			business_related_contract.setText(settlement.getAttachedObjectName());
			// Rebuilds a minimal contract from the settlement's attached-object fields so commit
			// can read id, name and price as if it had been picked.
			materialContract = new MaterialContract();
			materialContract.setId(settlement.getAttachedObjectId());
			materialContract.setPrice(settlement.getAttachedObjectPrice());
			materialContract.setName(settlement.getAttachedObjectName());
			List<Resource> picAttachmentList = settlement.getPicAttachmentList();
			List<String> list = new ArrayList<>();
			if(picAttachmentList!=null){
				for(Resource resource:picAttachmentList){
					// Prefilled photos are shown by their qiniuUrl, which starts with http and
					// lets long-press removal match them in resList.
					list.add(resource.getQiniuUrl());
				}
			}
			pic_annex.setPhotoPaths(list);
			List<Resource> otherAttachmentList = settlement.getOtherAttachmentList();
			List<String> otherList = new ArrayList<>();
			if(otherAttachmentList!=null){
				for(Resource resource:otherAttachmentList){
					otherList.add(resource.getQiniuUrl());
				}
			}
			// Prefilled files are only shown in the grid; annexList is not filled from them here.
			annex_annex.setAnnexPaths(otherList);
		}

	}


	private void initOptionPicker() {
		//条件选择器
		pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// Writes the chosen label into the field; commit later turns that text back into a
				// number with indexOf.
				business_settlement_related.setText(pickerList.get(options1));
			}
		})
				.setTitleText("请选择")
				.setContentTextSize(20)
				.setDividerColor(getResources().getColor(R.color.orange_tabs))
				.setSelectOptions(0, 1)
				.setBgColor(Color.WHITE)
				.setTitleBgColor(getResources().getColor(R.color.text_gray))
				.setTitleColor(Color.BLACK)
				.setCancelColor(getResources().getColor(R.color.orange_tabs))
				.setSubmitColor(getResources().getColor(R.color.orange_tabs))
				.setTextColorCenter(getResources().getColor(R.color.orange_tabs))
				.isRestoreItem(true)
				.isCenterLabel(false)
				.setOutSideColor(0)
				.build();
		

	}



	/*点击事件监听*/
	@Override
	public void onClick(View v) {
		switch (v.getId()){

			case R.id.rl_business_related_contract:
				//选择合同
				SelectContractNewActivity.launchMe(ContractSettlementAddActivity.this,contractType,0);
				break;
			case R.id.rl_business_settlement_related:
				//选择合同内外
				pvOptions.setPicker(pickerList);
				pvOptions.show();

				break;
			case R.id.btn_purchase_commit:
				new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							// Starts the photo, file and commit chain only after the user
							// confirms.
							uploadImg();
							dialog.dismiss();
						}
					}
				}).show();
				break;
			case R.id.approval_purchase_annex:
				int REQUEST_WRITE_EXTERNAL_STORAGE=1001;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
							REQUEST_WRITE_EXTERNAL_STORAGE);
				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("*/*"); //设置类型，我这里是任意类型，任意后缀的可以这样写。
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
				}
				break;
			case R.id.approval_purchase_pic:
				// Opens the picture dialog without the runtime camera check used by the grid's add
				// button.
				getPhotosHelper().showSelectPicDialog();
				break;
		}
	}


	private void uploadImg(){
		// First step of the submit chain; the upload task reports back through uploadFinish.
		UploadPicQiNiuTask upload = new UploadPicQiNiuTask(this);
		upload.setOnUploadListener(new UploadPicQiNiuTask.OnUploadListener() {
			@Override
			public void uploadFinish(List<Pic> list) {
				if(list!=null && list.size()>0){
					picList.addAll(list);
					for(Pic pic:list){
						Resource resource = new Resource();
						resource.setQiniuUrl(pic.getQiniuUrl());
						resource.setUrl(pic.getNativeUrl());
						// Each resource is inserted at index 0, so an uploaded batch a, b ends up
						// as b, a in front of any earlier entries.
						resList.add(0,resource);
					}
					uploadFile();
				}else if(resList!=null && resList.size()>0){
					uploadFile();
				}

			}
		});
		List<String> localPaths = pic_annex.getPhotoPaths();
		// An empty grid skips the upload and goes straight to the file step.
		if(localPaths==null||localPaths.size()==0){
			uploadFile();
		}else{
			upload.doExecute(localPaths);
		}
	}

	private void uploadFile(){
		UploadResourceQiNiuTask upload = new UploadResourceQiNiuTask(this);
		upload.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
			@Override
			public void uploadFinish(List<Resource> list) {
				if(list!=null && list.size()>0){
					annexList.addAll(list);
					commit();
				}else if(annexList!=null && annexList.size()>0){
					commit();
				}

			}
		});
		List<String> localPaths = this.annex_annex.getAnnexPaths();
		if(localPaths==null||localPaths.size()==0){
			commit();
		}else{
			// Uploads every path in the annex grid, prefilled URLs included.
			upload.doExecute(localPaths);
		}
	}

	@Override
	public void getPhoto(String path) {
		File file = new File(path);
		// Ignores files that are missing or at most 1 byte long; 1024*1024*200 = 209,715,200 bytes
		// is the size limit.
		if(file.exists()&&file.length()>1) {
			if(file.length()>1024*1024*200){
				T.showShort("该文件过大，无法使用");
			}else{
				pic_annex.addPhotoPath(path);
			}
		}
	}





	/**==============================提交请求========================================**/


	/**
	 * 提交结算单
	 */
	private void commit(){
		WorkFlowType workFlowType = WorkFlowType.CUSTOM;
		DocType type = DocType.CUSTOM;

		MaterialContractOrderSettlement settlement = new MaterialContractOrderSettlement();

		// The CUSTOM defaults above are replaced by the workflow type from the intent; the local
		// DocType is not used afterwards.
		workFlowType = this.type;

		settlement.setProjectId(mPCenter.getProjectId());
		settlement.setCompanyId(mPCenter.getUserInfoFromSharePre().getCompanyInfoId());
		settlement.setName(business_settlement_name.getText().toString());
		int number =0;
		// Maps the field text back to its list position: the second entry gives index 1, so
		// contract type 2; text not in the list gives -1 and so contract type 0.
		number = pickerList.indexOf(business_settlement_related.getText());
		number=number+1;
		settlement.setContractType(number);
		if (!TextUtils.isEmpty(business_submit_value.getText().toString())) {
			// Non-empty amount text must parse as a double, or parseDouble throws
			// NumberFormatException; empty fields leave the amount unset.
			double reportBudgetPrice = Double.parseDouble(business_submit_value.getText().toString());
			settlement.setReportBudgetPrice(reportBudgetPrice);
		}
		if(!TextUtils.isEmpty(business_approval_value.getText().toString())){
			double price = Double.parseDouble(business_approval_value.getText().toString());
			settlement.setPrice(price);
		}
		settlement.setPicAttachmentList(resList);
		settlement.setOtherAttachmentList(annexList);
		// materialContract comes either from the prefilled settlement or from a contract returned
		// with request code 0.
		settlement.setAttachedObjectId(materialContract.getId());
		settlement.setAttachedObjectName(materialContract.getName());
		settlement.setAttachedObjectPrice(materialContract.getPrice());
		// contractType 1 sends order type 4; every other value sends 0.
		if(contractType==1){
			settlement.setOrderType(4);
		}else{
			settlement.setOrderType(0);
		}

		if(!TextUtils.isEmpty(approval_purchase_notes.getText())){
			settlement.setNote(approval_purchase_notes.getText().toString());
		}
		// Serializes with the Gson built in initView, against the declared settlement class.
		String json = gson.toJson(settlement, MaterialContractOrderSettlement.class);

		String url = "https://service.example/lwbaoproSvc/gwn/s/materialContractOrderSettlement";
		// The token, workflow type and project id go in the query string, and the settlement
		// itself is the JSON body.
		String param = "?token="+mPCenter.getUserTokenFromSharePre()
				+"&type="+workFlowType
				+"&projectId="+mPCenter.getProjectId()
				;
		url = url + param;
		// The callback is given mDialog, the non-cancelable progress dialog built in initView.
		OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(mDialog,this) {

			@Override
			public void onResponse(DataResult<WarehouseResult> result) {
				int code = result.getCode();
				switch (code) {
					case 0:
						T.showShort("信息保存失败,请重试");
						break;
					// -101 is the server's amount-limit rejection, shown as its own message; codes
					// other than 0, -101 and 1 show nothing.
					case -101:
						T.showShort("金额超过限制");
						break;
					case 1:
						EventManager manager = new EventManager();
						manager.setType(EventManager.TYPE_CONTRACT_CREATE);
						// Posts a contract-create event on the default EventBus before closing, so
						// any subscribers are notified of the new record.
						EventBus.getDefault().post(manager);
						T.showShort("提交成功");
						finish();
						break;
					default:
						break;
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				T.showShort("服务器错误");
			}
		});
	}

	/**
	 * activity启动器
	 * @param activity
	 * @param type
	 * @param contractType
	 */
	public static void launchMe(Activity activity,WorkFlowType type,int contractType){
		Intent intent  = new Intent(activity, ContractSettlementAddActivity.class);
		// New-record launcher: the contractType extra drives the title and the order type.
		intent.putExtra("type",type);
		intent.putExtra("contractType",contractType);
		activity.startActivity(intent);
	}

	public static void launchMe(Activity activity, WorkFlowType flowType, MaterialContractOrderSettlement settlement) {
		Intent intent = new Intent(activity, ContractSettlementAddActivity.class);
		intent.putExtra("type", flowType);
		// Edit launcher: no contractType extra is set, so initView takes the type from the
		// settlement instead.
		intent.putExtra("settlement",settlement);
		activity.startActivity(intent);
	}

	/**收起键盘*/

	public static void hideSoftKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// Does nothing when no view in the activity has focus.
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	@Override
	public boolean isDynTitle() {
		return true;
	}

	@Override
	protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
		super.forResultOk(activityExtender, requestCode, resultCode, data);

		if (resultCode == RESULT_OK && data != null) {
			// 如果返回情况正常
			// 根据返回码进行相应处理
			Uri uri = data.getData();
			if (requestCode == 1) {
				// Resolves the returned content Uri to a file path before the size check.
				String path = FileUtil.getPath(ContractSettlementAddActivity.this, uri);
				// The file checks run on a background thread; the result is passed back through
				// handler so the grid is changed on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {

						File file = new File(path);
						// Same limits as getPhoto: files of 1 byte or less are dropped silently,
						// and files over 209,715,200 bytes send message 1.
						if(file.exists()&&file.length()>1) {
							if(file.length()>1024*1024*200){
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}else{
								Message msg = new Message();
								msg.what = 0;
								msg.obj = path;
								handler.sendMessage(msg);
							}
						}
					}
				}).start();
			} else if (requestCode == 0) {
				// The contract picker returns its choice under the "data" extra; a null result
				// leaves the field text unchanged.
				materialContract = (MaterialContract) data.getSerializableExtra("data");
				if(materialContract!=null)
					business_related_contract.setText(materialContract.getName());
			}

		}
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper; message 0
	 * carries a path to add to the annex grid, and message 1 shows the size error.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String path = null;
			switch (msg.what) {
				case 0:
					path = (String) msg.obj;
					annex_annex.addAnnexPath(path);
					break;
				case 1:
					T.showShort("该文件过大，无法使用");
					break;

				default:
					break;
			}
		}

	};
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 1001, the storage request, is handled: a grant opens the file chooser with
		// request code 1, and a denial shows a toast.
		if(requestCode==REQUEST_READ_PHONE_STATE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("*/*"); //设置类型，我这里是任意类型，任意后缀的可以这样写。
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
			} else {
				T.showShort("请先允许文件权限");
			}
		}
	}
}
