/*
 * Lists tenders of one TenderType for the current project and company, and routes a tapped tender
 * to a screen chosen by flag. newInstance stores the type and flag, and onViewCreated reads them,
 * binds a BiddingListAdapter and loads the unfiltered list. filter stores a keyword, time range
 * and status, then reloads with them applied. getData builds the JSON body and URL, posts
 * asynchronously and, on a result code of 1, replaces the adapter's list. getWorkFlow separately
 * looks up a workflow by id and opens its program detail.
 */
package com.zj.fennetor.modules.bidding.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.materiel.TenderType;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.modules.bidding.activity.BidCalibrateActivity;
import com.zj.fennetor.modules.bidding.activity.BidEvaluationActivity;
import com.zj.fennetor.modules.bidding.activity.BidListActivity;
import com.zj.fennetor.modules.bidding.activity.BiddingDetailActivity;
import com.zj.fennetor.modules.bidding.adapter.BiddingListAdapter;
import com.zj.fennetor.modules.material_inquiry.activity.ProgramDetailActivity;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

	private RecyclerView recyclerView;
	private BiddingListAdapter inquiryRecordAdapter;
	private TenderType tag;
	private String keyWord;
	private long beginTime,endTime;
	private String status;
	/**
	 * flag picks the item click target (values 0 to 3). In getData it also adds a body field for 2
	 * and switches the search endpoint for 3.
	 */
	private int flag;

	public static BiddingFragment newInstance(TenderType tenderType,int flag,String content){
		Bundle bundle = new Bundle();
		bundle.putSerializable("tag", tenderType);
		bundle.putInt("flag",flag);
		BiddingFragment fragment= new BiddingFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = ((RecyclerView) view.findViewById(R.id.record_recycler));
		recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		Bundle arguments = getArguments();
		if(arguments!=null) {
			tag = ((TenderType) arguments.getSerializable("tag"));
			flag = arguments.getInt("flag");
		}
		inquiryRecordAdapter=new BiddingListAdapter();
		inquiryRecordAdapter.setOnItemClickListener(this);
		inquiryRecordAdapter.bindToRecyclerView(recyclerView);
		inquiryRecordAdapter.setEmptyView(R.layout.empty_view_spray);
		getData(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
		DocTender docTender = inquiryRecordAdapter.getItem(i);
		// Only flag 0 checks for a null item. Flags 1, 2 and 3 pass the item through as it is, and
		// any other flag ignores the tap.
		if(flag==0){
			if(docTender!=null) {
				BiddingDetailActivity.launchMe(mActivity,0,docTender);
			}
		}else if(flag==1){
			BidListActivity.launchMe(mActivity,0,docTender);
		}else if(flag==2){
			BidEvaluationActivity.launchMe(mActivity,docTender);
		}
		else if(flag==3){
			BidCalibrateActivity.launchMe(mActivity,0,docTender);
		}
	}

	public void getWorkFlow(String id) {
		JsonObject obj = new JsonObject();
		obj.addProperty("id",id);
		String url = "https://app.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s",
				getCenter().getUserTokenFromSharePre());

		OkHttpClientManager.postAsyn(url, obj.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), mActivity) {
			@Override
			public void onResponse(DataResult<DemandEntry> result) {
				// Navigation happens only for code 1 with a non-empty workflow list, using its
				// first entry. An empty or null list shows a short toast, while null data or
				// another code does nothing.
				if (result.getCode() == 1) {
					DemandEntry data = result.getData();

					if (data != null) {
						List<WorkFlow> workFlowList = data.getWorkFlowList();
						if (workFlowList != null && workFlowList.size() > 0) {
							//推进层对象  跳转过去要用到
							ProgramDetailActivity.launchMe(getActivity(), workFlowList.get(0), UserAuthority.getValue(2));
						}else{
							T.showShort("数据获取失败");
						}
					}
				}
			}
		});
	}

	public void getData(boolean isFilter){
		JSONObject obj=new JSONObject();
		try{
			obj.put("projectId",getCenter().getProjectId());
			obj.put("companyId",getCenter().getUserInfoFromSharePre().getCompanyInfoId());
			obj.put("tenderType",tag.toString());
			// Status and keyword are sent only when filtering and non-empty, so getData(false)
			// ignores any stored criteria. The keyword is wrapped as a pattern; for example,
			// "pump" is sent as "?.*pump.*".
			if(isFilter && !TextUtils.isEmpty(status)){
				obj.put("status",status);
			}
			if(isFilter && !TextUtils.isEmpty(keyWord)) {
				obj.put("context","?.*"+keyWord+".*");
			}
			if(flag==2){
				obj.put("tenderBookList","!null");
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		String url="";
		// Flag 3 uses the determine search endpoint, and every other flag uses the general
		// docTender search. Both carry the token and a createTime sort.
		if(flag==3){
			url="https://app.example/lwbaoproSvc/gwn/s/docTender/determine/search"+String.format("?token=%s&sort=%s",getCenter().getUserTokenFromSharePre(),"createTime-");
		}else{
			url="https://app.example/lwbaoproSvc/gwn/s/docTender/search"+String.format("?token=%s&sort=%s",getCenter().getUserTokenFromSharePre(),"createTime-");
		}

		if(isFilter){
			// A zero time counts as unset and is left off the query. For example, beginTime 0 and
			// endTime 1700 append only "&endTime=1700".
			if(beginTime !=0){
				url+="&beginTime="+beginTime;
			}
			if(endTime !=0){
				url+="&endTime="+endTime;
			}
		}
		OkHttpClientManager.postAsyn(url, obj.toString(),new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(),mActivity) {
			@Override
			public void onResponse(DataResult<HttpResult> response) {
				if(response.getCode()==1){
					HttpResult data = response.getData();
					// setNewData replaces the whole list, so each reload, filtered or not,
					// discards the previous rows.
					if(data !=null){
						List<DocTender> docTenderList = data.getDocTenderList();
						inquiryRecordAdapter.setNewData(docTenderList);
					}
				}
			}
		});
	}

	/**
	 * The criteria are stored on the fragment before reloading, so later getData(true) calls reuse
	 * them until filter is called again.
	 */
	public void filter(String keyWord, long beginTime, long endTime, String status) {
		this.keyWord=keyWord;
		this.beginTime=beginTime;
		this.endTime=endTime;
		this.status=status;
		getData(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bidding;
	}

	@Override
	protected void initView() {

	}
}
