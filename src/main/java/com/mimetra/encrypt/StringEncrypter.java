/*
 * Keeps the decoder's constructor and method but does no work: the pass code is ignored and every
 * decrypt throws UnsupportedOperationException.
 */
package com.mimetra.encrypt;

/**
 * Decoder for encrypted quiz data lines. This app ships its data plain, and no decoder is
 * written: any attempt to decrypt fails, which aborts the import.
 */
public class StringEncrypter {
	
	public StringEncrypter(String passCode) {
	}
	
	public String decrypt(String line) {
		throw new UnsupportedOperationException("Encrypted quiz data is not supported");
	}
}
