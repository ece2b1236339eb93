/*
 * Runs SQLExec against a fresh SQLite database file and checks the CSV text that SQLExec writes to
 * a captured writer. setUp deletes the database file before opening the pool, so each test starts
 * from an empty item table, and tearDown closes the pool. The query helper is the shared way to
 * read the table back: it clears the buffer, turns result printing on for one select, then turns
 * it off so later scripts in the same test add nothing to the output. The tests cover comment
 * handling, include and exclude filters, statement counts, CSV quoting and the three error modes.
 */
package cn.peltano.common.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class SQLExecTest {

	/**
	 * Expected CSV lines end with the platform line separator, so the assertions are built from it
	 * rather than from a fixed newline.
	 */
	private static final String NL = System.lineSeparator();

	private PoolDataSource dataSource;
	private SQLExec exec;
	private StringWriter output;

	@BeforeEach
	public void setUp() throws Exception {
		File file = new File("target/sqlexec-test.db");
		// Deleting the file first keeps rows from an earlier test from carrying over; when no file
		// exists, delete just returns false.
		file.delete();
		dataSource = new PoolDataSource(new DBInfo("exec", "sqlite", null, 0, file.getPath(), null, null));
		exec = new SQLExec(dataSource);
		output = new StringWriter();
		// Everything SQLExec prints goes to this StringWriter, which the tests read with toString.
		exec.setOutput(new PrintWriter(output));
		// Each test starts with this empty two-column table.
		exec.execute(stream("create table item (id int, name varchar(20));"));
	}

	@AfterEach
	public void tearDown() {
		dataSource.close();
	}

	/**
	 * Scripts are fed as UTF-8 bytes, the same charset the file test sets with setEncoding.
	 */
	private static ByteArrayInputStream stream(String script) {
		return new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8));
	}

	private String query() throws Exception {
		// Setting the length to zero clears earlier output without replacing the writer that
		// SQLExec already holds, so the result holds only this select's CSV.
		output.getBuffer().setLength(0);
		exec.setPrintResult(true);
		exec.execute(stream("select id, name from item order by id;"));
		// Printing is switched off again so that the next script's statements add no result text.
		exec.setPrintResult(false);
		return output.toString();
	}

	@Test
	public void runsAScriptFileSkippingCommentsAndPrintsResultSetsAsCsv() throws Exception {
		File script = new File("target/sqlexec-test.sql");
		// The script has a line comment, a block comment holding a semicolon, and an insert split
		// over two lines; three statements should remain, which getTotalSql confirms.
		Files.write(script.toPath(), ("-- a line comment\n" + "/* a comment\n" + "   over lines; */\n"
				+ "insert into item\n" + "  values (1, 'a');\n" + "insert into item values (2, 'b');\n"
				+ "select id, name\n" + "from item order by id;\n").getBytes(StandardCharsets.UTF_8));
		exec.setEncoding("UTF-8");
		exec.setPrintResult(true);
		// Passing a path makes SQLExec read the file with the encoding set above.
		assertTrue(exec.execute(script.getPath()));
		assertEquals(3, exec.getTotalSql());
		assertTrue(output.toString().contains("id,name" + NL + "1,a" + NL + "2,b" + NL), output.toString());
	}

	@Test
	public void keepsALineEndingInACommentAndALastStatementWithoutDelimiter() throws Exception {
		// The block comment sits inside the first statement and the last insert has no semicolon;
		// both rows showing up means the comment did not swallow the line break and the trailing
		// statement still ran.
		assertTrue(exec.execute(stream("insert into item /* the table */\n  values (1, 'a');\ninsert into item values (2, 'b')\n")));
		assertTrue(query().contains("id,name" + NL + "1,a" + NL + "2,b" + NL), output.toString());
	}

	@Test
	public void includeAndExcludeFiltersPickTheStatementsThatRun() throws Exception {
		String script = "insert into item values (1, 'a');\ninsert into item values (2, 'b');\n";
		// With true, statements matching "'a'" are left out, so only row 2 is inserted; the
		// assertion also expects an empty line after the last row.
		exec.execute(stream(script), Arrays.asList("'a'"), true);
		assertTrue(query().contains("id,name" + NL + "2,b" + NL + NL));
		// With false, only matching statements run, so this adds row 1 beside the row 2 already
		// stored.
		exec.execute(stream(script), Arrays.asList("'a'"), false);
		assertTrue(query().contains("1,a" + NL + "2,b" + NL));
	}

	@Test
	public void theTotalCountsOnlyTheStatementsTheFilterLetsRun() throws Exception {
		// Both inserts contain 'c' and the delete does not, so with false only the inserts run and
		// the total is 2, not 3.
		String script = "insert into item values (3, 'c');\ninsert into item values (4, 'c');\ndelete from item;\n";
		assertTrue(exec.execute(stream(script), Arrays.asList("'c'"), false));
		assertEquals(2, exec.getTotalSql());
	}

	@Test
	public void quotesTheFirstHeaderLikeTheOthers() throws Exception {
		exec.execute(stream("insert into item values (1, 'x,y');"));
		// With a quote character set, the value x,y and the first header a,b, each holding the
		// delimiter, come out quoted, while the plain header id stays bare.
		exec.setCsvQuoteChar("\"");
		exec.setPrintResult(true);
		exec.execute(stream("select name as \"a,b\", id from item;"));
		assertTrue(output.toString().contains("\"a,b\",id" + NL + "\"x,y\",1" + NL), output.toString());
	}

	@Test
	public void abortRollsBackAndThrows() throws Exception {
		// In the default mode the second insert fails on a missing table and execute throws; the
		// later query finds no row 1, so the first insert was rolled back as well.
		assertThrows(SQLException.class,
				() -> exec.execute(stream("insert into item values (1, 'a');\ninsert into missing values (1);\n")));
		assertFalse(query().contains("1,a"));
	}

	@Test
	public void continueGoesOnAndReturnsFalse() throws Exception {
		// In CONTINUE mode the failing insert is skipped and the next one still runs; execute
		// returns false to report the failure, and getGoodSql counts just the one success.
		exec.setOnError(SQLExec.OnError.CONTINUE);
		assertFalse(exec.execute(stream("insert into missing values (1);\ninsert into item values (1, 'a');\n")));
		assertEquals(1, exec.getGoodSql());
		assertTrue(query().contains("1,a"));
	}

	@Test
	public void ignoreListIgnoresOnlyListedErrorCodes() throws Exception {
		exec.setOnError(SQLExec.OnError.IGNORE_LIST);
		String script = "insert into missing values (1);\ninsert into item values (1, 'a');\n";
		// With no code list set, the error is not ignored and the call throws.
		assertThrows(SQLException.class, () -> exec.execute(stream(script)));
		// SQLite reports a missing table with its generic error code 1
		exec.setIgnoreErrorCodeList(Arrays.asList(1));
		// Once code 1 is listed, the same script no longer throws, returns false, and still
		// inserts the second row.
		assertFalse(exec.execute(stream(script)));
		assertTrue(query().contains("1,a"));
	}

}
