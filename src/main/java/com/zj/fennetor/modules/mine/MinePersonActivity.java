/*
 * Shows a read-only view of the stored user's personal details: text fields, a list of vocational
 * skill certificates and the ID card photos. initView configures the photo grid first, then loads
 * the user from shared preferences; if none is stored, every field stays empty. Each certificate
 * becomes an inflated row, and tapping the row opens its image in PhotoActivity. The ID card front
 * and back images fill the photo grid, and tapping a grid photo opens its path the same way. The
 * screen title comes from getDynTitle because isDynTitle returns true.
 */
package com.zj.fennetor.modules.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserVocationalSkills;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.DensityUtils;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class MinePersonActivity extends BaseActivity {

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_mine_person;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    @Override
    protected void initView() {
        TextView tvName = (TextView) findViewById(R.id.person_name);
        TextView tvGender = (TextView) findViewById(R.id.person_gender);
        TextView tvPost = (TextView) findViewById(R.id.person_post);
        TextView tvBirthday = (TextView) findViewById(R.id.person_birthday);
        TextView tvEdu = (TextView) findViewById(R.id.person_edu);
        TextView tvPhone = (TextView) findViewById(R.id.person_phone);
        TextView tvAddress = (TextView) findViewById(R.id.person_address);
        TextView tvCardNum = (TextView) findViewById(R.id.person_card_num);
        LinearLayout layout = (LinearLayout) findViewById(R.id.skill_container);
        PicSelectView pic_select = (PicSelectView) findViewById(R.id.pic_select);
        // Sets the grid up for display only: adding is turned off, at most five pictures are
        // allowed, and the 16dp spacing is converted to pixels.
        pic_select.needAdd(false);
        pic_select.setMaxPicCount(5);
        pic_select.setSpacing(DensityUtils.dp2px(getActivity(), 16));
        pic_select.setWaitUploadIconRes(R.drawable.log_add_photo);
        pic_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {

            @Override
            public void onPhotoClick(int position) {
                // position indexes the grid's path list, which holds the front card image at 0 and
                // the back image at 1 when both exist; if only the back image exists, it sits at
                // 0.
                PhotoActivity.launchMe(MinePersonActivity.this, 0, pic_select.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {

            }

            @Override
            public void onAddClick() {

            }
        });

        getCenter().getUserRole();

        User userInfo = getCenter().getUserInfoFromSharePre();
        if (userInfo == null) {
            return;
        }

        tvName.setText(userInfo.getName());
        tvGender.setText(userInfo.getGender());
        tvPost.setText(userInfo.getWorkPost());
        tvBirthday.setText(userInfo.getBirthdayStr());
        tvEdu.setText(userInfo.getEducationName());
        tvPhone.setText(userInfo.getMobile());
        tvAddress.setText(userInfo.getHousehold());
        tvCardNum.setText(userInfo.getCardId());

        List<UserVocationalSkills> userVocationalSkillsList = userInfo.getUserVocationalSkillsList();
        // The null check is part of the loop condition, so a missing list simply produces no rows.
        for (int i = 0; userVocationalSkillsList != null && i < userVocationalSkillsList.size(); i++) {
            // Inflated against the container for its layout params but not attached; addView below
            // attaches it.
            View item = LayoutInflater.from(this).inflate(R.layout.item_person_skill, layout, false);
            TextView skillName = (TextView) item.findViewById(R.id.skill_name);
            ImageView skill_pic = (ImageView) item.findViewById(R.id.skill_pic);
            UserVocationalSkills skills = userVocationalSkillsList.get(i);
            // A null entry still adds a blank row, with no text, image or click handler.
            if (skills != null) {
                skillName.setText(skills.getCertificateName());
                // Declared final so the anonymous click listener can capture it; the image is
                // loaded only when the URL is non-empty.
                final String certificatePic = skills.getCertificatePicUrl();
                if (!TextUtils.isEmpty(certificatePic)) {
                    ImageLoader.load(this, certificatePic, skill_pic);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoActivity.launchMe(MinePersonActivity.this, 0, certificatePic);
                    }
                });
            }

            layout.addView(item);
        }
        Resource cardIdFrontPic = userInfo.getCardIdFrontPic();
        Resource cardIdBackPic = userInfo.getCardIdBackPic();
        // The front image is added before the back image, which sets the index each grid position
        // maps to.
        List<String> photoPaths = new ArrayList<>();
        if (cardIdFrontPic != null) {
            photoPaths.add(cardIdFrontPic.getQiniuUrl());
        }
        if (cardIdBackPic != null) {
            photoPaths.add(cardIdBackPic.getQiniuUrl());
        }
        // Called even when the list is empty, for example when the user has no card images.
        pic_select.setPhotoPaths(photoPaths);

    }

    public static void launchMe(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MinePersonActivity.class), requestCode);
    }

    @Override
    public String getDynTitle() {
        // Used as the screen title because isDynTitle returns true.
        return "个人资料";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
