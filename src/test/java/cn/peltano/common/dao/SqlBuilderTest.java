/*
 * Checks how SqlBuilder renders Criteria objects into SQL text with ? placeholders, and that it
 * collects the bound values in the same order as the placeholders.
 */
package cn.peltano.common.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.peltano.common.entity.Criteria;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class SqlBuilderTest {

	@Test
	public void rendersRulesWithTheirOpsAndBindsValuesInPlaceholderOrder() {
		Criteria criteria = new Criteria().andEqualTo("name", "a").orBetween("age", 1, 9)
				.andIn("id", Arrays.<Object>asList(3, 4)).orNotIn("code", new Object[] { "x", "y", "z" })
				.andIsNull("memo").orIsNotNull("note");
		SqlBuilder builder = SqlBuilder.getInstance(criteria);
		// Within one criteria, AND and OR rules join flatly in call order with no extra grouping.
		// BETWEEN binds two values, and IN or NOT IN gets one placeholder per element.
		assertEquals("(name = ? OR age BETWEEN ? AND ? AND id IN (? ,? ) OR code NOT IN (? ,? ,? )"
				+ " AND memo IS NULL OR note IS NOT NULL)", builder.getQl());
		assertEquals(Arrays.asList("a", 1, 9, 3, 4, "x", "y", "z"), builder.getValueList());
	}

	@Test
	public void nestsGroupsAndJoinsTopLevelCriteriaWithAnd() {
		Criteria outer = new Criteria().andNotEqualTo("state", 0);
		outer.andCriteria(new Criteria().andAllLike("a", "x").orNotStartLike("b", "y"))
				.orCriteria(new Criteria().andEndLike("c", "z"));
		outer.setOp(Criteria.OP.OR);
		Criteria second = new Criteria().andLessThanOrEqualTo("size", 5);
		SqlBuilder builder = SqlBuilder.getInstance(Arrays.asList(outer, second));
		// Nested criteria become parenthesized groups. The two top-level criteria are still joined
		// with AND after outer's op is set to OR. The like variants add % on the sides shown: both
		// for AllLike, front for NotStartLike, end for EndLike.
		assertEquals("(state <> ? OR ((a LIKE ? OR b NOT LIKE ?) OR (c LIKE ?))) AND (size <= ?)", builder.getQl());
		assertEquals(Arrays.asList(0, "%x%", "%y", "z%", 5), builder.getValueList());
	}

	@Test
	public void noCriteriaGiveAnEmptyText() {
		// An empty list gives an empty string, not "()".
		assertEquals("", SqlBuilder.getInstance(Arrays.<Criteria>asList()).getQl());
	}

}
