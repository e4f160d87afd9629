/*
 * Shows one electricity safety box from a list passed in the intent, and lets the user switch its
 * lines on and off. initView reads the list and position, builds the box-picker popup and calls
 * setView, which fills the box header and then calls getData to fetch that box's lines.
 * setViewAfterGetData splits the reply into the incoming line (the header section and diagram) and
 * the outgoing lines (the RecyclerView rows). The fields box, deviceElectricLines and income are
 * shared state: each switch request reads box's id, its reply rewrites deviceElectricLines, and
 * setViewAfterGetData runs again. Picking another box in the popup replaces box and repeats the
 * setView and getData chain.
 */
package com.zj.fennetor.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.watch.DeviceElectricLine;
import com.zj.fennetor.bean.ne.watch.DeviceSafeElectricityBox;
import com.zj.fennetor.datareturn.DeviceLineReturn;
import com.zj.fennetor.modules.watch.adapter.ElectricalPopupAdapter;
import com.zj.fennetor.modules.watch.adapter.OutlineAdapter;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.ElectricalView;

import java.util.ArrayList;
import java.util.List;

public class ElectricalSafetyDetailActivity extends BaseActivity {

    /**
     * The box on screen. Each server request uses its id. It starts from the intent list and is
     * replaced by picks in the popup.
     */
    DeviceSafeElectricityBox box;
    /**
     * Full box list from the intent. It also fills the popup, so a pick at position n maps to
     * list.get(n).
     */
    ArrayList<DeviceSafeElectricityBox> list;

    TextView tv_title;

    //header
    TextView name, //名称
            code, //编号
            time, //更新时间
            temperature, //温度
            status, //当前状态
            lock_status, //箱锁状态
            door_status; //箱门状态


    //income
    LinearLayout ll_income_line;
    TextView income_line_name, //电源进线
            income_line_status, //线路状态
            income_line_temperature, //线缆温度
            total_electric, //累计用电量
            today_electric ;//今日用电量
    TextView btn;//判断 通电 || 断电

    ElectricalView electrical_view;

    OutlineAdapter outlineAdapter;
    RecyclerView rv_outline;

    /**
     * Every line of the current box as the server returned it, incoming and outgoing.
     * setViewAfterGetData derives both the adapter rows and income from it.
     */
    List<DeviceElectricLine> deviceElectricLines;

    /**
     * The box's incoming line (type 1), or null when the reply held none. The header button acts
     * only on this line.
     */
    DeviceElectricLine income;

    PopupWindow mPopupWindow;

    TextView tv_select_equipment;

    @Override
    protected void initView() {

        tv_select_equipment = (TextView) findViewById(R.id.tv_select_equipment);

        // The header layout is inflated detached and then added to the adapter as a header view,
        // so it scrolls together with the outgoing rows.
        View view = View.inflate(getActivity(), R.layout.electrical_safety_detail_head, null);
        name = (TextView) view.findViewById(R.id.name);
        code = (TextView) view.findViewById(R.id.code);
        time = (TextView) view.findViewById(R.id.time);
        temperature = (TextView) view.findViewById(R.id.temperature);
        status = (TextView) view.findViewById(R.id.status);
        lock_status = (TextView) view.findViewById(R.id.lock_status);
        door_status = (TextView) view.findViewById(R.id.door_status);

        ll_income_line = (LinearLayout) view.findViewById(R.id.ll_income_line);
        income_line_name = (TextView) view.findViewById(R.id.income_line_name);
        income_line_status = (TextView) view.findViewById(R.id.income_line_status);
        income_line_temperature = (TextView) view.findViewById(R.id.income_line_temperature);

        total_electric = (TextView) view.findViewById(R.id.total_electric) ;
        today_electric = (TextView) view.findViewById(R.id.today_electric) ;


        electrical_view = (ElectricalView) view.findViewById(R.id.electrical_view);
        btn = (TextView) view.findViewById(R.id.btn);


        tv_title = (TextView) findViewById(R.id.tv_title);


        rv_outline = (RecyclerView) findViewById(R.id.rv_outline);

        outlineAdapter = new OutlineAdapter();
        outlineAdapter.bindToRecyclerView(rv_outline);
        rv_outline.setLayoutManager(new LinearLayoutManager(this));
        outlineAdapter.addHeaderView(view);

        // A click on a child view inside a row toggles that row's outgoing line.
        outlineAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceElectricLine dInfo = outlineAdapter.getItem(position);
                onOrOffElectric(dInfo, position);
            }
        });

        if (getIntent() != null) {

            list = (ArrayList<DeviceSafeElectricityBox>) getIntent().getSerializableExtra("list");
            // Defaults to 0, so a missing position shows the first box.
            int position = getIntent().getIntExtra("position", 0);

            // With no list there is no box. The screen keeps its unfilled layout, no popup is
            // built and no request is sent.
            if (list == null || list.size() == 0) return;

            box = list.get(position);

            // The popup must be built after list is read, because its adapter is filled from list.
            createPopupWindow();

                    setView();
        }
    }

    /**
     * Fills the header from box, then reloads its lines through getData. A null box leaves every
     * view unchanged.
     */
    private void setView() {

        if (box != null) {
            tv_title.setText(box.getBoxName());

            name.setText(box.getBoxName());
            time.setText("更新：" + DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", box.getLastDataSyncTime()));

            // Status 0 shows power off, 1 shows normal in green, and any other value shows an
            // alarm in red.
            if (box.getStatus() == 0) {

                status.setText("当前状态：断电");

            } else if (box.getStatus() == 1) {
                status.setText(Html.fromHtml("当前状态：<font color='#67CF31'>正常</font>"));

            } else {
                status.setText(Html.fromHtml("当前状态：<font color='#FF706C'>报警异常</font>"));

            }

            // "%.00f" has zero precision, so the temperature is rounded to a whole number: 36.6
            // shows as 37.
            temperature.setText(String.format("箱内温度%.00f°C", box.getBoxTemperature()));


            // Only 0 counts as locked, and below only 0 counts as closed. Any other value shows
            // open.
            if (box.getBoxLockStatus() == 0) {
                lock_status.setText("箱锁状态：已上锁");

            } else {
                lock_status.setText("箱锁状态：已开锁");

            }

            if (box.getBoxDoorStatus() == 0) {

                door_status.setText("箱门状态：关闭");

            } else {
                door_status.setText("箱门状态：开启");

            }

            getData();
        }
    }

    /**
     * Posts an empty JSON body with the box id in the query. Code 1 stores the returned lines and
     * redraws. Any other code only shows a server-error toast and keeps the old lines.
     */
    private void getData() {
        OkHttpClientManager.postAsyn("http://iot.example/iotSvc/gwn/deviceElectricLine/query?boxId=" + box.getId(), "{}", new BaseResultCallback<HttpResult>
                (getProgressDialog(), getActivity()) {
            @Override
            public void onResponse(HttpResult result) {

                if (result.getCode() == 1) {
                    deviceElectricLines = result.getDeviceLineList();
                    setViewAfterGetData();

                } else {
                    T.showShort("服务器错误");

                }


            }
        });
    }

    /**
     * Rebuilds the lines view from deviceElectricLines. A type 1 line becomes income, and a later
     * type 1 overwrites an earlier one. Type 2 lines become rows, and other types are dropped. For
     * example, types [1,2,2,3] give income plus two rows.
     */
    private void setViewAfterGetData() {
        if (deviceElectricLines != null && deviceElectricLines.size() > 0) {
            List<DeviceElectricLine> list = new ArrayList<>();
            income = null;

            for (DeviceElectricLine deviceElectricLine : deviceElectricLines) {
                if (deviceElectricLine.getLineType() == 1) {
                    //进线
                    income = deviceElectricLine;
                } else if (deviceElectricLine.getLineType() == 2) {
                    //出线
                    list.add(deviceElectricLine);
                }
            }
            // An incoming line with status 0 disables every outgoing row, so none can be toggled
            // from the list.
            if (income != null && income.getLineStatus() == 0) {
                //如果进线是断地那么出线无法操作
                for (DeviceElectricLine deviceElectricLine : list) {
                    deviceElectricLine.setEnable(false);
                }
            }
            outlineAdapter.setNewData(list);

            // Without an incoming line, the diagram and the incoming section are hidden, but the
            // outgoing rows still show.
            if (income == null) {
                electrical_view.setVisibility(View.GONE);
                ll_income_line.setVisibility(View.GONE);
            } else {
                setIncomeView(income);
                electrical_view.buildView(income, list);
            }
        } else {
            // An empty or null reply also clears income, so the header button then does nothing.
            income = null;
            outlineAdapter.setNewData(null);
            ll_income_line.setVisibility(View.GONE);
            electrical_view.setVisibility(View.GONE);

        }

    }

    /**
     * Shows the incoming section. Status 0 disables the button. Status 1 enables it with normal
     * text, and other values enable it with alarm text. Temperature and usage values are rounded
     * to whole numbers in the same way as the box temperature.
     */
    private void setIncomeView(DeviceElectricLine deviceElectricLine) {

        electrical_view.setVisibility(View.VISIBLE);
        ll_income_line.setVisibility(View.VISIBLE);

        income_line_name.setText(deviceElectricLine.getLineName());
        if (deviceElectricLine.getLineStatus() == 0) {

            btn.setEnabled(false);

            income_line_status.setText("线路状态：已断开");
        } else if (deviceElectricLine.getLineStatus() == 1) {

            btn.setEnabled(true);

            income_line_status.setText(Html.fromHtml("线路状态：<font color='#67CF31'>正常</font>"));

        } else {
            btn.setEnabled(true);

            income_line_status.setText(Html.fromHtml("线路状态：<font color='#FF706C'>报警异常</font>"));
        }
        income_line_temperature.setText(String.format("线缆温度：%.00f°C", deviceElectricLine.getLineTemperature()));
        total_electric.setText(String.format("累计用电量：%.00f度", deviceElectricLine.getTotalElectric()));
        today_electric.setText(String.format("今日用电量：%.00f度", deviceElectricLine.getTodayElectric()));

    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_electrical_safety_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.watch_iv_back:
                finish();
                break;
            case R.id.tv_select_equipment:
                // The popup is null when the intent carried no list, so the picker then stays
                // closed.
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(tv_select_equipment);



                }
                break;
            case R.id.btn:

                // The header button only sends a request once an incoming line is known.
                if (income != null) {
                    onOrOffElectricInline(income);
                }


                break;


        }
    }


    /*出线的通电 断电*/
    private void onOrOffElectric(final DeviceElectricLine deviceElectricLine, final int position) {
        // Flips an outgoing line. Status 0 requests on (1). Any other status, including alarm,
        // requests off (0).
        int lineStatus;
        if (deviceElectricLine.getLineStatus() == 0) {
            //传1  通电
            lineStatus = 1;
        } else {
            lineStatus = 0;
        }

        // The query carries the box id, line id, breaker code and target status, with an empty
        // JSON body.
        OkHttpClientManager.postAsyn("http://iot.example/iotSvc/gwn/deviceSafeElectricityBox/onOrOffElectric" +
                        String.format("?safeBoxId=%s&lineId=%s&circuitBreakerCode=%s&lineStatus=%d", box.getId(), deviceElectricLine.getId(), deviceElectricLine.getCircuitBreakerCode(), lineStatus),
                "{}", new BaseResultCallback<DeviceLineReturn>
                        (getProgressDialog(), getActivity()) {
                    @Override
                    public void onResponse(DeviceLineReturn result) {

                        if (result.getCode() == 1) {

                            // The reply holds one updated line, which replaces the toggled line's
                            // entry in the full list. A null line or a line no longer in the list
                            // drops the reply without refreshing.
                            int index = deviceElectricLines.indexOf(deviceElectricLine);
                            if (result.getDeviceLineList() == null || index < 0) {
                                return;
                            }
                            // Only the toggled entry is replaced. setViewAfterGetData then
                            // re-derives the rows and income, so the rule that a switched-off
                            // incoming line disables the rows is applied again.
                            deviceElectricLines.set(index, result.getDeviceLineList());

                            setViewAfterGetData();


                        } else if (result.getCode() == -3089) {
                            T.showShort("无此用电箱");
                        } else if (result.getCode() == -3090) {
                            T.showShort("当前已是断电状态，不可再断电");

                        } else if (result.getCode() == -3091) {
                            T.showShort("当前已是通电状态，不可再通电");

                        } else if (result.getCode() == -3092) {
                            T.showShort("进线已断电，出线不可通电");

                        } else {
                            T.showShort("服务器错误");

                        }


                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                });
    }

    /*进线的通电 断电*/
    private void onOrOffElectricInline(DeviceElectricLine deviceElectricLine) {
        // The incoming line is always sent target status 0, so this request can only switch it
        // off.
        int lineStatus = 0;
        //进线只传0

        OkHttpClientManager.postAsyn("http://iot.example/iotSvc/gwn/deviceSafeElectricityBox/inLineOnOrOffElectric" +
                        String.format("?safeBoxId=%s&lineId=%s&circuitBreakerCode=%s&lineStatus=%d", box.getId(), deviceElectricLine.getId(), deviceElectricLine.getCircuitBreakerCode(), lineStatus),
                "{}", new BaseResultCallback<HttpResult>
                        (getProgressDialog(), getActivity()) {
                    @Override
                    public void onResponse(HttpResult result) {

                        if (result.getCode() == 1) {

                            // The reply replaces the whole line list, not just the incoming line.
                            deviceElectricLines = result.getDeviceLineList();

                            //所有线路都不能操作
                            for (DeviceElectricLine deviceElectricLine : deviceElectricLines) {

                                deviceElectricLine.setEnable(false);

                            }

                            setViewAfterGetData();


                        } else if (result.getCode() == -3089) {
                            T.showShort("无此用电箱");
                        } else if (result.getCode() == -3090) {
                            T.showShort("当前已是断电状态，不可再断电");

                        } else if (result.getCode() == -3091) {
                            T.showShort("当前已是通电状态，不可再通电");

                        } else if (result.getCode() == -3092) {
                            T.showShort("进线已断电，出线不可通电");

                        } else {
                            T.showShort("服务器错误");

                        }


                    }

                });
    }

    /**
     * Builds a focusable drop-down that lists every box in list. Tapping one swaps box, reloads
     * through setView and closes the popup.
     */
    private void createPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_electrical_detail, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        // 点击外部区域关闭弹窗
        mPopupWindow.setOutsideTouchable(true);
        //空白区域也可以点击
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView rvPopup = (RecyclerView) contentView.findViewById(R.id.rv_popup);
        rvPopup.setLayoutManager(new LinearLayoutManager(this));
        ElectricalPopupAdapter popupAdapter = new ElectricalPopupAdapter();
        rvPopup.setAdapter(popupAdapter);
        popupAdapter.setNewData(list);

        popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                box = list.get(position);
                setView();
                mPopupWindow.dismiss();

            }
        });





    }


    /**
     * Callers pass the whole list and the index to show. The list travels as a Serializable extra
     * and is read back in initView.
     */
    public static void launchMe(Activity activity, ArrayList<DeviceSafeElectricityBox> list, int position) {
        Intent intent = new Intent(activity, ElectricalSafetyDetailActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("position", position);

        activity.startActivity(intent);
    }
}
