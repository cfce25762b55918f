package com.ti.eps.assessment;

import java.util.EventListener;

/**
 * Every callback receives an AnalysisModelEvent whose source is the sending model. Whether
 * getItemModel or getStudentResultsModel is filled depends on which event constructor the sender
 * used. The other one returns null.
 */
@Deprecated
public interface AnalysisModelListener extends EventListener {

  /**
   * 
   * Notify listeners that an item has been added to the model.
   * 
   * @param event the event notifying the driver that an item has been added to
   *          the data model
   */
  public void itemModelAdded(AnalysisModelEvent event);

  /**
   * 
   * Notify listeners that an item has been removed from the model.
   * 
   * @param event the event notifying the driver that an item has been removed
   *          from the data model
   */
  public void itemModelRemoved(AnalysisModelEvent event);

  /**
   * 
   * Notify listeners that a student result model has been added.
   * 
   * @param event the event notifying the driver a student result model has been
   *          added
   */
  public void studentResultsModelAdded(AnalysisModelEvent event);

  /**
   * 
   * Notify listeners that a student result model has been removed.
   * 
   * @param event the event notifying the driver a student result model has been
   *          removed
   */
  public void studentResultsModelRemoved(AnalysisModelEvent event);

  /**
   * 
   * Notify listeners that the analysis data has changed.
   * 
   * @param event the event to notify listeners that an analysis has changed
   */
  public void analysisDataChanged(AnalysisModelEvent event);

  /**
   * 
   * Notify listeners that assignment has changed.
   * 
   * @param event the event notifying the driver that the assignment has changed
   */
  public void assignmentChanged(AnalysisModelEvent event);
}
