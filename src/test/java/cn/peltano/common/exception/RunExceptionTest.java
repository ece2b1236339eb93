/*
 * Checks how RunException picks its detail message.
 */
package cn.peltano.common.exception;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class RunExceptionTest {

	@Test
	public void detailMessageIsTheRootCausesMessage() {
		RunException e = new RunException("top", new RuntimeException("middle", new IllegalStateException("root")));
		// The deepest cause's message wins over both outer messages.
		assertEquals("root", e.getDetailMessage());
	}

	@Test
	public void detailTextIsTheDetailMessage() {
		// An explicit second string is taken as the detail text.
		assertEquals("b", new RunException("a", "b").getDetailMessage());
	}

	@Test
	public void withoutCauseOrCauseMessageTheMessageIsTheDetail() {
		assertEquals("a", new RunException("a").getDetailMessage());
		// When there is no cause, or the cause's message is null, the exception's own message is
		// used.
		assertEquals("a", new RunException("a", new IllegalStateException()).getDetailMessage());
	}

}
