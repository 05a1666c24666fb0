package com.igexin.getuiext.service;

import com.igexin.getuiext.data.SortableItem;

import java.util.Comparator;

final class SortKeyComparator
  implements Comparator
{
  public int compareKeys(SortableItem paramSortableItem1, SortableItem paramSortableItem2)
  {
    if (paramSortableItem1.getSortKey() != paramSortableItem2.getSortKey())
      return paramSortableItem1.getSortKey().compareTo(paramSortableItem2.getSortKey());
    return 0;
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareKeys((SortableItem)paramObject1, (SortableItem)paramObject2);
  }
}
