/*
 * Generator whose ids come from IdUtil.uuid; the no-argument constructor uses no cache queue.
 */
package cn.peltano.common.id;

/**
 * @描述 基于缓存队列的uuid生成器
 */
public class UuidGenerator extends BaseIdGenerator implements IdGenerator {
	public UuidGenerator() { }

	public UuidGenerator(int casheSize) { 
		super(casheSize);
	}

	@Override
	protected String generate(int order) {
		return IdUtil.uuid();
	}
}
