/*
 * Times named sections of work on each thread and reports each section's accumulated milliseconds.
 * One shared instance holds a thread-local, insertion-ordered map from id to timer record, so
 * threads never see each other's timers. A call to start creates or reuses a record and stamps its
 * start, end stops it and adds the interval, and the reporting methods format records into text
 * and then drop them from the map. Timers are found by id rather than kept on a stack, so they may
 * end in any order relative to how they started.
 */
package cn.peltano.common.log;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 计时工具类
 * 目的可记录无序嵌套的调用时间，累计每个计时器的耗时
 */
public class TimerWatchUtil {

	/**
	 * 日志接口
	 */
	protected final Logger logger = LoggerFactory.getLogger(TimerWatchUtil.class);

	/**
	 * 毫微秒转毫秒
	 */
	protected final static double MS = 1000000.0;

	/**
	 * 日期时间格式
	 */
	protected final static String FORMAT_DATETIME = "yyyyMMddHHmmssS";

	/**
	 * 计时器
	 */
	protected ThreadLocal<Map<String, TimerWatch>> timerMap = new ThreadLocal<Map<String, TimerWatch>>() {
		@Override
		protected Map<String, TimerWatch> initialValue() {
			// Each thread gets its own LinkedHashMap, so a full report lists timers in the order
			// their ids were first started on that thread.
			return new LinkedHashMap<String, TimerWatch>();
		}
	};

	/**
	 * 数字格式(以三位区分)
	 */
	protected static ThreadLocal<NumberFormat> msFormat = new ThreadLocal<NumberFormat>() {
		@Override
		protected NumberFormat initialValue() {
			// Kept per thread because DecimalFormat is not thread-safe; the pattern renders 1234.5
			// as 1,234.50.
			return new DecimalFormat(",##0.00");
		}
	};

	/**
	 * 日期时间格式
	 */
	protected static ThreadLocal<SimpleDateFormat> sdFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			// The wall-clock stamps are for display only; elapsed time comes from nanoTime, so
			// clock changes do not affect it.
			return new SimpleDateFormat(FORMAT_DATETIME);
		}
	};

	/**
	 * 计时器类
	 */
	class TimerWatch {
		// 启始时间
		private String startTime;
		// 结束时间
		private String endTime;
		// 启始计时(ms)
		private double start = 0D;
		// 耗时(ms)
		private double elapse = 0D;
		// 携带数据
		private Object data;

		/**
		 * 计时结束，计算耗时
		 * @return
		 */
		public TimerWatch end() {
			// Elapsed time accumulates: a start at 2,000,000 ns (2.0 ms) and an end at 5,500,000
			// ns (5.5 ms) adds 3.5 ms to whatever was already recorded. A start of 0 marks a timer
			// already ended, so ending it again adds nothing until it is restarted.
			if (this.start != 0D) {
				this.elapse += ((System.nanoTime() / MS) - this.start);
				this.start = 0D;
			}
			return this;
		}

	}

	/**
	 * 防止创建多个实例
	 */
	protected TimerWatchUtil() {

	}

	/**
	 * 单例模式，静态内部类延迟创建实例
	 */
	private static class LazyHolder {
		/**
		 * The JVM initializes this holder once, on the first getInstance call, which gives lazy
		 * creation without locking.
		 */
		private static final TimerWatchUtil INSTANCE = new TimerWatchUtil();
	}

	/**
	 * 获取单例
	 * @return
	 */
	public static TimerWatchUtil getInstance() {
		return TimerWatchUtil.LazyHolder.INSTANCE;
	}

	/**
	 * 开启计时
	 * @param id
	 * @param data
	 * @return
	 */
	public TimerWatchUtil start(String id, Object data) {
		TimerWatch timerWatch = timerMap.get().get(id);
		if (timerWatch == null) {
			timerWatch = new TimerWatch();
			timerMap.get().put(id, timerWatch);
		}
		// Restarting an existing id keeps its elapse, so repeated start/end pairs on one id add
		// up, while data and start time are overwritten.
		timerWatch.data = data;
		timerWatch.startTime = sdFormat.get().format(new Date());
		// Start is kept as fractional milliseconds: 7,250,000 ns becomes 7.25.
		timerWatch.start = System.nanoTime() / MS;
		return this;
	}

	/**
	 * 计时结束
	 * @param id
	 * @return
	 */
	public boolean end(String id) {
		TimerWatch timerWatch = timerMap.get().get(id);
		if (timerWatch == null) {
			logger.warn("[TimerWatch] undefined timer: " + id);
			return false;
		}
		timerWatch.end();
		// The end time is restamped even when the timer had already ended and end() added nothing.
		timerWatch.endTime = sdFormat.get().format(new Date());
		return true;
	}

	/**
	 * 计时结束，设置结束数据
	 * @param id
	 * @param data
	 * @return
	 */
	public boolean end(String id, Object data) {
		TimerWatch timerWatch = timerMap.get().get(id);
		if (timerWatch == null) {
			logger.warn("[TimerWatch] undefined timer: " + id);
			return false;
		}
		timerWatch.end();
		timerWatch.endTime = sdFormat.get().format(new Date());
		// Replaces the data given at start, so the report shows the value passed here.
		timerWatch.data = data;
		return true;
	}

	/**
	 * 计时结束并打印日志
	 * @param id
	 * @return
	 */
	public boolean endAndDebug(String id) {
		boolean end = this.end(id);
		if (end) {
			// getTimeInfo also removes the timer, so a later end on this id logs a warning and
			// returns false.
			logger.debug(this.getTimeInfo(id));
		}
		return end;
	}

	/**
	 * 计时结束并直接输出
	 * @param id
	 * @return
	 */
	public boolean endAndOutput(String id) {
		boolean end = this.end(id);
		if (end) {
			logger.info(this.getTimeInfo(id));
		}
		return end;
	}

	/**
	 * 打印所有计时
	 */
	public void debugTimer() {
		logger.debug(this.getTimerInfo());
	}

	/**
	 * 输出所有计时
	 */
	public void outputTimer() {
		logger.info(this.getTimerInfo());
	}

	/**
	 * 输出所有计时
	 * @param os
	 */
	public void outputTimer(OutputStream os) {
		if (os != null) {
			String outputTimer = this.getTimerInfo();
			try {
				// getTimerInfo has already removed the timers, so if the write fails the text
				// survives only in the error log; the stream is neither flushed nor closed.
				os.write(outputTimer.getBytes());
			} catch (IOException e) {
				logger.error(outputTimer, e);
			}
		} else {
			// A null stream falls back to logging at info level.
			this.outputTimer();
		}
	}

	/**
	 * 格式化耗时数值
	 * @param source
	 * @return
	 */
	public static String toString(Object source) {
		NumberFormat format = msFormat.get();
		// NumberFormat throws IllegalArgumentException for a non-numeric argument.
		return format.format(source);
	}

	/**
	 * 获取计时器
	 * @return
	 */
	public ThreadLocal<Map<String, TimerWatch>> getTimerMap() {
		return timerMap;
	}

	/**
	 * 测试入口
	 * @param args
	 */
	public static void main(String[] args) {
		TimerWatchUtil instance = getInstance();
		instance.start("id", "test1");

		for (int i = 0; i < 100000; i++) {

		}
		instance.end("id"); // id停止

		instance.outputTimer(); // 输出所有计时信息

		instance.start("id2", "test2");
		for (int i = 0; i < 100000; i++) {

		}

		instance.start("id3", "test3");
		instance.end("id2"); // id2停止
		instance.endAndOutput("id3"); // id3停止并直接输出
		instance.endAndOutput("id13"); // id13停止失败，不存在

		// Only id2 remains here, because the first outputTimer removed id and endAndOutput removed
		// id3.
		instance.outputTimer(); // 输出所有计时信息
		instance.debugTimer();
	}

	/**
	 * 输出所有计时信息
	 * @return
	 */
	private String getTimerInfo() {
		double total = 0D;
		StringBuilder result = new StringBuilder();
		Iterator<Map.Entry<String, TimerWatch>> it = timerMap.get().entrySet().iterator();
		while (it.hasNext()) {
			TimerWatch timerWatch = it.next().getValue();
			total += timerWatch.elapse;
			this.getTimerInfo(result, timerWatch);
			result.append("\r\n");
			// Removing each entry drains the thread's map; a timer still running is reported with
			// only its completed intervals and a null end time.
			it.remove();
		}
		// Any timer line is longer than one character, so the total is added only when at least
		// one timer was reported; elapses of 2.5 and 1.25 give a total of 3.75.
		if (result.length() > 1) {
			result.append("[TimerWatch] -------------------- total used time: ")
				.append(TimerWatchUtil.toString(total));
		}
		return result.toString();
	}

	/**
	 * 输出一个计时信息
	 * @param id
	 * @return
	 */
	private String getTimeInfo(String id) {
		TimerWatch timerWatch = timerMap.get().get(id);
		StringBuilder result = new StringBuilder();
		if (timerWatch != null) {
			this.getTimerInfo(result, timerWatch);
			timerMap.get().remove(id); // 移除计时器
		}
		return result.toString();
	}

	/**
	 * 输出计时信息
	 * @param result
	 * @param timerWatch
	 */
	private void getTimerInfo(StringBuilder result, TimerWatch timerWatch) {
		// A null data value prints as the text null.
		result.append("[TimerWatch] ").append(timerWatch.data).append(" Start Time: ").append(timerWatch.startTime)
			.append(" End Time: ").append(timerWatch.endTime);
		result.append(" used time(ms): ").append(TimerWatchUtil.toString(timerWatch.elapse));
	}

}
