/*
 * Checks FastJsonUtil with the shared User bean. It covers dates written as millisecond numbers
 * and dates read from text with or without a time part. It also covers the include and exclude
 * property filters, and reading lists of strings, beans and maps.
 */
package cn.peltano.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class FastJsonUtilTest {

	@Test
	public void beanWithADateToJsonAndBack() {
		User user = new User("tom", 3, new Date(1577905445000L));
		String json = FastJsonUtil.toJson(user);
		// Properties come out in alphabetical order and the Date as its millisecond number, so the
		// whole string can be compared exactly.
		assertEquals("{\"age\":3,\"birthday\":1577905445000,\"name\":\"tom\"}", json);
		assertEquals(user, FastJsonUtil.toObject(json, User.class));
	}

	@Test
	public void readsDateStringsWithAndWithoutTime() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertEquals(format.parse("2020-01-02 03:04:05"),
				FastJsonUtil.toObject("{\"birthday\":\"2020-01-02 03:04:05\"}", User.class).getBirthday());
		// A date-only string parses to local midnight, matching the SimpleDateFormat that uses the
		// default time zone.
		assertEquals(format.parse("2020-01-02 00:00:00"), FastJsonUtil.toObject("\"2020-01-02\"", Date.class));
		// A bare number converts to a Calendar holding those milliseconds.
		Calendar calendar = FastJsonUtil.toObject("1577905445000", Calendar.class);
		assertEquals(1577905445000L, calendar.getTimeInMillis());
	}

	@Test
	public void propertyFilterLeavesOutOrKeepsOnlyTheNamedProperties() {
		User user = new User("tom", 3, null);
		// The boolean picks the mode: true leaves the named property out, and false keeps only
		// that property; the null birthday is omitted either way.
		assertEquals("{\"age\":3}", FastJsonUtil.toJson(user, true, "name"));
		assertEquals("{\"name\":\"tom\"}", FastJsonUtil.toJson(user, false, "name"));
	}

	@Test
	public void readsListsOfStringsBeansAndMaps() {
		assertEquals(Arrays.asList("a", "b"), FastJsonUtil.toList("[\"a\",\"b\"]"));
		assertEquals(Arrays.asList(new User("a", 1, null)), FastJsonUtil.toList("[{\"name\":\"a\",\"age\":1}]", User.class));
		List<Map<String, Object>> maps = FastJsonUtil.toListMap("[{\"name\":\"a\"},{\"age\":2}]");
		assertEquals("a", maps.get(0).get("name"));
		// Numbers inside a map come back as Integer, so the value equals the int literal 2.
		assertEquals(2, maps.get(1).get("age"));
	}

}
