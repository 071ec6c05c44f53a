/*
 * Converts objects to and from Java-serialized bytes carried as Base64, and uses that round trip
 * to deep-copy lists. writeObjectToBytes serializes and then Base64-encodes; readBytesToObject
 * turns the bytes into a string with ByteHexHelper.byteToWord, decodes it and deserializes it;
 * copyList chains the two. Any exception is printed, and the method that caught it returns null.
 */
package com.renvenix.x431pro.utils.conversion;

import android.util.Base64;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 数据序列化转化
 */
public class ObjectConversion {

	public static Object readBytesToObject(byte[] bytes) {
		Object obj = null;
		try {
			String encoded = ByteHexHelper.byteToWord(bytes);
			byte[] decoded =  Base64.decode(encoded, Base64.DEFAULT);
			ByteArrayInputStream bis = new ByteArrayInputStream(decoded);
			ObjectInputStream ois = new ObjectInputStream(bis);
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	public static byte[] writeObjectToBytes(Object object) {
		ByteArrayOutputStream bos = null;
		ObjectOutputStream os = null;
		byte[] result = null;
		try {
			bos = new ByteArrayOutputStream();
			os = new ObjectOutputStream(bos);
            os.writeObject(object);
           	result = Base64.encode(bos.toByteArray(), Base64.DEFAULT);
            os.close();
            bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(bos != null) bos.close();
				if(os != null) os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Every element must be serializable; if writing throws, writeObjectToBytes returns null, and
	 * that null is passed on to readBytesToObject. The result is cast without checking its type.
	 */
	public static <T> List<T> copyList(List<T> list) {
		return (List) readBytesToObject(writeObjectToBytes(list));
	}
}
