/*
 * Media source that creates SampleMediaPeriod objects over the loader session's playlist and, on
 * release, frees every sampler of the period and shuts its session down.
 */
package exo.media.source;

import android.net.Uri;

import j2.n_2;

import java.io.IOException;

import sb.StreamSession;

public final class SampleMediaSource extends c3.a_2 implements StreamSession.Listener {
	
	static {
		n_2.a("goog.exo.example");
	}
	
	public final StreamSession.Factory<? extends StreamSession> sampleFactory;
	public final Uri uri;
	/**
	 * Passed to each new period as its trackType argument.
	 */
	public final int bufferSize;
	
	public StreamSession loader;
	public c3.f.a_2 eventDispatcher;

	public SampleMediaSource(Uri uri, StreamSession.Factory sampleFactory, int bufferSize) {
		this.uri = uri;
		this.sampleFactory = sampleFactory;
		this.bufferSize = bufferSize;
	}
	
	@Override
	public final c3.c c(c3.d_2.a_2 mediaPeriodId, x3.b_2 allocator) {
		c3.f.a_2 sourceDispatcher = b;
		eventDispatcher = new c3.f.a_2(sourceDispatcher.c, mediaPeriodId);
		// Reads loader.playlist, so loader must be assigned before a period is created.
		return new SampleMediaPeriod(loader.playlist, bufferSize, allocator);
	}

	@Override
	public final void f() throws IOException {
		if (loader == null) {
			// Raises an IOException while no loader has been assigned.
			throw new IOException();
		}
	}
	
	@Override
	public final void a(c3.c period) {
		SampleMediaPeriod mediaPeriod = ((SampleMediaPeriod) period);
		
		for (Sampler sampler : mediaPeriod.allSamplers) {
			sampler.release();
		}
		
		int state = mediaPeriod.playlist.state;
		// Teardown runs only for playlist states 2 to 4; close is called in every state.
		if (state > 1 && state < 5) {
			mediaPeriod.playlist.session.teardown();
		}
		mediaPeriod.playlist.session.close();
	}
}
