/*
 * RSA key pair creation, encryption, decryption and MD5withRSA signing, with keys and binary
 * results carried as Base64 text through EncodeUtil. generateKeys(String) produces the Base64
 * PKCS#8 private key and X.509 public key that getPrivateKey and getPublicKey parse back. The
 * cipher calls run through EncodeUtil.encode with the provider's default RSA padding, and security
 * API failures are rethrown as EncodeException.
 */
package cn.peltano.common.util.encode;

import cn.peltano.common.exception.EncodeException;
import cn.peltano.common.util.SerializeUtil;

import java.io.File;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA非对称加密算法
 */
public final class RSAUtil {
	/**
	 * Map keys under which generateKeys(String) returns the two Base64 key strings.
	 */
	public static final String	PUBLIC_KEY		= "publicKey";
	public static final String	PRIVATE_KEY		= "privateKey";
	private static final String	RSA				= "RSA";
	/**
	 * Modulus length in bits used by getKeyPair; it limits one cipher call, for example 128 − 11 =
	 * 117 plaintext bytes with the usual PKCS#1 v1.5 padding.
	 */
	private static int			KEY_SIZE		= 1024;
	private RSAUtil() {
	}
	/**
	 * 生成公钥和私钥
	 * @param keyInfo
	 * @return
	 */
	public static Map<String, String> generateKeys(String keyInfo) {
		try {
			Map<String, String> keyPairMap = new HashMap<String, String>();
			
			KeyPair keyPair = getKeyPair(keyInfo);
			
			// getEncoded yields PKCS#8 for the private key and X.509 for the public key, the forms
			// getPrivateKey and getPublicKey decode.
			String privateKey = EncodeUtil.encryptBASE64(keyPair.getPrivate().getEncoded());
			String publicKey = EncodeUtil.encryptBASE64(keyPair.getPublic().getEncoded());
			
			keyPairMap.put(PRIVATE_KEY, privateKey);
			keyPairMap.put(PUBLIC_KEY, publicKey);
			
			return keyPairMap;
		} catch (Exception e) {
			throw new EncodeException(e.getMessage(), e);
		}
	}
	/**
	 * 生成公钥和私钥
	 * @param keyInfo
	 * @param publicKeyFile 公钥文件
	 * @param privateKeyFile 私钥文件
	 */
	public static void generateKeys(String keyInfo, File publicKeyFile, File privateKeyFile) {
		try {
			KeyPair keyPair = getKeyPair(keyInfo);
			// Stores the keys as serialized objects, not Base64 text, so these files cannot be
			// passed as the String keys the other methods take.
			SerializeUtil.serialize(keyPair.getPublic(), publicKeyFile);
			SerializeUtil.serialize(keyPair.getPrivate(), privateKeyFile);
		} catch (Exception e) {
			throw new EncodeException(e.getMessage(), e);
		}
	}
	/**
	 * 使用公钥加密
	 * @param plaintext
	 * @return
	 */
	public static String encryptByPublicKey(String plaintext, String publicKey) {
		Key key = getPublicKey(publicKey);
		// Plaintext becomes bytes with the platform default charset and must fit in one RSA block;
		// the Base64 result is what decryptByPrivateKey accepts.
		byte[] ciphertext = EncodeUtil.encode(plaintext.getBytes(), key, Cipher.ENCRYPT_MODE);
		return EncodeUtil.encryptBASE64(ciphertext);
	}
	/**
	 * 使用私钥加密
	 * @param plaintext
	 * @return
	 */
	public static String encryptByPrivateKey(String plaintext, String privateKey) {
		Key key = getPrivateKey(privateKey);
		// Pairs with decryptByPublicKey, the reverse direction of the public-key methods.
		byte[] ciphertext = EncodeUtil.encode(plaintext.getBytes(), key, Cipher.ENCRYPT_MODE);
		return EncodeUtil.encryptBASE64(ciphertext);
	}
	/**
	 * 使用公钥解密
	 * @param ciphertext
	 * @return
	 */
	public static String decryptByPublicKey(String ciphertext, String publicKey) {
		Key key = getPublicKey(publicKey);
		byte[] ciphertextByte = EncodeUtil.decryptBASE64ToByte(ciphertext);
		byte[] plaintext = EncodeUtil.encode(ciphertextByte, key, Cipher.DECRYPT_MODE);
		return new String(plaintext);
	}
	/**
	 * 使用私钥解密
	 * @param ciphertext
	 * @return
	 */
	public static String decryptByPrivateKey(String ciphertext, String privateKey) {
		Key key = getPrivateKey(privateKey);
		byte[] ciphertextByte = EncodeUtil.decryptBASE64ToByte(ciphertext);
		byte[] plaintext = EncodeUtil.encode(ciphertextByte, key, Cipher.DECRYPT_MODE);
		return new String(plaintext);
	}
	/**
	 * 使用私钥签名
	 * @param plaintext
	 * @return
	 */
	public static String sign(String plaintext, String privateKey) {
		try {
			PrivateKey key = getPrivateKey(privateKey);
			Signature signature = getSignature();
			signature.initSign(key);
			// Signs the platform-charset bytes, so verifySign must see the same text under the
			// same charset.
			signature.update(plaintext.getBytes());
			return EncodeUtil.encryptBASE64(signature.sign());
		} catch (Exception e) {
			throw new EncodeException(e.getMessage(), e);
		}
	}
	/**
	 * 校验数字签名
	 * @param signInfo
	 * @return
	 */
	public static boolean verifySign(String plaintext, String publicKey, String signInfo) {
		// Missing inputs give false rather than throwing; a malformed key or signature still
		// throws EncodeException.
		if (plaintext == null || signInfo == null || publicKey == null) {
			return false;
		}
		try {
			PublicKey key = getPublicKey(publicKey);
			Signature signature = getSignature();
			signature.initVerify(key);
			signature.update(plaintext.getBytes());
			return signature.verify(EncodeUtil.decryptBASE64ToByte(signInfo));
		} catch (Exception e) {
			throw new EncodeException(e.getMessage(), e);
		}
	}
	private static KeyPair getKeyPair(String keyInfo) 
			throws NoSuchAlgorithmException {
		KeyPairGenerator keygen = KeyPairGenerator.getInstance(RSA);
		SecureRandom random = new SecureRandom();
		// nextBytes makes the generator seed itself first, so keyInfo only adds to that seed and
		// the key pair never follows from keyInfo alone
		random.nextBytes(new byte[20]);
		random.setSeed(keyInfo.getBytes());
		keygen.initialize(KEY_SIZE, random);
		return keygen.generateKeyPair();
	}
	private static PublicKey getPublicKey(String keyCode) {
		// Expects Base64 of an X.509 encoding, as generateKeys(String) stores under PUBLIC_KEY.
		byte[] keyBytes = EncodeUtil.decryptBASE64ToByte(keyCode);
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			return keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			throw new EncodeException(e.getMessage(), e);
		}
	}
	private static PrivateKey getPrivateKey(String keyCode) {
		// Expects Base64 of a PKCS#8 encoding, as generateKeys(String) stores under PRIVATE_KEY.
		byte[] keyBytes = EncodeUtil.decryptBASE64ToByte(keyCode);
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance(RSA);
			return keyFactory.generatePrivate(keySpec);
		} catch (Exception e) {
			throw new EncodeException(e.getMessage(), e);
		}
	}
	private static Signature getSignature() 
			throws NoSuchAlgorithmException {
		// sign and verifySign share this one algorithm name; changing it makes signatures made
		// earlier fail verification.
		return Signature.getInstance("MD5withRSA");
	}
}
