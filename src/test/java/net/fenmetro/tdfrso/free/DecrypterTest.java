package net.fenmetro.tdfrso.free;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;

public class DecrypterTest {

    @Test
    public void decryptGivesBackTheLicenceText() {
        Random random = new Random(7);
        Decrypter decrypter = new Decrypter();
        random.nextBytes(decrypter.key1);
        random.nextBytes(decrypter.key4);
        List<Integer> order = IntStream.range(0, 1024).boxed().collect(Collectors.toList());
        Collections.shuffle(order, random);
        decrypter.key2 = order.stream().mapToInt(Integer::intValue).toArray();
        String text = "licensee=Zoë\n" + "feature=all\n".repeat(100);

        assertEquals(text, decrypter.decrypt(encrypt(text.getBytes(StandardCharsets.UTF_8), decrypter)));
    }

    // decrypt's steps taken back in reverse order
    private static byte[] encrypt(byte[] text, Decrypter keys) {
        int blocks = (text.length + 999) / 1000;
        byte[] file = new byte[text.length + blocks * 24];
        for (int b = 0; b < blocks; ++b) {
            System.arraycopy(text, b * 1000, file, b * 1024, Math.min(1000, text.length - b * 1000));
        }
        for (int i = 0; i < file.length; ++i) {
            file[i] ^= keys.key1[(i + 1) % 1024];
        }
        for (int start = 0; start < file.length; start += 1024) {
            int size = Math.min(1024, file.length - start);
            int[] permutation = Arrays.stream(keys.key2).filter(k -> k < size).toArray();
            for (int i = 0; i < size; ++i) {
                byte tmpByte = file[start + i];
                file[start + i] = file[start + permutation[i]];
                file[start + permutation[i]] = tmpByte;
            }
        }
        for (int i = 0; i < file.length; ++i) {
            file[i] ^= keys.key4[(i + 1) % 1024];
        }
        return file;
    }
}
