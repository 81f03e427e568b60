/*
 * Supplies the NFC entry for the feature menu. initialize stores the context and builds one
 * ActionItemAdapter through ActionItemBuilder; getDefaultItem returns it, so it is null until
 * initialize runs. Clicking the item starts NFCActivity in a new task. dispose2 clears the cache
 * and drops the context, but keeps the built item. The other lookups return a fixed null or true
 * and read no state.
 */
package nfc;

import android.content.Context;
import android.content.Intent;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.features.nfc.NFCActivity;
import com.norvivex.flex.ptt100.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.connect.ClientRegistry;
import app.feature3.ActionClickListener;
import app.feature3.ActionItem;
import app.feature3.ActionItemBuilder;
import app.feature3.ActionItemAdapter;
import app.feature3.FeatureOrder;
import app.feature3.FeatureView;
import app.feature3.ItemSource;
import app.feature3.StringCallback;

/**
 * Module for NFC.
 */
public final class NfcFeature//
        implements ItemSource//
{

    /**
     * Context passed on initialisation.
     */
    public Context context;

    /**
     * Model for NFC item. Represents NFC menu representation.
     */
    public ActionItemAdapter feature;

    /**
     * Registered callbacks.
     */
    public final List< StringCallback > listeners//
            = Collections.synchronizedList( new ArrayList< StringCallback >() );

    /**
     * Cache, cleared on dispose.
     */
    public final ConcurrentHashMap< Object, NfcFeatureContract > cache = new ConcurrentHashMap<>();

    @Override
    public ActionItem getDefaultItem()
    {
        // Null before initialize; after dispose2 it still returns the item built earlier.
        return feature;
    }

    @Override
    public <T> List< FeatureView< T > > getTypedItems( T tag )
    {
        // Returns null rather than an empty list, so callers must null-check; getItemsFor,
        // getChildren and getState2 do the same.
        return null;
    }

    @Override
    public List< ActionItem > getItemsFor( Object tag )
    {
        return null;
    }

    @Override
    public boolean isAvailable( Context context )
    {
        // True for any context, including null, since the argument is never read.
        return true;
    }

    @Override
    public void dispose2()
    {
        // feature is not reset here, and context stays null until initialize is called again.
        cache.clear();
        context = null;
    }

    @Override
    public Collection< Event > getChildren()
    {
        return null;
    }

    @Override
    public ClientRegistry getState2()
    {
        return null;
    }

    @Override
    public void initialize( Context context )
    {
        // Must be set before init, because init hands this field to ActionItemBuilder.
        this.context = context;

        // Initialise nfc ActionItem
        init();
    }

    /**
     * Initialise NFC menu element (ActionItem) with required parameters.
     */
    private void init()
    {
        // Initialise ActionItem builder
        final ActionItemBuilder actionItemBuilder//
                = new ActionItemBuilder( context, NfcFeature.class );

        actionItemBuilder.titleRes = R.string.feature_nfc_title;
        actionItemBuilder.iconRes = R.drawable.ic_action_nfc_inactive;
        actionItemBuilder.pressedColor = R.color.navigation_drawer_inactive;
        actionItemBuilder.normalColor = R.color.navigation_drawer_active;
        actionItemBuilder.selectedColor = R.color.navigation_drawer_active;
        // The menu position comes from FeatureOrder for this class rather than a fixed number.
        actionItemBuilder.order = FeatureOrder.getOrder( NfcFeature.class );
        actionItemBuilder.checkable = true;
        actionItemBuilder.alwaysShown = true;
        actionItemBuilder.clickListener = new ActionClickListener()
                     {
                         @Override
                         public void onClick( Context context )
                         {
                             // Uses the context passed to onClick, which shadows the field, so
                             // clicks still work after dispose2 has nulled the field.
                             Intent intent = new Intent( context, NFCActivity.class );
                             // Needed to start an activity from a context that is not an Activity,
                             // such as the application context.
                             intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                             context.startActivity( intent );
                         }

                     };

        // The cast assumes build returns an ActionItemAdapter; any other type makes initialize
        // throw ClassCastException.
        feature = (ActionItemAdapter)actionItemBuilder.build();
    }

}
