/*
 * Checks three entity classes. ConditionBuilder must copy a Parameter's operation, paging, ids,
 * criteria and extra parameters into a Condition. ResultDto must have the right defaults and
 * stack-trace detail. Page must get its offset and total-page arithmetic right.
 */
package cn.peltano.common.entity;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.peltano.common.exception.RunException;

import org.junit.jupiter.api.Test;

public class EntityTest {

	@Test
	public void conditionBuilderCarriesTheParameterIntoACondition() {
		Parameter parameter = new Parameter();
		Criteria criteria = new Criteria().andEqualTo("name", "a");
		parameter.getCriterias().add(criteria);
		parameter.setOperate(Parameter.OPERATE_LIST);
		parameter.setPageNo(3);
		parameter.setPageSize(20);
		parameter.setIds("1", "2");
		parameter.addParam("key", "value");

		Condition condition = ConditionBuilder.getCondition(parameter);
		assertEquals("list", condition.getOperate());
		assertEquals(3, condition.getPageNo());
		assertEquals(20, condition.getPageSize());
		assertArrayEquals(new String[] { "1", "2" }, condition.getIds());
		// The same criteria instance is carried over, not a copy.
		assertSame(criteria, condition.getCriterias().get(0));
		assertEquals("value", condition.getParam().get("key"));
	}

	@Test
	public void resultDtoStartsAsSuccessAndKeepsAnExceptionsDetail() {
		ResultDto result = new ResultDto();
		assertTrue(result.isSuccess());
		// A new result reports success with status code 200.
		assertEquals(200, result.getStatusCode());

		result.setDetailMesssage(new RunException("failed", new IllegalStateException("root")));
		// The detail is the full printed stack trace, so it includes the Caused by line of the
		// nested cause.
		assertTrue(result.getDetailMessage().contains("RunException: failed"));
		assertTrue(result.getDetailMessage().contains("Caused by: java.lang.IllegalStateException: root"));
	}

	@Test
	public void pageDerivesOffsetAndRoundsTotalPagesUp() {
		Page<String> page = new Page<String>(3, 15);
		// Offset is (pageNo - 1) * pageSize, so (3 - 1) * 15 = 30, and the page size serves as the
		// limit.
		assertEquals(30, page.getOffset());
		assertEquals(15, page.getLimit());
		page.setTotalRecord(31);
		// Total pages round up: 31 records at 15 per page give 3, and exactly 30 give 2.
		assertEquals(3, page.getTotalPage());
		page.setTotalRecord(30);
		assertEquals(2, page.getTotalPage());
	}

}
