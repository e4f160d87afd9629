/*
 * Fills a ListView with staff members, showing avatar, name, department, post and status, and
 * reuses row views through a ViewHolder kept in the view tag. Numeric post levels and statuses are
 * turned into labels through fixed arrays, with defaults when a value is missing. The call icon
 * passes the staff member's mobile number to the hosting activity, so the Context given to the
 * constructor must be a StaffMangerActivity.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.companybusiness.activity.StaffMangerActivity;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

/**
 * 公司管理 --- 员工管理
 */
public class StaffListAdapter extends BaseAdapter{
    private List<UserProjectRole> mList;
    private Context mContext;

    public StaffListAdapter(Context context, List<UserProjectRole> list) {
        this.mContext = context;
        this.mList = list;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0, so callers must read items from the
        // backing list themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        //优化获取公司成员数据列表getView
        final UserProjectRole staff = mList.get(i);
        ViewHolder vh = null;
        // A new row is inflated and its views cached in a ViewHolder only when there is no
        // recycled view; a recycled view yields its holder from the tag.
        if(convertView  == null){
            vh = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.listview_item_staff_manger_add,null);
            vh.iv_pic_head = (ImageView) convertView.findViewById(R.id.iv_pic_head);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_depart = (TextView) convertView.findViewById(R.id.tv_depart);
            vh.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            vh.item_staff_call = (ImageView) convertView.findViewById(R.id.item_staff_call);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // Levels index positionArr directly, for example level 2 gives "部门主管", so levels must be 0
        // to 3; statuses must be 1 to 3, since 0 is handled before statusArr is read.
        String[] statusArr = {"", "正式员工", "试用期", "已离职"};
        String[] positionArr = {"普通员工", "组长", "部门主管", "项目经理"};
        if (staff.getUserHead() != null) {
            String headUrl = staff.getUserHead().getQiniuUrl();
            //自有资源地址才追加缩略图参数
            if (headUrl.indexOf("resource.cdn.example/") > 0) {
                headUrl += "?imageView2/1/w/48/h/48";
            }
            ImageLoader.load(mContext, headUrl, vh.iv_pic_head);
        }else{
            ImageLoader.load(mContext, staff.getUserHeadUrl(),vh.iv_pic_head);
        }
        vh.tv_name.setText(staff.getUserName());

        if(staff.getOfficeGroupName()!= null && !staff.getOfficeGroupName().trim().equals("")){
            vh.tv_depart.setText("部门:"+staff.getOfficeGroupName());
        } else {
            vh.tv_depart.setText("部门:公司直属");
        }
        // A null or blank post level falls back to the ordinary staff label.
        if(staff.getWorkPostLevel()!=null&&!staff.getWorkPostLevel().toString().trim().equals("")){
            vh.tv_position.setText("职位:"+positionArr[staff.getWorkPostLevel().intValue()]);
        }else{
            vh.tv_position.setText("职位:普通员工");
        }
        // A null, blank or zero status all display as a regular employee.
        if(staff.getWorkerStatus()==null || staff.getWorkerStatus().toString().trim().equals("") || staff.getWorkerStatus().longValue()==0L){
            vh.tv_status.setText("状态:正式员工");
        }else{
            vh.tv_status.setText("状态:"+statusArr[staff.getWorkerStatus().intValue()]);
        }
        // A new listener is set on every getView, so the icon of a recycled row calls the staff
        // member currently shown, not the one it held before.
        vh.item_staff_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(staff.getUserMobile());
            }
        });

        return convertView;
    }
    /**
     * Casts the Context to StaffMangerActivity; any other Context throws ClassCastException when
     * the call icon is tapped.
     */
    public void callPhone(String phone){
        ((StaffMangerActivity)mContext).call(phone);
    }
//记录优化需要的控件，以及需要初始化控件的标示
    class ViewHolder {
        public ImageView iv_pic_head,item_staff_call;
        public TextView tv_name;
        public TextView tv_depart;
        public TextView tv_position;
        public TextView tv_status;
    }

}
