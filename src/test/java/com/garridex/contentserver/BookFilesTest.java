package com.garridex.contentserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content server's book file access: zipped and unpacked EPUBs, and fonts obfuscated as EPUB's OCF defines. */
@RunWith(RobolectricTestRunner.class)
public class BookFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String CONTAINER = "<?xml version=\"1.0\"?>"
            + "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\" version=\"1.0\">"
            + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
            + "</rootfiles></container>";
    private static final String OPF = "<?xml version=\"1.0\"?>"
            + "<package xmlns=\"http://www.idpf.org/2007/opf\" unique-identifier=\"bookid\" version=\"3.0\">"
            + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
            + "<dc:identifier id=\"bookid\"> urn:uuid:1234 abcd </dc:identifier></metadata></package>";
    private static final String ENCRYPTION = "<?xml version=\"1.0\"?>"
            + "<encryption xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\""
            + " xmlns:enc=\"http://www.w3.org/2001/04/xmlenc#\"><enc:EncryptedData>"
            + "<enc:EncryptionMethod Algorithm=\"http://www.idpf.org/2008/embedding\"/>"
            + "<enc:CipherData><enc:CipherReference URI=\"OEBPS/fonts/font.otf\"/></enc:CipherData>"
            + "</enc:EncryptedData></encryption>";

    private File zip(String... namesAndTexts) throws Exception {
        File book = tmp.newFile("book.epub");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(book))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.ISO_8859_1));
                out.closeEntry();
            }
        }
        return book;
    }

    @Test
    public void zippedBookServesItsEntriesAndReportsMissingOnes() throws Exception {
        String book = zip("OEBPS/ch1.xhtml", "<p>one</p>").getPath();
        ZipFileProvider provider = new ZipFileProvider();

        assertArrayEquals("<p>one</p>".getBytes(StandardCharsets.UTF_8), provider.getFileWithinBook("OEBPS/ch1.xhtml", book));
        assertTrue(provider.doesFileExist("OEBPS/ch1.xhtml", book));
        assertFalse(provider.doesFileExist("OEBPS/ch2.xhtml", book));
        assertFalse(provider.doesFileExist("OEBPS/ch1.xhtml", book + ".missing"));
    }

    @Test
    public void unpackedBookRefusesPathsOutsideTheBook() throws Exception {
        File bookDir = tmp.newFolder("book");
        Files.write(new File(bookDir, "ch1.xhtml").toPath(), "<p>one</p>".getBytes(StandardCharsets.UTF_8));
        Files.write(tmp.newFile("secret.txt").toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        DirectoryFileProvider provider = new DirectoryFileProvider();

        assertArrayEquals("<p>one</p>".getBytes(StandardCharsets.UTF_8), provider.getFileWithinBook("ch1.xhtml", bookDir.getPath()));
        assertFalse(provider.doesFileExist("../secret.txt", bookDir.getPath()));
        try {
            provider.getFileWithinBook("../secret.txt", bookDir.getPath());
            fail("a path outside the book was served");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void obfuscatedFontIsRestoredAndOtherFilesPassThrough() throws Exception {
        byte[] font = new byte[1100];
        for (int i = 0; i < font.length; i++) {
            font[i] = (byte) (i * 7);
        }
        // the key is the package's unique identifier without white space; the first 1040 bytes are XORed with its SHA-1
        byte[] key = MessageDigest.getInstance("SHA-1").digest("urn:uuid:1234abcd".getBytes(StandardCharsets.ISO_8859_1));
        byte[] obfuscated = font.clone();
        for (int i = 0; i < 1040; i++) {
            obfuscated[i] ^= key[i % 20];
        }
        String book = zip("META-INF/container.xml", CONTAINER, "OEBPS/content.opf", OPF,
                "META-INF/encryption.xml", ENCRYPTION).getPath();
        ObfuscatedFontPlugin plugin = new ObfuscatedFontPlugin(new ObfuscatedFontUtil(new ZipFileProvider(), book), new Crypto());

        assertArrayEquals(font, plugin.serve("OEBPS/fonts/font.otf", obfuscated, ""));
        byte[] other = "plain".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(other, plugin.serve("OEBPS/fonts/other.otf", other.clone(), ""));
    }
}
