package com.ti.et.phoenix.document.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.StartedApplication;

import org.junit.Test;

public class DocumentTest {

    @Test
    public void aClosedDocumentStoresANewProblemAndPageAndGivesThePageWithinTheProblem() throws Exception {
        IDocumentApplication app = StartedApplication.started().getDocumentApp();
        StartedApplication.onEdt(() -> {
            Document doc = new Document(app, app.focusManager().getCurrentDocController(), false);
            doc.closeHelper();

            doc.setProblemIdAndPageId(2, 3);

            assertEquals(2, doc.getProblemId());
            assertEquals(3, doc.getPageId());
            assertEquals(3, doc.getRelativePageId());
        });
    }

    @Test
    public void sizedInitWithoutAFileLeavesTheDocumentUntitled() throws Exception {
        IDocumentApplication app = StartedApplication.started().getDocumentApp();
        StartedApplication.onEdt(() -> {
            Document doc = new Document(app, app.focusManager().getCurrentDocController(), false);

            doc.initDocWithFile(null, 320, 240);

            assertNull(doc.getDocumentFile());
            doc.closeHelper();
        });
    }
}
