/*
 * Checks LoggerImpl in its two modes, chosen by the static LogConfig init flag. Before init it
 * prints straight to System.out or System.err, filtered by LogConfig's level; after init it hands
 * calls to SLF4J, whose output shows up on stderr. capture swaps both standard streams for
 * in-memory buffers before each test. restore puts the real streams back and resets the level to
 * INFO and init to false, because LogConfig is shared static state that would otherwise leak into
 * the next test.
 */
package cn.peltano.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.peltano.common.exception.MsgLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class LoggerTest {

	private static final String NL = System.lineSeparator();

	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	/**
	 * These buffers collect what the logger prints; the autoflush flag on the wrapping
	 * PrintStreams makes each write visible at once.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final ByteArrayOutputStream consoleErr = new ByteArrayOutputStream();

	@BeforeEach
	public void capture() {
		System.setOut(new PrintStream(console, true));
		System.setErr(new PrintStream(consoleErr, true));
	}

	@AfterEach
	public void restore() {
		System.setOut(out);
		System.setErr(err);
		LogConfig.setLevel(MsgLevel.INFO);
		LogConfig.setInit(false);
	}

	@Test
	public void beforeInitTheConsolePrintsWhatTheLevelLetThrough() {
		// At WARN, info and debug are dropped; warn goes to stdout with both placeholders filled,
		// and error goes to stderr as the message, a CRLF, then the exception's stack trace.
		LogConfig.setLevel(MsgLevel.WARN);
		LoggerImpl logger = (LoggerImpl) LoggerFactory.getLogger(LoggerTest.class);
		logger.info("hidden");
		logger.debug("hidden {}", 1);
		logger.warn("pool {} of {}", 1, 10);
		logger.error("failed", new IllegalStateException("boom"));
		assertEquals("pool 1 of 10" + NL, console.toString());
		assertTrue(consoleErr.toString().startsWith("failed\r\njava.lang.IllegalStateException: boom"), consoleErr.toString());
		// In console mode the logger name is empty; after init it becomes the class name.
		assertEquals("", logger.getName());

		// Raising the level takes effect on a logger that already exists, and trace lines go to
		// stderr.
		LogConfig.setLevel(MsgLevel.TRACE);
		logger.trace("trace {}", "on");
		assertTrue(consoleErr.toString().endsWith("trace on" + NL), consoleErr.toString());
	}

	@Test
	public void logFormatsTheArgsAndKeepsTheThrowableAsTheThrowable() {
		LoggerImpl logger = (LoggerImpl) LoggerFactory.getLogger(LoggerTest.class);
		// The throwable comes before the varargs, so "order.txt" fills the placeholder while the
		// IOException is printed as the stack trace.
		logger.log(MsgLevel.ERROR, "save {} failed", new IOException("disk full"), "order.txt");
		assertTrue(consoleErr.toString().startsWith("save order.txt failed\r\njava.io.IOException: disk full"),
				consoleErr.toString());
		consoleErr.reset();
		// After init the two-argument log call reports at ERROR through SLF4J: the line gives the
		// level, the class name, a dash and the message, followed by the stack trace.
		LogConfig.setInit(true);
		logger.log("oops", new IOException("disk full"));
		assertTrue(consoleErr.toString().contains("ERROR " + LoggerTest.class.getName() + " - oops" + NL
				+ "java.io.IOException: disk full"), consoleErr.toString());
	}

	@Test
	public void afterInitCallsGoToSlf4jAndTheConsoleStaysQuiet() {
		LogConfig.setInit(true);
		LoggerImpl logger = (LoggerImpl) LoggerFactory.getLogger(LoggerTest.class);
		logger.info("to slf4j {}", 1);
		assertEquals(LoggerTest.class.getName(), logger.getName());
		// Nothing reaches stdout after init; the backend's line appears on stderr instead.
		assertEquals("", console.toString());
		assertTrue(consoleErr.toString().contains("INFO " + LoggerTest.class.getName() + " - to slf4j 1"),
				consoleErr.toString());
	}

}
