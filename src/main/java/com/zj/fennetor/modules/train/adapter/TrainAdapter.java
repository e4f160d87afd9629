/*
 * Builds a sectioned list of training videos. createData turns a list of video groups into header
 * rows and item rows and hands them to the base adapter, which then calls convertHead for header
 * rows and convert for item rows. When moduleName is empty, each group gets a header and at most
 * four of its videos; when moduleName is set, no headers are added and every video of each group
 * is listed. Tapping a header's "more" view opens TrainActivity with the group name in one of two
 * argument slots, chosen by whether systemName is empty.
 */
package com.zj.fennetor.modules.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.train.GroupTrainVideo;
import com.zj.fennetor.bean.ne.train.TrainingVideo;
import com.zj.fennetor.modules.train.TrainActivity;
import com.zj.fennetor.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TrainAdapter extends BaseSectionQuickAdapter<TrainAdapter.ProjectManageSection, BaseViewHolder> {
    /**
     * Screen width in pixels, read from the display by the first convert call and reused
     * afterwards; it stays 0 if reading fails, and the image is then sized 0 by 0.
     */
    int screenWidth = 0;
    //APP中的偏好设置
    AppPreferenceCenter mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
    private String systemName;
    private String moduleName;

    public TrainAdapter(String systemName, String moduleName) {
        // Item layout first, header layout second; the data starts as null and is supplied later
        // by createData.
        super(R.layout.item_train, R.layout.item_train_head, null);
        this.systemName = systemName;
        this.moduleName = moduleName;
    }

    /**
     * Only takes effect on the next createData call, because moduleName is read while the sections
     * are built.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Rebuilds the whole list, skipping null groups and null videos, so null input gives an empty
     * list. Example: with moduleName empty and groups of 6 and 2 videos, the result is header, 4
     * items, header, 2 items, which is 8 rows.
     */
    public void createData(List<GroupTrainVideo> groupTrainVideos) {
        int groupIndex=0;
        List<ProjectManageSection> sectionData=new ArrayList<>();
        for (;groupTrainVideos != null && groupIndex < groupTrainVideos.size();groupIndex++){
            GroupTrainVideo groupTrainVideo = groupTrainVideos.get(groupIndex);
            if (groupTrainVideo!=null) {
                if (TextUtils.isEmpty(moduleName)) {
                    // The header keeps the group's index so convertHead can hide the divider above
                    // the first group.
                    sectionData.add(new ProjectManageSection(true, groupTrainVideo.getName(), groupIndex));
                }
                List<TrainingVideo> trainingVideos = groupTrainVideo.getItemList();
                int trainingVideoSize = 0;
                if (trainingVideos != null) {
                    //同层级4个以上的产品，只取前四个
                    trainingVideoSize = TextUtils.isEmpty(moduleName) ? Math.min(trainingVideos.size(), 4) : trainingVideos.size();
                }
                int trainingVideoIndex=0;
                for (;trainingVideoIndex < trainingVideoSize; trainingVideoIndex++){
                    TrainingVideo trainingVideo = trainingVideos.get(trainingVideoIndex);
                    // Null videos are skipped after the cap is applied, so a group can show fewer
                    // than four rows even when it has four or more entries.
                    if (trainingVideo!=null) {
                        sectionData.add(new ProjectManageSection(new ProjectManageItem(trainingVideo.getTitle(), trainingVideo.getCoverPictureURL(), trainingVideo)));
                    }
                }
            }
        }
        // Replaces any rows from an earlier call rather than appending to them.
        setNewData(sectionData);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final ProjectManageSection item) {
        // Index 0 is the first group, which has no divider above it.
        if (item.position == 0) {
            helper.setGone(R.id.divide, false);
        } else {
            helper.setGone(R.id.divide, true);
        }
        helper.setText(R.id.tv_title, item.header);
        // The listener is set again on every bind, so a recycled header view opens the group it
        // currently shows.
        helper.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity, so this adapter must be attached in an Activity
                // context.
                if (!TextUtils.isEmpty(systemName)) {
                    TrainActivity.launchMe((Activity) mContext, "", item.header);
                } else {
                    TrainActivity.launchMe((Activity) mContext, item.header, "");
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectManageSection item) {
        helper.setText(R.id.tv_name, item.t.name);

        ImageView imageView = helper.getView(R.id.iv_icon);
        // The width is measured only once and then cached in screenWidth.
        if (screenWidth == 0) {
            try {
                WindowManager windowManager = (WindowManager) helper.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
                screenWidth = windowManager.getDefaultDisplay().getWidth();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width is screen/2.3 and height keeps a 16:9 ratio of it: on a 1080 px screen, width is
        // (int)(1080/2.3) = 469 and height is (int)(469.56/16*9) = 264.
        params.height = (int) (screenWidth / 2.3 / 16 * 9);
        params.width = (int) (screenWidth / 2.3);
        ImageLoader.loadIcon(helper.convertView.getContext(), item.t.url, imageView);
    }

    /**
     * Data for one video row: convert shows the title and cover URL, and getTrainingVideo gives
     * callers the source video.
     */
    public static class ProjectManageItem {
        String name;
        String url;
        TrainingVideo trainingVideo;

        public ProjectManageItem(String name, String url, TrainingVideo trainingVideo) {
            this.name = name;
            this.url = url;
            this.trainingVideo = trainingVideo;
        }

        public TrainingVideo getTrainingVideo() {
            return trainingVideo;
        }
    }

    /**
     * Header rows carry the header text and group index; item rows wrap a ProjectManageItem, and
     * their position stays 0.
     */
    public static class ProjectManageSection extends SectionEntity<ProjectManageItem> {

        private int position;

        public ProjectManageSection(boolean isHeader, String header, int position) {
            super(isHeader, header);
            this.position = position;
        }

        public ProjectManageSection(ProjectManageItem projectManageItem) {
            super(projectManageItem);
        }
    }
}
