/*
 * Decrypts a license file in place and returns its text. It undoes three layers in reverse order:
 * an XOR with key4, a per-block shuffle driven by key2, and an XOR with key1. It then strips a
 * 24-byte trailer from each 1024-byte block and decodes the remaining bytes as UTF-8.
 */
package net.fenmetro.tdfrso.free;

import java.io.UnsupportedEncodingException;

public class Decrypter {
    // 1024 key bytes (placeholder)
    byte[] key1 = new byte[1024];
    // permutation of 0..1023 (placeholder)
    int[] key2 = new int[1024];
    // 1024 key bytes (placeholder)
    byte[] key4 = new byte[1024];
    
    public String decrypt(byte[] licenseFile) {
        // undo the XOR with key4
        int lengOfLicenseFile = licenseFile.length;
        int[] permutation = new int[1024];
        // The loop is 1-based, so byte p is XORed with key4[(p+1) mod 1024]; for example, byte
        // 1023 uses key4[0].
        for (int i = 1; i <= lengOfLicenseFile; ++i) {
            int keyIndex = i;
            for (; keyIndex >= 1024; keyIndex = keyIndex - 1 * 1024) {
			
            }

		licenseFile[i - 1] = (byte) (licenseFile[i - 1] ^ key4[keyIndex]);

        }
        // undo the permutation of each 1024-byte block
		for (int blockStart = 0; blockStart < lengOfLicenseFile; blockStart += 1 * 1024) {
			int blockSize = lengOfLicenseFile - blockStart;
			if (blockSize > 1 * 1024) {
				blockSize = 1 * 1024;
			}
			int count = 0;
			// keep only the key2 entries that fall inside this block
			for (int j = 0; j <= 1024 - 1; ++j) {
				// A short final block uses only the key2 values below its size, kept in key2
				// order; a 100-byte block uses values 0..99.
				if (key2[j] < blockSize) {
					permutation[count] = key2[j];
					count = count + 1;
				}
			}

			// Swaps run from the last position back to the first, reversing the order the shuffle
			// was applied.
			for (int i = blockSize - 1; i >= 0; --i) {
				byte tmpByte = licenseFile[i + blockStart];
				licenseFile[i + blockStart] = licenseFile[permutation[i] + blockStart];
				licenseFile[permutation[i] + blockStart] = tmpByte;
			}
		}
		// undo the XOR with key1

		for (int i = 1; i <= lengOfLicenseFile; i = i + 1) {
			int keyIndex = i;
			while (keyIndex >= 1 * 1024) {
				keyIndex = keyIndex - 1 * 1024;
			}
			licenseFile[i - 1] = (byte) (licenseFile[i - 1] ^ key1[keyIndex]);
		}
		// drop the last 24 bytes of every block
		int textSize = lengOfLicenseFile - (lengOfLicenseFile - 1) / (1 * 1024) * 2 * 12 - 2 * 12;
		byte[] textBytes = new byte[textSize];
		int position = 0;
		int textIndex = 0;

		while (position < lengOfLicenseFile) {
			int blockIndex = position / (1 * 1024);
			int blockStart = blockIndex * (1 * 1024);

			int blockSize;
			if (lengOfLicenseFile - blockStart > 1 * 1024) {
				blockSize = 1 * 1024;
			} else {
				blockSize = lengOfLicenseFile - blockStart;
			}
			if (position < blockStart + blockSize - 2 * 12) {
				textBytes[textIndex] = licenseFile[position];
				textIndex = textIndex + 1;
			}
			position = position + 1;
		}

		try {

			return new String(textBytes, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
		    
		}
		
        // Returned only when decoding throws UnsupportedEncodingException.
        return "error while decoding";
    }
}
