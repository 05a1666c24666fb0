// Stand-in for the push extension's item ordered by a key (see SortKeyComparator).
package com.igexin.getuiext.data;

public interface SortableItem
{
  Comparable getSortKey();
}
