package cn.peltano.common.entity;

import java.util.Date;

/**
 * 软删除
 */
public interface Deletable extends Auditable {

	/** 获取删除人 ID */
	public String getDeletorId();

	/** 设置删除人 Id */
	public void setDeletorId(String deletorId);

	/** 获取删除日期 */
	public Date getDeleteTime();

	/** 设置删除日期 */
	public void setDeleteTime(Date deleteTime);

	/** 获取删除状态 */
	public Integer getDeleteState();

	/** 设置删除状态 */
	public void setDeleteState(Integer deleteState);

}
