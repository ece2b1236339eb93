package cn.peltano.common.entity;

import java.util.Date;

/**
 * Adds reviewer, review time and review state to the creation and edit fields of Editable.
 */
public interface Auditable extends Editable {

	/** 获取审核人 ID */
	public String getAuditorId();

	/** 设置审核人 ID */
	public void setAuditorId(String auditorId);

	/** 获取审核日期 */
	public Date getAuditTime();

	/** 设置审核日期 */
	public void setAuditTime(Date auditTime);

	/** 获取审核状态 */
	public Integer getAuditState();

	/** 设置审核状态 */
	public void setAuditState(Integer auditState);

}
