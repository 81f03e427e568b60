package app.beacon;

import beacon.model.FixedBeacon;

import java.util.Comparator;

/**
 * Compares FixedBeacon instances by their notes using the owner's comparator.
 */
public final class SortComparator implements Comparator<FixedBeacon> {

  /**
   * Field containing owner of SortComparator.
   */
  public final BeaconEditViewModel owner;

  /**
   * Constructs SortComparator instance.
   */
  public SortComparator(final BeaconEditViewModel owner) {
    this.owner = owner;
  }

  @Override
  public int compare(final FixedBeacon o1, final FixedBeacon o2) {
    // Ordering depends only on the notes. The comparator is looked up through the owner on every
    // call.
    return owner.noteComparator.compare(o1.getNote(), o2.getNote());
  }
}
