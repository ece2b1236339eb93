/*
 * An ObjectInputStream that resolves the classes of deserialized objects through a given class
 * loader first, and falls back to the stream's default lookup.
 */
package cn.peltano.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * 
 * <p>
 * 按指定类加载器解析类的对象输入流，类加载器为 null 时使用默认解析
 * <p>
 */
public class SerializeObjectInputStream extends ObjectInputStream {
	private ClassLoader classLoader;

	public SerializeObjectInputStream(InputStream in, ClassLoader classLoader) throws IOException {
		super(in);
		this.classLoader = classLoader;
	}

	@Override
	protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		if (classLoader != null) {
			try {
				// Passing initialize=false loads a class without running its static initializers.
				// A class not found here goes to super.resolveClass, which also handles primitive
				// type names.
				return Class.forName(desc.getName(), false, classLoader);
			} catch (ClassNotFoundException e) {
				// 基本类型等由默认方式解析
			}
		}
		return super.resolveClass(desc);
	}

}
