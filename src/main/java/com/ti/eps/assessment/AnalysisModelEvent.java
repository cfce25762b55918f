package com.ti.eps.assessment;

import java.util.EventObject;

@Deprecated
public class AnalysisModelEvent extends EventObject {
  private static final long serialVersionUID = 1L;

  /**
   * Each constructor sets at most one of item and results; the other stays null.
   */
  protected ItemModel item;

  protected StudentResultsModel results;

  protected int rowNum;

  /**
   * Carries neither an item nor results, and rowNum stays 0.
   */
  public AnalysisModelEvent(AssessmentAnalysisModel src) {
    super(src);
  }

  /**
   * results stays null for item events.
   */
  public AnalysisModelEvent(AssessmentAnalysisModel src, ItemModel item, int row) {
    super(src);
    this.item = item;
    this.rowNum = row;
  }

  /**
   * item stays null for student result events.
   */
  public AnalysisModelEvent(AssessmentAnalysisModel src, StudentResultsModel results, int row) {
    super(src);
    this.results = results;
    this.rowNum = row;
  }

  /**
   * 
   * Get the response analysis model that is source of this event.
   * 
   * @return the response model that sent the event
   */
  public AssessmentAnalysisModel getAssessmentAnalysisModel() {
    // The cast holds because every constructor takes an AssessmentAnalysisModel as the source.
    return (AssessmentAnalysisModel) source;
  }

  /**
   * 
   * Get the student result model associated with this event.
   * 
   * @return the student result model associated with this event
   */
  public StudentResultsModel getStudentResultsModel() {
    return results;
  }

  /**
   * 
   * Get the item model associated with this event.
   * 
   * @return the item model associated with this event
   */
  public ItemModel getItemModel() {
    return item;
  }

  /**
   * 
   * Get the row number associated with this event.
   * 
   * @return the row number associated with this event
   */
  public int getRowNum() {
    return rowNum;
  }

}
