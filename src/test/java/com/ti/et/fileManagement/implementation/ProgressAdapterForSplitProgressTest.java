package com.ti.et.fileManagement.implementation;

import static org.junit.Assert.assertEquals;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProgressAdapterForSplitProgressTest {

    @Test
    public void mapsEachPhaseOntoItsPartOfTheBar() {
        final List<Integer> shown = new ArrayList<Integer>();
        IProgressObserver outer = new IProgressObserver() {
            public boolean hasBeenCanceled() { return false; }
            public void setPercentage(int percent) { shown.add(percent); }
            public void setCurrentFile(IFile file) { }
            public void setOverallCompletionCount(int itemsDone, int totalItems) { }
            public void reportError(IFile file, IStatus status) { }
            public int confirm(IFile file) { return 1; }
        };
        // Band 0 to 50 at 100% shows 0 + 100 × 50 / 100 = 50; band 50 to 100 at 40% shows 50 + 40
        // × 50 / 100 = 70.
        new ProgressAdapterForSplitProgress(outer, 0, 50).setPercentage(100);
        new ProgressAdapterForSplitProgress(outer, 50, 100).setPercentage(40);
        assertEquals(50, (int) shown.get(0));
        assertEquals(70, (int) shown.get(1));
    }
}
