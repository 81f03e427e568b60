/*
 * Factory that makes a DataStream for each asset after setting the asset's type to 0 and its
 * metadata to streamIndex.
 */
package exo.media.source;

import sb.StreamSession;

public final class StreamFactory implements StreamSession.Factory<DataStream> {
	public int streamIndex;
	
	@Override
	public final DataStream create(StreamSession.Asset asset) {
		asset.type = 0;
		asset.metadata = streamIndex;
		DataStream dataStream = new DataStream(asset);
		return dataStream;
	}
}
