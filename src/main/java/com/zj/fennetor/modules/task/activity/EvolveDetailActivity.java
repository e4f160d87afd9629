/*
 * Shows a read-only view of one task progress entry passed in the intent: its remark text and its
 * photos, loaded from their remote URLs, with adding photos turned off. An Edit button in the
 * title bar opens AddEvolveActivity with the same entry, and it is hidden unless the caller passed
 * editAble as true. The screen stays registered with EventBus for its whole life and closes itself
 * when a TYPE_TASK_PROGRESS_ADDUPDATE_SUCCESS event arrives.
 */
package com.zj.fennetor.modules.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.task.UserTaskProgress;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EvolveDetailActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {
    protected static final int MAX_PIC_COUNT = 5;
    protected static final int NUM_COLUMNS = 4;

    private PicSelectView picSelectView;
    private UserTaskProgress taskProgress;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The anonymous layout info supplies the right-hand navigation view, the Edit button.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView rightView = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.textview_right_top, parent, false);
                rightView.setText("编辑");
                rightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes an empty id together with the progress entry shown here.
                        AddEvolveActivity.launchMe(EvolveDetailActivity.this,"", taskProgress);
                    }
                });
                Intent intent = getIntent();
                if (intent!=null){
                    // A missing extra defaults to false, so the button shows only when launchMe
                    // was called with flag true.
                    boolean flag = intent.getBooleanExtra("editAble", false);
                    if (!flag){
                        rightView.setVisibility(View.GONE);

                    }
                }
                return rightView;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_evolve_detail;
    }

    @Override
    public Integer getNameResId() {
        return R.string.evolve_detail;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        // May be null; then the remark and photo grid stay empty.
        taskProgress = (UserTaskProgress) getIntent().getSerializableExtra("data");
        picSelectView = (PicSelectView) findViewById(R.id.evolve_photo_select);
        picSelectView.setMaxPicCount(MAX_PIC_COUNT);
        picSelectView.setNumColumns(NUM_COLUMNS);
        picSelectView.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        picSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        picSelectView.setOnPhotoClickListener(this);
        // Turns off the add tile so the grid only displays photos.
        picSelectView.needAdd(false);

        TextView task_description_name_value = (TextView) findViewById(R.id.evolve_description_name_value);
       if (taskProgress != null){
           task_description_name_value.setText(taskProgress.getAdvanceRemark());
           List<String> list = new ArrayList<>();
           List<Pic> listPic = taskProgress.getPicList();
           if (listPic != null){
               for (int i = 0;i<listPic.size();i++){
                   Pic pic = listPic.get(i);
                   // Null entries are skipped; each remaining Pic adds its qiniu URL, in list
                   // order.
                   if (pic != null){
                       String qiniuUrl = pic.getQiniuUrl();
                       list.add(qiniuUrl);
                   }
               }
           }
           picSelectView.setPhotoPaths(list);

       }

    }

    public static void launchMe(Activity from,String id,UserTaskProgress taskProgress,boolean flag) {
        Intent intent = new Intent(from, EvolveDetailActivity.class);
        intent.putExtra("taskId",id);
        intent.putExtra("data",taskProgress);
        // flag becomes the editAble extra that decides whether the Edit button is shown.
        intent.putExtra("editAble",flag);
        from.startActivity(intent);
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_TASK_PROGRESS_ADDUPDATE_SUCCESS:
                // A successful add or update of a progress entry closes this detail view.
                finish();
                break;
        }
    }

    @Override
    public void onPhotoClick(int position) {
        PhotoActivity.launchMe(getActivity(), 0,
                picSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onPhotoLongClick(final int position) {

    }

    @Override
    public void onAddClick() {

    }

}
