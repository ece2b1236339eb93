/*
 * Turns a list of Criteria into a condition string with ? markers and gathers the bound values in
 * valueList, in the same order as the markers. Each top-level criteria is wrapped in parentheses
 * and joined to the next by AND. Nested groups are written recursively through the same method.
 * getQl builds the text once and caches it. Values are appended while the text is built, so
 * getValueList is empty until getQl or buildQl has run.
 */
package cn.peltano.common.dao;

import cn.peltano.common.entity.Criteria;
import cn.peltano.common.entity.QueryRule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SqlBuilder implements Serializable {

	private static final long serialVersionUID = 1L;

	protected List<Criteria> criterias;
	protected String ql;
	protected List<Object> valueList = new ArrayList<Object>();

	protected SqlBuilder() {
	}

	public static SqlBuilder getInstance(Criteria criteria) {
		List<Criteria> criterias = new ArrayList<Criteria>();
		criterias.add(criteria);
		return getInstance(criterias);
	}

	public static SqlBuilder getInstance(List<Criteria> criterias) {
		SqlBuilder builder = new SqlBuilder();
		builder.criterias = criterias;
		return builder;
	}

	/**
	 * Example: two criteria give "(x) AND (y)", and the five-character trailing " AND " is cut. A
	 * null or empty list gives "". Each direct call appends the values again.
	 */
	public String buildQl() {
		StringBuilder ql = new StringBuilder();
		String op = " AND ";
		if (criterias != null && !criterias.isEmpty()) {
			for (Criteria criteria : criterias) {
				buildQl(ql, criteria);
				ql.append(op);
			}
			// 注意：删除多余的 AND
			ql.delete(ql.length() - op.length(), ql.length());
		}
		return ql.toString();
	}

	/**
	 * Writes the group's own rules, then its child groups inside one more pair of parentheses. A
	 * null criteria writes nothing.
	 */
	private void buildQl(StringBuilder ql, Criteria criteria) {
		if (criteria == null) {
			return;
		}

		ql.append("(");
		List<QueryRule> queryRules = criteria.getQueryRules();
		List<Criteria.OP> queryOps = criteria.getQueryOps();
		buildQueryRules(ql, queryRules, queryOps);

		// 带有组合条件的情况
		List<Criteria> criterias = criteria.getRuleGroups();
		List<Criteria.OP> criteriaOps = criteria.getGroupOps();
		if (criterias != null && criterias.size() > 0) {
			// The op at position index, read after each child, joins that child to the next one.
			// So the op stored with the first child is not written. With 3 children, size is 2,
			// and ops 1 and 2 are used.
			int size = criteriaOps.size() - 1;
			int index = 0;
			// 同级条件的与或非操作
			if (queryRules != null && !queryRules.isEmpty()) {
				// The group's own op joins its rule list to the child block, and it is written
				// only if rules come before that block.
				ql.append(criteria.getOp().getCode());
			}
			ql.append("(");
			for (Criteria cr : criterias) {
				index++;
				buildQl(ql, cr);

				if (index <= size) {
					ql.append(criteriaOps.get(index));
				}
			}
			ql.append(")");
		}

		ql.append(")");
	}

	protected void buildQueryRules(StringBuilder ql, List<QueryRule> queryRules, List<Criteria.OP> queryOps) {
		// Same scheme as for groups. Rules a, b and c added with ops AND, OR and AND give "a… OR
		// b… AND c…".
		int size = queryOps.size() - 1;
		int index = 0;
		for (QueryRule qr : queryRules) {
			index++;
			// field op
			ql.append(qr.getField()).append(qr.getOp());
			// op value
			if (!qr.isNoValue()) {
				Object value = qr.getValue();
				if (qr.isSingleValue()) {
					ql.append("?");
					valueList.add(value);
				}
				else if (qr.isBetweenValue()) {
					// BETWEEN form: two markers, bound first value then second value.
					ql.append("? AND ?");
					valueList.add(value);
					valueList.add(qr.getSecondValue());
				}
				else if (qr.isCollectionValue()) {
					// Collection or array values are spread into separate bind values. Any other
					// type adds none here, while getValueSize alone sets the marker count.
					if (value instanceof Collection) {
						valueList.addAll((Collection) value);
					}
					else if (value instanceof Object[]) {
						valueList.addAll(Arrays.asList((Object[]) value));
					}

					int valueSize = qr.getValueSize();
					ql.append("(");
					// Example: valueSize 3 writes "(? ,? ,? ,". Removing the last comma gives "(?
					// ,? ,? )". Size 0 gives "()".
					for (int i = 0; i < valueSize; i++) {
						ql.append("? ,");
					}
					// 注意：删除多余的 , (没有值时没有 ,)
					if (valueSize > 0) {
						ql.deleteCharAt(ql.length() - 1);
					}

					ql.append(")");
				}
			}

			// 与下一个查询单元的组合操作
			if (index <= size) {
				ql.append(queryOps.get(index));
			}
		}
	}
	
	/**
	 * Built on first call and cached, so later calls neither rebuild nor add values.
	 */
	public String getQl() {
		if(ql == null){
			ql = buildQl();
		}
		return ql;
	}
	
	/**
	 * Returns the list itself, not a copy.
	 */
	public List<Object> getValueList() {
		return valueList;
	}

}
