/*
 * Checks that WindowsSystemInfo returns the value row of wmic output for the CPU, motherboard and
 * disk serials. That value must not be the header, empty text or padded text. Also checks that
 * runCommandToList throws IOException when the command cannot start.
 */
package cn.peltano.common.util.sysinfo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Runs against stubs/wmic, which the build puts on the tests' PATH.
 */
public class WindowsSystemInfoTest {

	private static void assertValueRow(String value, String header) {
		assertFalse(value.isEmpty());
		assertNotEquals(header, value);
		// Surrounding whitespace fails here, and the value itself is shown as the failure message.
		assertTrue(value.equals(value.trim()), value);
	}

	@Test
	public void serialsAreTheValueRowOfWmic() {
		WindowsSystemInfo info = new WindowsSystemInfo();
		assertValueRow(info.getCPUSN(), "ProcessorId");
		assertValueRow(info.getMotherboardSN(), "SerialNumber");
		assertValueRow(info.getHardDiskSN(), "SerialNumber");
	}

	@Test
	public void aCommandThatCannotStartThrows() {
		assertThrows(IOException.class, () -> CommandUtil.runCommandToList(new String[] { "no-such-command-here" }));
	}

}
