package com.mivorio.dev5882.app5617;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream whose skip reads a byte whenever the underlying stream skips
 * nothing, so it only stops early at the end of the stream.
 * 
 */
final class SkippingInputStream extends FilterInputStream {
	public SkippingInputStream(InputStream in) {
		super(in);
	}

	/**
	 * The wrapped skip may return 0 before end of stream, so one byte is read instead. The result
	 * falls short of the request only at end of stream. A request of zero or less returns 0.
	 */
	@Override
	public final long skip(long bytes) throws IOException {
		long remaining = bytes;
		while (remaining > 0) {
			long skipped = in.skip(remaining);
			if (skipped == 0) {
				if (read() < 0) {
					break; // we reached EOF
				} else {
					skipped = 1; // we skipped 1 byte by reading
				}
			}
			remaining -= skipped;
		}
		return bytes - remaining;
	}
}
