/*
 * Checks JaxbUtil with the User bean. A bean goes to XML text or a file and back, and a list is
 * written inside a root element named by the caller.
 */
package cn.peltano.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

public class JaxbUtilTest {

	@Test
	public void beanToXmlAndBackAsStringAndFile() {
		User user = new User("tom", 3, null);
		String xml = JaxbUtil.toXml(user);
		// The output starts with an XML declaration that names UTF-8.
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"), xml);
		assertTrue(xml.contains("<name>tom</name>"), xml);
		// Reading the text back must give a bean equal field by field through User.equals.
		assertEquals(user, JaxbUtil.toBean(xml, User.class));

		File file = new File("target/jaxb-test/user.xml");
		file.getParentFile().mkdirs();
		JaxbUtil.toXml(user, file);
		assertEquals(user, JaxbUtil.toBean(file, User.class));
	}

	@Test
	public void listToXmlHoldsOneElementForEachItem() throws Exception {
		List<User> users = Arrays.asList(new User("a", 1, null), new User("b", 2, null));
		String xml = JaxbUtil.toXml(users, "users");
		// Whitespace is stripped so that indentation does not matter; each item becomes a user
		// element whose children are in alphabetical order.
		assertTrue(xml.replaceAll("\\s", "").contains("<users><user><age>1</age><name>a</name></user>"
				+ "<user><age>2</age><name>b</name></user></users>"), xml);

		File file = new File("target/jaxb-test/users.xml");
		file.getParentFile().mkdirs();
		JaxbUtil.toXml(users, "users", file);
		// The file matches the string output apart from a standalone attribute in its declaration,
		// which is removed before comparing.
		assertEquals(xml, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
				.replace(" standalone=\"yes\"", ""));
	}

}
