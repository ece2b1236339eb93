package cn.peltano.common;

import cn.peltano.common.dao.SqlBuilder;
import cn.peltano.common.entity.Criteria;
import cn.peltano.common.jdbc.DBInfo;
import cn.peltano.common.jdbc.PoolDataSource;
import cn.peltano.common.jdbc.SQLExec;

import java.io.PrintWriter;
import java.util.Arrays;

/**
 * Runs the SQL script named on the command line against a SQLite database, printing its result
 * sets, then prints one criteria rendered to SQL with its bound values.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		DBInfo dbInfo = new DBInfo("example", "sqlite", null, 0, "target/example.db", null, null);
		PoolDataSource dataSource = new PoolDataSource(dbInfo);
		try {
			SQLExec exec = new SQLExec(dataSource);
			exec.setPrintResult(true);
			exec.setOutput(new PrintWriter(System.out));
			exec.execute(args[0]);
		} finally {
			dataSource.close();
		}

		Criteria criteria = new Criteria().andEqualTo("name", "tom").orIn("id", Arrays.<Object>asList(1, 2));
		SqlBuilder builder = SqlBuilder.getInstance(criteria);
		System.out.println(builder.getQl());
		System.out.println(builder.getValueList());
	}

}
