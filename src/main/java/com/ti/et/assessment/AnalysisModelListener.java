package com.ti.et.assessment;

import java.util.EventListener;

/**
 * Told of the changes of an AssessmentAnalysisModel. (com.ti.eps.assessment.AnalysisModelListener
 * is the deprecated form of this listener for the older model classes.)
 */
public interface AnalysisModelListener extends EventListener {

  /**
   * Each method gets the event built for its change; the event's item and results fields tell item
   * changes from student changes.
   */
  public void itemModelAdded(AnalysisModelEvent event);

  public void itemModelRemoved(AnalysisModelEvent event);

  public void studentResultsModelAdded(AnalysisModelEvent event);

  public void studentResultsModelRemoved(AnalysisModelEvent event);

  public void analysisDataChanged(AnalysisModelEvent event);

  public void assignmentChanged(AnalysisModelEvent event);
}
