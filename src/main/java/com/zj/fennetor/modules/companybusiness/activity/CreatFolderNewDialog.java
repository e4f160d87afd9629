/*
 * Shows a full-window dialog that either creates a folder or renames one, chosen by the "isCreate"
 * extra ("1" create, "2" rename). Callers start it through launchMe with request code 0. On
 * commit, the typed name is posted as {"folderName": ...} with the user token and folderId in the
 * query string. On success it returns RESULT_OK with an "isCreate" extra telling the caller which
 * action ran. A -91 reply shows an "already exists" toast and closes without setting a result.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

public class CreatFolderNewDialog extends Activity implements View.OnClickListener {
    /**
     * Mode string from the launching intent; it is parsed again on every commit, so it must stay a
     * numeric string for the activity's whole life.
     */
    private String isCreate;
    /**
     * Sent as parentFolderId when creating and as folderId when renaming.
     */
    private String folderId;
    private EditText mFolderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_folder);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity.FILL stretches the window both ways so the dialog layout covers its whole
        // container.
        params.gravity = Gravity.FILL;
        window.setAttributes(params);

        mFolderName = (EditText) findViewById(R.id.dialog_folder_name);
        TextView titleText = (TextView) findViewById(R.id.file_dialog_title);
        isCreate = getIntent().getStringExtra("isCreate");
        folderId = getIntent().getStringExtra("folderId");
        // Integer.parseInt throws if the extra is missing or not numeric; any number other than 1
        // or 2 leaves the layout's own title and an empty field.
        switch (Integer.parseInt(isCreate)) {
            case 1:
                titleText.setText("新建文件夹");
                mFolderName.setHint("请输入文件夹名称");
                break;
            case 2:
                titleText.setText("请输入文件夹名称");
                mFolderName.setText(getIntent().getStringExtra("name"));//打开文件夹默认名字为原名字
                break;
        }

    }

    /**
     * Rename entry point: the extra "name" pre-fills the field with the folder's current name.
     */
    public static void launchMe(Activity activity, String isCreate, String folderId, String name) {
        Intent intent = new Intent(activity, CreatFolderNewDialog.class);
        intent.putExtra("isCreate", isCreate);
        intent.putExtra("folderId", folderId);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, 0);

    }

    /**
     * Create entry point: no name extra, so the field shows only the hint.
     */
    public static void launchMe(Activity activity, String isCreate, String folderId) {
        Intent intent = new Intent(activity, CreatFolderNewDialog.class);
        intent.putExtra("isCreate", isCreate);
        intent.putExtra("folderId", folderId);
        activity.startActivityForResult(intent, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_cancel:
                finish();
                break;
            case R.id.tv_btn_commit:
                // Only an exactly empty string is rejected; a name of spaces passes and is sent as
                // is.
                if (!mFolderName.getText().toString().equals("")) {
                    // A mode other than 1 or 2 makes the commit button do nothing.
                    switch (Integer.parseInt(isCreate)) {
                        case 1:
                            addDocFolder(mFolderName.getText().toString());
                            break;
                        case 2:
                            editDocFolder(mFolderName.getText().toString());
                            break;
                    }
                } else {
                    T.showShort("请检查输入");
                }
                break;

        }
    }

    private void editDocFolder(String docFolderName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folderName", docFolderName);
        // The new name travels in the JSON body, while token and folderId are formatted into the
        // URL.
        OkHttpClientManager.postAsyn(String.format("https://api.service.example/lwbaoproSvc/gwn/s/ownerFolder/edit?token=%s&folderId=%s",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                folderId), jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 1 returns RESULT_OK; -91 finishes without setResult, so the caller sees
                // RESULT_CANCELED; any other code leaves the dialog open with nothing shown by
                // this callback.
                if (response.getCode() == 1) {
                    T.showShort("重命名文件夹成功");
                    Intent data = new Intent();
                    data.putExtra("isCreate", "2");
                    setResult(RESULT_OK, data);
                    finish();
                } else if (response.getCode() == -91) {
                    T.showShort("文件夹已存在");
                    finish();
                }

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }


    private void addDocFolder(String docFolderName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folderName", docFolderName);
        // Uses the create endpoint, where folderId is the parent the new folder goes under.
        OkHttpClientManager.postAsyn(String.format("https://api.service.example/lwbaoproSvc/gwn/s/ownerFolder/create?token=%s&parentFolderId=%s",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                folderId), jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    T.showShort("新建文件夹成功");
                    Intent data = new Intent();
                    // "1" here versus "2" in the rename path lets the caller's onActivityResult
                    // tell the two actions apart.
                    data.putExtra("isCreate", "1");
                    setResult(RESULT_OK, data);
                    finish();
                } else if (response.getCode() == -91) {
                    T.showShort("文件夹已存在");
                    finish();
                }

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
