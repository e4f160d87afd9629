/*
 * Lets the user pick a three-level category path and hands the three chosen names back to the
 * caller. initData loads the project's categories and indexes them: roots, which have a null
 * parentId, go into mFirstLevel by id, and children of roots go into mSecondLevel by parent id.
 * Third-level options are found when needed by scanning mAllCategory for the picked second-level
 * id. Levels 2 and 3 open a pick list only once the level above shows a value, and picking or
 * deleting at a level clears the levels below it. The top-bar submit button posts the values on
 * EventBus and also returns them as an activity result.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.product.Category;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsageActivity extends BaseActivity {

    private static final String INTENT_VALUE1 = "value1";
    private static final String INTENT_VALUE2 = "value2";
    private static final String INTENT_VALUE3 = "value3";

    @BindView(R.id.etx_level1)
    EditTextWithX mEtxLevel1;

    @BindView(R.id.etx_level2)
    EditTextWithX mEtxLevel2;

    @BindView(R.id.etx_level3)
    EditTextWithX mEtxLevel3;


    /**
     * Ids of the picked level-1 and level-2 categories. They are null while only prefilled text is
     * shown, become "" after a clear, and get a real id only from a pick in showUsageDialog.
     */
    private String mLevel1SelectId;
    private String mLevel2SelectId;

    /**
     * Stays null until initData receives a response with code 1.
     */
    private List<Category> mAllCategory;

    //用来快速寻找上一级
    private HashMap<String, Category> mFirstLevel = new HashMap<>();
    /**
     * Maps a root id to its direct children. For example, root A with id 1 and children B and C,
     * both with parent 1, give {1: [B, C]}.
     */
    private HashMap<String, List<Category>> mSecondLevel = new HashMap<>();


    @Override
    protected void initView() {
        // These prefill the three fields as text only; no category ids come with them.
        String value1 = getIntent().getStringExtra(INTENT_VALUE1);
        String value2 = getIntent().getStringExtra(INTENT_VALUE2);
        String value3 = getIntent().getStringExtra(INTENT_VALUE3);
        mEtxLevel1.setValue(value1);
        mEtxLevel2.setValue(value2);
        mEtxLevel3.setValue(value3);

        mEtxLevel1.setDeleteListener(new EditTextWithX.DeleteListener() {
            @Override
            public void delete() {
                // Clearing level 1 makes both lower levels invalid, so their ids and text are
                // reset too.
                mLevel1SelectId = "";
                mLevel2SelectId = "";
                mEtxLevel2.setValue("");
                mEtxLevel3.setValue("");
            }
        });

        mEtxLevel2.setDeleteListener(new EditTextWithX.DeleteListener() {
            @Override
            public void delete() {
                mLevel2SelectId = "";
                mEtxLevel3.setValue("");
            }
        });

    }

    @OnClick({R.id.etx_level1, R.id.etx_level2, R.id.etx_level3})
    void click(View view) {
        if (view.getId() == R.id.etx_level1) {
            List<Category> data1 = new ArrayList<>();
            // Roots are listed in HashMap key order, not in the server's order.
            for (String s : mFirstLevel.keySet()) {
                data1.add(mFirstLevel.get(s));
            }
            showUsageDialog(mEtxLevel1, data1);


        } else if (view.getId() == R.id.etx_level2) {
            // The check looks at the shown text, so a prefilled level 1 passes while
            // mLevel1SelectId is still null. The lookup then normally finds no list, and
            // showUsageDialog reports that there are no options.
            if (TextUtils.isEmpty(mEtxLevel1.getValue())) {
                T.showShort("请先选择一级");
                return;
            }
            List<Category> data2 = mSecondLevel.get(mLevel1SelectId);
            showUsageDialog(mEtxLevel2, data2);

        } else {

            if (TextUtils.isEmpty(mEtxLevel2.getValue())) {
                T.showShort("请先选择二级");
                return;
            }

            // For example, with mLevel2SelectId set to "2", every category whose parentId is "2"
            // is offered.
            List<Category> data3 = new ArrayList<>();

            // prefilled values have no selected id and the categories may not be loaded yet
            if (mAllCategory != null && mLevel2SelectId != null) {
                for (Category c : mAllCategory) {
                    if (mLevel2SelectId.equals(c.getParentId())) {
                        data3.add(c);
                    }

                }
            }

            showUsageDialog(mEtxLevel3, data3);

        }

    }

    private void showUsageDialog(final EditTextWithX editTextWithX, final List<Category> categories) {
        // Null covers a level-2 lookup with no entry, and empty covers a level with no children;
        // both give a "no options" toast instead of an empty dialog.
        if (categories == null || categories.size() == 0) {
            T.showShort("暂无选项");
            return;
        }

        // Names are copied in list order so the tapped index which maps back to the same Category.
        final String[] strs = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            strs[i] = categories.get(i).getName();
        }

        new AlertDialog.Builder(getActivity()).setItems(strs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editTextWithX.setValue(strs[which]);

                // Only levels 1 and 2 store an id, because nothing depends on the level-3 choice.
                if (editTextWithX.equals(mEtxLevel1)) {
                    mLevel1SelectId = categories.get(which).getId();

                    //变了就清空下面的选项
                    mLevel2SelectId = "";
                    mEtxLevel2.setValue("");
                    mEtxLevel3.setValue("");

                } else if (editTextWithX.equals(mEtxLevel2)) {
                    mLevel2SelectId = categories.get(which).getId();
                    //变了就清空下面的选项
                    mEtxLevel3.setValue("");

                }
            }
        }).show();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_usage;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_usage;
    }

    @Override
    protected void initData() {

        String url = "https://www.app-server.example/lwbaoproSvc/gwn/category/search";
        String requestBody = String.format("{\"projectId\":\"%s\"}", getCenter().getProjectId());

        BaseResultCallback<HttpResult> callback = new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {

                    mAllCategory = response.getCategoryList();

                    // All roots must be indexed first, because the second pass tests each
                    // category's parent against mFirstLevel.
                    for (Category category : mAllCategory) {
                        if (category.getParentId() == null) {
                            mFirstLevel.put(category.getId(), category);
                        }
                    }

                    for (Category category : mAllCategory) {
                        // Categories whose parent is not a root are skipped here; the level-3 scan
                        // in click finds them later.
                        if (mFirstLevel.containsKey(category.getParentId())) {
                            // The first child of a parent creates its list, and later children are
                            // appended, which keeps server order within each parent.
                            if (mSecondLevel.containsKey(category.getParentId())) {
                                mSecondLevel.get(category.getParentId()).add(category);
                            } else {
                                ArrayList<Category> temp = new ArrayList<>();
                                temp.add(category);
                                mSecondLevel.put(category.getParentId(), temp);

                            }
                        }
                    }

                }
            }
        };

        OkHttpClientManager.postAsyn(url, requestBody, callback);

    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout parent) {

                TextView rightTextView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                rightTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventManager eventManager = new EventManager();
                        eventManager.setType(EventManager.TYPE_MATERIAL_STOCK_CHOOSE);
                        eventManager.setStock1(mEtxLevel1.getValue());
                        eventManager.setStock2(mEtxLevel2.getValue());
                        eventManager.setStock3(mEtxLevel3.getValue());
                        // The values are delivered two ways: as a TYPE_MATERIAL_STOCK_CHOOSE event
                        // for EventBus subscribers and as the activity result below. Both carry
                        // the field text, not category ids.
                        EventBus.getDefault().post(eventManager);
                        // callers that wait for a result (send, material use) read the same three values
                        setResult(RESULT_OK, new Intent().putExtra("result_value1", mEtxLevel1.getValue())
                                .putExtra("result_value2", mEtxLevel2.getValue()).putExtra("result_value3", mEtxLevel3.getValue()));
                        finish();
                    }
                });


                rightTextView.setText("提交");
                return rightTextView;

            }
        };
    }

    /**
     * Uses request code 0, so the caller receives result_value1 to result_value3 in
     * onActivityResult when submit is pressed.
     */
    public static void launchMe(Activity activity, String value1, String value2, String value3) {

        Intent intent = new Intent(activity, UsageActivity.class);
        intent.putExtra(INTENT_VALUE1, value1);
        intent.putExtra(INTENT_VALUE2, value2);
        intent.putExtra(INTENT_VALUE3, value3);

        activity.startActivityForResult(intent, 0);
    }
}
