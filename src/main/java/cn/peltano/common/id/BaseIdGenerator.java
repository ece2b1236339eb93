/*
 * Serves ids from a bounded queue that is refilled in one batch whenever a poll finds it empty;
 * size zero bypasses the queue, and subclasses set the id format by overriding generate.
 */
package cn.peltano.common.id;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * @描述 基于缓存队列的id生成器
 */
public class BaseIdGenerator implements IdGenerator {
	protected int casheSize = 0;
	protected ArrayBlockingQueue<String> cacheQueue;

	public BaseIdGenerator() {
		this(0);
	}

	public BaseIdGenerator(int casheSize) {
		this.casheSize = casheSize;
		if (casheSize > 0) {
			cacheQueue = new ArrayBlockingQueue<String>(casheSize);
			batchCache();
		}
	}
	@Override
	public String nextId() {
		if (casheSize == 0) {
			return generate(0);
		}
		// Loops because other threads may empty a refilled batch before this poll.
		while (true) {
			String id = cacheQueue.poll();
			if (id != null) {
				return id;
			}
			batchCache();
		}
	}

	protected String generate(int order) {
		return IdUtil.nextId();
	}

	protected synchronized void batchCache() {
		cacheQueue.clear();
		for (int i = 0; i < casheSize; i++) {
			String id = generate(i);
			if (!cacheQueue.offer(id)) {
				break;
			}
		}
	}
}
