/*
 * Lists the points of a person's track, showing only each PersonLocusActivity.Point's time,
 * formatted as year-month-day hour:minute in the device's default time zone.
 */
package com.zj.fennetor.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.watch.activity.PersonLocusActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonLocationAdapter extends BaseQuickAdapter<PersonLocusActivity.Point, BaseViewHolder> {
    public PersonLocationAdapter() {
        super(R.layout.item_person_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonLocusActivity.Point item) {
        // item.time is taken as milliseconds since the epoch, and a new formatter is built on
        // every bind.
        helper.setText(R.id.date, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.time)));
    }
}
