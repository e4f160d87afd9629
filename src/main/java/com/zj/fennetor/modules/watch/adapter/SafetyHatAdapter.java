/*
 * Lists safety caps in two row layouts: a cap with a non-empty user id uses the bound layout,
 * showing code, person, company and bind time, and every other cap uses the unbound layout,
 * showing the code and a red "not bound" marker. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it after checking
 * the holder's class. Both holder classes cache their position at bind time and forward taps and
 * long presses to one ItemListener. addAll and clear change the backing list in place without
 * notifying, so the caller has to call a notify method afterwards.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.watch.DeviceSafeCap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 智能安全帽Adapter
 */
public class SafetyHatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null when the constructor receives null; getItemCount, addAll, clear and getItem all
     * check for that and then report zero items or do nothing.
     */
    private List<DeviceSafeCap> data;
    /**
     * View type codes returned by getItemViewType: BIND for a cap with an assigned user, UNBIND
     * for everything else.
     */
    public static final int BIND = 0;
    public static final int UNBIND = 1;
    private ItemListener itemListener;

    /**
     * Keeps the caller's list itself, so later changes to that list appear here once the view is
     * notified.
     */
    public SafetyHatAdapter(List<DeviceSafeCap> data) {
        if (data != null) {
            this.data = data;
        }
    }

    @Override
    public int getItemViewType(int position) {
        DeviceSafeCap item = data.get(position);
        // A null item and a null or empty user id both give UNBIND.
        if (item != null && !TextUtils.isEmpty(item.getUserId())) {
            return BIND;
        } else {
            return UNBIND;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BIND) {
            // Inflating with the parent but attachToRoot false keeps the layout's own params
            // without adding the view; RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safety_hat, parent, false);
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safety_hat_unbind, parent, false);
        return new ViewHolderUnbind(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceSafeCap returnData = data.get(position);
        // A null entry binds nothing, so its holder keeps whatever it showed before.
        if (returnData != null) {
            String num = returnData.getSafeCapCode();
            // Branches on the holder's class rather than the view type; the two always agree,
            // because onCreateViewHolder gives ViewHolder for BIND and ViewHolderUnbind for the
            // only other type.
            if (holder instanceof ViewHolder) {
                String personName = returnData.getUserName();
                String companyName = returnData.getCommpanyName();
                String bindDate = null;
                Long bindTime = returnData.getBindTime();
                // A null bindTime leaves bindDate null and the date field unset; otherwise the
                // value is taken as epoch milliseconds.
                if (bindTime != null) {
                    bindDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bindTime));
                }

                ViewHolder vh = ((ViewHolder) holder);

                vh.setPosition(position);
                vh.getNum().setText("编码：" + num);
                // Each optional field is written only when present, so a missing value leaves the
                // view's existing text.
                if (personName != null) {
                    vh.getPersonName().setText(personName);
                }
                if (companyName != null) {
                    vh.getCompanyName().setText(companyName);
                }
                if (bindDate != null) {
                    vh.getBindDate().setText("绑定时间:" + bindDate);
                }
            } else if (holder instanceof ViewHolderUnbind) {
                ViewHolderUnbind vh = ((ViewHolderUnbind) holder);
                vh.setPosition(position);
                vh.getNum().setText("编码：" + num);
                vh.getPersonName().setText(Html.fromHtml("<font color='#FF706C'>未绑定</font>"));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * postion in both methods is the position cached on the holder at its last bind.
     */
    public interface ItemListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    /**
     * Appends without notifying; a null argument or null backing data makes this do nothing.
     */
    public void addAll(List<DeviceSafeCap> list) {
        if (data == null || list == null) {
            return;
        }
        data.addAll(list);
    }

    /**
     * Empties the caller's list in place, without notifying.
     */
    public void clear() {
        if (data == null) {
            return;
        }
        data.clear();
    }

    /**
     * Returns null for any position at or past the end, e.g. position 5 in a 5-item list.
     */
    public DeviceSafeCap getItem(int positon) {
        if (data == null || data.size() <= positon) {
            return null;
        }
        return data.get(positon);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        private TextView num;
        private TextView personName;
        private TextView bindDate;
        private TextView companyName;
        /**
         * Set from onBindViewHolder through setPosition; both click handlers report this value.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            num = (TextView) itemView.findViewById(R.id.safety_hat_num);
            personName = (TextView) itemView.findViewById(R.id.bind_person_name);
            bindDate = (TextView) itemView.findViewById(R.id.safety_hat_bind_date);
            companyName = (TextView) itemView.findViewById(R.id.safety_hat_company_name);
        }

        public TextView getNum() {
            return num;
        }

        public TextView getPersonName() {
            return personName;
        }

        public TextView getBindDate() {
            return bindDate;
        }

        public TextView getCompanyName() {
            return companyName;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(v, position);
            }
            // Returns true whether or not a listener is set, so the long press always counts as
            // handled.
            return true;
        }
    }

    /**
     * Uses the same click wiring as ViewHolder but holds only the code and bound-person fields,
     * which are all the unbound layout has.
     */
    public class ViewHolderUnbind extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        private TextView num;
        private TextView personName;
        private int position;

        public ViewHolderUnbind(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            num = (TextView) itemView.findViewById(R.id.safety_hat_num);
            personName = (TextView) itemView.findViewById(R.id.bind_person_name);
        }

        public TextView getNum() {
            return num;
        }

        public TextView getPersonName() {
            return personName;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(v, position);
            }
            // Like the bound holder, always reports the long press as handled.
            return true;
        }
    }

}
