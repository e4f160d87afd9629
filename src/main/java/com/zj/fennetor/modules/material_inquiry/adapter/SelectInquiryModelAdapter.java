/*
 * Binds InquiryModel rows that each have a checkbox. The check state is stored on the model
 * itself, and only checks made by the user's own touch are reported to the caller through
 * OnCheckedChangeListener.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;

public class SelectInquiryModelAdapter extends BaseQuickAdapter<InquiryModel, BaseViewHolder> {

    /**
     * May be null, in which case check changes are only written to the model.
     */
    private OnCheckedChangeListener listener;

    public SelectInquiryModelAdapter(OnCheckedChangeListener listener) {
        super(R.layout.recyclerview_item_select_inquiry_model);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, InquiryModel item) {
        helper.setText(R.id.category, item.getMaterialName());
        helper.setText(R.id.code, item.getCode());
        // The listener is replaced before setChecked below. That way a recycled checkbox no longer
        // writes into the previously bound item when its state is restored.
        helper.setOnCheckedChangeListener(R.id.check, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);

                // isPressed is true only for a touch-driven change, so the setChecked call below,
                // although it passes through this callback, is never forwarded to the listener.
                if (listener != null && buttonView.isPressed()) {
                    listener.onCheckedChange(isChecked);
                }

            }
        });
        // Restores the model's state. Because the new listener is already attached, this writes
        // the same value back to the item, which has no effect.
        helper.setChecked(R.id.check, item.isChecked());
        helper.addOnClickListener(R.id.ll);

    }

    /**
     * Receives only the new checked state, not the row or item.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChange(boolean checked);
    }
}
