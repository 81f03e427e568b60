/*
 * Media period built on one shared playlist session. Preparation creates at most one video and one
 * audio Sampler from the playlist's tracks, sets them up one at a time, then starts them all
 * together. The other overrides either query or reset the enabled samplers, or forward play, pause
 * and seek to the playlist's session. Selection maps each requested track group to the enabled
 * sampler that owns it and hands back SampleQueueStream objects. The enabledSamplers array is the
 * lock for the position and loading queries, and the integer playlist.state gates setup, start and
 * seek handling.
 */
package exo.media.source;

import c3.i_2;
import c3.k_2;
import c3.l_2;

import j2.b0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

import sb.StreamSession;
import tb.Playlist;
import tb.Track;
import rtsp.NptRange;

public final class SampleMediaPeriod implements c3.c, Sampler.Callback {
	
	public final Playlist playlist;
	
	public final x3.b_2 allocator;
	/**
	 * Created with Integer.MIN_VALUE, 1, 1 and shared by every sampler this period builds.
	 */
	public final t0.c timestampAdjuster;
	public final int trackType;
	
	/**
	 * Every sampler built during preparation; enabledSamplers is the subset used by queries, seeks
	 * and selection, and is rebuilt when a sampler is released.
	 */
	public Sampler[] allSamplers;
	public Sampler[] enabledSamplers;
	
	public int enabledSamplerCount;
	
	/**
	 * Maps each stream handed out by selection to the index of the enabled sampler that owns it,
	 * compared by identity; cleared and refilled on each selection.
	 */
	public final IdentityHashMap<i_2, Integer> streamIndices;
	
	public boolean prepared;
	public c3.c.a_2 callback;
	public l_2 trackGroups;
	
	/**
	 * Position of the last seek, -1 until the first one; a seek to the same position is ignored.
	 */
	public long lastSeekPositionUs;
	
	public SampleMediaPeriod(Playlist playlist, int trackType, x3.b_2 allocator) {
		this.playlist = playlist;
		this.trackType = trackType;
		this.allocator = allocator;

		timestampAdjuster = new t0.c(Integer.MIN_VALUE, 1, 1);
		streamIndices = new IdentityHashMap<>();
		allSamplers = new Sampler[0];
		enabledSamplers = new Sampler[0];

		lastSeekPositionUs = -1;
	}
	
	@Override
	public final void n(long positionUs) {}

	@Override
	public final void f(c3.c.a_2 callback, long positionUs) {
		this.callback = callback;
		
		int count = 0;
		ArrayList<Track> videoTracks = new ArrayList<>();
		for (Track track : (ArrayList<Track>) playlist.tracks) {
			if (track.info.type == 2) {
				videoTracks.add(track);
			}
		}
		List<Track> videoPeriods = Collections.unmodifiableList(videoTracks);
		if (videoPeriods.size() > 0) {
			// The array grows by one before each add, and count is the next free slot.
			allSamplers = Arrays.copyOf(allSamplers, count + 1);
			Track videoPeriod = videoPeriods.get(0);
			allSamplers[count++] = new Sampler(playlist, videoPeriod, timestampAdjuster, positionUs, this, allocator, trackType);
		}
		
		ArrayList<Track> audioTracks = new ArrayList<>();
		for (Track track : (ArrayList<Track>) playlist.tracks) {
			if (track.info.type == 1) {
				audioTracks.add(track);
			}
		}
		List<Track> audioPeriods = Collections.unmodifiableList(audioTracks);
		if (audioPeriods.size() > 0) {
			allSamplers = Arrays.copyOf(allSamplers, count + 1);
			Track audioPeriod = audioPeriods.get(0);
			allSamplers[count++] = new Sampler(playlist, audioPeriod, timestampAdjuster, positionUs, this, allocator, trackType);
		}
		
		enabledSamplerCount = count;
		
		Sampler[] samplers = allSamplers;
		// Only a playlist in state 0 queues the samplers; the first one is set up at once and the
		// state moves to 1, so the loop below takes the rest.
		if (playlist.state == 0) {
			for (Sampler sampler : samplers) {
				playlist.pendingSamplers.add(sampler);
			}
			if (playlist.pendingSamplers.size() > 0) {
				Sampler sampler = playlist.pendingSamplers.poll();
				sampler.setup();
				playlist.activeSamplers.add(sampler);
				playlist.state = 1;
			}
		}
		
		// Set up the pending samplers one by one, then start all of them together.
		while (playlist.state == 1) {
			synchronized (playlist) {
				// State is tested again while holding the playlist lock, so a change made between
				// the loop test and taking the lock is not acted on.
				if (playlist.state == 1) {
					if (playlist.pendingSamplers.size() > 0) {
						Sampler sampler = playlist.pendingSamplers.poll();
						if (playlist.activeSamplers.size() > 0) {
							// Each later sampler gets the head of the active queue, the first one
							// set up, as its firstSampler.
							sampler.firstSampler = (Sampler) playlist.activeSamplers.toArray()[0];
						}
						sampler.setup();
						playlist.activeSamplers.add(sampler);
					} else if (playlist.activeSamplers.size() > 0) {
						// State 2 ends the loop; every active sampler is polled off the queue and
						// started, leaving the queue empty.
						playlist.state = 2;
						while (playlist.activeSamplers.size() > 0) {
							playlist.activeSamplers.poll().start();
						}
					}
				}
			}
		}
	}

	@Override
	public final long a(long positionUs, b0_2 seekParameters) {
		// Returns the requested position unchanged; seekParameters are not used.
		return positionUs;
	}

	@Override
	public final void g() {
		// When the playlist duration equals this sentinel, every sample queue of each enabled
		// sampler has f() called before the session is told to play.
		if (playlist.duration == -9223372036854775807L) {
			for (Sampler sampler : enabledSamplers) {
				for (c3.h_2 sampleQueue : sampler.sampleQueues) {
					sampleQueue.f();
				}
			}
		}
		StreamSession session = playlist.session;
		NptRange.parse("npt=-end");
		session.play();
	}

	@Override
	public final void h() {
		// Calls maybeThrowError on every built sampler, including ones no longer enabled; an
		// exception from one stops the loop.
		for (Sampler sampler : allSamplers) {
			sampler.maybeThrowError();
		}
	}

	@Override
	public final long e() {
		return -9223372036854775807L;
	}

	@Override
	public final long l() {
		// Minimum over enabled samplers, skipping any that report Long.MIN_VALUE: 4000000 and
		// Long.MIN_VALUE give 4000000; with no values, or no enabled samplers, Long.MIN_VALUE is
		// returned.
		synchronized (enabledSamplers) {
			long bufferedPositionUs = Long.MAX_VALUE;
			for (Sampler sampler : enabledSamplers) {
				long rendererBufferedPositionUs = sampler.getBufferedPositionUs();
				if (rendererBufferedPositionUs != Long.MIN_VALUE) {
					bufferedPositionUs = Math.min(bufferedPositionUs, rendererBufferedPositionUs);
				}
			}
			return bufferedPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : bufferedPositionUs;
		}
	}

	@Override
	public final long b() {
		synchronized (enabledSamplers) {
			long nextLoadPositionUs = Long.MAX_VALUE;
			for (Sampler sampler : enabledSamplers) {
				// A sampler with a pending reset counts at its reset position, one with no enabled
				// tracks is skipped, and the rest count at their buffered position; the minimum is
				// formed as in the buffered query.
				long bufferedPositionUs = sampler.isPendingReset() ? sampler.pendingResetPositionUs : sampler.enabledTrackCount == 0 ? Long.MIN_VALUE : sampler.getBufferedPositionUs();
				if (bufferedPositionUs != Long.MIN_VALUE) {
					nextLoadPositionUs = Math.min(nextLoadPositionUs, bufferedPositionUs);
				}
			}
			return nextLoadPositionUs == Long.MAX_VALUE ? Long.MIN_VALUE : nextLoadPositionUs;
		}
	}

	@Override
	public final boolean i(long positionUs) {
		synchronized (enabledSamplers) {
			boolean loading = false;
			for (Sampler sampler : enabledSamplers) {
				// Non-short-circuit OR, so every sampler gets continueLoading called even after
				// one returns true.
				loading |= sampler.continueLoading();
			}
			return loading;
		}
	}

	// Combines the track groups of all enabled samplers.
	public final l_2 buildTrackGroups() {
		// The first pass sums trackGroups.a over the samplers to size the array; the second copies
		// groups in sampler order, so group order follows enabledSamplers.
		int groupCount = 0;
		for (Sampler sampler : enabledSamplers) {
			groupCount += sampler.trackGroups.a;
		}
		k_2[] groups = new k_2[groupCount];
		int index = 0;
		for (Sampler sampler : enabledSamplers) {
			int length = sampler.trackGroups.a;
			for (int i = 0; i < length; i++) {
				groups[index++] = sampler.trackGroups.b[i];
			}
		}
		return new l_2(groups);
	}

	@Override
	public final long c(long positionUs) {
		// Otherwise every enabled sampler records the position, has its sample queues' f() called
		// and gets a pending reset at that position.
		if (lastSeekPositionUs != positionUs) {
			int result = 0;
			for (Sampler sampler : enabledSamplers) {
				sampler.lastSeekPositionUs = positionUs;
				for (c3.h_2 sampleQueue : sampler.sampleQueues) {
					sampleQueue.f();
				}
				sampler.pendingResetPositionUs = positionUs;
				result |= 1;
			}
			// result is non-zero only when at least one enabled sampler exists; with none the
			// session is untouched, but lastSeekPositionUs is still updated.
			if (result != 0) {
				// Whole seconds by integer division: 2500000 us gives 2, so state 4 builds the
				// range npt=2-end.
				long positionSeconds = positionUs / 1000000L;
				int state = playlist.state;
				// Only states 3 and 4 reach the session: state 3 pauses it, state 4 resumes it;
				// other states just record the seek.
				if (state == 3 || state == 4) {
					if (state == 3) {
						playlist.session.pause();
					} else {
						StreamSession session = playlist.session;
						NptRange.parse("npt=" + positionSeconds + "-end");
						session.resume();
					}
				}
			}
			lastSeekPositionUs = positionUs;
		}
		return lastSeekPositionUs;
	}

	@Override
	public final void m(long positionUs, boolean toKeyframe) {
		// For each sample queue, searches for entries at or before positionUs and passes the
		// position from a() to e(); discardPosition stays -1 when nothing qualifies.
		for (Sampler sampler : enabledSamplers) {
			int queueCount = sampler.sampleQueues.length;
			for (int i = 0; i < queueCount; i++) {
				c3.h_2 sampleQueue = sampler.sampleQueues[i];
				boolean stopAtReadPosition = sampler.trackEnabledStates[i];
				c3.g_2 metadataQueue = sampleQueue.c;
				long discardPosition = -1L;
				synchronized (metadataQueue) {
					int length = metadataQueue.i;
					// Nothing is searched when the queue is empty or positionUs is before the
					// timestamp at index k.
					if (length != 0 && positionUs >= metadataQueue.f[metadataQueue.k]) {
						int searchLength;
						// For an enabled track with l short of the length, the search length is
						// limited to l + 1; otherwise the whole length is searched.
						if (stopAtReadPosition && metadataQueue.l != length) {
							searchLength = metadataQueue.l + 1;
						} else {
							searchLength = length;
						}
						int discardCount = metadataQueue.b(metadataQueue.k, searchLength, positionUs, toKeyframe);
						if (discardCount != -1) {
							discardPosition = metadataQueue.a(discardCount);
						}
					}
				}
				sampleQueue.e(discardPosition);
			}
		}
	}

	@Override
	public final l_2 k() {
		return trackGroups;
	}
	
	@Override
	public final long d(u3.f[] selections, boolean[] mayRetainStreamFlags, i_2[] streams, boolean[] streamResetFlags, long positionUs) {
		// First pass: for each renderer slot, records which sampler index its current stream
		// belongs to and which enabled sampler owns the newly selected track group, -1 meaning
		// none.
		a8.a_2.l(prepared);
		
		int[] streamIndices = new int[selections.length];
		int[] selectionIndices = new int[selections.length];
		
		for (int i = 0; i < selections.length; i++) {
			// This local array shadows the field, which is reached through this.
			streamIndices[i] = streams[i] == null ? -1 : this.streamIndices.get(streams[i]);
			selectionIndices[i] = -1;
			if (selections[i] != null) {
				k_2 trackGroup = selections[i].h();
				for (int j = 0; j < enabledSamplers.length; j++) {
					if (enabledSamplers[j].trackGroups.a(trackGroup) != -1) {
						selectionIndices[i] = j;
						break;
					}
				}
			}
		}
		
		// The field map is refilled below with only the streams kept or created.
		this.streamIndices.clear();
		i_2[] newStreams = new i_2[selections.length];
		i_2[] oldStreams = new i_2[selections.length];
		u3.f[] newSelections = new u3.f[selections.length];
		int rendererCount = selections.length;
		
		// Per sampler, the old streams and new selections that belong to it are sliced out, then
		// disabled, created and recorded.
		for (int i = 0; i < enabledSamplers.length; i++) {
			for (int j = 0; j < selections.length; j++) {
				oldStreams[j] = streamIndices[j] == i ? streams[j] : null;
				newSelections[j] = selectionIndices[j] == i ? selections[j] : null;
			}
			
			Sampler sampler = enabledSamplers[i];
			a8.a_2.l(sampler.prepared);
			
			// Disable existing selections that are no longer needed, and detach existing streams.
			for (int j = 0; j < rendererCount; j++) {
				// A stream is dropped when its slot has no new selection or may not be kept, and
				// its track is marked disabled.
				if (oldStreams[j] != null && (newSelections[j] == null || !mayRetainStreamFlags[j])) {
					int oldTrackIndex = ((SampleQueueStream) oldStreams[j]).trackIndex;
					a8.a_2.l(sampler.trackEnabledStates[oldTrackIndex]);
					sampler.trackEnabledStates[oldTrackIndex] = false;
					oldStreams[j] = null;
				}
			}
			
			// Create sample streams for the new selections.
			for (int j = 0; j < rendererCount; j++) {
				// Empty slots with a selection get a new stream; the selection must hold exactly
				// one track at index 0, that track must not already be enabled, and the reset flag
				// marks the stream as new.
				if (oldStreams[j] == null && newSelections[j] != null) {
					u3.f newSelection = newSelections[j];
					a8.a_2.l(newSelection.length() == 1);
					a8.a_2.l(newSelection.e(0) == 0);
					int trackIndex = sampler.trackGroups.a(newSelection.h());
					a8.a_2.l(!sampler.trackEnabledStates[trackIndex]);
					++sampler.enabledTrackCount;
					sampler.trackEnabledStates[trackIndex] = true;
					oldStreams[j] = new SampleQueueStream(sampler, trackIndex);
					streamResetFlags[j] = true;
				}
			}
			
			Playlist samplerPlaylist = sampler.playlist;
			int[] trackTypes = sampler.trackTypes;
			boolean[] trackEnabledStates = sampler.trackEnabledStates;
			Objects.requireNonNull(samplerPlaylist);
			for (int j = 0; j < trackEnabledStates.length; j++) {
				if (trackEnabledStates[j]) {
					int enabledTrackType = trackTypes[j];
				}
			}
			
			// Update the local state.
			for (int j = 0; j < selections.length; j++) {
				// Slots owned by this sampler must now hold a stream, which goes to newStreams and
				// is mapped to index i; slots that used to belong to it but no longer do must have
				// been emptied.
				if (selectionIndices[j] == i) {
					a8.a_2.l(oldStreams[j] != null);
					newStreams[j] = oldStreams[j];
					this.streamIndices.put(oldStreams[j], i);
				} else if (streamIndices[j] == i) {
					a8.a_2.l(oldStreams[j] == null);
				}
			}
		}
		
		// Copy the new streams back into the streams array.
		System.arraycopy(newStreams, 0, streams, 0, newStreams.length);
		return positionUs;
	}
	
	@Override
	public final void pause() {
		// Same sentinel check as in g(): with that duration, the enabled samplers' queues have f()
		// called, then the session is paused.
		if (playlist.duration == -9223372036854775807L) {
			for (Sampler sampler : enabledSamplers) {
				for (c3.h_2 sampleQueue : sampler.sampleQueues) {
					sampleQueue.f();
				}
			}
		}
		playlist.session.pause();
	}
}
