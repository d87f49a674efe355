/*
 * Starts a ContentServer on a book built in a temporary folder, then fetches paths from it over
 * HTTP on the loopback address and its listening port, checking status codes and bodies. Each test
 * makes its server through start, which keeps it in a field. The @After method stops that server,
 * so ports and threads do not carry into the next test.
 */
package com.garridex.contentserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import com.mirivio.android.start.HostRunner;

/** The reader's local content server: a book's files over HTTP, through the plugin chain. */
@RunWith(HostRunner.class)
public class ContentServerTest {

    /**
     * Gives each test a fresh folder, deleted afterwards, so the book files and the file placed
     * beside the book folder never carry over to another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Null until start runs, so stop skips a test that failed before it started a server.
     */
    private ContentServer server;

    /**
     * The container entry points to OEBPS/content.opf as the book's package document.
     */
    private static final String CONTAINER = "<?xml version=\"1.0\"?>"
            + "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\" version=\"1.0\">"
            + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
            + "</rootfiles></container>";
    /**
     * The identifier has spaces around and inside it. The test key hashes "urn:uuid:1234abcd", so
     * the font comes back intact only if the server drops all white space before hashing.
     */
    private static final String OPF = "<?xml version=\"1.0\"?>"
            + "<package xmlns=\"http://www.idpf.org/2007/opf\" unique-identifier=\"bookid\" version=\"3.0\">"
            + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
            + "<dc:identifier id=\"bookid\"> urn:uuid:1234 abcd </dc:identifier></metadata></package>";
    /**
     * Lists OEBPS/font.otf under the IDPF embedding algorithm, which is why the server XORs that
     * entry back when serving it.
     */
    private static final String ENCRYPTION = "<?xml version=\"1.0\"?>"
            + "<encryption xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\""
            + " xmlns:enc=\"http://www.w3.org/2001/04/xmlenc#\"><enc:EncryptedData>"
            + "<enc:EncryptionMethod Algorithm=\"http://www.idpf.org/2008/embedding\"/>"
            + "<enc:CipherData><enc:CipherReference URI=\"OEBPS/font.otf\"/></enc:CipherData>"
            + "</enc:EncryptedData></encryption>";

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * useDirectory is false for a zipped book file and true for an unpacked folder, as the two
     * tests pass it. The port is read only after start().
     */
    private ContentServer start(String bookPath, boolean useDirectory) throws Exception {
        server = new ContentServer("user", "device", bookPath, "", RuntimeEnvironment.getApplication(), useDirectory);
        server.start();
        return server;
    }

    /**
     * The status is asserted first. HttpURLConnection throws from getInputStream on an error
     * status, so other statuses read the body from getErrorStream instead.
     */
    private byte[] get(String path, int expectedStatus) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort() + path).openConnection();
        assertEquals(expectedStatus, c.getResponseCode());
        try (InputStream in = expectedStatus == 200 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    @Test
    public void servesAZippedBookAndRestoresItsObfuscatedFont() throws Exception {
        // The font is 1100 bytes, so its last 60 bytes lie past the 1040 that get XORed. This
        // checks that the server leaves them alone. i*7 wraps to fit a byte.
        byte[] font = new byte[1100];
        for (int i = 0; i < font.length; i++) {
            font[i] = (byte) (i * 7);
        }
        // OCF font obfuscation: the first 1040 bytes XORed with the SHA-1 of the white-space-free unique identifier
        byte[] key = MessageDigest.getInstance("SHA-1").digest("urn:uuid:1234abcd".getBytes(StandardCharsets.ISO_8859_1));
        byte[] obfuscated = font.clone();
        // SHA-1 gives 20 bytes, so the key repeats. For example, byte 25 is XORed with key[5] and
        // byte 1039 with key[19].
        for (int i = 0; i < 1040; i++) {
            obfuscated[i] ^= key[i % 20];
        }
        File book = tmp.newFile("book.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            String[][] text = {{"META-INF/container.xml", CONTAINER}, {"OEBPS/content.opf", OPF},
                    {"META-INF/encryption.xml", ENCRYPTION}, {"OEBPS/ch1.xhtml", "<p>one</p>"}};
            for (String[] entry : text) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
            zip.putNextEntry(new ZipEntry("OEBPS/font.otf"));
            zip.write(obfuscated);
        }
        // false: bookPath names a zip file, not a folder.
        start(book.getPath(), false);

        assertArrayEquals("<p>one</p>".getBytes(StandardCharsets.UTF_8), get("/OEBPS/ch1.xhtml", 200));
        assertArrayEquals(font, get("/OEBPS/font.otf", 200));
        // The zip holds no locked.html, yet the server answers 200 with a page containing "Locked
        // Chapter".
        assertTrue(new String(get("/locked.html", 200), StandardCharsets.UTF_8).contains("Locked Chapter"));
        get("/OEBPS/missing.xhtml", 500);
    }

    @Test
    public void anUnpackedBookServesNothingOutsideItsFolder() throws Exception {
        File dir = tmp.newFolder("book");
        Files.write(new File(dir, "ch1.xhtml").toPath(), "<p>one</p>".getBytes(StandardCharsets.UTF_8));
        Files.write(tmp.newFile("secret.txt").toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        start(dir.getPath(), true);

        // A file inside the folder is served. The next request writes ".." as %2E%2E so that URL
        // handling does not resolve it away before sending; the server must answer 500, not the
        // file in the folder's parent.
        assertArrayEquals("<p>one</p>".getBytes(StandardCharsets.UTF_8), get("/ch1.xhtml", 200));
        get("/%2E%2E/secret.txt", 500);
    }
}
