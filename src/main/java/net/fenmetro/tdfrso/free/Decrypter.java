package net.fenmetro.tdfrso.free;

import java.io.UnsupportedEncodingException;

public class Decrypter {
    // 1024 key bytes (placeholder)
    byte[] key1 = new byte[1024];
    // permutation of 0..1023 (placeholder)
    int[] key2 = new int[1024];
    // 1024 key bytes (placeholder)
    byte[] key4 = new byte[1024];
    
    public String decrypt(byte[] key3) {
        // undo the XOR with key4
        int lengOfLicenseFile = key3.length;
        int[] permutation = new int[1024];
        for (int i = 1; i <= lengOfLicenseFile; ++i) {
            int new_index = i;
            for (; new_index >= 1024; new_index = new_index - 1 * 1024) {
			
            }

		key3[i - 1] = (byte) (key3[i - 1] ^ key4[new_index]);

        }
        // undo the permutation of each 1024-byte block
		int t = lengOfLicenseFile;
		for (int j_start = 0; j_start < t; j_start += 1 * 1024) {
			int block_size = t - j_start;
			if (block_size > 1 * 1024) {
				block_size = 1 * 1024;
			}
			int count = 0;
			// keep only the key2 entries that fall inside this block
			for (int j = 0; j <= 1024 - 1; ++j) {
				if (key2[j] < block_size) {
					permutation[count] = key2[j];
					count = count + 1;
				}
			}

			for (int i = block_size - 1; i >= 0; i += -1) {
				byte tmpByte = key3[i + j_start];
				key3[i + j_start] = key3[permutation[i] + j_start];
				key3[permutation[i] + j_start] = tmpByte;
			}
		}
		// undo the XOR with key1

		for (int ia = 1; ia <= lengOfLicenseFile; ia = ia + 1) {
			int new_indexa = ia;
			while (new_indexa >= 1 * 1024) {
				new_indexa = new_indexa - 1 * 1024;
			}
			key3[ia - 1] = (byte) (key3[ia - 1] ^ key1[new_indexa]);
		}
		// drop the last 24 bytes of every block
		int target2Byte_size = lengOfLicenseFile - (int) (Math.floor((lengOfLicenseFile - 1) / (1 * 1024))) * 2 * 12 - 2 * 12;
		byte[] target2Byte = new byte[target2Byte_size];
		int t3 = 0;
		int pIndex = 0;

		while (t3 < lengOfLicenseFile) {
			int blockIndex = (int) Math.floor(t3 / (1 * 1024));
			int block_start = blockIndex * (1 * 1024);

			int moduleSize;
			if (lengOfLicenseFile - block_start > 1 * 1024) {
				moduleSize = 1 * 1024;
			} else {
				moduleSize = lengOfLicenseFile - block_start;
			}
			if (t3 < block_start + moduleSize - 2 * 12) {
				target2Byte[pIndex] = key3[t3];
				pIndex = pIndex + 1;
			}
			t3 = t3 + 1;
		}

		try {

			String test = new String(target2Byte, "UTF-8");
                        return test;
		} catch (UnsupportedEncodingException ex) {
		    
		}
		
        return "error while decoding";
    }
}
