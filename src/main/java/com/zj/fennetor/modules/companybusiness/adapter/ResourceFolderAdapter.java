/*
 * Binds DocFolder rows whose look depends on one shared state field: the checkbox shows only in
 * state 3, and the action icon's image is picked per state. Row clicks, icon clicks and long
 * presses go to one listener with the position saved at bind time. changeState only stores the
 * mode, so rows keep their old look until they are rebound.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFolder;

import java.util.List;

/**
 * Folder rows of a resource library, beside ResourceFileAdapter. `state` switches the look of all
 * rows: 0 normal, 1 rename icon, 2 delete icon, 3 multi-select, 4 move target, 5 and 7 send and
 * distribute (upload icon).
 */
public class ResourceFolderAdapter extends RecyclerView.Adapter<ResourceFolderAdapter.FolderViewHolder> {
    private Context mContext;
    private List<DocFolder> mList;
    private String docDatabaseId;
    /**
     * Read at bind time and passed along with each click, so the listener can act according to the
     * mode.
     */
    private int state;
    private OnRecyclerViewListener onRecyclerViewListener;

    public ResourceFolderAdapter(Context mContext, List<DocFolder> list, String docDatabaseId, int state) {
        this.mContext = mContext;
        this.mList = list;
        this.docDatabaseId = docDatabaseId;
        this.state = state;
    }

    /**
     * Only stores the mode; the caller redraws the rows.
     */
    public void changeState(int state) {
        this.state = state;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_res_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        DocFolder folder = mList.get(position);
        // Saved for the click handlers, which report the position as of the last bind.
        holder.position = position;
        // Null or empty names show 未命名.
        holder.tv_res_name.setText(folder.getName() != null && !folder.getName().equals("") ? folder.getName() : "未命名");
        // Set on every bind because holders are recycled and would otherwise keep another folder's
        // tick.
        holder.check.setChecked(folder.isIschecked());
        holder.check.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        // State 1 shows the rename icon, 2 the delete icon, and 5 and 7 the upload icon. States 0,
        // 3, 4 or any other value hide the icon.
        switch (state) {
            case 1:
                holder.iv_res_action_del.setVisibility(View.VISIBLE);
                holder.iv_res_action_del.setImageResource(R.drawable.icon_res_rename);
                break;
            case 2:
                holder.iv_res_action_del.setVisibility(View.VISIBLE);
                holder.iv_res_action_del.setImageResource(R.drawable.icon_res_delete);
                break;
            case 5:
            case 7:
                holder.iv_res_action_del.setVisibility(View.VISIBLE);
                holder.iv_res_action_del.setImageResource(R.drawable.icon_res_upload);
                break;
            default:
                holder.iv_res_action_del.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Declared as an inner class, not static, so clicks can read the adapter's listener and
     * current state.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv_res_name;
        ImageView iv_res_action_del;
        CheckBox check;
        View rootView;
        int position;

        FolderViewHolder(View itemView) {
            super(itemView);
            // The inner item layout, not itemView itself, receives row clicks and long presses.
            rootView = itemView.findViewById(R.id.list_ll_folder_item);
            tv_res_name = (TextView) itemView.findViewById(R.id.tv_res_name);
            iv_res_action_del = (ImageView) itemView.findViewById(R.id.iv_res_action_del);
            check = (CheckBox) itemView.findViewById(R.id.folder_check);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
            // The icon gets the same handler, so one listener serves both the icon and the row.
            iv_res_action_del.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The row and the action icon both land here; the listener tells them apart by v. The
            // name is the one shown, used to prefill a rename.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v, state, tv_res_name.getText().toString());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Without a listener, the long press is not consumed.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position, View v, int state, String name);

        boolean onItemLongClick(int position);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
