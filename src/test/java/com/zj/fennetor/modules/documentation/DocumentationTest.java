/*
 * Walks the document module's screens against canned server replies: company and personal folder
 * views, distribution records and their detail, folder and company filters, upload, batch
 * distribution, sending out, deletion and its approval, change and upload records, and the local
 * file chooser. Each test opens a screen either through its launchMe or with the intent an earlier
 * screen started, waits for the load, then checks the request sent and the text shown. Choices
 * come back either as an activity result intent or as an EventManager on the default EventBus,
 * which tests catch with a registered Events receiver or post themselves to feed a choice
 * directly.
 */
package com.zj.fennetor.modules.documentation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.modules.documentation.activity.CompanyDocActivity;
import com.zj.fennetor.modules.documentation.activity.DistributeDetailActivity;
import com.zj.fennetor.modules.documentation.activity.DistributeRecordActivity;
import com.zj.fennetor.modules.documentation.activity.DocActivity;
import com.zj.fennetor.modules.documentation.activity.DocFilterActivity;
import com.zj.fennetor.bean.ne.work.DocFolder;
import android.widget.EditText;
import com.zj.fennetor.modules.documentation.activity.CompanyFilterActivity;
import com.zj.fennetor.modules.documentation.activity.OnlyFileActivity;
import com.zj.fennetor.modules.documentation.activity.PersonDocActivity;
import com.zj.fennetor.modules.documentation.activity.SelectDocActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.modules.documentation.activity.DocUploadActivity;
import com.zj.fennetor.modules.documentation.activity.BatchActivity;
import com.zj.fennetor.modules.documentation.activity.BatchWorkFlowActivity;
import com.zj.fennetor.modules.documentation.activity.DocDetailActivity;
import com.zj.fennetor.modules.documentation.activity.FolderChooseActivity;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.modules.documentation.activity.ShareBatchActivity;
import com.zj.fennetor.modules.documentation.activity.BatchChooseActivity;
import com.zj.fennetor.modules.documentation.activity.BatchDetailActivity;
import com.zj.fennetor.modules.documentation.activity.ChangeRecordActivity;
import com.zj.fennetor.modules.documentation.activity.SelectReceiverActivity;
import com.zj.fennetor.modules.documentation.activity.SelectCompanyActivity;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.modules.documentation.activity.DocChooseActivity;
import com.zj.fennetor.modules.documentation.activity.UploadRecordActivity;
import android.app.Activity;
import java.io.File;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import com.zj.fennetor.modules.workflow.ScreenTestSupport;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 项目文档: folders, the files waiting to be distributed and their records. */
public class DocumentationTest extends ScreenTestSupport {

    @Test
    public void projectDocumentsShowFoldersAndWaitingCount() throws Exception {
        enter();
        // MeFragment: CompanyDocActivity.launchMe(mActivity, 0) (a checked launch: startActivityForResult)
        CompanyDocActivity screen = open(CompanyDocActivity.class, new Intent());
        RecyclerView folders = screen.findViewById(R.id.rv_folder);
        waitFor(() -> count(folders) == 3 && shows(screen, "待分发"));
        assertTrue(rowText(folders, 1).contains("外部文件（汇总）"));
        // This only checks that some view shows "2"; it does not tie the number to the 待分发 label.
        assertTrue(shows(screen, "2"));

        screen.findViewById(R.id.distribute_record).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(DistributeRecordActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(0, next.getIntExtra("shareFlag", -1));
    }

    @Test
    public void recordsListSharesAndDetailListsTheirFiles() throws Exception {
        enter();
        DistributeRecordActivity records = open(DistributeRecordActivity.class,
                host -> DistributeRecordActivity.launchMe(host, 0, 0));
        RecyclerView list = records.findViewById(R.id.distribute_recycler);
        waitFor(() -> count(list) == 2);
        assertTrue(lastRequest("svc/gwn/s/docFile/getWaitShareInfoByProjectId").query.contains("shareFlag=0"));
        // get(0) is the row's first text, which must begin with the source person.
        assertTrue(rowText(list, 0).get(0).startsWith("来源：赵工"));
        assertTrue(rowText(list, 0).contains("待分发"));
        assertTrue(rowText(list, 1).contains("待分发"));

        // the filter's 已分发 shows the distributed records instead
        DocFilterActivity filter = open(DocFilterActivity.class,
                host -> DocFilterActivity.launchMe(host, 0, "分发记录", "请输入来源搜索", 5));
        filter.findViewById(R.id.rb_already).performClick();
        filter.findViewById(R.id.tv_submit).performClick();
        // The query alone could match before the new reply is drawn; the count of 1 confirms that
        // the list redrew with the distributed records.
        waitFor(() -> lastRequest("svc/gwn/s/docFile/getWaitShareInfoByProjectId").query.contains("shareFlag=1") && count(list) == 1);
        assertTrue(rowText(list, 0).get(0).startsWith("来源：钱经理"));
        assertTrue(rowText(list, 0).contains("已分发"));

        // The share is built from item 0 of the canned infoList, and its id shows up below as
        // waitShareId=ws8001.
        DocFileShareHistory share = fromData("svc/gwn/s/docFile/getWaitShareInfoByProjectId", "infoList", 0, DocFileShareHistory.class);
        DistributeDetailActivity detail = open(DistributeDetailActivity.class,
                host -> DistributeDetailActivity.launchMe(host, share, 0));
        RecyclerView files = detail.findViewById(R.id.distribute_detail_recycler);
        waitFor(() -> count(files) == 2);
        assertTrue(lastRequest("getDocFileByWaitShareId").query.contains("waitShareId=ws8001"));
        assertTrue(rowText(files, 0).contains("施工组织设计"));

        // distributing with nothing checked names the missing choice
        detail.findViewById(R.id.distribute_batch).performClick();
        detail.findViewById(R.id.distribute_now).performClick();
        assertEquals("请选择分发的文件", toast());
    }

    @Test
    public void folderListsItsFilesAndTheFilterSearchesByName() throws Exception {
        enter();
        // CompanyDocActivity: a folder of the grid opens DocActivity.launchMe(this, item, false, true)
        DocFolder folder = fromData("lwbaoproSvc/gwn/s/docFolder/searchAllSysFolder", "infoList", 0, com.zj.fennetor.bean.ne.work.DocInfoList.class).getFolderInfo();
        DocActivity screen = open(DocActivity.class, host -> DocActivity.launchMe(host, folder, false, true));
        RecyclerView files = screen.findViewById(R.id.rv_file);
        waitRunning(() -> requested("docFile/getByFolderIdExt") && shows(screen, "安全技术交底"));
        assertTrue(lastRequest("docFile/getByFolderIdExt").query.contains("folderId=f7001"));
        assertTrue(shows(screen, "施工组织设计"));
        // 监理合同 appears in folder f7003 further down, so its absence here shows that the list holds
        // only f7001's files.
        assertFalse(shows(screen, "监理合同"));
        assertTrue(shows(screen, "公司资质"));

        // This filter is also launched separately, but its search must replace the files on the
        // open DocActivity, which is why screen, not filter, is watched.
        DocFilterActivity filter = open(DocFilterActivity.class,
                host -> DocFilterActivity.launchMe(host, 0, "项目文档", "请输入摘要内容搜索", 0));
        waitFor(() -> count((RecyclerView) filter.findViewById(R.id.rv_filter)) == 2);
        ((EditText) filter.findViewById(R.id.et_search)).setText("交底");
        filter.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> requested("docFileGetByFolderIdExt/search") && !shows(screen, "施工组织设计"));
        String body = lastRequest("docFileGetByFolderIdExt/search").body;
        assertTrue(body.contains("\"name\":\"交底\""));
        // The body carries both the typed name and the SYSTEM folder type.
        assertTrue(body.contains("\"docFolderType\":\"SYSTEM\""));
        // The filter closes itself once it has submitted.
        assertTrue(filter.isFinishing());

        // 项目合同 holds its own file and the folder 施工方案, not 公司资质's files
        DocFolder contracts = fromData("lwbaoproSvc/gwn/s/docFolder/searchAllSysFolder", "infoList", 2, com.zj.fennetor.bean.ne.work.DocInfoList.class).getFolderInfo();
        DocActivity other = open(DocActivity.class, host -> DocActivity.launchMe(host, contracts, false, true));
        waitRunning(() -> lastRequest("docFile/getByFolderIdExt").query.contains("folderId=f7003") && shows(other, "监理合同"));
        assertTrue(shows(other, "施工方案"));
        assertFalse(shows(other, "安全技术交底"));
    }

    @Test
    public void outerFilesOfTheProjectNarrowBySourceCompany() throws Exception {
        enter();
        // CompanyDocActivity: the CMP_OUTER folder opens OnlyFileActivity.launchMe(this, true, "外部文件（汇总）", id, false, true)
        OnlyFileActivity screen = open(OnlyFileActivity.class,
                host -> OnlyFileActivity.launchMe(host, true, "外部文件（汇总）", "f7002", false, true));
        RecyclerView files = screen.findViewById(R.id.rv_file);
        waitRunning(() -> count(files) == 2);
        assertTrue(requested("appSvc/gwn/s/docSrcFile/getCompanyOuterDoc"));
        assertTrue(rowText(files, 1).contains("材料进场报验"));

        screen.findViewById(R.id.tv_filter_company).performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivity();
        CompanyFilterActivity filter = open(CompanyFilterActivity.class, pick);
        RecyclerView names = filter.findViewById(R.id.rv_company);
        // Three rows means 全部 plus two source companies, and row 2 is the second company.
        waitFor(() -> count(names) == 3);
        assertTrue(lastRequest("docSrcFile/getOuterSourceName").query.contains("projectId=p3001"));
        assertTrue(rowText(names, 0).contains("全部"));
        row(names, 2).performClick();
        // Picking a company reloads the still-open file list with that source name, which leaves
        // one file.
        waitRunning(() -> requested("getDocFileCompany/searchExt") && count(files) == 1);
        // The query is URL-encoded, so it is decoded before looking for the company name.
        assertTrue(java.net.URLDecoder.decode(lastRequest("getDocFileCompany/searchExt").query, "UTF-8")
                .contains("outerDocFileSourceName=示例建材有限公司"));
        assertTrue(shows(screen, "来源企业：示例建材有限公司"));
    }

    @Test
    public void sharedDocumentsListTheProjectsSharedFiles() throws Exception {
        enter();
        // MeFragment: OnlyFileActivity.launchMe(activity, false, "公共文档", "", false, true)
        OnlyFileActivity screen = open(OnlyFileActivity.class,
                host -> OnlyFileActivity.launchMe(host, false, "公共文档", "", false, true));
        RecyclerView files = screen.findViewById(R.id.rv_file);
        waitRunning(() -> count(files) == 1);
        assertTrue(lastRequest("appSvc/gwn/s/docFile/getFileByFolderType").query.contains("type=UPLOAD_SHARE_ALL"));
        assertTrue(rowText(files, 0).contains("公司管理制度"));
    }

    @Test
    public void workDocumentsSplitFoldersCirculationAndUploads() throws Exception {
        enter();
        // MeFragment: PersonDocActivity.launchMe(getActivity()) (a checked launch)
        PersonDocActivity screen = open(PersonDocActivity.class, new Intent());
        RecyclerView folders = screen.findViewById(R.id.rv_folder);
        RecyclerView inner = screen.findViewById(R.id.rv_inner);
        RecyclerView uploads = screen.findViewById(R.id.rv_upload);
        // Only the upload list is awaited; the inner list's two entries are read right after it.
        waitFor(() -> count(uploads) == 3);
        assertEquals(2, count(inner));
        assertTrue(shows(screen, "内部流转的"));
        assertTrue(shows(screen, "我上传的"));
        assertTrue(shows(screen, "项目合同"));

        row(inner, 0).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        // The title joins the section name and the entry name with a hyphen.
        assertEquals("内部流转的-外部文件", next.getStringExtra("title"));
        OnlyFileActivity history = open(OnlyFileActivity.class, next);
        RecyclerView files = history.findViewById(R.id.rv_file);
        waitRunning(() -> count(files) == 1);
        // The first inner entry loads its history with type=2.
        assertTrue(lastRequest("docFileHistory/getByType").query.contains("type=2"));
        assertTrue(rowText(files, 0).contains("施工组织设计.pdf"));
    }

    @Test
    public void folderChoiceSendsTheFolderAndItsPath() throws Exception {
        enter();
        // The receiver is registered before the screen opens so the event posted on submit is
        // caught; it is unregistered before the assertions so a failure leaves no subscriber on
        // the default bus.
        Events receiver = new Events();
        EventBus.getDefault().register(receiver);
        // DocUploadActivity: SelectDocActivity.launchMe(getActivity(), "上传至", 1); 2 lists the user's system folders
        SelectDocActivity screen = open(SelectDocActivity.class, host -> SelectDocActivity.launchMe(host, "同步至", 2));
        RecyclerView folders = screen.findViewById(R.id.rv_folder);
        // Four top-level folders; row 1 opens a folder whose only child is 施工方案.
        waitFor(() -> count(folders) == 4);
        row(folders, 1).performClick();
        waitFor(() -> count(folders) == 1 && rowText(folders, 0).contains("施工方案"));
        row(folders, 0).performClick();
        // Clicking 施工方案 enters f7101 and loads its files, and submit is pressed only after that
        // request, once the chosen folder is set.
        waitFor(() -> lastRequest("appSvc/gwn/s/docFile/getByFolderIdExt").query.contains("folderId=f7101"));
        screen.findViewById(R.id.btn_submit).performClick();
        EventBus.getDefault().unregister(receiver);
        assertEquals(71, receiver.got.get(0).getType());
        assertEquals("f7101", receiver.got.get(0).getDocFolder().getId());
        // The path joins each opened folder name with a slash.
        assertEquals("项目合同/施工方案", receiver.got.get(0).getAllPath());
    }

    @Test
    public void uploadAsksForEachFieldAndSendsTheFile() throws Exception {
        enter();
        // DocActivity / PersonDocActivity: DocUploadActivity.launchMe(getActivity())
        DocUploadActivity screen = open(DocUploadActivity.class, DocUploadActivity::launchMe);
        // The file name options come from this request, so the name picker is used only after it.
        waitFor(() -> requested("lwbaoproSvc/gwn/s/docFileTypeName/searchByComanyId"));
        screen.findViewById(R.id.tv_submit).performClick();
        // Submit checks the fields in a fixed order: name, then the target folder, then the file;
        // each toast below names the first one still missing.
        assertEquals("请选择文件名称", toast());

        screen.findViewById(R.id.cv_name).performClick();
        // Option 1 is the name that the request body shows as 安全资料.
        pick(1);
        type(screen.findViewById(R.id.cv_des), "安全交底记录");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择上传至", toast());

        // the folder comes back from SelectDocActivity as event 71
        EventManager folder = new EventManager(71);
        // Item 0 of folderList in the canned getByFolderIdExt reply is folder f7101.
        folder.setDocFolder(fromData("lwbaoproSvc/gwn/s/docFile/getByFolderIdExt", "folderList", 0, DocFolder.class));
        EventBus.getDefault().post(folder);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择上传文件", toast());

        // the file comes back from DocChooseActivity (request 1020) as its path
        screen.findViewById(R.id.cv_file).performClick();
        // The chooser is started for a result, so it is read from the started-for-result record
        // and answered with a "path" extra.
        Intent choose = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DocChooseActivity.class.getName(), choose.getComponent().getClassName());
        // createTempFile makes a real file with a generated name, and that exact name is what
        // fileName must carry.
        File file = File.createTempFile("安全交底", ".docx");
        Shadows.shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        screen.findViewById(R.id.tv_submit).performClick();
        // The upload is sent only after the confirmation dialog is accepted.
        confirm();
        waitFor(() -> requested("docFile/uploadByManual"));
        String body = lastRequest("docFile/uploadByManual").body;
        assertTrue(body.contains("\"docFileNameType\":\"安全资料\""));
        assertTrue(body.contains("\"name\":\"安全交底记录\""));
        assertTrue(body.contains("\"docFolderId\":\"f7101\""));
        assertTrue(body.contains("\"fileName\":\"" + file.getName() + "\""));
        // After the upload the screen finishes and starts the upload record screen.
        waitFor(screen::isFinishing);
        Intent record = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadRecordActivity.class.getName(), record.getComponent().getClassName());
    }

    @Test
    public void batchDistributionSendsTheCheckedFilesToTheChosenFolder() throws Exception {
        enter();
        // DocActivity: 批量处理 opens BatchChooseActivity.launchMe(getActivity(), folderId, true, false)
        BatchChooseActivity choose = open(BatchChooseActivity.class, host -> BatchChooseActivity.launchMe(host, "f7001", true, false));
        choose.findViewById(R.id.tv_distribution).performClick();
        // BatchActivity gets its folder from the intent BatchChooseActivity started, as the
        // folderId=f7001 query shows.
        BatchActivity batch = open(BatchActivity.class, Shadows.shadowOf(choose).getNextStartedActivity());
        RecyclerView files = batch.findViewById(R.id.rv_batch);
        waitFor(() -> count(files) == 2);
        assertTrue(lastRequest("lwbaoproSvc/gwn/s/docFile/getByFolderId").query.contains("folderId=f7001"));
        batch.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择至少一个文件", toast());
        // Row 1 is file df6002, which becomes the only id in fileIdList.
        row(files, 1).performClick();
        batch.findViewById(R.id.tv_submit).performClick();

        BatchDetailActivity detail = open(BatchDetailActivity.class, Shadows.shadowOf(batch).getNextStartedActivity());
        assertTrue(shows(detail, "安全技术交底"));
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择分发位置", toast());
        // Posting event 71 sets the destination without opening the folder chooser; setAllPath
        // gives the text that the detail screen displays.
        EventManager folder = new EventManager(71);
        folder.setDocFolder(fromData("lwbaoproSvc/gwn/s/docFile/getByFolderIdExt", "folderList", 0, DocFolder.class));
        folder.setAllPath("项目合同/施工方案");
        EventBus.getDefault().post(folder);
        assertTrue(shows(detail, "项目合同/施工方案"));
        detail.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitFor(() -> requested("svc/gwn/s/docFile/shareFile"));
        String body = lastRequest("svc/gwn/s/docFile/shareFile").body;
        assertTrue(body.contains("\"fileIdList\":[\"df6002\"]"));
        assertTrue(body.contains("\"dstFolderIdList\":[\"f7101\"]"));
        waitFor(detail::isFinishing);
    }

    @Test
    public void sendingOutNeedsAReceiverChosenFromTheProjectsCompanies() throws Exception {
        enter();
        ArrayList<DocFile> files = new ArrayList<>();
        // Item 0 of the getByFolderId reply is the file being sent out.
        files.add(fromData("lwbaoproSvc/gwn/s/docFile/getByFolderId", "infoList", 0, DocFile.class));
        BatchDetailActivity detail = open(BatchDetailActivity.class,
                host -> BatchDetailActivity.launchMe(host, 1, files, "f7001", false, false));
        assertTrue(shows(detail, "外发文件"));
        detail.findViewById(R.id.tv_receiver).performClick();
        SelectReceiverActivity receivers = open(SelectReceiverActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        RecyclerView list = receivers.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        // Receivers are searched with the user's company c2001, and row 1 is the company whose id
        // c2102 ends up in the submitted body.
        assertTrue(lastRequest("projectCompantOfQY/search").body.contains("\"companyId\":\"c2001\""));
        row(list, 1).performClick();
        // The pick returns straight to the detail screen, whose receiver field then names the
        // company.
        assertTrue(shows(detail, "示例机电安装有限公司"));
        ((EditText) detail.findViewById(R.id.tv_note)).setText("请查收");
        detail.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitFor(() -> requested("svc/gwn/s/workFlow/submitDoc"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").query.contains("type=FILE_OUTPUSH"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").body.contains("c2102"));
    }

    @Test
    public void deletingAskesForTheReason() throws Exception {
        enter();
        ArrayList<DocFile> files = new ArrayList<>();
        files.add(fromData("lwbaoproSvc/gwn/s/docFile/getByFolderId", "infoList", 1, DocFile.class));
        BatchDetailActivity detail = open(BatchDetailActivity.class,
                host -> BatchDetailActivity.launchMe(host, 2, files, "f7001", false, false));
        // Without a reason, submit is refused before any confirm dialog.
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写删除原因", toast());
        ((EditText) detail.findViewById(R.id.tv_del_reason)).setText("重复上传");
        detail.findViewById(R.id.tv_submit).performClick();
        confirm();
        waitFor(() -> requested("svc/gwn/s/workFlow/submitDoc"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").query.contains("type=DEL_WORKFLOW_FILE"));
        assertTrue(lastRequest("svc/gwn/s/workFlow/submitDoc").body.contains("重复上传"));
    }

    @Test
    public void personReceiversAndSourceCompaniesSearchByName() throws Exception {
        enter();
        SelectReceiverActivity receivers = open(SelectReceiverActivity.class, SelectReceiverActivity::launchMe);
        RecyclerView list = receivers.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        ((com.flyco.tablayout.CommonTabLayout) receivers.findViewById(R.id.tab_layout)).setCurrentTab(1);
        ((EditText) receivers.findViewById(R.id.et_search)).setText("吴");
        receivers.findViewById(R.id.tv_search).performClick();
        waitFor(() -> requested("projectCompantOfGR/search") && count(list) == 1);
        assertTrue(lastRequest("projectCompantOfGR/search").body.contains("\"name\":\"吴\""));
        assertTrue(rowText(list, 0).contains("吴班长"));

        // DocUploadActivity: SelectCompanyActivity.launchMe(getActivity(), outerDocFileSourceType)
        SelectCompanyActivity companies = open(SelectCompanyActivity.class, host -> SelectCompanyActivity.launchMe(host, 5));
        RecyclerView names = companies.findViewById(R.id.rv_list);
        waitFor(() -> count(names) >= 2);
        assertTrue(lastRequest("inquirySupplier/search").body.contains("\"category\":5"));
        // The receiver is registered only after the list loads; picking row 0 posts event 78
        // carrying that supplier.
        Events events = new Events();
        EventBus.getDefault().register(events);
        row(names, 0).performClick();
        assertEquals(78, events.got.get(0).getType());
        assertEquals("91330100MA2A000001", events.got.get(0).getInquirySupplier().getSocialCreditCode());
    }

    @Test
    public void changeRecordListsWhereTheFileWent() throws Exception {
        enter();
        // DocDetailActivity: 流转记录 opens ChangeRecordActivity.launchMe(getActivity(), file.getDocSrcFileId())
        ChangeRecordActivity screen = open(ChangeRecordActivity.class, host -> ChangeRecordActivity.launchMe(host, "sf9001"));
        RecyclerView list = screen.findViewById(R.id.rv_record);
        waitFor(() -> count(list) == 2);
        assertTrue(lastRequest("docFileHistory/getByFileId").query.contains("fileId=sf9001"));
        // Row 0 joins the person and the action with a hyphen; row 1 shows the file's folder path.
        assertTrue(rowText(list, 0).contains("赵工-分发"));
        assertTrue(rowText(list, 1).contains("路径:项目文档/安全资料"));
    }

    @Test
    public void sharingAnUnclassifiedFileClassifiesItThenDistributesIt() throws Exception {
        enter();
        DocFile file = fromData("lwbaoproSvc/gwn/s/docFile/getByFolderId", "infoList", 0, DocFile.class);
        // Category 0 makes the file unclassified, so the share screen first asks for a file name
        // type before it distributes.
        file.setDocFileCategory(0);
        // OnlyFileActivity (我上传的-公共文档): a long press opens BatchChooseActivity.launchMe(getActivity(), data, false, true, false, true)
        BatchChooseActivity choose = open(BatchChooseActivity.class, host -> BatchChooseActivity.launchMe(host, file, false, true, false, true));
        assertTrue(shows(choose, "分发文件"));
        choose.findViewById(R.id.tv_distribution).performClick();
        ShareBatchActivity share = open(ShareBatchActivity.class, Shadows.shadowOf(choose).getNextStartedActivity());
        waitFor(() -> requested("lwbaoproSvc/gwn/s/docFileTypeName/searchByComanyId"));
        share.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择文件名称", toast());
        share.findViewById(R.id.cv_name).performClick();
        // Option 0 is 施工方案; submitting it sends updoadDocFileToShare, and after the reply the
        // screen asks for the distribution target.
        pick(0);
        share.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> requested("docFile/updoadDocFileToShare"));
        assertTrue(lastRequest("docFile/updoadDocFileToShare").body.contains("\"docFileNameType\":\"施工方案\""));
        // The prompt comes after the classify reply, so it is polled.
        waitFor(() -> "请选择分发至".equals(toast()));

        share.findViewById(R.id.tv_distribute).performClick();
        // This pick(0) now selects the first distribution target.
        pick(0);
        share.findViewById(R.id.tv_submit).performClick();
        // confirm() acts on the latest dialog, so the wait makes sure it is the confirmation
        // dialog before pressing it.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.zj.fennetor.view.CommomDialog);
        confirm();
        waitFor(() -> requested("lwbaoproSvc/gwn/s/docFile/shareFileToCompany"));
        assertTrue(lastRequest("docFile/shareFileToCompany").body.contains("df6001"));
    }

    @Test
    public void deleteApprovalShowsTheFilesAndReasonAndConfirms() throws Exception {
        enter();
        // WorkFlowEditActivity (type 33): BatchWorkFlowActivity.launchMe(getActivity(), 2, wf, UserAuthority.getValue(type))
        BatchWorkFlowActivity screen = open(BatchWorkFlowActivity.class,
                host -> BatchWorkFlowActivity.launchMe(host, 2, flow("batch_delete"), UserAuthority.CONFIRM));
        assertTrue(shows(screen, "删除文件(1):"));
        assertTrue(shows(screen, "安全技术交底"));
        assertTrue(shows(screen, "重复上传"));
        screen.findViewById(R.id.btn_approval_pass).performClick();
        confirm();
        waitFor(() -> requested("workFlow/confirm"));
        assertTrue(lastRequest("workFlow/confirm").query.contains("workFlowId=wf9301"));
        assertTrue(lastRequest("workFlow/confirm").body.contains("CONFIRM"));
    }

    @Test
    public void fileDetailShowsItsSourceAndOffersDistribution() throws Exception {
        enter();
        // Item 0 of the waiting-share files is the external file whose source company is shown
        // below.
        DocFile file = fromData("svc/gwn/s/docFile/getDocFileByWaitShareId", "infoList", 0, DocFile.class);
        // DistributeDetailActivity: DocDetailActivity.launchMe(this, data, true)
        DocDetailActivity screen = open(DocDetailActivity.class, host -> DocDetailActivity.launchMe(host, file, true));
        assertTrue(shows(screen, "外部文件"));
        assertTrue(shows(screen, "示例监理有限公司"));
        assertTrue(shows(screen, "施工组织设计.pdf"));
        screen.findViewById(R.id.tv_distribute_now).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BatchDetailActivity.class.getName(), next.getComponent().getClassName());
        // The distribute-now button opens BatchDetailActivity with distributeNow set to true.
        assertTrue(next.getBooleanExtra("distributeNow", false));
    }

    @Test
    public void ownFolderCanBeDeleted() throws Exception {
        enter();
        // Item 0 of folderList is f7101, the folder that the delete request names.
        DocFolder folder = fromData("lwbaoproSvc/gwn/s/docFile/getByFolderIdExt", "folderList", 0, DocFolder.class);
        // DocActivity (我自建的): a long press on a folder opens FolderChooseActivity.launchMe(getActivity(), folder)
        FolderChooseActivity screen = open(FolderChooseActivity.class, host -> FolderChooseActivity.launchMe(host, folder));
        assertTrue(shows(screen, "施工方案"));
        screen.findViewById(R.id.tv_delete).performClick();
        confirm();
        waitFor(() -> requested("ownerFolder/del"));
        assertTrue(lastRequest("ownerFolder/del").query.contains("folderId=f7101"));
        // The chooser screen finishes after the delete request.
        waitFor(screen::isFinishing);
    }

    @Test
    public void uploadRecordsShowEachFilesState() throws Exception {
        enter();
        // MainNewActivity: UploadRecordActivity.launchMe(MainNewActivity.this)
        UploadRecordActivity screen = open(UploadRecordActivity.class, UploadRecordActivity::launchMe);
        RecyclerView list = screen.findViewById(R.id.upload_record);
        waitFor(() -> count(list) == 1);
        assertTrue(rowText(list, 0).contains("基础验收记录.pdf"));
        // The record shows the file name together with its upload state.
        assertTrue(rowText(list, 0).contains("上传中"));
    }

    @Test
    public void fileChoiceListsTheStorageAndReturnsThePath() throws Exception {
        enter();
        // A folder and a file are created on the external storage so that the chooser has a known
        // entry to find.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "资料");
        dir.mkdirs();
        File file = new File(dir, "图纸会审纪要.pdf");
        file.createNewFile();
        // DocUploadActivity: DocChooseActivity.launchMe(getActivity()) (request 1020)
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        DocChooseActivity.launchMe(host);
        DocChooseActivity screen = open(DocChooseActivity.class, Shadows.shadowOf(host).getNextStartedActivityForResult().intent);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        int folder = -1;
        // Rows are scanned for the one whose text contains 資料/, since other storage entries may
        // come before it; folder stays -1 if none matches.
        for (int i = 0; i < count(list); i++) {
            if (rowText(list, i).contains("资料/")) folder = i;
        }
        row(list, folder).performClick();
        // Opening the folder replaces the list with its single file.
        assertEquals(1, count(list));
        row(list, 0).performClick();
        // The chosen file's absolute path comes back in the "path" extra, and the chooser
        // finishes.
        assertEquals(file.getAbsolutePath(), Shadows.shadowOf(screen).getResultIntent().getStringExtra("path"));
        assertTrue(screen.isFinishing());
    }
}
