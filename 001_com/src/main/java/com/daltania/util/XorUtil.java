/*
 * XORs a seed with data read as a big-endian two's-complement integer; decrypt applies the same
 * XOR, so it recovers the encrypted value. Null or empty input returns null.
 */
package com.daltania.util;

import java.math.BigInteger;

public class XorUtil{
	private XorUtil(){}
	
	public static final byte[] encrypt(String plainText, BigInteger seed){
		if(plainText != null && plainText.length() > 0){
			BigInteger num = new BigInteger(plainText.getBytes());
			num = seed.xor(num);
			// The output is toByteArray's minimal form, so its length may differ from the input's.
			return num.toByteArray();
		}
		return null;
	}
	
	public static final byte[] encrypt(byte[] byteArr, BigInteger seed){
		if(byteArr != null && byteArr.length > 0){
			BigInteger num = new BigInteger(byteArr);
			num = seed.xor(num);
			return num.toByteArray();
		}
		return null;
	}
	public static final byte[] decrypt(byte[] byteArr, BigInteger seed){
		if(byteArr != null && byteArr.length > 0){
			BigInteger num = new BigInteger(byteArr);
			num = num.xor(seed);
			return num.toByteArray();
		}
		return null;
	}
}
