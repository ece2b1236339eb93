/*
 * Java serialization helpers turn Serializable objects into bytes, streams or files and back, and
 * make deep copies by serializing and then deserializing. The byte-array and file variants
 * delegate to the stream variants. Those open an ObjectOutputStream, or a
 * SerializeObjectInputStream given the target class's class loader, and close it through
 * CloseUtil. I/O failures are rethrown as unchecked exceptions.
 */
package cn.peltano.common.util;

import cn.peltano.common.exception.RunException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collection;

/**
 * 
 * <p>
 * 序列化工具
 * <p>
 */
public final class SerializeUtil {

	/**
	 * 防止外面new这个类
	 */
	private SerializeUtil() {
	}

	/**
	 * 删除文件
	 * 
	 * @param file
	 */
	public static boolean clear(File file) {
		// Returns true when the file is already absent; otherwise it returns what delete reports.
		boolean b = true;
		if (file.exists()) {
			b = file.delete();
		}
		return b;
	}

	/**
	 * 深克隆
	 * 
	 * @param value
	 */
	@SuppressWarnings("unchecked")
	public static <T> T clone(Serializable value) {
		// The copy is read back through the class loader of value's own class; a null value fails
		// at getClass.
		return unSerialize(serialize(value), (Class<T>) value.getClass());
	}

	/**
	 * 深克隆
	 * 
	 * @param collections
	 */
	@SuppressWarnings("unchecked")
	public static Collection<Serializable> clone(Collection<? extends Serializable> collections) {
		try {
			// The collection's runtime class needs a public no-argument constructor; if it has
			// none, the failure is wrapped in RunException.
			Collection<Serializable> newInstance = (Collection<Serializable>) collections.getClass().newInstance();
			for (Serializable s : collections) {
				// Each element is copied on its own, so two entries that share one object become
				// two separate copies; a null entry fails at getClass.
				Serializable unSerialize = unSerialize(serialize(s), (Class<Serializable>) s.getClass());
				newInstance.add(unSerialize);
			}
			return newInstance;
		} catch (Exception e) {
			throw new RunException(e);
		}
	}

	/**
	 * 序列化
	 * 
	 * @param obj
	 * @return
	 */
	public static byte[] serialize(Serializable obj) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream(512);
			serialize(obj, baos);
			return baos.toByteArray();
		} finally {
			CloseUtil.close(baos);
		}
	}

	/**
	 * 序列化
	 * 
	 * @param obj
	 * @param outputStream
	 */
	public static void serialize(Serializable obj, OutputStream outputStream) {
		if (outputStream == null) {
			throw new IllegalArgumentException("The OutputStream must not be null");
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(outputStream);
			out.writeObject(obj);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			CloseUtil.close(out);
		}
	}

	/**
	 * 序列化到文件
	 * 
	 * @param bean
	 * @param file
	 * @return
	 */
	public static boolean serialize(Serializable bean, File file) {
		boolean result = false;
		// Locking on bean makes concurrent file writes of the same object run one at a time.
		synchronized (bean) {
			FileOutputStream out = null;
			try {
				File parent = file.getParentFile();
				if (parent != null) {
					// Missing parent directories are created first so that the FileOutputStream
					// can open the file.
					parent.mkdirs();
				}
				out = new FileOutputStream(file.getAbsoluteFile());
				SerializeUtil.serialize(bean, out);
				// This is reached only after writeObject finishes; an IOException propagates
				// rather than leaving result false.
				result = true;
			} catch (IOException e) {
				throw new RuntimeException(e);
			} finally {
				CloseUtil.close(out);
			}
		}
		return result;
	}

	/**
	 * 反序列化
	 * 
	 * @param objectData
	 * @return
	 */
	public static <T> T unSerialize(byte[] objectData, Class<T> clazz) {
		if (objectData == null) {
			throw new IllegalArgumentException("The byte[] must not be null");
		}
		ByteArrayInputStream bais = null;
		try {
			bais = new ByteArrayInputStream(objectData);
			return unSerialize(bais, clazz);
		} finally {
			CloseUtil.close(bais);
		}
	}

	/**
	 * 反序列化
	 * 
	 * @param inputStream
	 * @return
	 */
	public static <T> T unSerialize(InputStream inputStream, Class<T> clazz) {
		if (inputStream == null) {
			throw new IllegalArgumentException("The InputStream must not be null");
		}
		SerializeObjectInputStream in = null;
		try {
			in = new SerializeObjectInputStream(inputStream, clazz.getClassLoader());
			// The cast is unchecked, so a stream that holds another type shows up as a
			// ClassCastException where the caller uses the result.
			return (T) in.readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			CloseUtil.close(in);
		}
	}

	/**
	 * 反序列化文件
	 * 
	 * @param file
	 * @return
	 */
	public static <T> T unSerialize(File file, Class<T> clazz) {
		FileInputStream in = null;
		T serializedObject = null;
		try {
			// A missing file gives null instead of an exception.
			if (file.exists()) {
				in = new FileInputStream(file.getAbsoluteFile());
				serializedObject = SerializeUtil.unSerialize(in, clazz);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			CloseUtil.close(in);
		}
		return serializedObject;
	}

}
