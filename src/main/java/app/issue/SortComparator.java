/*
 * Holds two shared comparators chosen by kind. BY_STATUS orders Documents by ascending getSize(),
 * the status resource id. BY_ORDER orders FeatureViews by descending getOrder().
 */
package app.issue;

import app.feature3.FeatureView;
import app.features3.FeatureManager;
import app.model2.Document;

import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator<Object> {

    public static final SortComparator BY_ORDER;
    public static final SortComparator BY_STATUS;
    public final int kind;

    static {
        BY_STATUS = new SortComparator(0);
        BY_ORDER = new SortComparator(1);
    }

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Document document = (Document) obj;
                Document other = (Document) obj2;
                // Compares by subtracting the status resource ids, so documents with the same
                // status compare as equal.
                int statusScore = document.getSize() - other.getSize();
                return statusScore;
            default:
                FeatureView featureView1 = (FeatureView) obj;
                FeatureView featureView2 = (FeatureView) obj2;
                // Subtracting in reverse gives descending order; for orders 3 and 5, the view with
                // 5 comes first.
                return featureView2.getOrder() - featureView1.getOrder();
        }
    }
}
