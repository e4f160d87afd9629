/*
 * Shows a grid of invoice pictures passed in through launchMe and opens a tapped picture in
 * PhotoActivity. launchMe stores the path list under the "paths" extra, and initView reads it back
 * under the same key and hands it to PicAdapter. The activity itself is the adapter's item click
 * listener.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.PicAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;

public class BusinessInvoicePicActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
	/**
	 * 展示图片的recyclerview控件
	 */
	RecyclerView rv_pic ;
	/**
	 * 图片展示的adapter
	 */
	PicAdapter adapter;
	
	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
		adapter = new PicAdapter();
		rv_pic.setAdapter(adapter);
		// Four pictures per row.
		rv_pic.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		adapter.setOnItemClickListener(this);
		if(getIntent()!=null){
			@SuppressWarnings("unchecked")
			ArrayList<String> pics = (ArrayList<String>) getIntent().getSerializableExtra("paths");
			adapter.setNewData(pics);
		}
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_business_invoice_pic;
	}
	
	public static void launchMe(Activity context, ArrayList<String> paths){
		Intent intent = new Intent(context, BusinessInvoicePicActivity.class);
		intent.putExtra("paths", paths);
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Uses the adapter field, not the parameter, to get the path at the tapped position.
		// PhotoActivity receives null as its second argument.
		PhotoActivity.launchMe(this, null, this.adapter.getItem(position));
	}

	@Override
	public String getDynTitle() {
		// Fixed title text, "Invoice".
		return "发票";
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

}
