/*
 * Shows a list of UserProjectRole records as rows with a head image, a name, a fixed status text
 * and a formatted update time. RecyclerView calls onCreateViewHolder to inflate a row and cache
 * its views in a PersonViewHolder, then onBindViewHolder to fill that row from mList at the given
 * position. getItemCount sizes the list from the same mList. The adapter keeps the list reference
 * it was given, so later changes to that list show up only after the caller notifies the adapter.
 */
package com.zj.fennetor.arcsoft.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

public class FaceSignedAdapter extends RecyclerView.Adapter<FaceSignedAdapter.PersonViewHolder> {
    private List<UserProjectRole> mList;
    private Context mContext;

    public FaceSignedAdapter(Context context, List<UserProjectRole> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
   public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the XML root, so the next lines
        // set a full-width, wrap-content height by hand.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_face_signed,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // position must lie in 0 to mList.size() - 1, which RecyclerView keeps as long as
        // getItemCount reports the current size.
        final UserProjectRole person = mList.get(position);
        holder.position=position;
        // A null or empty name sets an empty text rather than skipping, so a recycled row never
        // keeps the previous person's name.
        if(person.getUserName()!=null&&!person.getUserName().equals("")){
            holder.tv_name.setText(person.getUserName());
        }else{
            holder.tv_name.setText("");
        }
        // Every row gets the same status text, whatever the record holds.
        holder.tv_status.setText("已考勤");
        // The time is formatted with the pattern shown, and a null or empty result clears the text
        // for the same recycling reason as the name.
        if(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",person.getAcountUpdateTime())!=null&&!DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",person.getAcountUpdateTime()).equals("")){
            holder.tv_time.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",person.getAcountUpdateTime()));
        }else{
            holder.tv_time.setText("");
        }
        // Loads the image from the head's native URL into iv_head, which needs getUserHead() to
        // return a non-null object.
        ImageLoader.load(mContext,person.getUserHead().getNativeUrl(),holder.iv_head);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    public class PersonViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_head;
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_time;
        public RelativeLayout rootView;
        /**
         * Set on each bind to the position the row was last filled from.
         */
        public int position;
        public PersonViewHolder(View itemView) {
            super(itemView);
            iv_head= (ImageView) itemView.findViewById(R.id.face_iv_head);
            tv_name= (TextView) itemView.findViewById(R.id.face_tv_name);
            tv_status= (TextView) itemView.findViewById(R.id.face_tv_status);
            tv_time= (TextView) itemView.findViewById(R.id.face_tv_time);
            rootView= (RelativeLayout) itemView.findViewById(R.id.face_list_rl_de_item);
        }
    }

}
