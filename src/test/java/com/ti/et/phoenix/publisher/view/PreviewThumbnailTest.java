package com.ti.et.phoenix.publisher.view;

import static com.ti.et.phoenix.app.StartedApplication.onEdt;
import static com.ti.et.phoenix.app.StartedApplication.started;
import static org.junit.Assert.assertEquals;

import com.ti.et.phoenix.document.controller.ExecutionContext;
import com.ti.et.phoenix.document.view.CardViewer;

import org.junit.Test;

public class PreviewThumbnailTest {

    @Test
    public void firstCardThumbnailHasTheThumbnailSize() throws Exception {
        started();
        final PreviewThumbnail[] thumbnail = new PreviewThumbnail[1];
        onEdt(() -> thumbnail[0] = new PreviewThumbnail(new ExecutionContext(0), 1, null, 1, 1));
        assertEquals(CardViewer.MIN_THUMBNAIL_SIZE.width, thumbnail[0].getPreviewLabel().getIcon().getIconWidth());
        assertEquals(CardViewer.MIN_THUMBNAIL_SIZE.height, thumbnail[0].getPreviewLabel().getIcon().getIconHeight());
    }
}
