/*
 * Shows one bid in two tabs: bidder information, then either the bid documents or the rejection.
 * It also offers evaluation, calibration or approve/reject actions, depending on the entry flag
 * and the bid's statuses. initView takes the bid from the "item" extra or, when that is absent,
 * fetches it using the "docBidId" extra; both paths end in setView, which needs docBid set.
 * setView picks the visible buttons, locks the second tab while the bid document cannot be viewed,
 * and builds the tab pager. Approve and reject each go through a confirm dialog and post to the
 * server; on code 1 they broadcast a bid-list update over EventBus and finish.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.BidStatus;
import com.zj.fennetor.bean.ne.materiel.CertificationsStatus;
import com.zj.fennetor.bean.ne.materiel.DocBid;
import com.zj.fennetor.modules.bidding.adapter.BidDetailAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.NoScrollViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BidDetailActivity extends SimpleActivity implements View.OnClickListener {
    private CommonTabLayout tabLayout;
    /**
     * Tab entries that setView appends to without clearing the list first.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private NoScrollViewPager viewPager;

    private BidDetailAdapter mPagerAdapter;
    private View btn_bid_eva;
    private View btn_bid_cali;

    private View btn_approval_no_pass;
    private View btn_approval_pass;

    private DocBid docBid;
    /**
     * Entry flag from the intent, 0 when absent. Flags 2 and 3 show the evaluation button, and
     * flag 3 also controls the calibration button and status label. Any other value shows approve
     * and reject for bids whose certification is WAIT.
     */
    private int flag;
    private TextView tv_title;
    private TextView tv_state;


    /**
     * Reads the entry extras, binds the views, and hides the evaluation and approval buttons so
     * setView turns on only the ones that apply. The calibration button is not hidden here, so
     * outside flag 3 it keeps the visibility set in the layout.
     */
    protected void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        docBid = (DocBid) getIntent().getSerializableExtra("item");
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        btn_bid_eva = findViewById(R.id.btn_bid_eva);
        btn_bid_cali = findViewById(R.id.btn_bid_cali);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        tv_title = findViewById(R.id.tv_title);
        tv_state = findViewById(R.id.tv_state);

        btn_bid_eva.setVisibility(View.GONE);
        btn_approval_no_pass.setVisibility(View.GONE);
        btn_approval_pass.setVisibility(View.GONE);
        // A passed-in bid is shown at once. Otherwise the bid is loaded by id and shown when the
        // response arrives.
        if (docBid != null) {
            setView();
        } else {
            getData();

        }
    }

    /**
     * Searches bids by the "docBidId" extra and shows the first match. An empty or null list shows
     * nothing, while a code other than 1 or a null payload shows a short server-error toast.
     */
    private void getData() {
        String docBidId = getIntent().getStringExtra("docBidId");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", docBidId);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/docBid/search" +
                        String.format("?token=%s", getCenter()
                                .getUserTokenFromSharePre())
                , jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            DemandEntry result = response.getData();
                            List<DocBid> docBidList = result.getDocBidList();
                            if (null != docBidList && docBidList.size() > 0) {
                                docBid = docBidList.get(0);
                                if (docBid != null) {
                                    setView();
                                }
                            }
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * Runs once docBid is known. The two statuses read here are captured by the tab click
     * listeners below, so those listeners judge taps by the bid as it was when setView ran.
     */
    private void setView() {
        BidStatus status = docBid.getStatus();
        CertificationsStatus certificationsStatus = docBid.getCertificationsStatus();
        // && binds tighter than ||, so swiping is disabled for WAIT, for REJECT, or for CONFIRM
        // together with BID_UN_UPLOAD.
        if (CertificationsStatus.WAIT.equals(certificationsStatus) ||
                CertificationsStatus.CONFIRM.equals(certificationsStatus) && BidStatus.BID_UN_UPLOAD.equals(status)
                || CertificationsStatus.REJECT.equals(certificationsStatus)) {
            viewPager.setNoScroll(true);
        }

        //根据不同的入口控制底部按钮
        if (flag == 2) {
            btn_bid_eva.setVisibility(View.VISIBLE);
        } else if (flag == 3) {
            btn_bid_eva.setVisibility(View.VISIBLE);
            if (BidStatus.BID_EVALUATION_FINISH.equals(status)||BidStatus.BID_DETERMINE_REVIEW.equals(status)) {
                btn_bid_cali.setVisibility(View.GONE);
                tv_state.setVisibility(View.GONE);
            } else if (BidStatus.BID_DETERMINE.equals(status)) {
                btn_bid_cali.setVisibility(View.VISIBLE);
                tv_state.setText("中标");
                tv_state.setTextColor(getResources().getColor(R.color.color_6ad6b4));
            } else {
                btn_bid_cali.setVisibility(View.GONE);
                tv_state.setVisibility(View.GONE);
            }
        } else {
            if (CertificationsStatus.WAIT.equals(certificationsStatus)) {//待审核
                btn_approval_no_pass.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.VISIBLE);
            }
        }

        // The title text stays as the layout set it when the bid has no inquiry supplier.
        if (docBid.getInquirySupplier() != null) {
            tv_title.setText(docBid.getInquirySupplier().getName());
        }
        String[] titles;
        // A REJECT certification replaces the second tab's title with the rejection title. Both
        // arrays have two entries, so tab indexes 0 and 1 are the only ones.
        if (CertificationsStatus.REJECT.equals(certificationsStatus)) {
            titles = new String[]{"投标人资料", "废标"};
        } else {
            titles = new String[]{"投标人资料", "标书信息"};
        }
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], 0, 0));
        }

        tabLayout.setTabData(mTabEntities);
        // The tab layout's last child is treated as the row of tab views. Each tab's click
        // listener is replaced so a tap can be refused before the tab switches.
        ViewGroup navigation = (ViewGroup) tabLayout.getChildAt(tabLayout.getChildCount() - 1);
        for (int i = 0, j = navigation.getChildCount(); i < j; i++) {
            View view = navigation.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    // The click acts only when the view's tag is an Integer tab index; any other
                    // tag makes the tap do nothing.
                    if (tag instanceof Integer) {
                        Integer tagIndex = (Integer) tag;
                        // Tapping the tab that is already selected does nothing.
                        if (tagIndex == tabLayout.getCurrentTab()) return;
                        if (tagIndex == 1) {//标书信息
                            // Tab 1 is refused with a hint in the same three cases that disable
                            // swiping above, so neither swiping nor tapping reaches it in those
                            // states.
                            if (CertificationsStatus.WAIT.equals(certificationsStatus)) {
                                showHint("请先进行资格审核，审核通过后于PC端上传标书");
                                return;
                            } else if (CertificationsStatus.CONFIRM.equals(certificationsStatus) && BidStatus.BID_UN_UPLOAD.equals(status)) {
                                showHint("请于PC端上传标书");
                                return;
                            } else if (CertificationsStatus.REJECT.equals(certificationsStatus)) {
                                showHint("资格审核不通过");
                                return;
                            }
                        }
                        // Tab and pager move together here; the page listener below keeps the tab
                        // in step after swipes.
                        tabLayout.setCurrentTab(tagIndex);
                        viewPager.setCurrentItem(tagIndex);
                    }
                }
            });
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        // The pager adapter receives the same docBid this screen shows.
        mPagerAdapter = new BidDetailAdapter(getSupportFragmentManager(), docBid);
        viewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Shows a titled dialog with one acknowledge button. Its listener dismisses the dialog only
     * when confirm is true.
     */
    private void showHint(String message) {
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, message, false, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").setPositiveButton("我知道了");
        commomDialog.show();
    }

    /**
     * Opens with an already loaded bid, which initView shows without a request.
     */
    public static void launchMe(Activity activity, int code, DocBid item, int flag) {
        Intent intent = new Intent(activity, BidDetailActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Opens with only a bid id; initView fetches the bid before anything is shown.
     */
    public static void launchMe(Activity activity, int code, String docBidId, int flag) {
        Intent intent = new Intent(activity, BidDetailActivity.class);
        intent.putExtra("docBidId", docBidId);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid_detail;
    }

    /**
     * All setup runs through initView.
     */
    @Override
    protected void initEventAndData() {
        initView();
    }

    /**
     * Back finishes the screen. The approval buttons ask for confirmation first, passing 1 for
     * reject and 0 for approve. Evaluation opens with the current bid, and calibration opens with
     * the bid's description.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_approval_no_pass:
                showHint("确认不通过吗？", 1);
                break;
            case R.id.btn_approval_pass:
                showHint("确认通过吗？", 0);
                break;
            case R.id.btn_bid_eva:
                BidEvaInfoActivity.launchMe(getActivity(), docBid);
                break;
            case R.id.btn_bid_cali:
                String bidDescription = docBid.getBidDescription();
                CalibrateInfoActivity.launchMe(this, 0, bidDescription);
                break;
        }
    }

    /**
     * state picks the action on confirm: 0 calls confirm(), and any other value calls reject().
     * The dialog is dismissed right after the request starts, without waiting for its answer.
     */
    private void showHint(String message, final int state) {
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, message, new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (state == 0) {
                        confirm();
                    } else {
                        reject();
                    }
                    dialog.dismiss();
                }
            }
        });
        commomDialog.show();
    }

    /**
     * Posts an empty JSON body, with the token and bid id carried in the query string. On code 1
     * it posts a TYPE_UPDATE_BID_LIST event on the default EventBus and closes this screen. Any
     * other code leaves the screen open with no message.
     */
    private void reject() {
        JSONObject jsonObject = new JSONObject();
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/docBid/reject" +
                        String.format("?token=%s&id=%s", getCenter()
                                .getUserTokenFromSharePre(), docBid.getId())
                , jsonObject.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        if (response.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_UPDATE_BID_LIST));
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends the same request shape as reject, but to the confirm endpoint. On success it posts the
     * same update event and finishes.
     */
    private void confirm() {
        JSONObject jsonObject = new JSONObject();
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/docBid/confirm" +
                        String.format("?token=%s&id=%s", getCenter()
                                .getUserTokenFromSharePre(), docBid.getId())
                , jsonObject.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<HttpResult> response) {
                        if (response.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_UPDATE_BID_LIST));
                            finish();
                        }
                    }
                });

    }

}
