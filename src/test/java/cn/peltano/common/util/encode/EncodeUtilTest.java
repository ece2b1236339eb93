/*
 * Checks EncodeUtil: MD5, SHA-256 and HmacSHA256 digests against known hex values, Base62 and
 * Base64 text, AES and DES on text, bytes and files, and saving and reloading a random key. The
 * String forms of the digest methods return Base62 text, which decryptBASE62ToByte turns back into
 * the raw digest for the hex comparison. AES and DES are used either without a key argument or
 * with a key string, and a wrong key string must fail.
 */
package cn.peltano.common.util.encode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.peltano.common.exception.EncodeException;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;

import org.junit.jupiter.api.Test;

public class EncodeUtilTest {

	private static String hex(byte[] bytes) {
		// With signum 1 the bytes are read as unsigned, and the width of twice the byte count
		// keeps leading zeros, so {0x0f} gives "0f" rather than "f".
		return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
	}

	@Test
	public void digestsMatchKnownValuesAndTheirBase62Text() {
		byte[] md5 = EncodeUtil.encryptMD5("abc".getBytes());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", hex(md5));
		// The String overload of encryptMD5 returns the Base62 text of the same digest.
		assertArrayEquals(md5, EncodeUtil.decryptBASE62ToByte(EncodeUtil.encryptMD5("abc")));
		byte[] sha256 = EncodeUtil.encryptSHA256("abc".getBytes());
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hex(sha256));
		assertArrayEquals(sha256, EncodeUtil.decryptBASE62ToByte(EncodeUtil.encryptSHA256("abc")));
	}

	@Test
	public void hmacMatchesAKnownValue() {
		String text = "The quick brown fox jumps over the lazy dog";
		String hmac = EncodeUtil.encryptHmacSHA256(text, "key");
		assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
				hex(EncodeUtil.decryptBASE62ToByte(hmac)));
		// The general encryptHmac with HMAC_SHA256 gives the same text as the dedicated method.
		assertEquals(hmac, EncodeUtil.encryptHmac(text, "key", EncodeUtil.HMAC_SHA256));
	}

	@Test
	public void base62EscapesTheThreeExtraDigitsAndRoundTrips() {
		byte[] bytes = { (byte) 0xB3, (byte) 0xEF, (byte) 0xC0, 0x7F };
		String text = EncodeUtil.encryptBASE62(bytes);
		// The four bytes encode to this exact text and decode back unchanged.
		assertEquals("iaibic0Vm", text);
		assertArrayEquals(bytes, EncodeUtil.decryptBASE62ToByte(text));
		assertEquals("aGVsbG8=", EncodeUtil.encryptBASE64("hello"));
		assertEquals("hello", EncodeUtil.decryptBASE64("aGVsbG8="));
	}

	@Test
	public void aesWithACarriedOrAGivenKey() {
		String ciphertext = EncodeUtil.encryptAES("secret text");
		// Two encryptions of the same text differ, yet decryptAES without a key still recovers it.
		assertNotEquals(ciphertext, EncodeUtil.encryptAES("secret text"));
		assertEquals("secret text", EncodeUtil.decryptAES(ciphertext));

		String withKey = EncodeUtil.encryptAES("secret text", "my key");
		assertEquals("secret text", EncodeUtil.decryptAES(withKey, "my key"));
		// A different key string fails with EncodeException rather than returning wrong text.
		assertThrows(EncodeException.class, () -> EncodeUtil.decryptAES(withKey, "other key"));
	}

	@Test
	public void aesOnBytesAndFiles() throws Exception {
		File plain = new File("target/encode-test/plain.txt");
		File encrypted = new File("target/encode-test/aes.bin");
		File decrypted = new File("target/encode-test/aes.txt");
		// The argument order sets the direction: text, key, file writes ciphertext to the file;
		// bytes, key, file writes the decrypted plaintext; file, key returns the encrypted bytes.
		EncodeUtil.encryptAES("file text", "k", encrypted);
		assertEquals("file text", EncodeUtil.decryptAES(encrypted, "k"));
		EncodeUtil.decryptAES(Files.readAllBytes(encrypted.toPath()), "k", plain);
		// Encrypting the decrypted file again with the same key gives identical bytes, so
		// encryption with a given key string is repeatable.
		assertArrayEquals(Files.readAllBytes(encrypted.toPath()), EncodeUtil.encryptAES(plain, "k"));

		// File to file runs with the key last: plain into encrypted, then encrypted into
		// decrypted.
		EncodeUtil.encryptAES(plain, encrypted, "k2");
		EncodeUtil.decryptAES(encrypted, decrypted, "k2");
		assertEquals("file text", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
		assertEquals("file text", EncodeUtil.decryptAES(Files.readAllBytes(encrypted.toPath()), "k2"));
	}

	@Test
	public void desWithACarriedOrAGivenKeyAndOnFiles() throws Exception {
		// DES follows the same overload patterns as AES, including EncodeException for a wrong
		// key.
		assertEquals("secret text", EncodeUtil.decryptDES(EncodeUtil.encryptDES("secret text")));
		assertEquals("secret text", EncodeUtil.decryptDES(EncodeUtil.encryptDES("secret text", "my key"), "my key"));
		assertThrows(EncodeException.class,
				() -> EncodeUtil.decryptDES(EncodeUtil.encryptDES("secret text", "my key"), "other key"));

		File plain = new File("target/encode-test/des-plain.txt");
		File encrypted = new File("target/encode-test/des.bin");
		File decrypted = new File("target/encode-test/des.txt");
		EncodeUtil.encryptDES("file text", "k", encrypted);
		assertEquals("file text", EncodeUtil.decryptDES(encrypted, "k"));
		EncodeUtil.decryptDES(Files.readAllBytes(encrypted.toPath()), "k", plain);
		assertArrayEquals(Files.readAllBytes(encrypted.toPath()), EncodeUtil.encryptDES(plain, "k"));
		EncodeUtil.encryptDES(plain, encrypted, "k2");
		EncodeUtil.decryptDES(encrypted, decrypted, "k2");
		assertEquals("file text", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void writesAFileNamedWithoutAFolder() {
		// Bare names have no parent folder, so the files land in the working directory; finally
		// removes them even when an assertion fails.
		File aes = new File("encode-test-aes.bin");
		File des = new File("encode-test-des.bin");
		try {
			EncodeUtil.encryptAES("file text", "k", aes);
			EncodeUtil.encryptDES("file text", "k", des);
			assertEquals("file text", EncodeUtil.decryptAES(aes, "k"));
			assertEquals("file text", EncodeUtil.decryptDES(des, "k"));
		} finally {
			aes.delete();
			des.delete();
		}
	}

	@Test
	public void aSavedKeyReadsBack() {
		Key key = EncodeUtil.getKeyByRandom(EncodeUtil.AES);
		File file = new File("target/encode-test/aes.key");
		file.getParentFile().mkdirs();
		EncodeUtil.saveKey(key, file);
		// The key read back from the file must equal the saved one.
		assertEquals(key, EncodeUtil.getKeyByFile(file));
	}

}
