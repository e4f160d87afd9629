/*
 * Shows one user's three-level education sign-in record, lets the levels be opened in order, and
 * attaches a card photo that is uploaded and saved with the record. initView works out whether the
 * id in the arguments is the logged-in user; if it is not, getUserById fetches that user and sets
 * isUser to false when the viewer is not a labor manager, which makes the screen read-only.
 * onResume queries the record into mEducationThreeLevel, and updateView marks the signed levels,
 * enables save only when all three are signed and loads the first stored picture into mPath. On
 * save, UpLoadTask either uploads a locally picked file through doUpLoad or reuses the stored
 * picture, then doSave posts it.
 */
package com.zj.fennetor.modules.work.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.bean.ne.resource.ResourceResult;
import com.zj.fennetor.bean.ne.user.CoursewareSubCategory;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserEducationThreeLevel;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.work.activity.EduDetailActivity;
import com.zj.fennetor.cyrarex.AppTaskBase;
import com.zj.fennetor.cyrarex.TaskProgressViewerByMask;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;
import com.zj.fennetor.util.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 三级教育
 */
public class ThreeEduFragment extends BaseFragment {
    /**
     * Argument key for the id of the user whose record is shown; every request reads the id back
     * from it.
     */
    private static final String KEY_USER_ID = "user_id";
    /**
     * Order matters: showSelectPicDialog maps index 0 to album, 1 to camera and 2 to viewing
     * mPath.
     */
    private static final  String[] PHOTOS = {"相册","照相","查看"};
    @BindView(R.id.bar)
    ProgressBar  mBar;
    @BindView(R.id.iv_first_edu)
    ImageView mIvFirstEdu;
    @BindView(R.id.iv_second_edu)
    ImageView mIvSecondEdu;
    @BindView(R.id.iv_third_edu)
    ImageView mIvThirdEdu;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.iv_pic_select)
    ImageView mIvPicSelect;
    private UserEducationThreeLevel mEducationThreeLevel; //三级教育记录
    /**
     * Set to false only by getUserById when the viewer is not a labor manager; then save is
     * hidden, the photo can only be viewed and levels two and three open without the order check.
     */
    private boolean isUser = true;
    private String mPath;  // 三级教育卡照片路径
    private User mUser;
    /**
     * Lets the stored picture fill mPath only once, so a later onResume refresh does not replace a
     * photo just picked in getPhoto.
     */
    private boolean hasSetPic;


    /**
     * The id put in the arguments here is the only source of the target user id for every request
     * in this fragment.
     */
    public static ThreeEduFragment newInstance(String id){
        ThreeEduFragment eduFragment = new ThreeEduFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID,id);
        eduFragment.setArguments(bundle);
        return eduFragment;
    }

    @Override
    protected void initView() {

        // Stays disabled until updateView sees all three levels signed.
        mBtnSave.setEnabled(false);
        // When the id matches the cached logged-in user, that cached user is used and no network
        // call is made; a status step of 2 or more hides save.
        if(getArguments().getString(KEY_USER_ID).equals(AppApplication.getInstance().getCenters()
                .getPreferenceCenter().getUserInfoFromSharePre().getId())){
            mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
            if(mUser.getUserRole()!=null && mUser.getUserRole().getStatus() != null
                    && mUser.getUserRole().getStatus().getStep() >= 2){
                mBtnSave.setVisibility(View.GONE);
            }
        }else{
            // A different user's record: fetch that user so the viewer's rights can be decided.
            getUserById();
        }
    }
    private void getUserById(){
        // Sends the id as a one-field JSON body, for example {"id":"42"}, with the token in the
        // query string.
        OkHttpClientManager.postAsyn("https://api.service.example/svc" + "/gwn/s/user/search"+ "?token="+AppApplication.getInstance().getCenters()
                .getPreferenceCenter().getUserTokenFromSharePre(),
                String.format("{\"id\":\"%s\"}",this.getArguments().getString(KEY_USER_ID)),new BaseResultCallback<HttpResult>(mActivity) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 with a non-empty list is handled; otherwise mUser stays null
                        // and isUser stays true.
                        if (response.getCode() == 1 && response.getUserList() != null && response.getUserList().size() > 0) {
                             mUser = response.getUserList().get(0);
                            // The viewer's role from preferences, not the fetched user's role,
                            // decides whether the screen is read-only.
                            if(!TypeUtil.isLaborManager(AppApplication.getInstance().getCenters()
                                    .getPreferenceCenter().getUserInfoFromSharePre())){
                                mBtnSave.setVisibility(View.GONE);
                                isUser = false;
                            }else{
                                if(mUser.getUserRole()!=null && mUser.getUserRole().getStatus() != null
                                        && mUser.getUserRole().getStatus().getStep() >= 2){
                                    mBtnSave.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_three_edu;
    }

    @OnClick({R.id.rl_first_edu,R.id.rl_second_edu,R.id.rl_third_edu})
    void enterEdu(View view){
        // mBar is given to the record query's callback in onResume; taps are ignored while it is
        // visible.
        if(mBar.getVisibility() == View.VISIBLE)
            return;
        switch(view.getId()){
            case R.id.rl_first_edu:
                // With no signed first level, the detail screen is opened with the category name
                // so a new session starts; otherwise the existing sign info is passed.
                if(mEducationThreeLevel ==null || mEducationThreeLevel.getFirstCourseSignInfo()==null) {
                    EduDetailActivity.launchMe(getFragmentActivity(),null, CoursewareSubCategory.EDUCATION_THREE_FIRST.toString(),this.getArguments().getString(KEY_USER_ID));
                    break;
                }
                EduDetailActivity.launchMe(getFragmentActivity(),null,mEducationThreeLevel.getFirstCourseSignInfo(),this.getArguments().getString(KEY_USER_ID));
                break;
            case R.id.rl_second_edu:
                if(mEducationThreeLevel ==null || mEducationThreeLevel.getSecondCourseSignInfo()==null){
                    // && binds tighter than ||, so this reads (record exists and level one signed)
                    // or read-only; for example, read-only with a null record still opens level
                    // two.
                    if(mEducationThreeLevel != null
                            && mEducationThreeLevel.getFirstCourseSignInfo() != null || !isUser)
                        EduDetailActivity.launchMe(getFragmentActivity(),null, CoursewareSubCategory.EDUCATION_THREE_SECOND.toString(),this.getArguments().getString(KEY_USER_ID));
                    else
                        T.showShort("请先完成进场一级教育");
                    break;
                }
                EduDetailActivity.launchMe(getFragmentActivity(),null,mEducationThreeLevel.getSecondCourseSignInfo(),this.getArguments().getString(KEY_USER_ID));
                break;
            case R.id.rl_third_edu:
                if(mEducationThreeLevel ==null || mEducationThreeLevel.getThirdCourseSignInfo()==null){
                    // Same rule one level up; on refusal the message names the earliest missing
                    // level: level one when the record or its first sign info is null, otherwise
                    // level two.
                    if(mEducationThreeLevel != null
                            && mEducationThreeLevel.getSecondCourseSignInfo() != null || !isUser)
                        EduDetailActivity.launchMe(getFragmentActivity(),null,CoursewareSubCategory.EDUCATION_THREE_THIRD.toString(),this.getArguments().getString(KEY_USER_ID));
                    else if(mEducationThreeLevel == null)
                        T.showShort("请先完成进场一级教育");
                    else if(mEducationThreeLevel.getFirstCourseSignInfo() == null)
                        T.showShort("请先完成进场一级教育");
                    else
                        T.showShort("请先完成进场二级教育");
                    break;
                }
                EduDetailActivity.launchMe(getFragmentActivity(),null,mEducationThreeLevel.getThirdCourseSignInfo(),this.getArguments().getString(KEY_USER_ID));
                break;
        }
    }
    @Override
    public void onResume() {
        // Runs on every resume, so returning from EduDetailActivity refreshes the signed marks.
        super.onResume();
        //查询三级教育记录
        OkHttpClientManager.postAsyn("https://api.service.example/svc" + "/gwn/s/userEducationThreeLevel/searchByUser" + String.format("?token=%s&projectId=%s&userId=%s",
                        AppApplication.getInstance().getCenters()
                                .getPreferenceCenter().getUserTokenFromSharePre(),AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),this.getArguments().getString(KEY_USER_ID)),  "{}",
                new BaseResultCallback<HttpResult>(mBar, mActivity) {

                    // On error nothing changes; the previous record and views stay as they were.
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only the first record in the list is used.
                        if(response.getUserEducationThreeLevelList()!=null && response.getUserEducationThreeLevelList().size()>0){
                            mEducationThreeLevel = response.getUserEducationThreeLevelList().get(0);
                            updateView();
                        }else if(!isUser){
                            mIvPicSelect.setVisibility(View.GONE);
                        }
                    }
                }, this);
    }
    /**
     * View fields are null-checked because the response can arrive after unbind has cleared them.
     */
    protected void updateView() {
        if(mEducationThreeLevel.getFirstCourseSignInfo()!=null && mIvFirstEdu!=null)
            mIvFirstEdu.setImageResource(R.drawable.icon_signed);
        if(mEducationThreeLevel.getSecondCourseSignInfo()!=null && mIvSecondEdu!=null)
            mIvSecondEdu.setImageResource(R.drawable.icon_signed);
        if(mEducationThreeLevel.getThirdCourseSignInfo()!=null && mIvThirdEdu!=null)
            mIvThirdEdu.setImageResource(R.drawable.icon_signed);
        if(mBtnSave == null)
            return;
        // Save is enabled only when all three sign infos are non-null; for example, levels one and
        // two signed leaves it disabled.
        if(mEducationThreeLevel.getThirdCourseSignInfo() != null && mEducationThreeLevel.getSecondCourseSignInfo()!=null
                && mEducationThreeLevel.getFirstCourseSignInfo() != null)
            mBtnSave.setEnabled(true);
        else
            mBtnSave.setEnabled(false);
        // The first stored picture's remote URL becomes mPath, which later marks it as already
        // uploaded because it contains "http".
        if(mEducationThreeLevel.getPics()!=null && mEducationThreeLevel.getPics().size()>0 && !hasSetPic) {
            hasSetPic = true;
            mPath = mEducationThreeLevel.getPics().get(0).getQiniuUrl();
            Glide.with(getFragmentActivity()).load(mEducationThreeLevel.getPics().get(0).getQiniuUrl()).
                    into(mIvPicSelect);
        }
        // A read-only viewer with no photo sees no photo slot.
        if(TextUtils.isEmpty(mPath) && !isUser)
            mIvPicSelect.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_save,R.id.iv_pic_select})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btn_save:
                // The button is only enabled by updateView after a record arrives; if any level is
                // unsigned the tap does nothing.
                if(mEducationThreeLevel.getThirdCourseSignInfo() != null && mEducationThreeLevel.getSecondCourseSignInfo()!=null
                        && mEducationThreeLevel.getFirstCourseSignInfo() != null) {
                    // A photo must exist, either a picked local path or a stored picture on the
                    // record.
                    if(TextUtils.isEmpty(mPath) && (mEducationThreeLevel.getPics() == null || mEducationThreeLevel.getPics().size() <= 0)){
                        T.showShort("请上传三级教育卡照片");
                        break;
                    }
                    new UpLoadTask().execute();
                }

                break;
            case R.id.iv_pic_select:
                // Read-only viewers and users whose status step is 2 or more only view the photo;
                // everyone else gets the pick dialog.
                if(!isUser){
                    PhotoActivity.launchMe(getFragmentActivity(), null, mPath);
                    break;
                }else{
                    if(mUser != null && mUser.getUserRole()!=null && mUser.getUserRole().getStatus() != null
                            && mUser.getUserRole().getStatus().getStep() >= 2){
                        PhotoActivity.launchMe(getFragmentActivity(),null,mPath);
                        break;
                    }
                }
                showSelectPicDialog();
                break;
            default:
                break;


        }

    }
    protected void showSelectPicDialog(){
        new AlertDialog.Builder(getFragmentActivity())
                .setItems(PHOTOS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch(which){
                            case 0:
                                mHelper.getImageFromAlbum();
                                break;
                            case 1:
                                mHelper.getImageFromCamera();
                                break;
                            case 2:
                                // Viewing needs a path; with none, T.showShort is called instead.
                                if(TextUtils.isEmpty(mPath))
                                    T.showShort("暂无照片");
                                else
                                    PhotoActivity.launchMe(getFragmentActivity(),null,mPath);
                                break;
                            default:
                                break;
                        }

                    }
                })
                .show();
    }
    private void doSave(Pic result){
    // Saves against the user id in the arguments, the record's owner and not necessarily the
    // viewer. Only code 1 shows the success toast.
    OkHttpClientManager.postAsyn("https://api.service.example/svc" + "/gwn/s/userEducationThreeLevel" +  String.format("?token=%s&projectId=%s&userId=%s",
                    AppApplication.getInstance().getCenters()
                            .getPreferenceCenter().getUserTokenFromSharePre(),
                    AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                    this.getArguments().getString(KEY_USER_ID)),
            getPicJson(result), new OkHttpClientManager.ResultCallback<HttpResult>(mActivity) {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        T.showShort("保存成功");
                    }
                }


            }, this);
}
/**
 * A null pic gives "{}"; otherwise a single-element list, giving {"picList":[ {...} ]}.
 */
private String getPicJson(Pic result){
    String json = "{}";
    if(result != null){
        List<Pic> pics = new ArrayList<Pic>();
        pics.add(result);
        json = String.format("{\"picList\":%s}", GsonUtil.toJson(pics));
    }
    return json;
}

    /**
     * Uploads the file as multipart with mode=1. When the result code is not 1 an exception is
     * thrown.
     */
    private Pic doUpLoad(String path) throws Exception {
        Pic pic = new Pic();
        File file = new File(path);
        Map<String, String> textMap = new HashMap<String, String>();
        Map<String,Object> param = null;
        // The description is built by plain concatenation, not JSON encoding: a file a.jpg gives
        // {title:a.jpg,introduction:}.
        textMap.put("description", "{title:"+file.getName()+",introduction:}");
        Map<String,Object> fileMap = new HashMap<String, Object>();
        param = new HashMap<String, Object>(0);
        param.put("filepath",file.getAbsolutePath());
        param.put("filename",file.getName());
        // UploadUtil.formUpload receives the part name "file" mapped to the absolute path and file
        // name.
        fileMap.put("file",param);
        String ret = UploadUtil.formUpload("https://api.service.example/svc" + "/gwn/s/resource"+ "?token="+AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()+"&mode=1", textMap, fileMap);
        ResourceResult result = GsonUtil.fromJson(ret, ResourceResult.class);
        // On success the resource id and both returned URLs are copied into the new Pic.
        if(result.getCode()==1){
            pic.setResourceId(result.getResource().getId());
            pic.setNativeUrl(result.getResource().getUrl());
            pic.setQiniuUrl(result.getResource().getQiniuUrl());
        }else{
            throw new Exception("upload failed, code " + result.getCode());
        }
        return pic;


    }

    /**
     * Receives a picked or captured file; nothing is uploaded until save.
     */
    @Override
    public void getPhoto(String filePath) {
        final File file = new File(filePath);
        // Missing files and files of 0 or 1 byte are ignored without a message.
        if (!file.exists() || file.length() <= 1) { return; }
        // The limit is 200 × 1024 × 1024 = 209,715,200 bytes; larger files are refused.
        if (file.length() > 200 * 1024 * 1024) {
            T.showShort("该文件过大，无法使用");
            return;
        }
        // A local path without "http", so UpLoadTask will upload it on save.
        mPath =filePath;
        Glide.with(getActivity()).load(new File(filePath)).into(mIvPicSelect);
    }

    /**
     * Shows a masking progress viewer while doExecute runs, then hands the result to doSave.
     */
    private class UpLoadTask extends AppTaskBase<Void, Pic> {
        protected UpLoadTask() {
            super(getFragmentActivity(), new TaskProgressViewerByMask("正在加载..."));
        }

        @Override
        protected Pic doExecute() throws Exception {
        Pic pic = null;
        // An empty mPath yields null, and doSave then posts "{}".
        if(TextUtils.isEmpty(mPath)){
        }else if(!(mPath.contains("http"))){
            pic =  doUpLoad(mPath);
        }else{

            pic = mEducationThreeLevel.getPics().get(0);
        }
            return pic;
        }
        @Override
        protected void onExecuteOk(Pic result) {
            // result may be null here; doSave still posts, with an empty body.
            doSave(result);
       }

   }
}
