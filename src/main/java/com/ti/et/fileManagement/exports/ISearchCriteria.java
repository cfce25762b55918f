package com.ti.et.fileManagement.exports;

/**
 * What a search looks for: keywords that must appear in a name, and filter values by level. Either
 * may be null, meaning no restriction of that kind.
 */
public interface ISearchCriteria
{
  /**
   * Null places no keyword restriction; isEmpty must agree with both getters.
   */
  public String[] getKeywords();

  /**
   * One slot per filter level (level 0, 1 and 2); a null slot places no restriction.
   */
  public String[] getFilters();

  /** True when neither keywords nor filters restrict the search. */
  public boolean isEmpty();
}
