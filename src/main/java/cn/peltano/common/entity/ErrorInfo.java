package cn.peltano.common.entity;

/**
 * 错误信息
 * 
 */
public interface ErrorInfo {

	/** 错误编号 */
	public String getCode();

	/** 错误信息 */
	public String getMessage();

}
