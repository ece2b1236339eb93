/*
 * Checks IdUtil's 20-character ids, the part of them that depends on the server, and its hex
 * UUIDs. Also checks how BaseIdGenerator and UuidGenerator refill their caches.
 */
package cn.peltano.common.id;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

public class IdTest {

	@Test
	public void nextIdHasAFixedLengthAndNeverRepeats() {
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 10000; i++) {
			String id = IdUtil.nextId();
			assertEquals(20, id.length(), id);
			// Set.add returns false on a repeat, so 10,000 calls must give 10,000 distinct ids.
			assertTrue(ids.add(id), id);
		}
	}

	@Test
	public void theSameServerNameGivesTheSameServerPart() {
		long time = 1700000000000L;
		IdUtil.setServerId("server-a");
		// With the time fixed, characters 7 to 9 must match for the same server id and differ
		// between the two names.
		String first = IdUtil.nextId(time).substring(7, 10);
		IdUtil.setServerId("server-b");
		String other = IdUtil.nextId(time).substring(7, 10);
		IdUtil.setServerId("server-a");
		assertEquals(first, IdUtil.nextId(time).substring(7, 10));
		assertNotEquals(first, other);
		// Sets the server id back to localhost, because setServerId changes state that other calls
		// to IdUtil share.
		IdUtil.setServerId("localhost");
	}

	@Test
	public void uuidIsTheThirtyTwoHexDigitsOfARandomUuid() {
		String uuid = IdUtil.uuid();
		// Exactly 32 uppercase hex characters, so none of the dashes from the standard UUID form.
		assertTrue(uuid.matches("[0-9A-F]{32}"), uuid);
		assertNotEquals(uuid, IdUtil.uuid());
	}

	@Test
	public void cachedGeneratorRefillsWhenDrained() {
		BaseIdGenerator generator = new BaseIdGenerator(3) {
			int count;

			@Override
			protected String generate(int order) {
				return (count++) + ":" + order;
			}
		};
		assertEquals("0:0", generator.nextId());
		assertEquals("1:1", generator.nextId());
		assertEquals("2:2", generator.nextId());
		// With a cache of three, orders 0 to 2 are used up. The fourth call gets order 0 again
		// while count keeps rising to 3.
		assertEquals("3:0", generator.nextId());
	}

	@Test
	public void uuidGeneratorGivesUuidsWithAndWithoutCache() {
		assertEquals(32, new UuidGenerator().nextId().length());
		UuidGenerator cached = new UuidGenerator(2);
		// Two calls on a cache of two must differ. The third call, after the cache empties, must
		// still give a full UUID.
		assertNotEquals(cached.nextId(), cached.nextId());
		assertEquals(32, cached.nextId().length());
	}

}
