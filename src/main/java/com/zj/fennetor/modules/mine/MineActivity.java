/*
 * Shows the stored user's profile summary and the app version, and routes taps to profile details,
 * password change, customer chat, cache clearing and logout. initView reads the user from shared
 * preferences through getCenter() into the user field; if none is stored, only the version label
 * is filled. onClick dispatches on the tapped view id. The two destructive actions, cache clearing
 * and logout, first show a confirmation dialog and do their work only in the confirming branch.
 * launchMe starts this screen for a result.
 */
package com.zj.fennetor.modules.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CircleImageView;
import android.widget.TextView;

import com.fennetor.chatlibrary.qiyu.utils.ChatUtil;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.chat.ChatData;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.main.LoginActivity;
import com.zj.fennetor.modules.main.ValidAccountActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FileUtil;
import com.zj.fennetor.util.ImageLoader;
import com.zj.util.LogoutUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.VersionUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

public class MineActivity extends BaseActivity {
    /**
     * Set in initView; null when no user is stored, in which case the header fields keep their
     * layout defaults.
     */
    private User user;
    TextView tv_version;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_mine;
    }


    @Override
    protected void initView() {
        CircleImageView ivHead = (CircleImageView) findViewById(R.id.iv_head);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        TextView tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        ContentView personAccount = (ContentView) findViewById(R.id.person_account);
        ContentView personTel = (ContentView) findViewById(R.id.person_tel);
        tv_version = (TextView) findViewById(R.id.tv_version);
        // Wraps the version name, so a version name of 1.4.2 becomes V1.4.2 followed by the
        // trailing suffix character.
        String version = String.format("V%s版", VersionUtil.getVersionName(getActivity()));
        tv_version.setText(version);
        user = getCenter().getUserInfoFromSharePre();
        // Early return leaves the avatar, name, company, account and phone unset; the version
        // label has already been filled above.
        if (user == null) {
            return;
        }
        // Passes the application context, not this activity, to the image loader.
        ImageLoader.load(LitePalApplication.getContext(), user.getHeadUrl(), ivHead);
        tvName.setText(String.format("%s", user.getName()));
        tvCompanyName.setText(user.getCompanyName());

        UserProjectRole userRole = user.getUserRole();
        // Account and phone come from the role object rather than the user itself, so both stay
        // blank when the user has no role.
        if (userRole != null) {
            personAccount.setValue(userRole.getUserName());
            personTel.setValue(userRole.getUserMobile());
        }
    }

    public static void launchMe(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MineActivity.class), requestCode);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.person_info:
                MinePersonActivity.launchMe(MineActivity.this, 0);
                break;
            case R.id.person_logout:
                showLogoutDialog();
                break;
            case R.id.tv_pwd:
                // Uses request code 2 for the account validation screen, unlike the profile
                // screen, which is launched with 0.
                ValidAccountActivity.launchMe(getActivity(), 2);
                break;
            case R.id.customer_service:
                // Opens the customer service chat with both optional arguments null.
                ChatUtil.startChat(this, null, null);
                break;
            case R.id.tv_clear:
                showClearDialog();
                break;
        }
    }

    private void showClearDialog() {
        new AlertDialog.Builder(getActivity())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blanks the filePath column so chat records no longer point at cached
                        // files, then deletes the temp files on disk.
                        ContentValues values = new ContentValues();
                        values.put("filePath", "");
                        // updateAll without conditions applies to every ChatData row in the table.
                        DataSupport.updateAll(ChatData.class, values);
                        FileUtil.deleteTempFile(MineActivity.this);
                        T.showShort("已清除");
                    }
                })
                .setMessage("是否清除缓存？").show();
    }


    private void showLogoutDialog() {
        CommomDialog dialog = new CommomDialog(getActivity(), R.style.dialog, "是否需要退出登录?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // A false confirm does nothing in this listener.
                if (confirm) {
                    // The session is cleared first, then the login screen is opened, then a logout
                    // event is posted on the default EventBus for subscribers, and finally this
                    // screen closes.
                    LogoutUtil.logout();
                    LoginActivity.launchMe(getActivity(), null);
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Returns null here, whereas MinePersonActivity returns a new instance.
        return null;
    }


}
