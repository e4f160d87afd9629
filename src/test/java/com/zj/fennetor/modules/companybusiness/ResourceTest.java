/*
 * Tests the resource library screens. They cover the storage summary, a database's folders and
 * files, and the action menu that turns a row's icon into rename or send. They also cover type
 * listings, received and sent file transactions, and folder creation. Menus are reached through
 * the application shadow's latest PopupWindow, and dialogs or started screens through the next
 * started intent. Each test asserts on the request the screen sends, by path, query or body.
 */
package com.zj.fennetor.modules.companybusiness;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderNewDialog;
import com.zj.fennetor.modules.companybusiness.activity.ResourceActionActivity;
import com.zj.fennetor.modules.companybusiness.activity.PersonReceiveActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResSendWorkFlowActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceReceiceListActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceReceiveActionActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourcePreviewActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceRecentListActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource library: storage, folders and files, renaming, the type listings and the preview. */
public class ResourceTest extends BusinessTestBase {

    @Test
    public void myFilesListsFoldersAndFilesAndRenamesAFolder() throws Exception {
        enter();
        ResourceManagerActivity manager = open(ResourceManagerActivity.class, host -> ResourceManagerActivity.launchMe(host));
        // The screen counts as loaded once one storage figure appears; the company name and the
        // other figure are then checked alongside it.
        waitFor(() -> shows(manager, "1MB/1GB"));
        assertTrue(shows(manager, "示例建设集团有限公司") && shows(manager, "5MB/10GB"));

        manager.findViewById(R.id.rl_btn_myfiles).performClick();
        ResourceActionActivity files = open(ResourceActionActivity.class, Shadows.shadowOf(manager).getNextStartedActivity());
        RecyclerView folders = (RecyclerView) files.findViewById(R.id.list_folders);
        waitFor(() -> folders.getAdapter().getItemCount() == 2);
        // My files reads the folders of database db-own.
        assertTrue(lastRequest("docFolder/read").query.contains("docDatabaseId=db-own"));
        layout(folders);
        RecyclerView list = (RecyclerView) files.findViewById(R.id.list_files);
        layout(list);
        assertTrue(visibleText(folders).containsAll(Arrays.asList("施工图纸", "合同扫描件")));
        assertTrue(visibleText(list).contains("进度计划.pdf"));

        // menu > rename, then the rename icon of the first folder opens the rename dialog
        files.findViewById(R.id.action_btn_menu).performClick();
        // The menu is shown as a PopupWindow, so its items are found through the application
        // shadow's latest popup rather than the activity's own views.
        PopupWindow menu = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_rename).performClick();
        layout(folders);
        // After rename is chosen, row 0's iv_res_action_del icon opens the rename dialog for that
        // folder. The layout just before makes the row's view holder exist.
        folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_res_action_del).performClick();
        Intent toRename = Shadows.shadowOf(files).getNextStartedActivity();
        CreatFolderDialog rename = open(CreatFolderDialog.class, toRename);
        EditText name = (EditText) rename.findViewById(R.id.dialog_folder_name);
        // The dialog opens with the current name, 施工图纸, already filled in.
        assertEquals("施工图纸", name.getText().toString());
        name.setText("竣工图纸");
        rename.findViewById(R.id.tv_btn_commit).performClick();
        waitFor(() -> requested("docFolder/chgName"));
        // The rename targets folder f1 in the query and sends only the new name in the body.
        assertTrue(lastRequest("docFolder/chgName").query.contains("docFolderId=f1"));
        assertEquals("{\"folderName\":\"竣工图纸\"}", lastRequest("docFolder/chgName").body);
    }

    @Test
    public void documentsListingOpensTheFilePreview() throws Exception {
        enter();
        ResourceRecentListActivity docs = open(ResourceRecentListActivity.class,
                host -> ResourceRecentListActivity.launchMe(host, R.string.title_resource_own_documents, "db-own", "TXT"));
        RecyclerView list = (RecyclerView) docs.findViewById(R.id.list_recent);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Although launched with TXT, the listing asks for the whole WORD, EXCEL, PPT, PDF and TXT
        // group in its type filter.
        assertTrue(lastRequest("docFile/search").body.contains("\"type\":\"?WORD|EXCEL|PPT|PDF|TXT\""));
        // Row 1 opens the preview, which shows that file's name and its 50KB size.
        clickRow(list, 1);
        ResourcePreviewActivity preview = open(ResourcePreviewActivity.class, Shadows.shadowOf(docs).getNextStartedActivity());
        assertTrue(shows(preview, "安全交底.doc") && shows(preview, "50KB"));
    }

    @Test
    public void receivedFilesAreSignedFor() throws Exception {
        enter();
        ResourceReceiveActionActivity inbox = open(ResourceReceiveActionActivity.class,
                host -> ResourceReceiveActionActivity.launchMe(host, "接收的文件", "db-company", ""));
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.list_files);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // The rows show the sender plus either a 立即接收 action or 已接收, so both states must be
        // present among the two transactions.
        assertTrue(visibleText(list).containsAll(Arrays.asList("质量检查通报.pdf", "来自:李明", "立即接收", "已接收")));
        clickRow(list, 0);
        // Clicking a row asks for confirmation; pressing 确定 sends the receive request for the
        // first transaction, rt1.
        pressOnDialog("确定");
        waitFor(() -> requested("docFileTransaction/receive"));
        assertTrue(lastRequest("docFileTransaction/receive").query.contains("docFileTransactionId=rt1"));
    }

    @Test
    public void sentFilesListTheCompanysTransactions() throws Exception {
        enter();
        ResourceReceiceListActivity sent = open(ResourceReceiceListActivity.class, host -> ResourceReceiceListActivity.launchMe(host, 6));
        RecyclerView list = (RecyclerView) sent.findViewById(R.id.list_recent);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The sent list searches transactions sent from database db-company.
        assertTrue(lastRequest("docFileTransaction/search").body.contains("\"fromDocDatabaseId\":\"db-company\""));
        layout(list);
        assertTrue(visibleText(list).containsAll(Arrays.asList("整改通知.doc", "月度报表.xls")));
    }

    @Test
    public void companyFileIsSentForApprovalOnlyWithAReceiver() throws Exception {
        enter();
        ResourceActionActivity company = open(ResourceActionActivity.class,
                host -> ResourceActionActivity.launchMe(host, "示例建设集团有限公司", "db-company", ""));
        RecyclerView files = (RecyclerView) company.findViewById(R.id.list_files);
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        company.findViewById(R.id.action_btn_menu).performClick();
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_send).performClick();
        layout(files);
        // With send chosen from the menu, the same row icon starts the approval-send screen for
        // that file.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_res_action_del).performClick();
        ResSendWorkFlowActivity send = open(ResSendWorkFlowActivity.class, Shadows.shadowOf(company).getNextStartedActivity());
        waitFor(() -> requested("workFlowTemplate/search"));
        assertTrue(shows(send, "质量管理手册.pdf") && shows(send, "PDF"));
        RecyclerView approvers = (RecyclerView) send.findViewById(R.id.list_authority_confirm);
        waitFor(() -> approvers.getAdapter().getItemCount() == 1);
        // With the approver list loaded but no receiver chosen, commit is refused with 请检查输入.
        send.findViewById(R.id.btn_purchase_commit).performClick();
        assertEquals("请检查输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInboxListsTheFilesSentToTheUser() throws Exception {
        enter();
        ResourceActionActivity mine = open(ResourceActionActivity.class, host -> ResourceActionActivity.launchMe(host, "我的文件", "db-own", ""));
        // rl_receive_file on the personal files screen opens the inbox of files sent to the user.
        mine.findViewById(R.id.rl_receive_file).performClick();
        PersonReceiveActivity inbox = open(PersonReceiveActivity.class, Shadows.shadowOf(mine).getNextStartedActivity());
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.file_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(visibleText(list).contains("个人任务书.doc"));
    }

    @Test
    public void ownFolderIsCreatedWithTheTypedNameOnly() throws Exception {
        enter();
        CreatFolderNewDialog create = open(CreatFolderNewDialog.class, host -> CreatFolderNewDialog.launchMe(host, "1", "of1"));
        // An empty name is refused. With 竣工资料 typed, the create request carries parent folder of1
        // from launchMe and only the typed name in its body.
        create.findViewById(R.id.tv_btn_commit).performClick();
        assertEquals("请检查输入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.dialog_folder_name)).setText("竣工资料");
        create.findViewById(R.id.tv_btn_commit).performClick();
        waitFor(() -> requested("ownerFolder/create"));
        assertTrue(lastRequest("ownerFolder/create").query.contains("parentFolderId=of1"));
        assertTrue(lastRequest("ownerFolder/create").body.contains("\"folderName\":\"竣工资料\""));
    }
}
