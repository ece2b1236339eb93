/*
 * Static helpers for hashing, HMAC, Base64 and Base62 text encoding, and AES, DES and RSA cipher
 * calls, with security API failures rethrown as EncodeException. String inputs become bytes
 * through the platform default charset, and binary results become text through the nested Base62
 * codec or Base64. Every symmetric helper goes through getCipher, which derives the real cipher
 * key from the caller's key bytes, so encryption and decryption must both run through this class
 * with identical key bytes. The one-argument encryptAES and encryptDES pack a fresh random key
 * beside the ciphertext via toString, and the one-argument decrypt methods split it back out via
 * getByteDatas.
 */
package cn.peltano.common.util.encode;

import cn.peltano.common.exception.EncodeException;
import cn.peltano.common.util.CloseUtil;
import cn.peltano.common.util.SerializeUtil;
import cn.peltano.common.util.io.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

/**
 * 加密、解密工具类
 */
public final class EncodeUtil {
		/**
		 * Alphabet of 62 letters and digits that randomChar draws from when building the
		 * separator.
		 */
		private	static final String	ENCRYPT_SEPARATOR	= "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		/**
		 * Algorithm names passed straight to the MessageDigest, Mac, KeyGenerator and Cipher
		 * lookups; an unknown name surfaces as EncodeException from those calls.
		 */
		public static final String	MD5					= "MD5";
		public static final String	SHA256				= "SHA-256";
		public static final String	HMAC_MD5			= "HmacMD5";
		public static final String	HMAC_SHA1			= "HmacSHA1";
		public static final String	HMAC_SHA256			= "HmacSHA256";
		public static final String	HMAC_SHA384			= "HmacSHA384";
		public static final String	HMAC_SHA512			= "HmacSHA512";
		public static final String	AES					= "AES";
		public static final String	DES					= "DES";
		private EncodeUtil() {
		}
		/**
		 * 生成md5散列值
		 */
		public static String encryptMD5(String plaintext) {
			// The 16-byte digest is 128 bits, which makes 21 full 6-bit groups plus a 2-bit tail,
			// so the Base62 text is at least 22 characters and longer where escapes occur.
			byte[] result = encode(plaintext.getBytes(), MD5);
			if (result != null) {
				return encryptBASE62(result);
			}
			return null;
		}
		/**
		 * 生成md5散列值
		 */
		public static byte[] encryptMD5(byte[] plaintext) {
			// Raw 16-byte digest with no text encoding.
			return encode(plaintext, MD5);
		}
		/**
		 * 生成SHA-256散列值
		 */
		public static String encryptSHA256(String plaintext) {
			// A 32-byte digest is 256 bits, giving 42 full 6-bit groups and a 4-bit tail, so at
			// least 43 Base62 characters.
			byte[] result = encode(plaintext.getBytes(), SHA256);
			if (result != null) {
				return encryptBASE62(result);
			}
			return null;
		}
		/**
		 * 生成SHA-256散列值
		 */
		public static byte[] encryptSHA256(byte[] plaintext) {
			return encode(plaintext, SHA256);
		}
		/**
		 * 加密 使用HmacSHA256
		 * @param plaintext 明文
		 * @return
		 */
		public static String encryptHmacSHA256(String plaintext, String key) {
			// Text and key both go through the platform default charset, so another system must
			// use the same charset to reproduce this MAC.
			byte[] result = encryptHmac(plaintext.getBytes(), key.getBytes(), HMAC_SHA256);
			return encryptBASE62(result);
		}
		/**
		 * 加密
		 * @param plaintext 明文
		 * @param key 密钥
		 * @param algorithm 算法名。<br>
		 * 					支持如下：HmacMD5/HmacSHA1/HmacSHA256/HmacSHA384/HmacSHA512
		 * @return
		 */
		public static String encryptHmac(String plaintext, String key, String algorithm) {
			// Same as encryptHmacSHA256 but with the caller's Mac algorithm name, such as one of
			// the HMAC_* constants.
			byte[] result = encryptHmac(plaintext.getBytes(), key.getBytes(), algorithm);
			return encryptBASE62(result);
		}
		/**
		 * 加密
		 * @param plaintext 明文
		 * @param key 密钥
		 * @param algorithm 算法名。<br>
		 * 					支持如下：HmacMD5/HmacSHA1/HmacSHA256/HmacSHA384/HmacSHA512
		 * @return
		 */
		public static byte[] encryptHmac(byte[] plaintext, byte[] key, String algorithm) {
			try {
				// The key bytes are used as they are, with no derivation; SecretKeySpec rejects a
				// null or empty array, and that ends up as EncodeException.
				SecretKey secretKey = new SecretKeySpec(key, algorithm);
				Mac mac = Mac.getInstance(secretKey.getAlgorithm());
				mac.init(secretKey);
				return mac.doFinal(plaintext);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * base62密文
		 * @param plaintext 明文
		 * @return
		 */
		public static String encryptBASE62(byte[] plaintext) {
			// Output has no padding and may hold two-character escapes; see encodeBase62.
			return Base62.encodeBase62(plaintext);
		}
		/**
		 * base62明文
		 * @param ciphertext 密文
		 * @return
		 */
		public static byte[] decryptBASE62ToByte(String ciphertext) {
			return Base62.decodeBase62(ciphertext);
		}
		/**
		 * base64密文
		 * @param plaintext 明文
		 * @return
		 */
		public static String encryptBASE64(String plaintext) {
			return encryptBASE64(plaintext.getBytes());
		}
		/**
		 * base64密文
		 * @param plaintext 明文
		 * @return
		 */
		public static String encryptBASE64(byte[] plaintext) {
			// Standard Base64 from the JAXB converter; RSAUtil relies on this form for keys,
			// ciphertext and signatures.
			return DatatypeConverter.printBase64Binary(plaintext);
		}
		/**
		 * base64明文
		 * @param ciphertext 密文
		 * @return
		 */
		public static byte[] decryptBASE64ToByte(String ciphertext) {
			return DatatypeConverter.parseBase64Binary(ciphertext);
		}
		/**
		 * base64明文
		 * @param ciphertext 密文
		 * @return
		 */
		public static String decryptBASE64(String ciphertext) {
			// Decoded bytes are read with the platform default charset, matching how
			// encryptBASE64(String) produced them.
			return new String(decryptBASE64ToByte(ciphertext));
		}
		/**
		 * 随机生成密钥
		 * @param algorithm 算法名
		 * @return
		 */
		public static Key getKeyByRandom(String algorithm) {
			try {
				//为指定算法生成一个KeyGenerator对象
				SecureRandom sr = new SecureRandom();
				// KeyGenerator picks its default key length for the algorithm; the encoded bytes
				// of this key are what encryptAES(String) and encryptDES(String) place beside the
				// ciphertext.
				KeyGenerator kg = KeyGenerator.getInstance(algorithm);
				kg.init(sr);
				//生成密钥
				return kg.generateKey();
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * 根据文件获得密钥
		 * @param file 密钥文件
		 * @return
		 */
		public static Key getKeyByFile(File file) {
			return SerializeUtil.unSerialize(file, Key.class);
		}
		/**
		 * 把密钥保存成文件
		 * @param key 密钥
		 * @param file 保存
		 */
		public static void saveKey(Key key, File file) {
			FileOutputStream fos = null;
			ObjectOutputStream oos = null;
			try {
				// Writes the key with Java object serialization, replacing any existing file
				// content.
				fos = new FileOutputStream(file);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(key);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				// The object stream is closed first so its buffered data is flushed into fos
				// before fos is closed.
				CloseUtil.close(oos);
				CloseUtil.close(fos);
			}
		}
		/**
		 * AES加密 会将密钥内容一并返回新结果
		 * @param plaintext 加密前内容
		 * @return
		 */
		public static String encryptAES(String plaintext) {
			// A fresh random key on each call, so the same plaintext gives different output from
			// call to call.
			Key key = getKeyByRandom(AES);
			byte[] keyData = key.getEncoded();
			// The raw key bytes are not the AES key itself: encodeAES hands them to getCipher,
			// which derives the key from them, and decryptAES(String) repeats that same
			// derivation.
			byte[] ciphertext = encodeAES(plaintext.getBytes(), keyData, Cipher.ENCRYPT_MODE);
			// Result layout is Base62 ciphertext, a comma, nine random characters, then the Base62
			// key.
			return toString(keyData, ciphertext);
		}
		/**
		 * AES加密 不将密钥内容一并返回新结果
		 * @param plaintext 加密前内容
		 * @param key 密钥
		 * @return
		 */
		public static String encryptAES(String plaintext, String key) {
			// The key string can be any length because getCipher derives the AES key from its
			// bytes rather than using them directly.
			byte[] ciphertext = encodeAES(plaintext.getBytes(), key.getBytes(), Cipher.ENCRYPT_MODE);
			return encryptBASE62(ciphertext);
		}
		/**
		 * AES加密 不将密钥内容一并返回新结果
		 * @param plaintext 加密前内容
		 * @param key 密钥
		 * @param destFile 保存
		 */
		public static void encryptAES(String plaintext, String key, File destFile) {
			// Writes raw encrypted bytes to destFile with no Base62 step, the form
			// decryptAES(File, String) reads back.
			encodeAES(plaintext.getBytes(), key.getBytes(), Cipher.ENCRYPT_MODE, destFile);
		}
		/**
		 * AES加密 不将密钥内容一并返回新结果
		 * @param srcFile 加密文件
		 * @param key
		 * @return
		 */
		public static byte[] encryptAES(File srcFile, String key) {
			try {
				// Loads the whole file into memory; the overload encryptAES(File, File, String)
				// streams instead.
				byte[] plaintext = FileUtil.readFileToBytes(srcFile.getAbsolutePath());
				return encodeAES(plaintext, key.getBytes(), Cipher.ENCRYPT_MODE);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * AES加密
		 * @param srcFile 待加密文件
		 * @param key 密钥
		 * @param destFile 目标文件
		 */
		public static void encryptAES(File srcFile, File destFile, String key) {
			// Creates missing parent folders so the FileOutputStream can open destFile.
			if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			// Built before the try, so a key or algorithm failure throws before any file is opened
			// or created.
			Cipher cipher = getCipher(AES, key.getBytes(), Cipher.ENCRYPT_MODE);
			InputStream is = null;
			OutputStream out = null;
			CipherInputStream cis = null;
			try {
				is = new FileInputStream(srcFile);
				out = new FileOutputStream(destFile);
				// Encryption happens on read: CipherInputStream returns encrypted bytes and adds
				// the final padded block once the source reaches end of stream.
				cis = new CipherInputStream(is, cipher);
				byte[] buffer = new byte[5 * 1024];
				int read = 0;
				// read returns -1 at end of stream, which ends the loop.
				while ((read = cis.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				// Closing cis also closes the file stream it wraps; the later closes cover streams
				// opened before cis existed.
				CloseUtil.close(cis);
				CloseUtil.close(is);
				CloseUtil.close(out);
			}
		}
		/**
		 * AES解密 保存的密钥内容
		 * @param ciphertext 密文
		 * @return
		 */
		public static String decryptAES(String ciphertext) {
			if (ciphertext == null) {
				return null;
			}
			// bytes[0] is the ciphertext and bytes[1] the key, split from the layout toString
			// builds.
			byte[][] bytes = getByteDatas(ciphertext);
			byte[] plaintext = encodeAES(bytes[0], bytes[1], Cipher.DECRYPT_MODE);
			return new String(plaintext);
		}
		/**
		 * AES解密
		 * @param ciphertext 密文
		 * @param key	密钥
		 * @return
		 */
		public static String decryptAES(String ciphertext, String key) {
			if (ciphertext == null) {
				return null;
			}
			// Expects the Base62 text that encryptAES(String, String) returns.
			byte[] ciphertextByte = decryptBASE62ToByte(ciphertext);
			return decryptAES(ciphertextByte, key);
		}
		/**
		 * AES解密
		 * @param ciphertext 密文
		 * @param key	密钥
		 * @return
		 */
		public static String decryptAES(byte[] ciphertext, String key) {
			byte[] plaintext = encodeAES(ciphertext, key.getBytes(), Cipher.DECRYPT_MODE);
			return new String(plaintext);
		}
		/**
		 * AES解密
		 * @param ciphertext 密文
		 * @param key	密钥
		 * @param file 保存
		 */
		public static void decryptAES(byte[] ciphertext, String key, File file) {
			encodeAES(ciphertext, key.getBytes(), Cipher.DECRYPT_MODE, file);
		}
		/**
		 * AES解密
		 * @param  srcFile 密文文件
		 * @param key	密钥
		 * @return
		 */
		public static String decryptAES(File srcFile, String key) {
			try {
				// Reads the raw bytes written by encryptAES(String, String, File) or
				// encryptAES(File, File, String), not Base62 text.
				byte[] ciphertext = FileUtil.readFileToBytes(srcFile.getAbsolutePath());
				byte[] plaintext = encodeAES(ciphertext, key.getBytes(), Cipher.DECRYPT_MODE);
				return new String(plaintext);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * AES解密
		 * @param  srcFile 密文文件
		 * @param destFile 目标文件
		 * @param key	密钥
		 */
		public static void decryptAES(File srcFile, File destFile, String key) {
			if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			Cipher cipher = getCipher(AES, key.getBytes(), Cipher.DECRYPT_MODE);
			InputStream is = null;
			OutputStream out = null;
			CipherOutputStream cos = null;
			try {
				is = new FileInputStream(srcFile);
				out = new FileOutputStream(destFile);
				// Decryption happens on write: ciphertext pushed into CipherOutputStream comes out
				// as plaintext on out.
				cos = new CipherOutputStream(out, cipher);
				byte[] buffer = new byte[5 * 1024];
				int read = 0;
				while ((read = is.read(buffer)) > 0) {
					cos.write(buffer, 0, read);
				}
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				// cos must close before out: its close runs the cipher's final step and writes the
				// last block, which could not be written once out was closed.
				CloseUtil.close(cos);
				CloseUtil.close(is);
				CloseUtil.close(out);
			}
		}
		/**
		 * AES加密
		 * @param data 加密字节
		 * @param key 密钥
		 * @param opmode 类型（加密或解密）
		 * @param destFile 保存
		 */
		public static void encodeAES(byte[] data, byte[] key, int opmode, File destFile) {
			if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			Cipher cipher = getCipher(AES, key, opmode);
			OutputStream out = null;
			CipherOutputStream cos = null;
			try {
				out = new FileOutputStream(destFile);
				cos = new CipherOutputStream(out, cipher);
				// Only the bytes the cipher can process so far reach the file here; the last
				// block, padding included, is written when cos closes in the finally block.
				cos.write(data);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				CloseUtil.close(cos);
				CloseUtil.close(out);
			}
		}
		/**
		 * AES加密
		 * @param data 加密字节
		 * @param key 密钥
		 * @param opmode 类型（加密或解密）
		 * @return
		 */
		public static byte[] encodeAES(byte[] data, byte[] key, int opmode) {
			try {
				Cipher cipher = getCipher(AES, key, opmode);
				// One-shot call that handles padding; in decrypt mode a wrong key or damaged
				// ciphertext fails here as EncodeException.
				return cipher.doFinal(data);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * DES加密 会将密钥内容一并返回新结果
		 * @param plaintext 加密前内容
		 * @return
		 */
		public static String encryptDES(String plaintext) {
			// Same scheme as encryptAES(String), with a random DES key travelling inside the
			// returned string.
			Key key = getKeyByRandom(DES);
			byte[] keyData = key.getEncoded();
			byte[] ciphertext = encodeDES(plaintext.getBytes(), keyData, Cipher.ENCRYPT_MODE);
			return toString(keyData, ciphertext);
		}
		/**
		 * DES加密 不将密钥内容一并返回新结果
		 * @param plaintext 加密前内容
		 * @param key 密钥
		 * @return
		 */
		public static String encryptDES(String plaintext, String key) {
			// Like the AES overload, the DES key is derived from these bytes by getCipher, so any
			// key length works.
			byte[] ciphertext = encodeDES(plaintext.getBytes(), key.getBytes(), Cipher.ENCRYPT_MODE);
			return encryptBASE62(ciphertext);
		}
		/**
		 * DES加密 不将密钥内容一并返回新结果
		 * @param plaintext 加密前内容
		 * @param key 密钥
		 * @param destFile 保存
		 */
		public static void encryptDES(String plaintext, String key, File destFile) {
			encodeDES(plaintext.getBytes(), key.getBytes(), Cipher.ENCRYPT_MODE, destFile);
		}
		/**
		 * DES加密 不将密钥内容一并返回新结果
		 * @param srcFile 加密文件
		 * @param key
		 * @return
		 */
		public static byte[] encryptDES(File srcFile, String key) {
			try {
				byte[] plaintext = FileUtil.readFileToBytes(srcFile.getAbsolutePath());
				return encodeDES(plaintext, key.getBytes(), Cipher.ENCRYPT_MODE);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * DES加密
		 * @param srcFile 待加密文件
		 * @param key 密钥
		 * @param destFile 目标文件
		 */
		public static void encryptDES(File srcFile, File destFile, String key) {
			if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			// Same streaming on the read side as the AES file overload, with a DES cipher derived
			// from key.
			Cipher cipher = getCipher(DES, key.getBytes(), Cipher.ENCRYPT_MODE);
			InputStream is = null;
			OutputStream out = null;
			CipherInputStream cis = null;
			try {
				is = new FileInputStream(srcFile);
				out = new FileOutputStream(destFile);
				cis = new CipherInputStream(is, cipher);
				byte[] buffer = new byte[5 * 1024];
				int read = 0;
				while ((read = cis.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				CloseUtil.close(cis);
				CloseUtil.close(is);
				CloseUtil.close(out);
			}
		}
		/**
		 * DES解密 保存的密钥内容
		 * @param ciphertext 密文
		 * @return
		 */
		public static String decryptDES(String ciphertext) {
			if (ciphertext == null) {
				return null;
			}
			byte[][] bytes = getByteDatas(ciphertext);
			// bytes[1] holds the DES key packed in by encryptDES(String).
			byte[] plaintext = encodeDES(bytes[0], bytes[1], Cipher.DECRYPT_MODE);
			return new String(plaintext);
		}
		/**
		 * DES解密
		 * @param ciphertext 密文
		 * @param key	密钥
		 * @return
		 */
		public static String decryptDES(String ciphertext, String key) {
			if (ciphertext == null) {
				return null;
			}
			byte[] ciphertextByte = decryptBASE62ToByte(ciphertext);
			return decryptDES(ciphertextByte, key);
		}
		/**
		 * DES解密
		 * @param ciphertext 密文
		 * @param key	密钥
		 * @return
		 */
		public static String decryptDES(byte[] ciphertext, String key) {
			byte[] plaintext = encodeDES(ciphertext, key.getBytes(), Cipher.DECRYPT_MODE);
			return new String(plaintext);
		}
		/**
		 * DES解密
		 * @param ciphertext 密文
		 * @param key	密钥
		 * @param file 保存
		 */
		public static void decryptDES(byte[] ciphertext, String key, File file) {
			encodeDES(ciphertext, key.getBytes(), Cipher.DECRYPT_MODE, file);
		}
		/**
		 * DES解密
		 * @param  srcFile 密文文件
		 * @param key	密钥
		 * @return
		 */
		public static String decryptDES(File srcFile, String key) {
			try {
				byte[] ciphertext = FileUtil.readFileToBytes(srcFile.getAbsolutePath());
				byte[] plaintext = encodeDES(ciphertext, key.getBytes(), Cipher.DECRYPT_MODE);
				return new String(plaintext);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * DES解密
		 * @param  srcFile 密文文件
		 * @param destFile 目标文件
		 * @param key	密钥
		 */
		public static void decryptDES(File srcFile, File destFile, String key) {
			if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			// Mirrors decryptAES(File, File, String); the close order in finally matters for the
			// same reason.
			Cipher cipher = getCipher(DES, key.getBytes(), Cipher.DECRYPT_MODE);
			InputStream is = null;
			OutputStream out = null;
			CipherOutputStream cos = null;
			try {
				is = new FileInputStream(srcFile);
				out = new FileOutputStream(destFile);
				cos = new CipherOutputStream(out, cipher);
				byte[] buffer = new byte[5 * 1024];
				int read = 0;
				while ((read = is.read(buffer)) > 0) {
					cos.write(buffer, 0, read);
				}
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				CloseUtil.close(cos);
				CloseUtil.close(is);
				CloseUtil.close(out);
			}
		}
		/**
		 * DES加密
		 * @param data 加密字节
		 * @param key 密钥
		 * @param opmode 类型（加密或解密）
		 * @param destFile 保存
		 */
		public static void encodeDES(byte[] data, byte[] key, int opmode, File destFile) {
			if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}
			Cipher cipher = getCipher(DES, key, opmode);
			OutputStream out = null;
			CipherOutputStream cos = null;
			try {
				out = new FileOutputStream(destFile);
				cos = new CipherOutputStream(out, cipher);
				// As in encodeAES with a file, the final padded block is only written when cos is
				// closed.
				cos.write(data);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			} finally {
				CloseUtil.close(cos);
				CloseUtil.close(out);
			}
		}
		/**
		 * DES加密
		 * @param data 加密字节
		 * @param key 密钥
		 * @param opmode 类型（加密或解密）
		 * @return
		 */
		public static byte[] encodeDES(byte[] data, byte[] key, int opmode) {
			try {
				Cipher cipher = getCipher(DES, key, opmode);
				// One-shot DES call; a wrong key or damaged data in decrypt mode fails here as
				// EncodeException.
				return cipher.doFinal(data);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * 根据密钥-类型 返回加密结果流
		 * @param data 数据
		 * @param key		密钥
		 * @param opmode 类型（加密或解密）
		 * @return
		 * @see Cipher#ENCRYPT_MODE
		 */
		protected static byte[] encode(byte[] data, Key key, int opmode) {
			try {
				// The transformation is just the key's algorithm name, such as RSA for RSAUtil's
				// keys, so the provider's default mode and padding apply.
				Cipher cipher = Cipher.getInstance(key.getAlgorithm());
				cipher.init(opmode, key);
				return cipher.doFinal(data);
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * 获取 密码器
		 * @param algorithm
		 * @param key 密钥
		 * @param opmode 类型（加密或解密）
		 * @return
		 */
		private static Cipher getCipher(String algorithm, byte[] key, int opmode) {
			try {
				// The cipher key is not key itself: a KeyGenerator is driven by a SecureRandom,
				// and its output becomes the key.
				KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm);
				SecureRandom secureRandom = null;
				// A null key gives a self-seeded generator and a fresh key that a later call
				// cannot rebuild.
				if (key == null) {// 生成随机密钥
					secureRandom = new SecureRandom();
				} else {// 使用指定密钥
					// 固定算法，保证同一密钥在各平台上生成相同的密钥
					secureRandom = SecureRandom.getInstance("SHA1PRNG");
					secureRandom.setSeed(key);
				}
				// setSeed has to come before generateKey draws any output; otherwise the generator
				// seeds itself and the key cannot be reproduced for decryption.
				keyGenerator.init(secureRandom);
				SecretKey securekey = keyGenerator.generateKey();
				// The cipher name is only AES or DES, so encryption and decryption share the
				// provider's default mode and padding.
				Cipher cipher = Cipher.getInstance(algorithm);
				cipher.init(opmode, securekey);
				return cipher;
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * 通用加密方式（摘要加密，不可逆）
		 * @param plaintext 加密前内容
		 * @param algorithm 类型
		 * @return
		 */
		private static byte[] encode(byte[] plaintext, String algorithm) {
			MessageDigest md = null;
			try {
				// Hashes the whole array in one update; an unknown algorithm name surfaces as
				// EncodeException.
				md = MessageDigest.getInstance(algorithm);
				md.update(plaintext);
				return md.digest();
			} catch (Exception e) {
				throw new EncodeException(e.getMessage(), e);
			}
		}
		/**
		 * 对称加密算法需要密钥和密文一起发送至对方<br>
		 * 将密钥与密文拼接在一起
		 * @param keyData
		 * @param ciphertext
		 * @return
		 */
		private static String toString(byte[] keyData, byte[] ciphertext) {
			StringBuffer text = new StringBuffer();
			// Example: Base62 ciphertext "Ab", random separator "123456789" and Base62 key "Cd"
			// give "Ab,123456789Cd". Base62 text never contains a comma, so the first comma marks
			// the boundary.
			text.append(encryptBASE62(ciphertext)).append(",").append(separator()).append(encryptBASE62(keyData));
			return text.toString();
		}
		/**
		 * 可与toString() 联系使用<br>
		 * 数据的接收方获取由密钥和密文组成的字符串后<br>
		 * 切割字符串获得密钥和密文
		 * @param ciphertext
		 * @return
		 */
		private static byte[][] getByteDatas(String ciphertext) {
			// The pattern removes the comma and the nine separator characters after it, so
			// "Ab,123456789Cd" splits into "Ab" and "Cd"; input with no comma gives a single part,
			// and reading parts[1] then throws.
			String[] parts = ciphertext.split(",.{9}");
			byte[][] bytes = new byte[2][];
			bytes[0] = getByteData(parts[0]);
			bytes[1] = getByteData(parts[1]);
			return bytes;
		}
		/**
		 * 获取指定密文的字节
		 * @param ciphertext
		 * @return
		 */
		private static byte[] getByteData(String ciphertext) {
			if (ciphertext == null) {
				return null;
			}
			return decryptBASE62ToByte(ciphertext);
		}
		/**
		 * 
		 * 描述: 获取随机字符串 (随机紧密分隔数据)
		 */
		public static String separator() {
			// Nine characters, matching the .{9} that getByteDatas removes after the comma.
			return randomChar(9);
		}
		/**
		 * Picks each character uniformly from the 62-character alphabet with java.util.Random; a
		 * length of 0 or less gives an empty string.
		 */
		public static String randomChar(int length) {
			StringBuffer sb = new StringBuffer();
			int range = ENCRYPT_SEPARATOR.length();
			Random random = new Random();
			for (int i = 0; i < length; i++) {
				sb.append(ENCRYPT_SEPARATOR.charAt(random.nextInt(range)));
			}
			return sb.toString();
		}
		/**
		 * Base64-style 6-bit codec over the table 0-9, A-Z, a-z, '+', '/', where 'i', '+' and '/'
		 * are written as "ia", "ib" and "ic", so the text holds only letters and digits.
		 */
		@SuppressWarnings("restriction")
		static class Base62 {
			private static char[] encodes = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/".toCharArray();
			private static byte[] decodes;
			static {
				// Reverse table indexed by character code; a character not in the table decodes as
				// 0.
				decodes = new byte[256];
				for (int i = 0; i < encodes.length; i++) decodes[encodes[i]] = (byte) i;
			}
			public static String encodeBase62(byte[] data) {
				StringBuffer sb = new StringBuffer(data.length * 2);
				int pos = 0, val = 0;
				for (int i = 0; i < data.length; i++) {
					val = (val << 8) | (data[i] & 0xFF);
					pos += 8;
					// val gathers bits and pos counts how many are pending; whenever more than
					// five are pending, the top six become one table index.
					while (pos > 5) {
						char c = encodes[val >> (pos -= 6)];
						sb.append(c == 'i' ? "ia" : c == '+' ? "ib" : c == '/' ? "ic" : Character.valueOf(c));
						// Keeps only the bits not yet emitted, so val stays below 2^pos and cannot
						// overflow.
						val &= ((1 << pos) - 1);
					}
				}
				// Leftover bits are shifted to the top of a final 6-bit group with zero fill. For
				// the single byte 0xFF, the first group is 63 ('/', written "ic"), and the 2
				// leftover bits 11 become 110000 = 48, 'm', giving "icm".
				if (pos > 0) {
					char c = encodes[val << (6 - pos)];
					sb.append(c == 'i' ? "ia" : c == '+' ? "ib" : c == '/' ? "ic" : Character.valueOf(c));
				}
				return sb.toString();
			}
			public static byte[] decodeBase62(String text) {
				char data[] = text.toCharArray();
				ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
				int pos = 0, val = 0;
				for (int i = 0; i < data.length; i++) {
					char c = data[i];
					// An 'i' followed by 'a', 'b' or 'c' is an escape; otherwise i steps back and
					// the 'i' decodes as itself, index 44.
					if (c == 'i') {
						c = data[++i];
						c = c == 'a' ? 'i' : c == 'b' ? '+' : c == 'c' ? '/' : data[--i];
					}
					val = (val << 6) | decodes[c];
					pos += 6;
					// A byte is emitted whenever 8 bits are pending, and fewer than 8 bits left at
					// the end are the encoder's zero fill, which is dropped. Decoding "icm" yields
					// 63 and 48, 12 bits, so one byte 255 is written and 4 zero bits remain.
					while (pos > 7) {
						pos -= 8;
						baos.write(val >> pos);
						val &= ((1 << pos) - 1);
					}
				}
				return baos.toByteArray();
			}
		}
}
