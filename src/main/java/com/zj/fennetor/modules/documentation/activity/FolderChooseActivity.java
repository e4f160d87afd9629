/*
 * Action sheet for one DocFolder passed in the intent, offering cancel, edit and delete. Edit does
 * not change anything here: it posts a TYPE_EDIT_FOLDER event carrying the folder id and name for
 * a listening screen, then closes. Delete asks for confirmation and then calls the server. On
 * success it posts TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH, which other registered screens such as the
 * document detail screen react to by closing, and then finishes.
 */
package com.zj.fennetor.modules.documentation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.work.DocFolder;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

public class FolderChooseActivity extends BaseActivity {
    TextView tv_name;
    DocFolder docFolder;
    CommomDialog commomDialog;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        // The folder extra is required, because its name is read on the next lines.
        docFolder = (DocFolder) getIntent().getSerializableExtra("docFolder");
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(docFolder.getName());
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_folder_choose;
    }

    public static void launchMe(Activity activity, DocFolder docFolder) {
        Intent intent = new Intent(activity, FolderChooseActivity.class);
        intent.putExtra("docFolder", docFolder);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the root area behaves like cancel and closes the sheet.
            case R.id.ll_root:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_edit:
                EventManager eventManager=new EventManager(EventManager.TYPE_EDIT_FOLDER);
                eventManager.setFolderId(docFolder.getId());
                eventManager.setName(docFolder.getName());
                EventBus.getDefault().post(eventManager);
                finish();
                break;
            case R.id.tv_delete:
                    // The dialog is dismissed after either answer, and only a confirm starts the
                    // delete. Because the request is asynchronous, the dialog closes before the
                    // server replies.
                    commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认删除文件夹?", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                deleteFolder();
                            }
                            commomDialog.dismiss();
                        }
                    });
                    commomDialog.show();
                break;
        }
    }

    /**
     * Sends the token and folder id in the query string with an empty JSON body. Code 1 posts the
     * refresh event and closes; code -206 tells the user the folder still holds files and also
     * closes. Any other code leaves the sheet open with no message.
     */
    private void deleteFolder() {
        String requestUrl = "https://app.example/appSvc/gwn/s/ownerFolder/del"
                + String.format("?token=%s&folderId=%s", getCenter().getUserTokenFromSharePre(),docFolder.getId());
        String requestData = "{}";
        OkHttpClientManager.postAsyn(requestUrl, requestData, new BaseResultCallback<DataResult>() {
            @Override
            public void onResponse(DataResult response) {
                if (response.getCode() == 1) {
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_CLOSE_BATCH_CHOOSE_AND_REFRESH));
                    finish();
                } else if (response.getCode() == -206) {
                    T.showShort("文件夹下还有文件未删除");
                    finish();
                }
            }
        });
    }
}
