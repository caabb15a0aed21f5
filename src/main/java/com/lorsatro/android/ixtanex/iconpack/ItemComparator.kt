/*
 * Orders EditIconActivity items by their sortKey values, ascending, through compareValues.
 */
package com.lorsatro.android.ixtanex.iconpack

import java.util.Comparator

class ItemComparator : Comparator<EditIconActivity.Item> {

    override fun compare(a: EditIconActivity.Item, b: EditIconActivity.Item): Int =
        compareValues(a.sortKey(), b.sortKey())

}
