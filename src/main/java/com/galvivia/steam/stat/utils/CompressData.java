/*
 * Compresses a byte array with zlib deflate at the highest level, then XORs two bytes of the
 * result. The output is therefore not a standard deflate stream until those two bytes are XORed
 * back with the same values.
 */
package com.galvivia.steam.stat.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class CompressData {
	public static byte[] compressData(final byte[] data) {

			Deflater deflater = new Deflater();
			deflater.setLevel(Deflater.BEST_COMPRESSION);
			deflater.setInput(data);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
			
			// finish() must be called before the loop, or finished() never becomes true. Each
			// deflate call fills at most 2048 bytes, and the loop drains output until the whole
			// input has been emitted.
			deflater.finish();
			byte[] buffer = new byte[2048];
			while (!deflater.finished()) {
				int count = deflater.deflate(buffer);
				outputStream.write(buffer, 0, count);
			}
			byte[] output = outputStream.toByteArray();
			deflater.end();
			// scramble the first and the middle byte
			output[0]^=0x24;
			output[output.length/2]^=0x11;
			
			try {
				outputStream.close();
			} catch (IOException e) {
			    e.printStackTrace();
			}
			return output;
	}
}
