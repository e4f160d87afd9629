/*
 * Covers two upload routes. In the first, an EventManager with code 72, a registered document and
 * a local file path is posted on the default EventBus while the main screen is up. The test then
 * checks that the file went out in a form with a token field to the root path, and that the
 * resulting url was reported to /uploadFile/finish with that document's id. The second route runs
 * UploadResourceTask on one file and checks the returned resource id and the multipart form sent
 * to the resource endpoint.
 */
package com.zj.fennetor.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.work.DocSrcFile;
import com.zj.fennetor.modules.home.MainNewActivity;
import com.zj.fennetor.task.UploadResourceTask;
import com.zj.fennetor.util.EventManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Uploads: to qiniu (its up host pointed at the stand-in) through the upload service, and to the app's own server. */
public class UploadTest extends AppTestBase {

    /**
     * Writes UTF-8 text into the app's cache directory, so the upload bodies can later be searched
     * for that text.
     */
    private File fileWith(String name, String text) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void queuedDocumentGoesToQiNiuThenItsUrlIsReported() throws Exception {
        signIn();
        // The main screen is set up before the event is posted and destroyed only at the end, so
        // it stays alive for the whole upload.
        ActivityController<MainNewActivity> main = Robolectric.buildActivity(MainNewActivity.class).setup();
        File file = fileWith("plan.txt", "site plan");
        // what the document upload screen posts once the server has registered the file
        EventManager event = new EventManager(72);
        event.setDocSrcFile(new Gson().fromJson("{\"id\":\"doc-7\",\"name\":\"plan.txt\"}", DocSrcFile.class));
        event.setFilePath(file.getAbsolutePath());
        EventBus.getDefault().post(event);

        // The finish call comes last, so once it is logged the upload request to the root path is
        // logged too.
        waitFor(() -> requested("/uploadFile/finish"));
        BackendStandIn.LoggedRequest upload = lastRequest("/");
        assertTrue(upload.body.contains("site plan"));
        assertTrue(upload.body.contains("name=\"token\""));
        BackendStandIn.LoggedRequest finish = lastRequest("/uploadFile/finish");
        assertTrue(finish.query.contains("fileId=doc-7"));
        assertTrue(finish.body.matches("\\{\"url\":\"http://resource.example/file_\\d+_plan.txt\"}"));
        main.pause().stop().destroy();
    }

    @Test
    public void fileGoesToTheAppsOwnServerAsAForm() throws Exception {
        signIn();
        File file = fileWith("photo.jpg", "jpeg bytes");
        AtomicReference<List<Resource>> result = new AtomicReference<>();
        UploadResourceTask task = new UploadResourceTask(Robolectric.buildActivity(Activity.class).setup().get());
        // The listener stores the resource list; once it is non-null the wait ends.
        task.setOnUploadListener(result::set);
        task.doExecute(Collections.singletonList(file.getAbsolutePath()));

        waitFor(() -> result.get() != null);
        assertEquals("res-1001", result.get().get(0).getId());
        BackendStandIn.LoggedRequest form = lastRequest("/lwbaoproSvc/gwn/s/resource");
        // The form must go to the resource endpoint with mode=1 in the query and carry the file
        // under its original name.
        assertTrue(form.query.contains("mode=1"));
        assertTrue(form.body.contains("filename=\"photo.jpg\"") && form.body.contains("jpeg bytes"));
    }
}
