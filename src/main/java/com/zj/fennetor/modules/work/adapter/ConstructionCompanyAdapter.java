/*
 * Binds a list of WorkData records, one per company, into ListView rows whose layout and content
 * depend on the WorkType given at construction. getView inflates one of six row layouts for a new
 * row, caches every child view it may need in a ViewHolder kept as the row's tag, and then passes
 * the record to one of four fill methods chosen by the same type. initSamePart runs last for every
 * row and shows a section header only at position 1. The type never changes after construction, so
 * a recycled row was inflated from the same layout as a new one would be.
 */
package com.zj.fennetor.modules.work.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.bean.ne.work.WorkType;
import com.zj.fennetor.util.Arith;

import java.util.List;

/**
 *  施工企业列表 Adapter
 */
public class ConstructionCompanyAdapter extends BaseAdapter {

	/**
	 * Backing list that getCount and getView read directly; the caller's list reference is kept,
	 * so later changes to it appear when the list is redrawn.
	 */
	private List<WorkData> mProjectComanies;
	private Context mContext;
	/**
	 * Chooses both the layout inflated for a new row and the method that fills it.
	 */
	private WorkType mType;

	public ConstructionCompanyAdapter(Context context, List<WorkData> workDatas, WorkType type) {
		mProjectComanies = workDatas;
		mContext = context;
		mType = type;
	}

	/*
	 * listView的条目数
	 */
	@Override
	public int getCount() {
		return mProjectComanies.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through the adapter; getView reads mProjectComanies by position
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkData workData = mProjectComanies.get(position);
		ViewHolder mHolder = null;
		if (convertView == null) {
			mHolder = new ViewHolder();
			switch (mType) {
				case tempSalary:
					convertView = View.inflate(mContext, R.layout.listview_item_temp_salary_for_company, null);
					break;
				case userSignMonth:
					convertView = View.inflate(mContext, R.layout.listview_item_wage, null);
					break;
				case workReview:
					convertView = View.inflate(mContext, R.layout.listview_item_sign, null);
					break;
				case contract:
					convertView = View.inflate(mContext, R.layout.listview_item_contract, null);
					break;
				case safe:
					convertView = View.inflate(mContext, R.layout.listview_item_safe_group, null);
					break;
				case person:
					convertView = View.inflate(mContext, R.layout.listview_item_person_group, null);
					break;
			}
			// Every id is looked up whatever layout was inflated; findViewById returns null for an
			// id that layout does not contain.
			mHolder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
			mHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
			mHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.wages = (TextView) convertView.findViewById(R.id.tv_wages);
			mHolder.wagesAll = (TextView) convertView.findViewById(R.id.tv_wages_me);
			mHolder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
			mHolder.ensureCount = (TextView) convertView.findViewById(R.id.tv_sign_ensure_count);
			mHolder.groupCount = (TextView) convertView.findViewById(R.id.tv_sign_group_count);
			mHolder.unsureCount = (TextView) convertView.findViewById(R.id.tv_sign_unsure_count);
			mHolder.personCount = (TextView) convertView.findViewById(R.id.tv_sign_count);
			mHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
			mHolder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// person, safe and tempSalary share one fill method, so all three show the same on-site
		// count line.
		switch (mType) {
			case person:
			case safe:
			case tempSalary:
				// 安全交底，班组管理
				initPersonCount(workData, mHolder);
				break;

			case workReview:
				// 记工考勤
				initWorkReviewView(workData, mHolder);
				break;

			case userSignMonth:
				// 实名劳务工工资
				initUserSignMonthView(workData, mHolder);
				break;

			case contract:
				// 劳务合同
				initContractCount(workData, mHolder);
				break;
		}
		// Runs after the type-specific fill so the header visibility is set again on every bind,
		// including recycled rows.
		initSamePart(mHolder, position);
		return convertView;
	}

	private void initSamePart(ViewHolder mHolder, int position) {
		// Only position 1 shows the header; every other position sets it GONE, which also hides a
		// header left on a recycled row that was last bound at position 1.
		if (position == 1) {
			// 专业分包公司
			mHolder.top.setVisibility(View.VISIBLE);
			mHolder.title.setText("专业分包公司");
		} else {
			mHolder.top.setVisibility(View.GONE);
		}
	}

	/**
	 * Writes name and count only when the company and the role statistics are all present;
	 * otherwise the row keeps its earlier text. Example: 12 entered of 30 labourers gives
	 * 在场人数:12/30人.
	 */
	private void initPersonCount(WorkData data, ViewHolder holder) {
		if (data.getProjectCompany() != null && data.getProjectCompany().getCompany() != null) {
			if (data.getRoleStatic() != null) {
				holder.name.setText(data.getProjectCompany().getCompany().getName());
				holder.allCount.setText("在场人数:"+data.getRoleStatic().getEnterLaborCnt()+"/"+data.getRoleStatic().getLaborCnt()+"人");
			}
		}
	}

	/**
	 * Same guards as initPersonCount, but the first number is the confirmed-contract user count:
	 * 25 of 30 gives 双方确认:25/30人.
	 */
	private void initContractCount(WorkData data, ViewHolder holder) {
		if (data.getProjectCompany() != null && data.getProjectCompany().getCompany() != null) {
			if (data.getRoleStatic() != null) {
				holder.name.setText(data.getProjectCompany().getCompany().getName());
				holder.allCount.setText("双方确认:"+data.getRoleStatic().getConfirmContractUserCnt()+"/"+data.getRoleStatic().getLaborCnt()+"人");
			}
		}
	}

	private void initUserSignMonthView(WorkData workData, ViewHolder mHolder) {
		if (workData.getProjectCompany() != null && workData.getProjectCompany().getCompany() != null) {
			mHolder.name.setText(workData.getProjectCompany().getCompany().getName());
		}
		// Made visible before either branch so both the amounts and the / placeholders can be
		// seen.
		mHolder.wagesAll.setVisibility(View.VISIBLE);
		if (workData.getUserSignMonth() != null) {
			// %.2f rounds to two decimals, so a total of 1234.5 shows as 项目累计：1234.50元.
			mHolder.wages.setText(String.format("项目累计：%.2f元",workData.getUserSignMonth().getTotalPaySalary()));
			// The monthly figure is the value Arith.sub returns for the labour leader pay and the
			// pay salary, formatted the same way.
			mHolder.wagesAll.setText(String.format("本月实发：%.2f元", Arith.sub(workData.getUserSignMonth().getPaySalaryLaborLeader(), workData.getUserSignMonth().getPaySalary())));
		} else {
			mHolder.wages.setText("项目累计：/");
			mHolder.wagesAll.setText("本月实发：/");
		}
	}


	private void initWorkReviewView(WorkData workData, ViewHolder mHolder) {
		if (workData.getProjectCompany() != null && workData.getProjectCompany().getCompany() != null) {
			mHolder.name.setText(workData.getProjectCompany().getCompany().getName());
		}
		//分包在场人员
		mHolder.groupCount.setVisibility(View.VISIBLE);
		//考勤人员
		mHolder.personCount.setVisibility(View.VISIBLE);
		//已确认
		mHolder.ensureCount.setVisibility(View.VISIBLE);
		//未确认
		mHolder.unsureCount.setVisibility(View.VISIBLE);
        //签到
		mHolder.signNum.setVisibility(View.GONE);
		// With review data the counts come from it: working is total minus rest, unconfirmed is
		// total minus reviewed. Example: total 20, rest 5, reviewed 12 gives
		// 考勤人员：20人(工作：15人,休息：5人), 已确认：12人 and 未确认：8人.
		if (workData.getWorkReview() != null) {
			if (workData.getRoleStatic() != null) {
				// The on-site count also needs roleStatic; without it that line keeps its earlier
				// text.
				mHolder.groupCount.setText(String.format("在场人员：%d人", workData.getRoleStatic().getEnterLaborCnt()));
			}
			mHolder.personCount.setText(String.format("考勤人员：%d人(工作：%d人,休息：%d人)",
					workData.getWorkReview().getTotalCnt(),
					workData.getWorkReview().getTotalCnt() - workData.getWorkReview().getRestTotalCnt(),
					workData.getWorkReview().getRestTotalCnt()));
			mHolder.ensureCount.setText(String.format("已确认：%d人",
					workData.getWorkReview().getReviewTotalCnt()));
			mHolder.unsureCount.setText(String.format("未确认：%d人",
					workData.getWorkReview().getTotalCnt() - workData.getWorkReview().getReviewTotalCnt()));
		} else {
			// 分包在场人员
			if (workData.getProjectCompany() != null) {
				// Without review data, the on-site count comes from the project company's own
				// entered count and the other three lines show zero.
				mHolder.groupCount.setText(String.format("在场人员：%d人", workData.getProjectCompany().getEnterLaborCnt()));
			}
			//考勤人员
			mHolder.personCount.setText(String.format("考勤人员：%d人", 0));
			//已确认
			mHolder.ensureCount.setText(String.format("已确认：%d人", 0));
			//未确认
			mHolder.unsureCount.setText(String.format("未确认：%d人", 0));
		}
	}

	/**
	 * Holds the child views of one row so a recycled row skips the lookups; a field stays null
	 * when the inflated layout lacks its id.
	 */
	class ViewHolder {
		TextView tel;
		TextView name;
		TextView wages;
		TextView wagesAll;
		TextView allCount;
		TextView count;
		TextView personCount;
		TextView groupCount;
		TextView signNum;
		TextView ensureCount;
		TextView unsureCount;
		TextView title;
		ImageView icon;
		RelativeLayout top;
	}

}
