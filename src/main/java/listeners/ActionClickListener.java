package listeners;

import android.view.View;

import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog;

import app.input2.SelectorShortcutUiEntity;
import channels.ChannelZone;
import shortcuts.ShortcutsAdapter;
import zones.ZonesFeature;

/**
 * Kind picks the types of all three fields: 0 takes a ZonesFeature, ChannelZone and ZonesDialog;
 * any other value takes a ShortcutViewHolder, SelectorShortcutUiEntity and ShortcutsAdapter.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object item;
    public final Object host;
    public final int kind;

    public ActionClickListener(final Object owner, final Object item, final Object host, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                ZonesFeature chFeature = (ZonesFeature) owner;
                ChannelZone zone = (ChannelZone) item;
                ZonesDialog dialog = (ZonesDialog) host;
                // The zone is selected before the dialog closes.
                chFeature.controller.selectZone(zone);
                dialog.openZonesScreen();
                return;
            }
            default: {
                ShortcutsAdapter.ShortcutViewHolder holder = (ShortcutsAdapter.ShortcutViewHolder) owner;
                SelectorShortcutUiEntity shortcut = (SelectorShortcutUiEntity) item;
                ShortcutsAdapter adapter = (ShortcutsAdapter) host;
                // The selector shows the flipped state at once, computed from shortcut.shortlisted as
                // it was before the callback runs.
                holder.root.setSelected(!shortcut.getShortlisted());
                adapter.onItemClick.invoke(shortcut);
                return;
            }
        }
    }
}
