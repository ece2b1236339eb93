package cn.peltano.common.dao;

import cn.peltano.common.entity.Condition;
import cn.peltano.common.entity.Pageable;

import java.util.List;

/**
 * Dao接口<br>
 * 
 */
public interface Dao<E> {

	/**
	 * 根据条件删除数据库的记录
	 * 
	 * @param param
	 */
	public int deleteByCondition(Condition param);

	/**
	 * 根据主键删除数据库的记录
	 * 
	 * @param key
	 */
	public int deleteByPrimaryKey(String key);

	/**
	 * 根据主键删除多条记录
	 */
	public int deleteByPrimaryKeys(String... keys);

	/**
	 * 添加一条记录
	 * 
	 * @param record
	 */
	public E insert(E record);

	/**
	 * 批量添加记录，必须是相同对象
	 * 
	 * @param list
	 */
	public List<E> insertBatch(List<E> list);

	/**
	 * 批量添加对象列表，只添加字段值不为null的属性
	 * 
	 * @param list
	 */
	public List<E> insertBatchSelective(List<E> list);

	/**
	 * 添加一条记录，只添加字段值不为null的属性
	 * 
	 * @param record
	 */
	public E insertSelective(E record);

	/**
	 * 根据条件查询记录
	 * 
	 * @param param
	 */
	public List<E> selectByCondition(Condition param);

	/**
	 * 根据条件查询记录
	 * 
	 * @param param
	 * @return page
	 */
	public Pageable<E> selectByCondition(Condition param, Pageable<E> page);

	/**
	 * 根据主键查询实体对象
	 * 
	 * @param key
	 * @return Object
	 */
	public E selectByPrimaryKey(String key);

	/**
	 * 根据主键查询实体对象列表
	 * 
	 * @param keys
	 */
	public List<E> selectByPrimaryKeys(String... keys);

	/**
	 * 根据条件更新
	 * 
	 * @param param
	 */
	public int updateByCondition(Condition param);

	/**
	 * 根据查询条件更新
	 * 
	 * @param param
	 */
	public int updateByConditionSelectives(Condition param);

	/**
	 * 根据主键更新数据库的记录
	 * 
	 * @param record
	 */
	public int updateByPrimaryKey(E record);

	/**
	 * 批量更新记录
	 * 
	 * @param record
	 */
	public int updateByPrimaryKeys(List<E> record);

	/**
	 * 根据主键更新数据库的记录，只更新字段值不为null的属性
	 * 
	 * @param record
	 */
	public int updateByPrimaryKeySelective(E record);

	/**
	 * 根据主键批量更新记录，只更新字段值不为null的属性
	 * 
	 * @param record
	 */
	public int updateByPrimaryKeySelectives(List<E> record);

	/**
	 * 根据条件查询数据记录数
	 * 
	 * @param param
	 * @return Integer
	 */
	public int countByCondition(Condition param);

}
