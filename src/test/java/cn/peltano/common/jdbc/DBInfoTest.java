/*
 * Checks that DBInfo builds the JDBC driver class and URL from its type, host, port and database
 * name. Also checks that it keeps an explicit URL, handles DB2 parameters, and that an in-memory
 * HSQLDB database can be reached through a PoolDataSource.
 */
package cn.peltano.common.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class DBInfoTest {

	private static DBInfo init(String dbType, String dbName) {
		DBInfo dbInfo = new DBInfo("id", dbType, "db.host", 1234, dbName, "user", "pwd");
		// The driver and URL are built in initParameter, so it runs before either is read.
		dbInfo.initParameter();
		return dbInfo;
	}

	@Test
	public void buildsDriverAndUrlForEachType() {
		// The type name is matched ignoring case, so "MySQL" works.
		DBInfo mysql = init("MySQL", "app");
		assertEquals("com.mysql.jdbc.Driver", mysql.getDriver());
		assertEquals("jdbc:mysql://db.host:1234/app", mysql.getUrl());
		// Oracle puts the database name after a colon, not after a slash.
		assertEquals("jdbc:oracle:thin:@db.host:1234:orcl", init("oracle", "orcl").getUrl());
		assertEquals("jdbc:postgresql://db.host:1234/app", init("postgresql", "app").getUrl());
		DBInfo sqlite = init("sqlite", "target/a.db");
		assertEquals("org.sqlite.JDBC", sqlite.getDriver());
		// SQLite ignores host and port; the database name is used as the file path.
		assertEquals("jdbc:sqlite:target/a.db", sqlite.getUrl());
	}

	@Test
	public void keepsAGivenUrlAndAddsDb2DefaultParameters() {
		DBInfo given = new DBInfo("id", "mysql", "jdbc:mysql://other/x", "user", "pwd");
		given.initParameter();
		// The five-argument constructor takes a ready URL, which initParameter leaves as it is.
		assertEquals("jdbc:mysql://other/x", given.getUrl());

		assertEquals("jdbc:db2://db.host:1234/app:progressiveStreaming=2;fullyMaterializeLobData=false;traceLevel=3;",
				init("db2", "app").getUrl());
		DBInfo db2 = new DBInfo("id", "db2", "db.host", 1234, "app", "user", "pwd");
		db2.setParameter(":a=1;");
		db2.initParameter();
		// A parameter set before initParameter replaces the DB2 defaults rather than being added
		// to them.
		assertEquals("jdbc:db2://db.host:1234/app:a=1;", db2.getUrl());
	}

	@Test
	public void objectsWithDifferentUrlsAreNotEqual() {
		// These two differ in both id and URL, and they must not be equal.
		assertNotEquals(new DBInfo("a", "mysql", "jdbc:mysql://one/x", "user", "pwd"),
				new DBInfo("b", "mysql", "jdbc:mysql://two/x", "user", "pwd"));
	}

	@Test
	public void hsqldbDriverLoadsAndConnects() throws Exception {
		DBInfo hsqldb = new DBInfo("hsql", "hsqldb", null, 0, "inventory", "SA", "");
		hsqldb.initParameter();
		// With no host, the HSQLDB URL takes the in-memory mem: form.
		assertEquals("jdbc:hsqldb:mem:inventory", hsqldb.getUrl());
		PoolDataSource dataSource = new PoolDataSource(hsqldb);
		// The try block's close hands the connection back to the pool, and dataSource.close then
		// shuts the pool down.
		try (Connection conn = dataSource.getConnection()) {
			assertTrue(conn.isValid(1));
		} finally {
			dataSource.close();
		}
	}

}
