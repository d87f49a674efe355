package com.mirivio.android.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * XORs the first 1040 bytes of the stream with key, repeating every 20 bytes, so key needs at
 * least 20 bytes; later bytes pass through unchanged.
 */
public class UnobfuscationInputStream extends FilterInputStream {
	private final byte[] key;
	private int numTotal;
	
	public UnobfuscationInputStream(InputStream inputStream, byte[] key) {
		super(inputStream);
		this.key = key;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int numRead = in.read(buffer, offset, length);

		// Only perform further processing if needed, there was data in the given buffer, and not all data has
		// already been unobfuscated
		if(needsUnobfuscate() && numRead > 0) {
			for (int i = 0; i < numRead; i++) {
				// numTotal is the position before this call, so the cutoff holds across calls;
				// with numTotal 1030 and 20 bytes read, only 10 change.
				if (i+numTotal >= 1040) {
					break;
				}
				buffer[offset+i] = (byte)(buffer[offset+i] ^ key[(numTotal+i) %20]);
			}
			numTotal += numRead;
		}

		return numRead;
	}
	
	@Override
	public int read() throws IOException {
		// FilterInputStream.read() reads from in directly, so the byte is not also XORed by the
		// array read.
		int ret = super.read();
		if (numTotal < 1040 && ret != -1) {
			// The mask keeps the result in 0 to 255 so it is never taken for end of stream.
			ret = (ret ^ key[numTotal % 20]) & 0xFF;
			numTotal++;
		}
		return ret;
	}

	// Those methods won't cope with the key stream position, therefore they are disabled as long as the entire
	// stream hasn't been unobfuscated yet
	private boolean needsUnobfuscate() {
		return numTotal < 1040;
	}
	@Override
	public boolean markSupported() {
		if(needsUnobfuscate()) {
			return false;
		}
		return super.markSupported();
	}

	@Override
	public synchronized void reset() throws IOException {
		if(needsUnobfuscate()) {
			return;
		}
		super.reset();
	}

	@Override
	public long skip(long n) throws IOException {
		if(needsUnobfuscate()) {
			return 0L;
		}
		return super.skip(n);
	}
}
