// Stand-in for ExoPlayer 2.11 (not served by any registry): only the members the project calls; plays nothing.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.concurrent.atomic.AtomicReference;

public class DefaultTrackSelector extends TrackSelector {

    public static final class Parameters {
        public static final Parameters DEFAULT_WITHOUT_CONTEXT = new Parameters(new SparseBooleanArray());

        private final SparseBooleanArray rendererDisabledFlags;

        Parameters(SparseBooleanArray rendererDisabledFlags) {
            this.rendererDisabledFlags = rendererDisabledFlags;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.get(rendererIndex);
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }
    }

    public static final class ParametersBuilder {
        private final SparseBooleanArray rendererDisabledFlags;

        ParametersBuilder(Parameters initialValues) {
            rendererDisabledFlags = initialValues.rendererDisabledFlags.clone();
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (rendererDisabledFlags.get(rendererIndex) == disabled) return this;
            if (disabled) rendererDisabledFlags.put(rendererIndex, true);
            else rendererDisabledFlags.delete(rendererIndex);
            return this;
        }

        public Parameters build() {
            return new Parameters(rendererDisabledFlags.clone());
        }
    }

    public static final class MappedTrackInfo {
        private final TrackGroupArray[] rendererTrackGroups;

        MappedTrackInfo(TrackGroupArray[] rendererTrackGroups) {
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public int getRendererCount() { return rendererTrackGroups.length; }

        public TrackGroupArray getTrackGroups(int rendererIndex) { return rendererTrackGroups[rendererIndex]; }
    }

    private final TrackSelection.Factory trackSelectionFactory;
    private final AtomicReference<Parameters> parametersReference =
            new AtomicReference<>(Parameters.DEFAULT_WITHOUT_CONTEXT);

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
    }

    public void setParameters(Parameters parameters) { parametersReference.set(parameters); }

    public Parameters getParameters() { return parametersReference.get(); }

    /** No renderer has been mapped: the stand-in player never selects tracks. */
    public MappedTrackInfo getCurrentMappedTrackInfo() { return null; }
}
