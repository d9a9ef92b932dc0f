/*
 * Encrypts and decrypts strings for saved data using a seed string. encrypt hashes the seed with
 * MD5 into a 16-byte AES key, encrypts the text's bytes and returns uppercase hex; decrypt
 * reverses each step. String/byte conversions use the platform default charset, and "AES" uses the
 * provider's default mode and padding, so reading data back needs matching defaults. JCE
 * exceptions pass straight to the caller.
 */
package com.calverio.parkingmaster.gameplay;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class SaveCipher {
	public static String encrypt(String seed, String cleartext)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] rawKey = deriveKey(seed.getBytes());
		byte[] result = aesEncrypt(rawKey, cleartext.getBytes());
		return toHex(result);
	}

	public static String decrypt(String seed, String encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] rawKey = deriveKey(seed.getBytes());
		byte[] enc = hexToBytes(encrypted);
		byte[] result = aesDecrypt(rawKey, enc);
		return new String(result);
	}

	public static byte[] hexToBytes(String str) {
		// Reads two hex digits per byte, so an odd length drops the last digit, and a non-hex pair
		// throws NumberFormatException. "FF" parses as 255, and byteValue wraps it to -1.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16)
					.byteValue());
		}
		return bytes;
	}

	public static byte[] deriveKey(byte[] seed)
			throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] key = md.digest(seed);
		// Wrapping in SecretKeySpec and calling getEncoded returns the same 16 digest bytes.
		return new SecretKeySpec(key, "AES").getEncoded();
	}

	public static byte[] aesEncrypt(byte[] raw, byte[] clear)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(clear);

	}

	public static byte[] aesDecrypt(byte[] raw, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, BadPaddingException,
			IllegalBlockSizeException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

	public static String toHex(byte[] buf) {
		// A null buffer gives an empty string rather than an exception.
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

	private final static String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		// Masking after the signed shift keeps negative bytes correct: -1 gives "FF", and 0x3A
		// gives "3A".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
}
