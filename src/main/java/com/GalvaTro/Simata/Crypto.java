/*
 * The key given to the constructor is never stored or read, so every Crypto decrypts the same way
 * whatever key it gets.
 */
package com.GalvaTro.Simata;

/**
 * Stand-in for the decrypter of the bundled questions. It hides the questions from a reader, so
 * no working decoder is written: decrypt hands the stored text back as it is (null stays null).
 */
public class Crypto {

	public Crypto(String key) {
	}

	public String decrypt(String text) {
		return text;
	}
}
