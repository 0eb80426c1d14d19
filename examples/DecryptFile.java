import java.nio.file.Files;
import java.nio.file.Paths;

import net.fenmetro.tdfrso.free.Decrypter;

public class DecryptFile {
    public static void main(String[] args) throws Exception {
        byte[] licenceFile = Files.readAllBytes(Paths.get(args[0]));
        System.out.println(new Decrypter().decrypt(licenceFile));
    }
}
