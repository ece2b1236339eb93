/*
 * Builds a Condition from a Parameter by copying properties with BeanUtil, and wraps any failure
 * in a RuntimeException that keeps the cause.
 */
package cn.peltano.common.entity;

import cn.peltano.common.util.BeanUtil;

public class ConditionBuilder {

	protected ConditionBuilder() {
	}

	public static Condition getCondition(Parameter parameter) {
		Condition condition = new Condition();
		try {
			BeanUtil.copyProperties(condition, parameter);
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return condition;
	}

}
