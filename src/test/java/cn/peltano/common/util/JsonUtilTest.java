/*
 * Checks JsonUtil, which works through Jackson. Dates are written as text in a fixed pattern and
 * null fields are left out. Reading accepts single quotes and skips unknown fields. The tests also
 * read collections, check that per-call property filters stay separate across threads, and expect
 * a RunException on bad input.
 */
package cn.peltano.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.peltano.common.exception.RunException;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.annotation.JsonFilter;

public class JsonUtilTest {

	@Test
	public void objectToJsonAndBackWritesDatesAsTextAndLeavesNullsOut() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The date is parsed in GMT+08:00, and the JSON must show the same wall-clock text, so
		// JsonUtil formats dates in that zone.
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		User user = new User("tom", null, format.parse("2020-01-02 03:04:05"));

		String json = JsonUtil.toJson(user);
		// The null age is absent from the output.
		assertEquals("{\"name\":\"tom\",\"birthday\":\"2020-01-02 03:04:05\"}", json);
		assertEquals(user, JsonUtil.toObject(json, User.class));
		// Single-quoted names and values are accepted, and the unknown field is skipped instead of
		// failing.
		assertEquals(user, JsonUtil.toObject("{'name':'tom','unknown':1,'birthday':'2020-01-02 03:04:05'}", User.class));
	}

	@Test
	public void readsListsAndSortedSets() {
		assertEquals(Arrays.asList(new User("a", 1, null), new User("b", 2, null)),
				JsonUtil.toList("[{\"name\":\"a\",\"age\":1},{\"name\":\"b\",\"age\":2}]", User.class));
		// Duplicates collapse, so the three input strings give a set of two.
		assertEquals(new TreeSet<String>(Arrays.asList("a", "b")), JsonUtil.toSet("[\"b\",\"a\",\"b\"]", String.class));
		assertEquals(new HashSet<User>(Arrays.asList(new User("a", 1, null))),
				JsonUtil.toSet("[{\"name\":\"a\",\"age\":1},{\"name\":\"a\",\"age\":1}]", User.class));
		// The third argument picks the collection class that is built.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")),
				JsonUtil.toCollection("[\"b\",\"a\"]", String.class, HashSet.class));
	}

	@JsonFilter("executeFilter")
	public static class Pair {
		/**
		 * Both fields are set, so the output shows exactly which property a filter let through.
		 */
		public String left = "l";
		public String right = "r";
	}

	/**
	 * Serialises the pair 5000 times, leaving out one named property, and counts outputs that
	 * differ from the expected one; a filter leaking between threads would raise the count.
	 */
	private static int wrongFilterCount(Pair pair, String except, String expected) {
		int count = 0;
		for (int i = 0; i < 5000; i++) {
			if (!expected.equals(JsonUtil.toJson(pair, true, except))) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void concurrentFilteredCallsEachKeepTheirOwnFilter() throws Exception {
		Pair pair = new Pair();
		// The other thread leaves out right while this one leaves out left, and both counts must
		// be zero.
		CompletableFuture<Integer> other = CompletableFuture.supplyAsync(() -> wrongFilterCount(pair, "right", "{\"left\":\"l\"}"));
		assertEquals(0, wrongFilterCount(pair, "left", "{\"right\":\"r\"}"));
		assertEquals(0, other.get());
	}

	@Test
	public void badJsonThrowsRunException() {
		// An unclosed object fails to parse and surfaces as RunException.
		assertThrows(RunException.class, () -> JsonUtil.toObject("{", User.class));
	}

}
