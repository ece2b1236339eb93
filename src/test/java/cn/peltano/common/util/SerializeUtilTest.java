/*
 * Checks SerializeUtil's Java serialisation helpers: to bytes and back, to a file and back,
 * clearing that file, and deep copies of a bean and a collection.
 */
package cn.peltano.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.jupiter.api.Test;

public class SerializeUtilTest {

	@Test
	public void roundTripsThroughBytesAndFiles() {
		User user = new User("tom", 3, new Date());
		assertEquals(user, SerializeUtil.unSerialize(SerializeUtil.serialize(user), User.class));

		File file = new File("target/serialize-test/user.ser");
		// Writing to the file returns true on success.
		assertTrue(SerializeUtil.serialize(user, file));
		assertEquals(user, SerializeUtil.unSerialize(file, User.class));
		assertTrue(SerializeUtil.clear(file));
		// After clear, reading the file gives null rather than throwing.
		assertNull(SerializeUtil.unSerialize(file, User.class));
	}

	@Test
	public void cloneGivesAnEqualButSeparateObject() {
		User user = new User("tom", 3, new Date());
		User copy = SerializeUtil.clone(user);
		assertEquals(user, copy);
		assertNotSame(user, copy);
		// Even the Date inside is a separate object, so the copy is deep.
		assertNotSame(user.getBirthday(), copy.getBirthday());
	}

	@Test
	public void cloneOfACollectionClonesEachElement() {
		ArrayList<User> users = new ArrayList<User>(Arrays.asList(new User("a", 1, null), new User("b", 2, null)));
		// The cast selects the Collection overload; the copy keeps the ArrayList type, and its
		// elements are new objects rather than the originals.
		Collection<Serializable> copy = SerializeUtil.clone((Collection<User>) users);
		assertTrue(copy instanceof ArrayList);
		assertEquals(users, copy);
		assertFalse(copy.iterator().next() == users.get(0));
	}

}
