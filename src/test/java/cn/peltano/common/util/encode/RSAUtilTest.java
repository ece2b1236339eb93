/*
 * Checks RSAUtil key pairs, returned as Base64 strings in a map. Encryption with either key is
 * undone by the other, and a signature verifies only the exact text that was signed. Keys saved to
 * files are read back through EncodeUtil and turned into Base64 again, so they work with the same
 * string-based methods.
 */
package cn.peltano.common.util.encode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class RSAUtilTest {

	@Test
	public void encryptsWithOneKeyAndDecryptsWithTheOther() {
		// The map holds both keys under the PUBLIC_KEY and PRIVATE_KEY constants.
		Map<String, String> keys = RSAUtil.generateKeys("info");
		String publicKey = keys.get(RSAUtil.PUBLIC_KEY);
		String privateKey = keys.get(RSAUtil.PRIVATE_KEY);
		assertEquals("text", RSAUtil.decryptByPrivateKey(RSAUtil.encryptByPublicKey("text", publicKey), privateKey));
		// The reverse direction works too: the private key encrypts and the public key decrypts.
		assertEquals("text", RSAUtil.decryptByPublicKey(RSAUtil.encryptByPrivateKey("text", privateKey), publicKey));
	}

	@Test
	public void signatureVerifiesOnlyTheSignedText() {
		Map<String, String> keys = RSAUtil.generateKeys("info");
		String sign = RSAUtil.sign("text", keys.get(RSAUtil.PRIVATE_KEY));
		assertTrue(RSAUtil.verifySign("text", keys.get(RSAUtil.PUBLIC_KEY), sign));
		assertFalse(RSAUtil.verifySign("text!", keys.get(RSAUtil.PUBLIC_KEY), sign));
		// A null signature gives false rather than an exception.
		assertFalse(RSAUtil.verifySign("text", keys.get(RSAUtil.PUBLIC_KEY), null));
	}

	@Test
	public void keysSavedToFilesWorkTogether() {
		File publicFile = new File("target/rsa-test/public.key");
		File privateFile = new File("target/rsa-test/private.key");
		RSAUtil.generateKeys("info", publicFile, privateFile);
		// The Base64 text of the encoded key is the string form that the encrypt and decrypt
		// methods accept.
		String publicKey = EncodeUtil.encryptBASE64(EncodeUtil.getKeyByFile(publicFile).getEncoded());
		String privateKey = EncodeUtil.encryptBASE64(EncodeUtil.getKeyByFile(privateFile).getEncoded());
		assertEquals("text", RSAUtil.decryptByPrivateKey(RSAUtil.encryptByPublicKey("text", publicKey), privateKey));
	}

}
