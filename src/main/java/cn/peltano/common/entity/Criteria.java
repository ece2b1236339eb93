/*
 * Tree of query conditions. Each node holds a flat list of QueryRule with a parallel list of
 * AND/OR ops, and a list of child Criteria with its own parallel op list. Each add method appends
 * to a list and its op list together, so position i of queryOps belongs to rule i, and the same
 * holds for groups. The add methods return this for chaining. SqlBuilder reads the getters and
 * writes the op at a position as the joiner before that element, so the op given with the first
 * rule or group is not written. The op field joins the rule list to the group block.
 */
package cn.peltano.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 查询规则组. <br>
 */
public class Criteria implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 与/或运算符.
	 */
	public static enum OP {
		/**
		 * code carries surrounding spaces so it can go straight between SQL terms, and name is the
		 * bare keyword.
		 */
		AND(" AND ", "AND"), OR(" OR ", "OR");

		private String code;
		private String name;

		private OP(String code, String name) {
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		@Override
		public String toString() {
			// Because toString returns code, appending an OP to a StringBuilder writes " AND " or
			// " OR " with spaces.
			return code;
		}
	}

	/** 条件运算符. */
	protected OP op = OP.AND;

	// 基本查询单元集合
	protected List<QueryRule> queryRules = new ArrayList<QueryRule>();
	// 查询单元的组合操作
	protected List<OP> queryOps = new ArrayList<OP>();

	// 查询规则分组集合
	protected List<Criteria> ruleGroups = new ArrayList<Criteria>();
	// 分组条件的组合操作
	protected List<OP> groupOps = new ArrayList<OP>();

	/**
	 * 是否有效：存在查询参数或者查询组
	 */
	public boolean isValid() {
		// True with at least one rule or one child group. An empty child group still counts.
		return queryRules.size() > 0 || ruleGroups != null && ruleGroups.size() > 0;
	}

	/**
	 * 增加一个与查询规则.
	 */
	public Criteria andQueryRule(QueryRule queryRule) {
		// Rule and op are added together to keep both lists the same length.
		queryRules.add(queryRule);
		queryOps.add(OP.AND);
		return this;
	}

	/**
	 * 增加一个与查询规则.
	 */
	public Criteria andQueryRule(String field, QueryRule.SqlOP op, Object value, Object secondValue) {
		// This short form uses widget type TEXT.
		queryRules.add(new QueryRule(field, op, QueryRule.WidgetType.TEXT, value, secondValue));
		queryOps.add(OP.AND);
		return this;
	}

	/**
	 * 增加一个与查询规则.
	 */
	public Criteria andQueryRule(String field, QueryRule.SqlOP op, QueryRule.WidgetType type, Object value,
			Object secondValue) {
		queryRules.add(new QueryRule(field, op, type, value, secondValue));
		queryOps.add(OP.AND);
		return this;
	}

	/**
	 * 增加一个或查询规则.
	 */
	public Criteria orQueryRule(QueryRule queryRule) {
		queryRules.add(queryRule);
		queryOps.add(OP.OR);
		return this;
	}

	/**
	 * 增加一个或查询规则.
	 */
	public Criteria orQueryRule(String field, QueryRule.SqlOP op, Object value, Object secondValue) {
		queryRules.add(new QueryRule(field, op, QueryRule.WidgetType.TEXT, value, secondValue));
		queryOps.add(OP.OR);
		return this;
	}

	/**
	 * 增加一个或查询规则.
	 */
	public Criteria orQueryRule(String field, QueryRule.SqlOP op, QueryRule.WidgetType type, Object value,
			Object secondValue) {
		queryRules.add(new QueryRule(field, op, type, value, secondValue));
		queryOps.add(OP.OR);
		return this;
	}

	/**
	 * 增加与条件
	 */
	public Criteria andCriteria(Criteria criteria) {
		// The child is stored by reference, so later changes to it still show in this group.
		ruleGroups.add(criteria);
		groupOps.add(OP.AND);
		return this;
	}

	/**
	 * 增加或条件
	 */
	public Criteria orCriteria(Criteria criteria) {
		ruleGroups.add(criteria);
		groupOps.add(OP.OR);
		return this;
	}

	///////////////////////////////////////////////////////////////////////////
	public Criteria andIsNull(String field) {
		// No value or second value is passed.
		return andQueryRule(field, QueryRule.SqlOP.IS_NULL, null, null);
	}

	public Criteria andIsNotNull(String field) {
		return andQueryRule(field, QueryRule.SqlOP.IS_NOT_NULL, null, null);
	}

	public Criteria andEqualTo(String field, Object value) {
		return andQueryRule(field, QueryRule.SqlOP.EQUAL, value, null);
	}

	public Criteria andNotEqualTo(String field, Object value) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_EQUAL, value, null);
	}

	public Criteria andGreaterThan(String field, Object value) {
		return andQueryRule(field, QueryRule.SqlOP.GT, value, null);
	}

	public Criteria andGreaterThanOrEqualTo(String field, Object value) {
		return andQueryRule(field, QueryRule.SqlOP.GE, value, null);
	}

	public Criteria andLessThan(String field, Object value) {
		return andQueryRule(field, QueryRule.SqlOP.LT, value, null);
	}

	public Criteria andLessThanOrEqualTo(String field, Object value) {
		return andQueryRule(field, QueryRule.SqlOP.LE, value, null);
	}

	/**
	 * The Collection and array overloads store the value as given. SqlBuilder spreads either one
	 * into separate bind values.
	 */
	public Criteria andIn(String field, Collection<Object> value) {
		return andQueryRule(field, QueryRule.SqlOP.IN, value, null);
	}

	public Criteria andNotIn(String field, Collection<Object> value) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_IN, value, null);
	}

	public Criteria andIn(String field, Object[] value) {
		return andQueryRule(field, QueryRule.SqlOP.IN, value, null);
	}

	public Criteria andNotIn(String field, Object[] value) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_IN, value, null);
	}

	/**
	 * value1 and value2 become the first and second value, bound in that order.
	 */
	public Criteria andBetween(String field, Object value1, Object value2) {
		return andQueryRule(field, QueryRule.SqlOP.BETWEEN, value1, value2);
	}

	public Criteria andNotBetween(String field, Object value1, Object value2) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_BETWEEN, value1, value2);
	}

	public Criteria andLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.LIKE, value, null);
	}

	/**
	 * Wraps the text in % on both sides: "ab" becomes "%ab%". A null value becomes the text
	 * "null", giving "%null%".
	 */
	public Criteria andAllLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.LIKE, "%" + value + "%", null);
	}

	/**
	 * Puts % before the text: "ab" becomes "%ab", which matches values ending in ab. andEndLike
	 * puts it after ("ab%"), which matches values starting with ab.
	 */
	public Criteria andStartLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.LIKE, "%" + value + "", null);
	}

	public Criteria andEndLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.LIKE, "" + value + "%", null);
	}

	public Criteria andNotLike(String field, String value) {
		// Passes the text unchanged, except that null turns into the string "null".
		return andQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "" + value + "", null);
	}

	public Criteria andNotAllLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "%" + value + "%", null);
	}

	public Criteria andNotStartLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "%" + value + "", null);
	}

	public Criteria andNotEndLike(String field, String value) {
		return andQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "" + value + "%", null);
	}

	///////////////////////////////////////////////////////////////////////////
	public Criteria orIsNull(String field) {
		// The or* methods mirror the and* methods one to one, but store OR as the joining op.
		return orQueryRule(field, QueryRule.SqlOP.IS_NULL, null, null);
	}

	public Criteria orIsNotNull(String field) {
		return orQueryRule(field, QueryRule.SqlOP.IS_NOT_NULL, null, null);
	}

	public Criteria orEqualTo(String field, Object value) {
		return orQueryRule(field, QueryRule.SqlOP.EQUAL, value, null);
	}

	public Criteria orNotEqualTo(String field, Object value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_EQUAL, value, null);
	}

	public Criteria orGreaterThan(String field, Object value) {
		return orQueryRule(field, QueryRule.SqlOP.GT, value, null);
	}

	public Criteria orGreaterThanOrEqualTo(String field, Object value) {
		return orQueryRule(field, QueryRule.SqlOP.GE, value, null);
	}

	public Criteria orLessThan(String field, Object value) {
		return orQueryRule(field, QueryRule.SqlOP.LT, value, null);
	}

	public Criteria orLessThanOrEqualTo(String field, Object value) {
		return orQueryRule(field, QueryRule.SqlOP.LE, value, null);
	}

	public Criteria orIn(String field, Collection<Object> value) {
		return orQueryRule(field, QueryRule.SqlOP.IN, value, null);
	}

	public Criteria orNotIn(String field, Collection<Object> value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_IN, value, null);
	}

	public Criteria orIn(String field, Object[] value) {
		return orQueryRule(field, QueryRule.SqlOP.IN, value, null);
	}

	public Criteria orNotIn(String field, Object[] value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_IN, value, null);
	}

	public Criteria orBetween(String field, Object value1, Object value2) {
		return orQueryRule(field, QueryRule.SqlOP.BETWEEN, value1, value2);
	}

	public Criteria orNotBetween(String field, Object value1, Object value2) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_BETWEEN, value1, value2);
	}

	public Criteria orLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.LIKE, value, null);
	}

	public Criteria orAllLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.LIKE, "%" + value + "%", null);
	}

	public Criteria orStartLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.LIKE, "%" + value + "", null);
	}

	public Criteria orEndLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.LIKE, "" + value + "%", null);
	}

	public Criteria orNotLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "" + value + "", null);
	}

	public Criteria orNotAllLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "%" + value + "%", null);
	}

	public Criteria orNotStartLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "%" + value + "", null);
	}

	public Criteria orNotEndLike(String field, String value) {
		return orQueryRule(field, QueryRule.SqlOP.NOT_LIKE, "" + value + "%", null);
	}

	/////////////////////////////////////////////////////////////////////////////

	/**
	 * 获取条件运算符.
	 */
	public OP getOp() {
		return op;
	}

	/**
	 * 设置条件运算符.
	 */
	public void setOp(OP op) {
		// A null op is ignored, so op stays AND or keeps the last non-null value set.
		if (op != null) {
			this.op = op;
		}
	}

	/**
	 * 获取查询规则集合.
	 */
	public List<QueryRule> getQueryRules() {
		// Returns the live list. Adding a rule here directly skips queryOps and leaves the two
		// lists different lengths.
		return queryRules;
	}

	/**
	 * 获取查询规则的组合操作.
	 */
	public List<OP> getQueryOps() {
		return queryOps;
	}

	/**
	 * 获取条件集合.
	 */
	public List<Criteria> getRuleGroups() {
		return ruleGroups;
	}

	/**
	 * 获取条件运算符列表.
	 */
	public List<OP> getGroupOps() {
		return groupOps;
	}

}
