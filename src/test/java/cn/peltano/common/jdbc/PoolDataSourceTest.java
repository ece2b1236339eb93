/*
 * Tests PoolDataSource against a fresh SQLite file for each test. It checks reuse through the
 * proxy whose close returns the connection, shutdown and rebuild of the pool, ping, connection
 * checks by SQL or by table, replacement of stale connections, waiting for a free connection, and
 * separate connections for explicit credentials. Several tests read two package-visible fields
 * directly: currentCount, the number of connections handed out, and connPool, the list of pool
 * entries.
 */
package cn.peltano.common.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.peltano.common.exception.RunException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class PoolDataSourceTest {

	private PoolDataSource dataSource;

	@BeforeEach
	public void setUp() {
		File file = new File("target/pool-test.db");
		// Deleting the file first gives each test an empty database, so tables made in one test do
		// not carry into the next.
		file.delete();
		dataSource = new PoolDataSource(new DBInfo("pool", "sqlite", null, 0, file.getPath(), null, null));
	}

	@AfterEach
	public void tearDown() {
		// Closing the pool after each test closes its real connections before the next test
		// deletes the file.
		dataSource.close();
	}

	@Test
	public void closeHandsTheConnectionBackToThePool() throws Exception {
		Connection first = dataSource.getConnection();
		Connection second = dataSource.getConnection();
		assertNotSame(first, second);
		// currentCount goes up by one for each getConnection and down by one for each close.
		assertEquals(2, dataSource.currentCount);
		first.close();
		assertEquals(1, dataSource.currentCount);
		// close on a handed-out connection only returns it to the pool. The real connection stays
		// open, and the next request gets the same proxy back.
		assertFalse(first.isClosed());
		assertSame(first, dataSource.getConnection());
	}

	@Test
	public void runsMoreTimesThanThePoolHoldsConnections() throws Exception {
		// Borrowing and returning more times than the maximum pool size works because each close
		// frees its entry for reuse.
		for (int i = 0; i < dataSource.getMaxPoolSize() + 5; i++) {
			try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement();
					ResultSet rs = stmt.executeQuery("select " + i)) {
				assertTrue(rs.next());
				assertEquals(i, rs.getInt(1));
			}
		}
		assertEquals(0, dataSource.currentCount);
		// After many borrows one at a time, the pool holds two entries and none is handed out.
		assertEquals(2, dataSource.connPool.size());
	}

	@Test
	public void closingThePoolClosesItsConnectionsAndTheNextRequestRebuildsIt() throws Exception {
		Connection conn = dataSource.getConnection();
		// The last pool entry is the one behind conn, and getConn gives its real driver
		// connection.
		Connection real = dataSource.connPool.getLast().getConn();
		dataSource.close();
		assertTrue(real.isClosed());
		// The proxy reports closed too, because isClosed is forwarded to the real connection,
		// which is now closed.
		assertTrue(conn.isClosed());
		assertEquals(0, dataSource.connPool.size());
		// After close, getConnection builds the pool again instead of failing.
		try (Connection again = dataSource.getConnection()) {
			assertTrue(again.isValid(1));
		}
	}

	@Test
	public void pingTellsWhetherAConnectionCanBeHad() {
		assertTrue(dataSource.ping());
		PoolDataSource broken = new PoolDataSource("no.such.Driver", "jdbc:none:x", null, null);
		// A driver class that cannot be loaded makes ping return false instead of throwing.
		assertFalse(broken.ping());
	}

	@Test
	public void pingLeavesThePoolAsItFoundIt() throws Exception {
		// Pinging more times than the pool size must not use the pool up, so each ping gives back
		// the connection it takes.
		for (int i = 0; i < dataSource.getMaxPoolSize() + 2; i++) {
			assertTrue(dataSource.ping());
		}
		assertEquals(0, dataSource.currentCount);
		dataSource.getConnection().close();
	}

	@Test
	public void closingOneConnectionAboveTheMinimumClosesAndRemovesIt() throws Exception {
		Connection conn = dataSource.getConnection();
		Connection real = dataSource.connPool.getLast().getConn();
		// Closing through the pool, unlike conn.close(), shuts the real connection and drops its
		// entry. That leaves one entry and none handed out.
		dataSource.close(conn);
		assertTrue(real.isClosed());
		assertEquals(0, dataSource.currentCount);
		assertEquals(1, dataSource.connPool.size());
	}

	@Test
	public void aWaitingRequestGetsAConnectionClosedByAnotherThread() throws Exception {
		List<Connection> held = new ArrayList<Connection>();
		for (int i = 0; i < dataSource.getMaxPoolSize(); i++) {
			held.add(dataSource.getConnection());
		}
		// After 300 ms this thread returns the first held connection. The main thread asks while
		// every connection is out, so it must wait and then receive that one.
		Thread closer = new Thread(() -> {
			try {
				Thread.sleep(300);
				held.get(0).close();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		closer.start();
		assertSame(held.get(0), dataSource.getConnection());
		// join waits for the closer thread before the held connections are returned.
		closer.join();
		for (Connection conn : held) {
			conn.close();
		}
	}

	@Test
	public void aHandedOutConnectionEqualsOnlyItself() throws Exception {
		Connection first = dataSource.getConnection();
		Connection second = dataSource.getConnection();
		// Equality by identity lets List.remove find the exact proxy, so removing second leaves
		// only first.
		assertTrue(first.equals(first));
		assertNotEquals(first, second);
		List<Connection> list = new ArrayList<Connection>(Arrays.asList(first, second));
		assertTrue(list.remove(second));
		assertEquals(Arrays.asList(first), list);
		first.close();
		second.close();
	}

	@Test
	public void isConnectedRunsTheTestSqlOrCountsTheTestTable() throws Exception {
		try (Connection conn = dataSource.getConnection()) {
			// With the default settings, an open connection passes the check.
			assertTrue(dataSource.isConnected(conn));
			dataSource.setTestSQL("select 1");
			assertTrue(dataSource.isConnected(conn));
			dataSource.setTestSQL("select * from missing");
			assertFalse(dataSource.isConnected(conn));

			// Once the test SQL is cleared, the check uses the test table. It fails while the
			// table is missing and passes once the table exists.
			dataSource.setTestSQL(null);
			dataSource.setTestTable("missing");
			assertFalse(dataSource.isConnected(conn));
			conn.createStatement().execute("create table present (id int)");
			dataSource.setTestTable("present");
			assertTrue(dataSource.isConnected(conn));
		}
		// A null connection is reported as not connected instead of throwing.
		assertFalse(dataSource.isConnected(null));
	}

	@Test
	public void aConnectionFailingItsTestIsReplacedAndStaysHandedOut() throws Exception {
		dataSource.getConnection().close();
		Connection real = dataSource.connPool.getFirst().getConn();
		// With test SQL that fails, the next getConnection finds the pooled entry stale, closes
		// its real connection and hands out a new one.
		dataSource.setTestSQL("select * from missing");
		Connection replaced = dataSource.getConnection();
		assertTrue(real.isClosed());
		// Only the replacement counts as handed out, and the following request gets a different
		// connection.
		assertEquals(1, dataSource.currentCount);
		assertNotSame(replaced, dataSource.getConnection());
	}

	@Test
	public void aStaleConnectionWhoseReplacementFailsIsNotHandedOut() throws Exception {
		dataSource.getConnection().close();
		dataSource.setTestSQL("select * from missing");
		// With both the test and the URL broken, the stale entry can't be replaced, so
		// getConnection throws RunException instead of handing out the stale connection.
		dataSource.setUrl("jdbc:none:x");
		assertThrows(RunException.class, dataSource::getConnection);
	}

	@Test
	public void refreshNeverHandsOutAConnectionStillInUse() throws Exception {
		// With refresh on and every connection held, one more request must fail with RunException
		// rather than take a busy connection.
		dataSource.setRefreshFlag(true);
		List<Connection> held = new ArrayList<Connection>();
		for (int i = 0; i < dataSource.getMaxPoolSize(); i++) {
			held.add(dataSource.getConnection());
		}
		assertThrows(RunException.class, dataSource::getConnection);
		for (Connection conn : held) {
			conn.close();
		}
	}

	@Test
	public void explicitCredentialsServeOnlyTheirOwnConnection() throws Exception {
		PoolDataSource pool = new PoolDataSource(new DBInfo("hsql", "hsqldb", null, 0, "credentials", "SA", ""));
		// A connection made straight through DriverManager creates the BOB user in the same
		// in-memory database that the pool uses.
		try (Connection admin = DriverManager.getConnection("jdbc:hsqldb:mem:credentials", "SA", "")) {
			admin.createStatement().execute("create user bob password 'pw'");
			// Credentials passed to getConnection log in as that user.
			try (Connection bob = pool.getConnection("BOB", "pw")) {
				assertEquals("BOB", bob.getMetaData().getUserName());
			}
			// Later requests without credentials still get the pool's own SA user, so BOB's
			// connection is not handed out to them.
			for (int i = 0; i < 3; i++) {
				assertEquals("SA", pool.getConnection().getMetaData().getUserName());
			}
		} finally {
			pool.close();
		}
	}

}
