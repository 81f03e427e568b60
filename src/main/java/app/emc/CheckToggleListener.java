/*
 * Toggles a status row's checkbox when the row is clicked. It then stores the new checked state in
 * the adapter under the row position captured when the listener was made.
 */
package app.emc;

import android.view.View;
import android.widget.CompoundButton;

import uu.k_2;

public final class CheckToggleListener implements View.OnClickListener {
    public final TaskFilterFragment.StatusAdapter.StatusViewHolder holder;
    public final TaskFilterFragment.StatusAdapter adapter;
    public final int position;

    public CheckToggleListener(TaskFilterFragment.StatusAdapter.StatusViewHolder statusViewHolder, TaskFilterFragment.StatusAdapter statusAdapter, int i) {
        this.holder = statusViewHolder;
        this.adapter = statusAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        TaskFilterFragment.StatusAdapter.StatusViewHolder holder = this.holder;
        TaskFilterFragment.StatusAdapter adapter = this.adapter;
        int i = this.position;
        k_2.f(holder, "this$0");
        k_2.f(adapter, "this$1");
        CompoundButton checkBox = holder.checkBox;
        checkBox.setChecked(!checkBox.isChecked());
        // isChecked() is read after the flip so the stored value matches what the box now shows: a
        // box that was unchecked is saved as true.
        adapter.checkedStates.put(i, holder.checkBox.isChecked());
    }
}
