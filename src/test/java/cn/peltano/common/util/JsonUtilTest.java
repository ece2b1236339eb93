package cn.peltano.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.peltano.common.exception.RunException;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class JsonUtilTest {

	@Test
	public void objectToJsonAndBackWritesDatesAsTextAndLeavesNullsOut() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		User user = new User("tom", null, format.parse("2020-01-02 03:04:05"));

		String json = JsonUtil.toJson(user);
		assertEquals("{\"name\":\"tom\",\"birthday\":\"2020-01-02 03:04:05\"}", json);
		assertEquals(user, JsonUtil.toObject(json, User.class));
		assertEquals(user, JsonUtil.toObject("{'name':'tom','unknown':1,'birthday':'2020-01-02 03:04:05'}", User.class));
	}

	@Test
	public void readsListsAndSortedSets() {
		assertEquals(Arrays.asList(new User("a", 1, null), new User("b", 2, null)),
				JsonUtil.toList("[{\"name\":\"a\",\"age\":1},{\"name\":\"b\",\"age\":2}]", User.class));
		assertEquals(new TreeSet<String>(Arrays.asList("a", "b")), JsonUtil.toSet("[\"b\",\"a\",\"b\"]", String.class));
	}

	@Test
	public void badJsonThrowsRunException() {
		assertThrows(RunException.class, () -> JsonUtil.toObject("{", User.class));
	}

}
