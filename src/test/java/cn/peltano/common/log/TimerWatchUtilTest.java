/*
 * Checks the TimerWatchUtil singleton, which keys timers by id, adds elapsed time across start and
 * end pairs on the same id, and writes a report of finished timers to a stream. usedTime pulls the
 * milliseconds figure for one data label out of a report, and output captures one report as text.
 */
package cn.peltano.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

public class TimerWatchUtilTest {

	private static double usedTime(String report, String data) {
		Matcher matcher = Pattern.compile("\\[TimerWatch\\] " + data + " .* used time\\(ms\\): ([0-9,.]+)").matcher(report);
		assertTrue(matcher.find(), report);
		// Grouping commas are dropped before parsing, so "1,234.5" becomes 1234.5.
		return Double.parseDouble(matcher.group(1).replace(",", ""));
	}

	private static String output(TimerWatchUtil timer) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		timer.outputTimer(out);
		return out.toString();
	}

	@Test
	public void elapsedTimeAddsUpOverRestarts() throws Exception {
		TimerWatchUtil timer = TimerWatchUtil.getInstance();
		timer.start("a", "first");
		Thread.sleep(30);
		timer.end("a");
		timer.start("a", "again");
		Thread.sleep(30);
		// There are two 30 ms sleeps under the same id, and the report for the last label must
		// show at least 60, so restarting kept the first span instead of replacing it.
		assertTrue(timer.end("a", "done"));
		String report = output(timer);
		assertTrue(usedTime(report, "done") >= 60, report);
		assertTrue(report.contains("total used time: "), report);
		// A second report is empty, so writing a report clears the timers it printed.
		assertEquals("", output(timer));
	}

	@Test
	public void endAndOutputRemovesItsTimerAndAnUnknownIdGivesFalse() {
		TimerWatchUtil timer = TimerWatchUtil.getInstance();
		timer.start("b", "kept");
		timer.start("c", "reported");
		// endAndOutput reports and removes "c" in one step, so the later report holds only "b",
		// which was started but never ended.
		assertTrue(timer.endAndOutput("c"));
		assertFalse(timer.getTimerMap().get().containsKey("c"));
		// Ending an id that was never started returns false instead of throwing.
		assertFalse(timer.end("unknown"));
		assertFalse(timer.endAndDebug("unknown"));
		String report = output(timer);
		assertTrue(report.contains("kept") && !report.contains("reported"), report);
	}

}
