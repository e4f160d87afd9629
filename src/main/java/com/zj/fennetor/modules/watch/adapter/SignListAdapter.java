/*
 * Binds an expandable list in which each group is a role type from mTypes and each child is a
 * worker's sign record, looked up in mInfos under that type. Each child row lets the user edit day
 * and night work hours, switch the work time type, and pick rest, temp or sign. Listeners are
 * created once per inflated row and pointed at the current record by setView and setSignBtn. Each
 * listener is switched off while the row's widgets are filled from data, so refilling a recycled
 * row neither writes into a record nor fires a callback. Time type changes go to the server
 * through updateWorkTimeType, and rest or sign picks go to the listener set by
 * setOnListBtnClickListener.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;
import com.zj.fennetor.bean.ne.work.UserSignExtInfo;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.LinkedHashMap;
import java.util.List;

public class SignListAdapter extends BaseExpandableListAdapter {

    /**
     * Receives picks in a row's rest/temp/sign group; id is the record's user id, and pos and
     * posChild are the group and child positions of the row.
     */
    public interface OnListBtnClickListener {
        void onSignBtnClick(String id, int pos, int posChild);

        void onRestBtnClick(String id, int pos, int posChild);
    }

    private List<UserProjectRoleType> mTypes;
    /**
     * Child records for each role type; a type with no entry in this map shows no children.
     */
    private LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> mInfos;
    private ProgressDialog mDialog;
    private Context mContext;
    private OnListBtnClickListener mListener;
    /**
     * Read by setView on every child bind to enable or disable the two hour fields.
     */
    private boolean isEdittextEanble;

    public SignListAdapter(List<UserProjectRoleType> types,
                           LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> infos,
                           Context ctx, ProgressDialog dialog) {
        mTypes = types;
        mDialog = dialog;
        mInfos = infos;
        mContext = ctx;
    }

    /**
     * 1 enables hour editing and 0 disables it; any other value leaves the flag as it was. Only
     * rows bound after the call pick up the change, so visible rows follow only once the list is
     * refreshed.
     */
    public void isEdittextEanble(int isEnable) {
        if (isEnable == 1) {
            isEdittextEanble = true;
        }
        if (isEnable == 0) {
            isEdittextEanble = false;
        }
    }

    @Override
    public int getGroupCount() {
        return mTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A type missing from mInfos counts as an empty group, so getChildView is never asked for
        // a child of such a group.
        if (mInfos.get(mTypes.get(groupPosition)) == null) {
            return 0;
        }
        return mInfos.get(mTypes.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null; items are read by position straight from mTypes and mInfos instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_item_labors_parent, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (mTypes != null && mTypes.size() > 0) {
            groupViewHolder.title.setText(mTypes.get(groupPosition).getName());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // The list is not null-checked here because getChildrenCount returns 0 for a missing list,
        // so no child position is requested for it.
        final UserSignExtInfo info = mInfos.get(mTypes.get(groupPosition))
                .get(childPosition);
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_item_sign_list, parent, false);
            childViewHolder = new ChildViewHolder();

            childViewHolder.name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            childViewHolder.status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            childViewHolder.rbRest = (RadioButton) convertView
                    .findViewById(R.id.rb_rest);
            childViewHolder.rbTemp = (RadioButton) convertView
                    .findViewById(R.id.rb_temp);
            childViewHolder.rbSign = (RadioButton) convertView
                    .findViewById(R.id.rb_sign);
            childViewHolder.head = (ImageView) convertView
                    .findViewById(R.id.iv_head);
            childViewHolder.rbGroup = (RadioGroup) convertView
                    .findViewById(R.id.rb_group);
            childViewHolder.day = (EditText) convertView
                    .findViewById(R.id.et_work);
            childViewHolder.hour = (RadioButton) convertView
                    .findViewById(R.id.rb_hour);
            childViewHolder.gong = (RadioButton) convertView
                    .findViewById(R.id.rb_gong);
            childViewHolder.time = (RadioGroup) convertView
                    .findViewById(R.id.rg_time);
            // The watchers and radio listeners are built once with the view and reused as it is
            // recycled; setView and setSignBtn point them at each new record.
            childViewHolder.dayWatcher = new MutableWatcher(true);
            childViewHolder.day.addTextChangedListener(childViewHolder.dayWatcher);
            childViewHolder.night = (EditText) convertView
                    .findViewById(R.id.et_work_night);
            childViewHolder.nightWatcher = new MutableWatcher(false);
            childViewHolder.night.addTextChangedListener(childViewHolder.nightWatcher);
            childViewHolder.radioGroupListener = new RadioGroupListener();
            childViewHolder.time.setOnCheckedChangeListener(childViewHolder.radioGroupListener);
            childViewHolder.signRadioListener = new SignRadioListener();
            childViewHolder.rbGroup.setOnCheckedChangeListener(childViewHolder.signRadioListener);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        setView(childViewHolder, info);
        setSignBtn(childViewHolder, info, groupPosition, childPosition);

        return convertView;
    }

    private void setView(ChildViewHolder childViewHolder, UserSignExtInfo info) {
        ImageLoader.load(mContext, info.getUserHeadUrl(), childViewHolder.head);
        childViewHolder.name.setText(info.getListShowName());

        childViewHolder.status.setText(info.getStatusStr());
        // Rows in ENTER or LEAVE_APPLY status show their status text in dark gray; every other
        // status shows it in blue.
        if (UserProjectRoleStatus.ENTER.equals(info.getRoleStatus())
                || UserProjectRoleStatus.LEAVE_APPLY.equals(info.getRoleStatus())) {
            childViewHolder.status.setTextColor(mContext.getResources()
                    .getColor(R.color.gray_dark));
        } else {
            childViewHolder.status.setTextColor(mContext.getResources()
                    .getColor(R.color.lwb_blue));
        }

        childViewHolder.day.setEnabled( isEdittextEanble );
        childViewHolder.night.setEnabled( isEdittextEanble );

        // The watcher is switched off before setText and back on after it, because setText fires
        // afterTextChanged. Left on, it would write this row's hours into the record the recycled
        // view showed before, since setInfo has not yet moved it to the new record.
        childViewHolder.dayWatcher.setActive(false);
        childViewHolder.day.setText(info.getWorkDayHourStr());
        childViewHolder.dayWatcher.setInfo(info);
        childViewHolder.dayWatcher.setActive(true);

        childViewHolder.nightWatcher.setActive(false);
        childViewHolder.night.setText(info.getWorkNightHourStr());
        childViewHolder.nightWatcher.setInfo(info);
        childViewHolder.nightWatcher.setActive(true);

        // Muted while the check is set from data, so rebinding a row sends no update request to
        // the server.
        childViewHolder.radioGroupListener.setActive(false);
        // Type 0 checks the hour button and any other value checks gong; a record with type 2, for
        // example, shows as gong.
        if (info.getWorkTimeType() == 0) {
            childViewHolder.hour.setChecked(true);
        } else {
            childViewHolder.gong.setChecked(true);
        }
        childViewHolder.radioGroupListener.setInfo(info);
        childViewHolder.radioGroupListener.setActive(true);
    }


    private void setSignBtn(ChildViewHolder holder, UserSignExtInfo info,
                            int pos, int posChild) {
        // Muted so that checking a button from data does not reach mListener.
        holder.signRadioListener.setActive(false);
        if (info.isEnter()) {
            holder.rbRest.setVisibility(View.VISIBLE);
            holder.rbSign.setVisibility(View.VISIBLE);

            // Choice order: isRest 1 picks rest; otherwise an existing sign info picks sign;
            // otherwise temp. For example, isRest 0 with null sign info checks temp.
            if (info.getIsRest() == 1) {
                holder.rbRest.setChecked(true);
            } else {
                if (info.getSignInfo() != null) {
                    holder.rbSign.setChecked(true);
                } else {
                    holder.rbTemp.setChecked(true);
                }
            }
        } else {
            // For a record that is not entered only the temp button stays visible, and the group's
            // check is left as the previous binding set it.
            holder.rbRest.setVisibility(View.GONE);
            holder.rbSign.setVisibility(View.GONE);
        }

        holder.signRadioListener.setInfo(info, pos, posChild);
        holder.signRadioListener.setActive(true);
    }

    private void updateWorkTimeType(final String id, int type) {
        // The callback gets null as its activity when the context is not an Activity.
        Activity activity = null;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        }

        // Parameters go in the query string with an empty POST body. For example, id "42" and type
        // 1 end the URL in "&id=42&workTimeType=1". The response is ignored; the caller has
        // already written the type into the local record.
        OkHttpClientManager
                .postAsyn(
                        "https://api.example/lwbaoproSvc/gwn/s/userProjectRole/updateWorkTimeType"
                                + String.format(
                                "?token=%s&id=%s&workTimeType=%d",
                                AppApplication
                                        .getInstance()
                                        .getCenters()
                                        .getPreferenceCenter()
                                        .getUserTokenFromSharePre(), id, type),
                        "",
                        new BaseResultCallback<String>(mDialog, activity) {


                            @Override
                            public void onResponse(String response) {

                            }
                        });
    }

    public void setOnListBtnClickListener(OnListBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * Applies the time type pick to the bound record and sends it to the server: gong stores 1 and
     * any other checked id stores 0. The request names the record by its role id, not its user id.
     */
    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {

        private UserSignExtInfo mInfo;
        private boolean mActive;

        void setInfo(UserSignExtInfo info){
            mInfo = info;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (mActive) {
                if (checkedId == R.id.rb_gong) {
                    mInfo.setWorkTimeType(1);
                    updateWorkTimeType(mInfo.getRoleId(), 1);
                } else {
                    mInfo.setWorkTimeType(0);
                    updateWorkTimeType(mInfo.getRoleId(), 0);
                }
            }

        }

    }

    /**
     * Forwards a pick in the rest/temp/sign group to mListener with the row's positions. Rest
     * calls onRestBtnClick, and both temp and sign call onSignBtnClick. Nothing is stored in the
     * record here, and the event is dropped when no listener is set.
     */
    class SignRadioListener implements RadioGroup.OnCheckedChangeListener {

        private UserSignExtInfo mInfo;
        private int groupPosition, childPosition;
        private boolean mActive;

        void setInfo(UserSignExtInfo info, int pos, int posChild){
            mInfo = info;
            groupPosition = pos;
            childPosition = posChild;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (mActive) {
                if (checkedId == R.id.rb_rest) {
                    if (mListener != null) {
                        mListener.onRestBtnClick(mInfo.getUserId(),
                                groupPosition, childPosition);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSignBtnClick(mInfo.getUserId(),
                                groupPosition, childPosition);
                    }
                }
            }
        }

    }

    /**
     * Copies the edited text of one hour field into the bound record: day hours when built with
     * true, night hours when built with false.
     */
    class MutableWatcher implements TextWatcher {

        private boolean mIsDay;
        private boolean mActive;
        private UserSignExtInfo mInfo;

        public MutableWatcher(boolean isDay) {
            mIsDay = isDay;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        void setInfo(UserSignExtInfo info) {
            mInfo = info;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that parses as a double is stored, so "7.5" sets 7.5. For empty or non-numeric
            // text such as "abc", the exception is swallowed and the record keeps its last value.
            if (mActive) {
                try {
                    if (mIsDay) {
                        mInfo.setWorkDayHour(Double.parseDouble(s.toString()));
                    } else {
                        mInfo.setWorkNightHour(Double.parseDouble(s.toString()));
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    class GroupViewHolder {
        TextView title;
    }

    /**
     * One per child row view, stored as its tag. The hour and gong buttons sit in the time group,
     * and rest, temp and sign sit in rbGroup.
     */
    class ChildViewHolder {
        TextView name;
        TextView status;
        RadioButton rbTemp;
        RadioButton rbRest;
        RadioButton rbSign;
        ImageView head;
        RadioGroup rbGroup;
        EditText day;
        EditText night;
        RadioButton hour;
        RadioButton gong;
        RadioGroup time;
        MutableWatcher dayWatcher;
        MutableWatcher nightWatcher;
        SignRadioListener signRadioListener;
        RadioGroupListener radioGroupListener;
    }
}
