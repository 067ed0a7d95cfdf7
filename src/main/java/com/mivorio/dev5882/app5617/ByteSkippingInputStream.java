package com.mivorio.dev5882.app5617;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Filter whose {@link InputStream#skip(long)} keeps going until the requested
 * number of bytes is skipped or the end of the stream is reached.
 * 
 */
final class ByteSkippingInputStream extends FilterInputStream {

	public ByteSkippingInputStream(InputStream in) {
		super(in);
	}

	/**
	 * A 0 from the wrapped skip is settled by reading one byte, so only end of stream stops it
	 * early. Counts of zero or less return 0.
	 */
	@Override
	public final long skip(long byteCount) throws IOException {
		long remaining = byteCount;
		while (remaining > 0) {
			long skipped = in.skip(remaining);
			if (skipped == 0) {
				if (read() < 0) {
					break;
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
		return byteCount - remaining;
	}

}
