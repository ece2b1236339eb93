/*
 * Holds one query condition: a field name, a SQL operator, a widget type and up to two values, all
 * set once in the constructor with no setters. The operator decides how the values are read. The
 * is-methods split the operators into no-value, between, collection and single-value groups. The
 * first three groups don't overlap, and single-value is whatever is left, so each operator lands
 * in exactly one group. getValueSize gives the element count of a collection or array value.
 */
package cn.peltano.common.entity;

import java.io.Serializable;
import java.util.Collection;

/**
 * 查询规则：字段、运算符及其值. <br>
 */
public class QueryRule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * SQL 运算符，toString 返回带空格的运算符文本，可直接接在字段名后.
	 */
	public static enum SqlOP {
		/**
		 * Each code carries its own spacing so field, operator and placeholder can be joined
		 * directly: "age" + GE + "?" gives "age >= ?". The two null checks start with a space and
		 * need no value after them.
		 */
		IS_NULL(" IS NULL"), IS_NOT_NULL(" IS NOT NULL"), EQUAL(" = "), NOT_EQUAL(" <> "), GT(" > "), GE(" >= "),
		LT(" < "), LE(" <= "), IN(" IN "), NOT_IN(" NOT IN "), BETWEEN(" BETWEEN "), NOT_BETWEEN(" NOT BETWEEN "),
		LIKE(" LIKE "), NOT_LIKE(" NOT LIKE ");

		private String code;

		private SqlOP(String code) {
			this.code = code;
		}

		@Override
		public String toString() {
			return code;
		}
	}

	/**
	 * 控件类型.
	 */
	public static enum WidgetType {
		TEXT
	}

	private String field;
	private SqlOP op;
	private WidgetType type;
	private Object value;
	private Object secondValue;

	public QueryRule(String field, SqlOP op, WidgetType type, Object value, Object secondValue) {
		this.field = field;
		this.op = op;
		this.type = type;
		this.value = value;
		this.secondValue = secondValue;
	}

	public String getField() {
		return field;
	}

	public SqlOP getOp() {
		return op;
	}

	public Object getValue() {
		return value;
	}

	public Object getSecondValue() {
		return secondValue;
	}

	/**
	 * IS NULL 与 IS NOT NULL 不带值
	 */
	public boolean isNoValue() {
		return op == SqlOP.IS_NULL || op == SqlOP.IS_NOT_NULL;
	}

	/**
	 * BETWEEN 与 NOT BETWEEN 带两个值
	 */
	public boolean isBetweenValue() {
		return op == SqlOP.BETWEEN || op == SqlOP.NOT_BETWEEN;
	}

	/**
	 * IN 与 NOT IN 带一个集合或数组
	 */
	public boolean isCollectionValue() {
		return op == SqlOP.IN || op == SqlOP.NOT_IN;
	}

	/**
	 * 其余运算符带一个值
	 */
	public boolean isSingleValue() {
		// This is the complement of the other three groups, so a null op also counts as
		// single-value.
		return !isNoValue() && !isBetweenValue() && !isCollectionValue();
	}

	/**
	 * 集合或数组的元素个数
	 */
	public int getValueSize() {
		// A List of two elements gives 2 and a String[] of three gives 3.
		if (value instanceof Collection) {
			return ((Collection<?>) value).size();
		}
		if (value instanceof Object[]) {
			return ((Object[]) value).length;
		}
		// Any other value gives 0, including null and primitive arrays such as int[], since they
		// are not Object[].
		return 0;
	}

}
