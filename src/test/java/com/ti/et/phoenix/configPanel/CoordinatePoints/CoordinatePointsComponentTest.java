package com.ti.et.phoenix.configPanel.CoordinatePoints;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ti.et.phoenix.app.StartedApplication;

public class CoordinatePointsComponentTest {

    @Test
    public void pointOnOneRowIsLaidOutWithoutAGivenUiParent() throws Exception {
        StartedApplication.started();
        final int[] width = new int[1];
        StartedApplication.onEdt(() -> {
            CoordinatePointsComponent point = new CoordinatePointsComponent(null, 0L, "1", "2", false);
            point.setSize(300, 40);
            point.doLayout();
            width[0] = point.getEditorX().getWidth();
            point.destroy();
        });
        assertTrue(width[0] > 0);
    }
}
