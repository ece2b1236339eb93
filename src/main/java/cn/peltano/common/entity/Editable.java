package cn.peltano.common.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 保存
 */
public interface Editable extends Identity, Serializable {

	/** 获取创建人ID */
	public String getCreatorId();

	/** 设置创建人ID */
	public void setCreatorId(String creatorId);

	/** 获取创建日期 */
	public Date getCreateTime();

	/** 设置创建日期 */
	public void setCreateTime(Date createTime);

	// 以下非基本属性
	/** 获取编辑人ID */
	public String getEditorId();

	/** 设置编辑人ID */
	public void setEditorId(String editorId);

	/** 获取编辑日期 */
	public Date getEditTime();

	/** 设置编辑日期 */
	public void setEditTime(Date editTime);

}
