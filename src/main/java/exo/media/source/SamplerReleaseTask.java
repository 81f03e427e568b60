/*
 * Runnable that, under the period's lock, removes the owner's sampler from the enabled samplers
 * and releases it; once no enabled sampler remains, it tears the session down in states 2 to 4,
 * closes it, and marks the period unprepared.
 */
package exo.media.source;

import java.util.Arrays;
import java.util.LinkedList;

import tb.Playlist;

public final class SamplerReleaseTask implements Runnable {

	public final Sampler.Task owner;
	
	public SamplerReleaseTask(Sampler.Task owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Sampler sampler = owner.sampler;
		SampleMediaPeriod period = ((SampleMediaPeriod) sampler.period);
		synchronized (period) {
			LinkedList<Sampler> queues = new LinkedList<>(Arrays.asList(period.enabledSamplers));
			if (queues.contains(sampler)) {
				sampler.release();
				queues.remove(sampler);
			}
			period.enabledSamplers = queues.toArray(new Sampler[queues.size()]);
		
			if (period.enabledSamplers.length == 0) {
				Playlist playlist = period.playlist;
				int state = playlist.state;
				if (state > 1 && state < 5) {
					playlist.session.teardown();
				}
				playlist.session.close();
				period.prepared = false;
			}
		}
	}
}
