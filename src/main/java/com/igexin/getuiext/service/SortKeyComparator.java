/*
 * Orders SortableItem objects by their sort keys through compareTo; the raw compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.igexin.getuiext.service;

import com.igexin.getuiext.data.SortableItem;

import java.util.Comparator;

final class SortKeyComparator
  implements Comparator
{
  public int compareKeys(SortableItem first, SortableItem second)
  {
    if (first.getSortKey() != second.getSortKey())
      return first.getSortKey().compareTo(second.getSortKey());
    return 0;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareKeys((SortableItem)first, (SortableItem)second);
  }
}
