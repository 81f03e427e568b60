/*
 * Adapts the shared TaskListPresenter.FIELD_COMPARATOR to java.util.Comparator for
 * CustomFieldValue elements; it keeps no state of its own.
 */
package app.userprofile2;

import java.util.Comparator;

import app.model2.CustomFieldValue;

import kotlin.jvm.internal.Intrinsics;

// Orders custom field values with the presenter's shared field comparator.
public final class SortComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      TaskListPresenter.FieldIdComparator comparator = TaskListPresenter.FIELD_COMPARATOR;
      CustomFieldValue firstValue = (CustomFieldValue)first;
      CustomFieldValue secondValue = (CustomFieldValue)second;
      Intrinsics.checkNotNullParameter(comparator, "$tmp0");
      // The shared comparator returns a boxed Number, unwrapped here to the int that Comparator
      // needs; elements that are not CustomFieldValue fail the casts above.
      return ((Number)comparator.compare(firstValue, secondValue)).intValue();
   }

   public SortComparator() {
      TaskListPresenter.FieldIdComparator comparator = TaskListPresenter.FIELD_COMPARATOR;
   }
}
