/*
 * Lists filter categories for training videos, each with an optional "> name" title and a row of
 * labels. The label equal to the value given by setFilter is preselected. Tapping any label ends
 * the hosting Activity with RESULT_OK and the label text in the "twoline" extra.
 */
package com.zj.fennetor.modules.train.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.labels.LabelsView;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.train.TrainVideoFilter;

import java.util.List;

public class TrainTypeAdapter extends BaseQuickAdapter<TrainVideoFilter, BaseViewHolder> {
    private String filter;

    public TrainTypeAdapter() {
        super(R.layout.item_train_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainVideoFilter item) {
        final TrainVideoFilter trainVideoFilter = item;
        // An empty or null category name hides the title view.
        if (TextUtils.isEmpty(trainVideoFilter.getName())) {
            helper.setGone(R.id.type_category, false);
        } else {
            helper.setGone(R.id.type_category, true);
            helper.setText(R.id.type_category, "> " + trainVideoFilter.getName());
        }
        LabelsView labels = helper.getView(R.id.labels);
        labels.setLabels(trainVideoFilter.getItems(), new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        labels.setOnLabelSelectChangeListener(null);
        List<String> list = trainVideoFilter.getItems();
        // indexOf returns -1 when filter is null or not in the list, so no label is preselected;
        // with duplicates, only the first match is selected.
        if (list != null && list.indexOf(filter) >= 0) {
            labels.setSelects(list.indexOf(filter));
        }
        labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // mContext is cast to Activity, so the adapter must live in the Activity whose
                // result it sets.
                Intent intent = new Intent();
                intent.putExtra("twoline", label.getText().toString());
                ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                ((Activity) mContext).finish();
            }
        });
    }

    /**
     * Only rows bound afterwards pick up the new value; rows already shown keep their old
     * selection until they are bound again.
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }
}
