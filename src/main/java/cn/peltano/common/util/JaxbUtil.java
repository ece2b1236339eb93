/*
 * Converts JAXB-mapped objects and collections to XML strings or files, and reads XML back into
 * objects. Each write path builds a new Marshaller through getMarshaller, which takes its context
 * classes from getContextClasses. Collections are first wrapped in a CollectionWrapper inside a
 * JAXBElement named after the caller's root name. Read paths build a new Unmarshaller for the
 * target class and parse through a StAX reader that has DTDs and external entities switched off.
 * Checked JAXB and I/O exceptions are rethrown wrapped in RuntimeException.
 */
package cn.peltano.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;

/**
 * 
 * <p>
 * xml处理工具类
 * <p>
 */

public class JaxbUtil {
	public static String toXml(Object object) {

		Marshaller marshaller = getMarshaller(object);
		StringWriter result = new StringWriter();
		try {
			marshaller.marshal(object, result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		// JAXB_FRAGMENT is false, so the output starts with an XML declaration; this strips its
		// standalone attribute and keeps version and encoding.
		return result.toString().replace(" standalone=\"yes\"", "");
	}

	/**
	 * 
	 * 把 <b>集合 List<? > list</b> 的对像，转换为 xml 字符串<br>
	 * 这里先得需要 <b>CollectionWrapper</b> 进去，把 List 进行包裹，才能被JAXB解析，
	 * 成功执行 marshal方法。
	 */
	public static String toXml(Collection<?> list, String rootName) {

		// Passing the collection lets getContextClasses register CollectionWrapper and each
		// element's class, which the marshal call needs to map the wrapper and its entries.
		Marshaller marshaller = getMarshaller(list);
		StringWriter result = new StringWriter();

		CollectionWrapper wrapper = new CollectionWrapper();
		wrapper.collection = list;

		// CollectionWrapper has no root annotation, so the JAXBElement supplies the root tag:
		// rootName "items" gives an outer items element with one child per entry.
		JAXBElement<?> wrapperElement = new JAXBElement<CollectionWrapper>(new QName(rootName), CollectionWrapper.class,
				wrapper);
		try {
			marshaller.marshal(wrapperElement, result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return result.toString().replace(" standalone=\"yes\"", "");
	}

	/**
	 * 
	 * 把bean对象保存到一个xml文件中
	 */
	public static void toXml(Object object, File file) {

		Marshaller marshaller = getMarshaller(object);
		try {
			marshaller.marshal(object, file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 
	 * 把List对象保存到一个xml文件中
	 */
	public static void toXml(Collection<?> list, String rootName, File file) {

		Marshaller marshaller = getMarshaller(list);

		CollectionWrapper wrapper = new CollectionWrapper();
		wrapper.collection = list;

		JAXBElement<?> wrapperElement = new JAXBElement<CollectionWrapper>(new QName(rootName), CollectionWrapper.class,
				wrapper);
		try {
			marshaller.marshal(wrapperElement, file);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	@SuppressWarnings("unchecked")
	public static <T> T toBean(String xml, Class<T> classz) {

		Unmarshaller unmarshaller = getUnmarshaller(classz);
		try {
			StringReader sr = new StringReader(xml);
			// The reader comes from createXmlInputFactory, so the input is parsed with DTD support
			// and external entities turned off.
			return (T) unmarshaller.unmarshal(createXmlInputFactory().createXMLStreamReader(sr));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	@SuppressWarnings("unchecked")
	public static <T> T toBean(File file, Class<T> classz) {

		Unmarshaller unmarshaller = getUnmarshaller(classz);
		try (InputStream in = new FileInputStream(file)) {
			return (T) unmarshaller.unmarshal(createXmlInputFactory().createXMLStreamReader(in));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	/**
	 * 禁用DTD和外部实体的解析工厂
	 */
	private static XMLInputFactory createXmlInputFactory() {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		return factory;
	}

	private static <T> Unmarshaller getUnmarshaller(Class<T> classz) {
		try {
			// A new context is built on every call, and it knows classz and the classes that
			// classz references.
			JAXBContext context = JAXBContext.newInstance(classz);
			return context.createUnmarshaller();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Marshaller getMarshaller(Object object) {
		return getMarshaller(object, "UTF-8");
	}

	private static Marshaller getMarshaller(Object object, String encoding) {
		try {
			JAXBContext context = JAXBContext.newInstance(getContextClasses(object));

			Marshaller marshaller = context.createMarshaller();

			// Output is UTF-8 and indented, and it is written as a whole document rather than a
			// fragment.
			marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, false);
			return marshaller;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 集合由 CollectionWrapper 包裹后输出，上下文须知道 CollectionWrapper 与各元素的类
	 */
	private static Class<?>[] getContextClasses(Object object) {
		// A non-collection is marshalled directly, so its own class is the whole context; a null
		// object fails here with NullPointerException.
		if (!(object instanceof Collection)) {
			return new Class<?>[] { object.getClass() };
		}
		// Null entries are skipped and repeated classes collapse: [A, null, A, B] yields
		// {CollectionWrapper, A, B}, and an empty list yields CollectionWrapper alone.
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		classes.add(CollectionWrapper.class);
		for (Object element : (Collection<?>) object) {
			if (element != null) {
				classes.add(element.getClass());
			}
		}
		return classes.toArray(new Class<?>[classes.size()]);
	}

	public static class CollectionWrapper {

		/**
		 * Each entry is written as an element of its own rather than as a typed property, so the
		 * element classes must be in the context.
		 */
		@XmlAnyElement
		protected Collection<?> collection;
	}

}
