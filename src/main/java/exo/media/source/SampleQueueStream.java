/*
 * Sample stream for one track of a Sampler, reading from the sampler's sample queue at trackIndex.
 * The skip and read methods both return early while the sampler has a pending reset, then work on
 * the queue's c object under its lock. The read method copies sample data afterwards, outside that
 * lock, walking the chain of nodes held in the queue's g field.
 */
package exo.media.source;

import android.media.MediaCodec;

import c3.i_2;

import j2.o_2;
import j2.p_2;

import java.nio.ByteBuffer;

import o2.m_2;

import y3.v_2;

public final class SampleQueueStream implements i_2 {
	
	public final Sampler sampler;
	public final int trackIndex;

	public SampleQueueStream(Sampler sampler, int trackIndex) {
		this.sampler = sampler;
		this.trackIndex = trackIndex;
	}

	@Override
	public final int d(long positionUs) {
		if (sampler.isPendingReset()) {
			return 0;
		}
		c3.h_2 stream = sampler.sampleQueues[trackIndex];
		if (sampler.loadingFinished) {
			c3.g_2 buf = stream.c;
			long largestQueuedTimestampUs;
			synchronized (buf) {
				largestQueuedTimestampUs = buf.n;
			}
			// Once loading has finished and positionUs is past buf.n, l jumps to i and the skipped
			// count is the difference: i 10 and l 4 give 6.
			if (positionUs > largestQueuedTimestampUs) {
				// Skip everything that is queued.
				c3.g_2 queue = stream.c;
				synchronized (queue) {
					int length = queue.i;
					int skipCount = length - queue.l;
					queue.l = length;
					return skipCount;
				}
			}
		}
		c3.g_2 buf = stream.c;
		synchronized (buf) {
			int relativeReadIndex = buf.d(buf.l);
			// Otherwise skips from l toward positionUs when e() holds and the entry at l is at or
			// before positionUs; b() returning -1 leads to the -1 result.
			if (buf.e() && positionUs >= buf.f[relativeReadIndex]) {
				int skipCount = buf.b(relativeReadIndex, buf.i - buf.l, positionUs, true);
				if (skipCount != -1) {
					buf.l += skipCount;
					return skipCount;
				}
			}
		}
		return -1;
	}
	
	@Override
	public final int c(p_2 formatHolder, m2.e_2 buffer, boolean formatRequired) {
		if (sampler.isPendingReset()) {
			return -3;
		}
		c3.h_2 stream = sampler.sampleQueues[trackIndex];
		boolean loadingFinished = sampler.loadingFinished;
		c3.g_2 buf = stream.c;
		o_2 downstreamFormat = stream.i;
		c3.g_2.a_2 extrasHolder = stream.d;
		int state;
		
		synchronized (buf) {
			if (!buf.e()) {
				if (loadingFinished) {
					buffer.a = 4;
					state = -4;
				} else {
					o_2 upstreamFormat = buf.q;
					// A format is reported when one is required or when it differs by reference
					// from the last one sent downstream.
					if (upstreamFormat != null && (formatRequired || upstreamFormat != downstreamFormat)) {
						formatHolder.a = upstreamFormat;
						state = -5;
					} else {
						state = -3;
					}
				}
			} else {
				int relativeReadIndex = buf.d(buf.l);
				if (formatRequired || buf.h[relativeReadIndex] != downstreamFormat) {
					formatHolder.a = buf.h[relativeReadIndex];
					state = -5;
				} else if (buffer.c == null && buffer.e == 0) {
					// No space to read the sample into.
					state = -3;
				} else {
					buffer.d = buf.f[relativeReadIndex];
					buffer.a = buf.e[relativeReadIndex];
					extrasHolder.a = buf.d[relativeReadIndex];
					extrasHolder.b = buf.c[relativeReadIndex];
					extrasHolder.c = buf.g[relativeReadIndex];
					// Advancing l under the lock consumes the entry; its data is copied after the
					// lock is released, using the values saved in extrasHolder.
					buf.l++;
					state = -4;
				}
			}
		}
		int result = state;

		if (result == -5) {
			stream.i = (o_2) formatHolder.a;
			return -5;
		} else if (result == -4) {
			// A buffer carrying flag 4 gets no data.
			if (!buffer.y(4)) {
				if (buffer.d < -9223372036854775807L) {
					buffer.w(Integer.MIN_VALUE);
				}
				// With flag 1073741824 set, a header before the data at offset info.b is parsed
				// before the payload is copied.
				if (buffer.y(1073741824)) {
					c3.g_2.a_2 info = stream.d;
					long offset = info.b;

					stream.e.w(1);
					stream.h(offset, stream.e.a, 1);
					offset++;
					byte signalByte = stream.e.a[0];
					// The top bit of the first byte selects subsample mode and the low seven bits
					// give the IV length: 0x88 means subsamples with an 8-byte IV.
					boolean subsampleEncryption = (signalByte & 0x80) != 0;
					int ivSize = signalByte & 0x7f;
					m2.b_2 cryptoInfo = buffer.b;
					if (cryptoInfo.a == null) {
						cryptoInfo.a = new byte[16];
					}
					stream.h(offset, cryptoInfo.a, ivSize);
					offset += ivSize;

					int subsampleCount = 1;
					if (subsampleEncryption) {
						stream.e.w(2);
						stream.h(offset, stream.e.a, 2);
						offset += 2;
						subsampleCount = stream.e.u();
					}

					int[] clearDataSizes = cryptoInfo.b;
					if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
						clearDataSizes = new int[subsampleCount];
					}
					int[] encryptedDataSizes = cryptoInfo.c;
					if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
						encryptedDataSizes = new int[subsampleCount];
					}

					if (subsampleEncryption) {
						// Each subsample entry takes 6 bytes, so 3 subsamples read 18 bytes.
						int subsampleDataLength = 6 * subsampleCount;
						stream.e.w(subsampleDataLength);
						stream.h(offset, stream.e.a, subsampleDataLength);
						offset += subsampleDataLength;
						stream.e.z(0);
						for (int i = 0; i < subsampleCount; i++) {
							clearDataSizes[i] = stream.e.u();
							encryptedDataSizes[i] = stream.e.s();
						}
					} else {
						clearDataSizes[0] = 0;
						// Without subsamples, everything after the header counts as encrypted: a
						// 100-byte sample with a 1-byte signal and an 8-byte IV gives 91 bytes.
						encryptedDataSizes[0] = info.a - ((int) (offset - info.b));
					}

					m_2.a_2 cryptoData = info.c;
					byte[] encryptionKey = cryptoData.b;
					byte[] encryptionIv = cryptoInfo.a;
					int cryptoMode = cryptoData.a;
					int encryptedBlocks = cryptoData.c;
					int clearBlocks = cryptoData.d;
					
					cryptoInfo.b = clearDataSizes;
					cryptoInfo.c = encryptedDataSizes;
					cryptoInfo.a = encryptionIv;
					int sdkInt = v_2.a;
					if (sdkInt >= 16) {
						MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.d;
						frameworkCryptoInfo.numSubSamples = subsampleCount;
						frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
						frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
						frameworkCryptoInfo.key = encryptionKey;
						frameworkCryptoInfo.iv = encryptionIv;
						frameworkCryptoInfo.mode = cryptoMode;
						if (sdkInt >= 24) {
							m2.b_2.a_2.a(cryptoInfo.e, encryptedBlocks, clearBlocks);
						}
					}

					// The header bytes are removed from info, so the copy below starts at the
					// payload.
					int bytesRead = (int) (offset - info.b);
					info.b += bytesRead;
					info.a -= bytesRead;
				}
				buffer.E(stream.d.a);
				c3.g_2.a_2 info = stream.d;
				long offset = info.b;
				ByteBuffer outputData = buffer.c;
				int sampleLength = info.a;
				// Skips nodes whose bound b is at or below the offset, then copies across nodes:
				// offset 90, a node bound of 100 and 30 bytes copy 10 from that node and 20 from
				// the next.
				while (offset >= stream.g.b) {
					stream.g = stream.g.e;
				}
				while (sampleLength > 0) {
					int remaining = Math.min(sampleLength, (int) (stream.g.b - offset));
					c3.h_2.a_2 allocationNode = stream.g;
					outputData.put(allocationNode.d.a, allocationNode.a(offset), remaining);
					
					sampleLength -= remaining;
					offset += remaining;
					if (offset == stream.g.b) {
						stream.g = stream.g.e;
					}
				}
			}
			return -4;
		} else if (result != -3) {
			// Any other state value is rejected.
			throw new IllegalStateException();
		}
		
		return result;
	}

	@Override
	public final boolean isReady() {
		// Ready once loading has finished or the track queue's c.e() is true.
		return sampler.loadingFinished || sampler.sampleQueues[trackIndex].c.e();
	}

	@Override
	public final void b() {
		sampler.maybeThrowError();
	}
}
