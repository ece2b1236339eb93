/*
 * Logging facade that sends each call to an slf4j logger looked up lazily, and falls back to
 * printing on standard output or standard error while no slf4j logger can be obtained. Every level
 * method fetches the logger through getLogger, forwards to it when it is non-null, then always
 * calls outputMsg with a flag that is true only when the logger was null. outputMsg prints only
 * when isOutput passes that flag and isEnabled allows the level. The log overloads choose a level
 * (ERROR when a throwable is given, otherwise INFO, if none is passed) and dispatch to the
 * matching level method. getLogger binds nothing until LogConfig.isInit() is true, so calls made
 * earlier always take the console path.
 */
package cn.peltano.common.log;

import cn.peltano.common.exception.ExceptionSupport;
import cn.peltano.common.exception.MsgLevel;
import cn.peltano.common.i18n.Msg;

import org.slf4j.Marker;

/**
 * 日志-实现
 *
 */
public class LoggerImpl implements Logger, org.slf4j.Logger {

	/**
	 * Name used by getLogger to look up the slf4j logger; when null, the runtime class of this
	 * instance is used instead.
	 */
	private String name;
	/**
	 * slf4j logger
	 */
	private volatile org.slf4j.Logger logger;

	/**
	 * Leaves the slf4j logger null, so it is looked up on the first getLogger call made after
	 * LogConfig reports initialisation.
	 */
	public LoggerImpl(String name) {
		this.name = name;
	}

	/**
	 * The given logger is used as is and name stays null; getName then reports the slf4j logger's
	 * own name.
	 */
	public LoggerImpl(org.slf4j.Logger logger) {
		this.logger = logger;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLogger(org.slf4j.Logger logger) {
		this.logger = logger;
	}

	/**
	 * Double-checked lazy lookup: the unlocked check avoids the monitor once a logger is bound,
	 * and the locked recheck stops two threads from both assigning. The volatile field makes the
	 * assigned logger visible to threads that skip the lock. The lock is on the class, so all
	 * instances share one monitor. Returns null while LogConfig.isInit() is false, which makes
	 * callers use their console fallback.
	 */
	public org.slf4j.Logger getLogger() {
		if (logger == null && LogConfig.isInit()) {
			synchronized (LoggerImpl.class) {
				if (logger == null && LogConfig.isInit()) {
					if (name == null) {
						logger = org.slf4j.LoggerFactory.getLogger(this.getClass());
					} else {
						logger = org.slf4j.LoggerFactory.getLogger(name);
					}
				}
			}
		}
		return logger;
	}

	/**
	 * Does not read the name field: before an slf4j logger is bound this returns an empty string
	 * even when a name was set.
	 */
	public String getName() {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.getName();
		}
		return "";
	}

	/**
	 * Without an slf4j logger, the answer comes from the global LogConfig flag, not from any
	 * per-name setting.
	 */
	public boolean isTraceEnabled() {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isTraceEnabled();
		}
		return LogConfig.isTraceEnabled();
	}

	public void trace(String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(msg);
		}
		// outputMsg runs even after slf4j got the message; the flag is false then, so the console
		// copy is suppressed unless a subclass overrides isOutput. The cast keeps args as a null
		// array rather than an array holding one null, so outputMsg skips formatting.
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, (Object[]) null);
	}

	public void trace(String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(msg, arg);
		}
		// A single argument becomes a one-element array here, so outputMsg formats the message
		// with it.
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, arg);
	}

	public void trace(String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, arg1, arg2);
	}

	/**
	 * Because a Throwable argument matches the more specific trace(String, Throwable) overload,
	 * this varargs form only receives a throwable when it is mixed with other arguments.
	 */
	public void trace(String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, args);
	}

	public void trace(String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, t, (Object[]) null);
	}

	/**
	 * In the fallback the marker is ignored and the plain LogConfig trace flag decides.
	 */
	public boolean isTraceEnabled(Marker marker) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isTraceEnabled(marker);
		}
		return LogConfig.isTraceEnabled();
	}

	public void trace(Marker marker, String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(marker, msg);
		}
		// The marker reaches slf4j only; console output carries no marker information.
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, (Object[]) null);
	}

	public void trace(Marker marker, String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(marker, msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, arg);
	}

	public void trace(Marker marker, String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(marker, msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, arg1, arg2);
	}

	public void trace(Marker marker, String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(marker, msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, null, args);
	}

	public void trace(Marker marker, String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.trace(marker, msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.TRACE, msg, t, (Object[]) null);
	}

	public boolean isDebugEnabled() {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isDebugEnabled();
		}
		return LogConfig.isDebugEnabled();
	}

	/**
	 * The level must not be null, since switching on null throws NullPointerException. Any
	 * MsgLevel constant not listed here is treated as enabled.
	 */
	public boolean isEnabled(MsgLevel level) {
		switch (level) {
		case DEBUG:
			return this.isDebugEnabled();
		case INFO:
			return this.isInfoEnabled();
		case WARN:
			return this.isWarnEnabled();
		case ERROR:
			return this.isErrorEnabled();
		case TRACE:
			return this.isTraceEnabled();
		default:
			return true;
		}
	}

	public void debug(String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(msg);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, (Object[]) null);
	}

	public void debug(String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, arg);
	}

	public void debug(String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, arg1, arg2);
	}

	public void debug(String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, args);
	}

	public void debug(String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, t, (Object[]) null);
	}

	public boolean isDebugEnabled(Marker marker) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isDebugEnabled(marker);
		}
		return LogConfig.isDebugEnabled();
	}

	public void debug(Marker marker, String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(marker, msg);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, (Object[]) null);
	}

	public void debug(Marker marker, String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(marker, msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, arg);
	}

	public void debug(Marker marker, String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(marker, msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, arg1, arg2);
	}

	public void debug(Marker marker, String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(marker, msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, null, args);
	}

	public void debug(Marker marker, String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.debug(marker, msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.DEBUG, msg, t, (Object[]) null);
	}

	public boolean isInfoEnabled() {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isInfoEnabled();
		}
		return LogConfig.isInfoEnabled();
	}

	public void info(String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(msg);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, (Object[]) null);
	}

	public void info(String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, arg);
	}

	public void info(String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, arg1, arg2);
	}

	public void info(String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, args);
	}

	public void info(String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, t, (Object[]) null);
	}

	public boolean isInfoEnabled(Marker marker) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isInfoEnabled(marker);
		}
		return LogConfig.isInfoEnabled();
	}

	public void info(Marker marker, String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(marker, msg);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, (Object[]) null);
	}

	public void info(Marker marker, String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(marker, msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, arg);
	}

	public void info(Marker marker, String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(marker, msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, arg1, arg2);
	}

	public void info(Marker marker, String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(marker, msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, null, args);
	}

	public void info(Marker marker, String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.info(marker, msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.INFO, msg, t, (Object[]) null);
	}

	public boolean isWarnEnabled() {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isWarnEnabled();
		}
		return LogConfig.isWarnEnabled();
	}

	public void warn(String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(msg);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, (Object[]) null);
	}

	public void warn(String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, arg);
	}

	public void warn(String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, args);
	}

	public void warn(String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, arg1, arg2);
	}

	public void warn(String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, t, (Object[]) null);
	}

	public boolean isWarnEnabled(Marker marker) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isWarnEnabled(marker);
		}
		return LogConfig.isWarnEnabled();
	}

	public void warn(Marker marker, String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(marker, msg);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, (Object[]) null);
	}

	public void warn(Marker marker, String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(marker, msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, arg);
	}

	public void warn(Marker marker, String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(marker, msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, arg1, arg2);
	}

	public void warn(Marker marker, String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(marker, msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, null, args);
	}

	public void warn(Marker marker, String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.warn(marker, msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.WARN, msg, t, (Object[]) null);
	}

	public boolean isErrorEnabled() {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isErrorEnabled();
		}
		return LogConfig.isErrorEnabled();
	}

	public void error(String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(msg);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, (Object[]) null);
	}

	public void error(String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, arg);
	}

	public void error(String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, arg1, arg2);
	}

	public void error(String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, args);
	}

	public void error(String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, t, (Object[]) null);
	}

	public boolean isErrorEnabled(Marker marker) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			return logger.isErrorEnabled(marker);
		}
		return LogConfig.isErrorEnabled();
	}

	public void error(Marker marker, String msg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(marker, msg);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, (Object[]) null);
	}

	public void error(Marker marker, String msg, Object arg) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(marker, msg, arg);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, arg);
	}

	public void error(Marker marker, String msg, Object arg1, Object arg2) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(marker, msg, arg1, arg2);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, arg1, arg2);
	}

	public void error(Marker marker, String msg, Object... args) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(marker, msg, args);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, null, args);
	}

	public void error(Marker marker, String msg, Throwable t) {
		org.slf4j.Logger logger = this.getLogger();
		if (logger != null) {
			logger.error(marker, msg, t);
		}
		this.outputMsg(logger == null, MsgLevel.ERROR, msg, t, (Object[]) null);
	}

	/**
	 * Passes a null level, which the four-argument log resolves to INFO because no throwable is
	 * given.
	 */
	public void log(String msg, Object... args) {
		this.log(null, msg, null, args);
	}

	public void log(MsgLevel level, String msg, Object... args) {
		this.log(level, msg, null, args);
	}

	/**
	 * Passes a null level with a throwable; with a non-null t this resolves to ERROR, with a null
	 * t to INFO.
	 */
	public void log(String msg, Throwable t, Object... args) {
		this.log(null, msg, t, args);
	}

	/**
	 * Worked case: log("x {}", ex, 5) arrives with level null and t set, so level becomes ERROR.
	 * Because args is {5} and t is set, the message is formatted first and error(formatted, ex) is
	 * called. With log("x") the args array is empty, not null, so error is not reached; level
	 * becomes INFO and info(msg, args) runs.
	 */
	public void log(MsgLevel level, String msg, Throwable t, Object... args) {
		if (level == null) {
			if (t != null) {
				level = MsgLevel.ERROR;
			} else {
				level = MsgLevel.INFO;
			}
		}
		// Each case below keeps the same four-way split on whether args and t are null.
		switch (level) {
		case DEBUG:
			// Only a null args array skips formatting; an empty array still takes this branch. A
			// throwable is passed as the throwable, after the args are formatted into the message.
			if (args != null) {
				if (t != null) {
					// slf4j has no overload taking both varargs and a throwable as the last
					// parameter here, so the arguments are merged into the text first and the
					// throwable goes in its own slot.
					this.debug(Msg.format(msg, args), t);
				} else {
					// The array is handed on as varargs, so the slf4j call and outputMsg both
					// format it themselves.
					this.debug(msg, args);
				}
			} else {
				if (t != null) {
					this.debug(msg, t);
				} else {
					this.debug(msg);
				}
			}
			break;
		case INFO:
			if (args != null) {
				if (t != null) {
					this.info(Msg.format(msg, args), t);
				} else {
					this.info(msg, args);
				}
			} else {
				if (t != null) {
					this.info(msg, t);
				} else {
					this.info(msg);
				}
			}
			break;
		case WARN:
			if (args != null) {
				if (t != null) {
					this.warn(Msg.format(msg, args), t);
				} else {
					this.warn(msg, args);
				}
			} else {
				if (t != null) {
					this.warn(msg, t);
				} else {
					this.warn(msg);
				}
			}
			break;
		case ERROR:
			if (args != null) {
				if (t != null) {
					this.error(Msg.format(msg, args), t);
				} else {
					this.error(msg, args);
				}
			} else {
				if (t != null) {
					this.error(msg, t);
				} else {
					this.error(msg);
				}
			}
			break;
		// Routed to trace, so the console fallback for these messages goes to standard error.
		case TRACE:
			if (args != null) {
				if (t != null) {
					this.trace(Msg.format(msg, args), t);
				} else {
					this.trace(msg, args);
				}
			} else {
				if (t != null) {
					this.trace(msg, t);
				} else {
					this.trace(msg);
				}
			}
			break;
		// For any other level, slf4j receives it as info, while outputMsg gets the original level.
		// That level passes isEnabled by default and is printed with the default prefix.
		default:
			org.slf4j.Logger logger = this.getLogger();
			if (logger != null) {
				if (args != null) {
					if (t != null) {
						logger.info(Msg.format(msg, args), t);
					} else {
						logger.info(msg, args);
					}
				} else {
					if (t != null) {
						logger.info(msg, t);
					} else {
						logger.info(msg);
					}
				}
			}
			// Unlike the cases above, the raw message and args are passed, so outputMsg does the
			// formatting itself.
			this.outputMsg(logger == null, level, msg, t, args);
			break;
		}
	}

	/**
	 * Steps run in a fixed order: gate on isOutput, gate on the level, format the arguments,
	 * append the throwable's detail, then choose the stream. isEnabled goes through getLogger
	 * again, so if an slf4j logger has been bound in the meantime, its level settings decide.
	 */
	protected void outputMsg(boolean isOutput, MsgLevel level, String msg, Throwable t, Object... args) {
		if (!this.isOutput(isOutput)) {
			return;
		}
		if (!this.isEnabled(level)) {
			return;
		}
		// With a null args array the message is printed as given, placeholders included.
		if (args != null) {
			msg = Msg.format(msg, args);
		}
		String detailMessage = "";
		// The throwable's detail text from ExceptionSupport is appended after a CRLF, so it starts
		// on its own line.
		if (t != null) {
			detailMessage = ExceptionSupport.getDetailMessage(t);
			msg += "\r\n" + detailMessage;
		}
		// DEBUG, INFO and WARN go to standard output; ERROR and TRACE go to standard error.
		switch (level) {
		case DEBUG:
		case INFO:
		case WARN:
			System.out.println(msg);
			break;
		case ERROR:
		case TRACE:
			System.err.println(msg);
			break;
		default:
			// Reached only for levels not listed above, which isEnabled always lets through.
			System.out.println("MsgLevel is default, Msg:" + msg);
			break;
		}
	}

	/**
	 * Override point: it returns the flag unchanged here. A subclass can return true to echo
	 * messages to the console even while slf4j is bound, or false to silence the fallback.
	 */
	protected boolean isOutput(boolean isOutput) {
		return isOutput;
	}

}
