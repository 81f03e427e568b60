/*
 * Runnable that, when run, starts the stream session of the playlist belonging to its owner's
 * sampler's period.
 */
package exo.media.source;

import tb.Playlist;

public final class LoaderStartTask implements Runnable {

	public final Sampler.Task owner;
	
	public LoaderStartTask(Sampler.Task owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		Playlist playlist = ((SampleMediaPeriod) owner.sampler.period).playlist;
		playlist.session.start();
	}
}
