package cn.peltano.common.id;

/**
 * @描述 id生成器
 */
public interface IdGenerator {
	/**
	 * 获取一个新的ID值
	 * 
	 * @return
	 */
	String nextId();
}
