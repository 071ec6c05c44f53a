package com.daltania.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 序列化和反序列化工具类
 */
public class SerializeAndDeserializeUtil {
	/**
	 * 反序列化方法
	 * 
	 * @param <T>        The generic type.
	 * @param dataSource byte arr
	 * @return T
	 * @throws IOException            io exception
	 * @throws ClassNotFoundException class not found exception
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deserialize(byte[] dataSource) throws IOException, ClassNotFoundException {
		ByteArrayInputStream byteArrayInputStream = null;
		ObjectInputStream objectInputStream = null;

		try {
			byteArrayInputStream = new ByteArrayInputStream(dataSource);
			objectInputStream = new ObjectInputStream(byteArrayInputStream);
			return (T) objectInputStream.readObject();
		} finally {
			if (byteArrayInputStream != null) {
				try {
					byteArrayInputStream.close();
				} catch (Exception ex) {
					// do nothing
				}
			}
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (Exception ex) {
					// do nothing
				}
			}
		}
	}

	/**
	 * 反序列化
	 * 
	 * @param <T>  泛型类
	 * @param file 读取的文件
	 * @return t
	 * @throws IOException            IO异常
	 * @throws ClassNotFoundException 未找到类异常
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deserialize(File file) throws IOException, ClassNotFoundException {
		FileInputStream fileInputStream = null;
		Object object = null;
		if (!file.isFile()) {
			throw new FileNotFoundException("FileNotFound: " + file);
		}
		try {
			fileInputStream = new FileInputStream(file);
			byte[] byteArr = new byte[(int) file.length()];
			fileInputStream.read(byteArr);
			object = deserialize(byteArr);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e) {
					// do nothing
				}
			}
		}
		return (T) object;
	}

	/**
	 * 序列化
	 * 
	 * @param file 需要写入的文件
	 * @param obj  要序列号的对象
	 * @throws IOException 如果IO失败的异常
	 */
	public static void serialize(File file, Object obj) throws IOException {
		FileOutputStream fileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;

		if (obj == null) {
			throw new NullPointerException("file: " + file);
		}
		if (file.exists()) {
			file.delete();
		} else {
			File parentFile = file.getParentFile();
			if (parentFile != null && !parentFile.exists()) {
				parentFile.mkdirs();
			}
		}

		try {
			fileOutputStream = new FileOutputStream(file);
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(obj);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e) {
					// do nothing
				}
			}
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (Exception e) {
					// do nothing
				}
			}
		}
	}

	/**
	 * 序列号对象转换为字节数组
	 * 
	 * @param obj The object obj.
	 * @return 序列化后的字节数组
	 * @throws IOException 如果IO失败的异常
	 */
	public static byte[] serializeToByteArr(Object obj) throws IOException {
		ObjectOutputStream objectOutputStream = null;

		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(obj);
			byteArrayOutputStream.flush();
			return byteArrayOutputStream.toByteArray();
		} finally {
			try {
				byteArrayOutputStream.close();
			} catch (Exception ex) {
				// do nothing
			} finally {
				if (objectOutputStream != null) {
					try {
						objectOutputStream.close();
					} catch (Exception e) {
						// do nothing
					}
				}
			}
		}

	}
}
