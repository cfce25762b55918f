package com.ti.eps.assessment;

/**
 * AnalysisContext property manager used to retrieve
 * referenced objects/metadata of an analysis.
 */
@Deprecated
public interface ContextProperties {

  /**
   * Retrieves the property names of the analysis content included
   * with the analysis solution.
   * 
   * @return an array of names of properties included in the analysis solution
   *         package
   */
  public Object[] getAnalysisContextPropertyNames();

  /**
   * Retrieve the property value based on the given property name.
   * 
   * @param name the name of the property to retrieve
   * @return the object associated with the given property name
   */
  public Object getAnalysisContextProperty(Object name);
}
