/*
 * Signals an encryption or decryption failure, passing message and cause on to RunException.
 */
package cn.peltano.common.exception;

/**
 * @描述 加密、解密异常
 */
public class EncodeException extends RunException {
	private static final long serialVersionUID = 1L;

	public EncodeException(String message, Throwable cause) {
		super(message, cause);
	}
}
