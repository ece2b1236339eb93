package cn.peltano.common.exception;

/**
 * @描述 自定义异常类
 */
public class RunException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	/**
	 * 异常描述
	 */
	protected String message;
	/**
	 * 异常代码
	 */
	protected String errorCode;
	/**
	 * 异常信息级别
	 */
	protected MsgLevel msgLevel;

	public RunException(String message) {
		super(message);
		this.message = message;
		// init runs after message is set, so overrides can read it; subclass field initializers
		// have not run yet at this point.
		init();
	}

	/**
	 * The message field stays null here, so getDetailMessage passes null as its fallback text.
	 */
	public RunException(Throwable cause) {
		super(cause);
		init();
	}

	public RunException(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
		init();
	}

	public RunException(String message, String detailMsg) {
		// The detail text is wrapped in a plain Throwable and made the cause, so getDetailMessage
		// reaches it through getCause().
		super(message, new Throwable(detailMsg));
		this.message = message;
		init();
	}

	/**
	 * 初始化
	 */
	protected void init() {
	}

	/**
	 * 获取最原始异常的描述
	 * 
	 * @return
	 */
	public String getDetailMessage() {
		return ExceptionSupport.getDetailMessage(getCause(), message);
	}

	/**
	 * @return the errorCode
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return the msgLevel
	 */
	public MsgLevel getMsgLevel() {
		return msgLevel;
	}

	/**
	 * @param msgLevel the msgLevel to set
	 */
	public void setMsgLevel(MsgLevel msgLevel) {
		this.msgLevel = msgLevel;
	}

	
}
