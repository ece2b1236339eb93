package cn.peltano.common.id;

import cn.peltano.common.util.AssertUtil;
import cn.peltano.common.util.NumberUtil;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @描述 Id工具类
 */
public final class IdUtil {
	private static int MIN_VALUE = 100000000;
	private static int MAX_VALUE = 999999999;
	/**
	 * The counter cycles from 100000000 to 999999999, so every value has nine decimal digits,
	 * which nextId's substring(5) relies on.
	 */
	private static AtomicInteger globalCount = new AtomicInteger(MIN_VALUE);
	private static int localId;
	
	static {
		setServerId("localhost");
	}
	
	/**
	 * 获取新的ID
	 * <p>
	 * 说明: 生成规则按照 时间+服务器序号+随机数+自增数
	 * 
	 * @return
	 */
	public static String nextId() {
		return nextId(System.currentTimeMillis());
	}
	
	/**
	 * 根据传入的时间戳生成ID
	 * 
	 * @param currentTimeMillis
	 * @return
	 */
	public static String nextId(long currentTimeMillis) {
		StringBuilder sb = new StringBuilder();
		
		sb.append(NumberUtil.toString(currentTimeMillis));
		
		sb.append(NumberUtil.toString(localId));
		
		Random random = new Random();
		sb.append(NumberUtil.toString(getRandomInt(random, 3)));
		
		Integer nextId = getNextId();
		// For example, 123456789 gives 12345 through NumberUtil.toString, then "6789" as plain
		// decimal from substring(5).
		sb.append(NumberUtil.toString(nextId/10000));
		sb.append(nextId.toString().substring(5));
		
		return sb.toString();
	}
	
	/**
	 * 产生uuid
	 * 
	 * @return
	 */
	public static String uuid() {
		UUID uuid = UUID.randomUUID();
		StringBuilder sb = new StringBuilder();

		// The five pieces follow the 8-4-4-4-12 groups of a UUID.
		sb.append(digits(uuid.getMostSignificantBits() >> 32, 8));
		sb.append(digits(uuid.getMostSignificantBits() >> 16, 4));
		sb.append(digits(uuid.getMostSignificantBits(), 4));
		sb.append(digits(uuid.getLeastSignificantBits() >> 48, 4));
		sb.append(digits(uuid.getLeastSignificantBits(), 12));

		return sb.toString();
	}
	
	/**
	 * 根据IP或机器名称设置不同的序号
	 * 
	 * @param serverId
	 */
	public static void setServerId(String serverId) {
		// A null or empty serverId keeps the previous localId.
		if (AssertUtil.isNotEmpty(serverId)) {
			int hashCode = serverId.hashCode();
			// Seeding with the name's hashCode makes the same server name always yield the same
			// localId.
			Random random = new Random(hashCode);
			localId = getRandomInt(random, 3);
		}
	}
	
	private static int getNextId() {
		int id = globalCount.getAndIncrement();
		if (id > MAX_VALUE) {
			id = MIN_VALUE;
			globalCount.getAndSet(id);
		}
		return id;
	}
	
	private static int getRandomInt(Random random, int length) {
		if (length <= 3) {
			// The result lies in [3844, 238327], i.e. from 62² up to 62³-1, which is exactly the
			// three-digit range in base 62.
			return random.nextInt(62 * 62 * 62 - 62 * 62) + (62 * 62);
		}
		if (length == 4) {
			return random.nextInt(62 * 62 * 62 * 62 - 62 * 62 * 62) + (62 * 62 * 62);
		}
		return random.nextInt(62 * 62 * 62 * 62 * 62 - 62 * 62 * 62 * 62) + (62 * 62 * 62 * 62);
	}
	
	private static String digits(long val, int digits) {
		// Keeps the low digits*4 bits of val and sets the bit just above them, so zero high bits
		// still count toward the length; in hexadecimal that bit is a digit of its own, which
		// substring(1) drops.
		long hi = 1L << (digits * 4);
		return NumberUtil.toString(hi | (val & (hi - 1)), 16).substring(1);
	}
}
