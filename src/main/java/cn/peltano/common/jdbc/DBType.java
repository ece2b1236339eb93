/*
 * Lists the supported database kinds. getEnumType maps a name to one of them ignoring case, so
 * "MySQL" gives MYSQL; it returns null when nothing matches, including for null input.
 */
package cn.peltano.common.jdbc;

/**
 * 类DBType.java的实现描述：数据库类型<br>
 */
public enum DBType {
	MYSQL, ORACLE, SQLITE, DB2, MSSQL, MSSQL2000, MSSQL2005, HSQLDB, ACCESS, INFORMIX, POSTGRESQL, SYBASE;

	/**
	 * 按名称获取数据库类型，不区分大小写，找不到时返回 null
	 * 
	 * @param dbType
	 * @return
	 */
	public static DBType getEnumType(String dbType) {
		for (DBType type : values()) {
			if (type.name().equalsIgnoreCase(dbType)) {
				return type;
			}
		}
		return null;
	}
}
