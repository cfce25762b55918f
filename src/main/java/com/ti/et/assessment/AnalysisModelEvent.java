package com.ti.et.assessment;

import java.util.EventObject;

/**
 * A change of an AssessmentAnalysisModel. Item events carry the item model and its row, student
 * events the student results model and its row; whole-model events carry neither.
 * (com.ti.eps.assessment.AnalysisModelEvent is the deprecated form of this event for the older
 * model classes.)
 */
public class AnalysisModelEvent extends EventObject {
  private static final long serialVersionUID = 1L;

  /**
   * At most one of item and results is set; both stay null for whole-model events.
   */
  protected ItemModel item;

  protected StudentResultsModel results;

  /**
   * Stays 0 for whole-model events, so it is meaningful only when item or results is set.
   */
  protected int rowNum;

  public AnalysisModelEvent(AssessmentAnalysisModel src) {
    super(src);
  }

  public AnalysisModelEvent(AssessmentAnalysisModel src, ItemModel item, int row) {
    super(src);
    this.item = item;
    this.rowNum = row;
  }

  public AnalysisModelEvent(AssessmentAnalysisModel src, StudentResultsModel results, int row) {
    super(src);
    this.results = results;
    this.rowNum = row;
  }
}
