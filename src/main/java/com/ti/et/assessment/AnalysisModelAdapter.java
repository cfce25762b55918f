package com.ti.et.assessment;

/**
 * The analysis model adapter implements a default pass thru
 * for the fired event.
 */

public class AnalysisModelAdapter implements AnalysisModelListener {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ti.et.assessment.AnalysisModelListener#itemModelAdded(com.ti.et.assessment
     * .AnalysisModelEvent)
     */
    public void itemModelAdded(AnalysisModelEvent evt) {
        // Each specific event is funnelled into analysisModelChanged, so a subclass can override
        // that one method to react to every change.
        analysisModelChanged(evt);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ti.et.assessment.AnalysisModelListener#itemModelRemoved(com.ti.et
     * .assessment.AnalysisModelEvent)
     */
    public void itemModelRemoved(AnalysisModelEvent evt) {
        analysisModelChanged(evt);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ti.et.assessment.AnalysisModelListener#studentResultsModelAdded(com.ti
     * .et.assessment.AnalysisModelEvent)
     */
    public void studentResultsModelAdded(AnalysisModelEvent evt) {
        analysisModelChanged(evt);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ti.et.assessment.AnalysisModelListener#studentResultsModelRemoved(
     * com.ti.et.assessment.AnalysisModelEvent)
     */
    public void studentResultsModelRemoved(AnalysisModelEvent evt) {
        analysisModelChanged(evt);
    }

    public void analysisDataChanged(AnalysisModelEvent evt) {
        analysisModelChanged(evt);
    }

    public void assignmentChanged(AnalysisModelEvent evt) {
        analysisModelChanged(evt);
    }

    /**
     * Empty by default; subclasses override only the callbacks they need.
     */
    public void analysisModelChanged(AnalysisModelEvent evt) {
    }
}
