/*
 * Marks a sort rule as a serializable type that holds no state beyond its serial version id.
 */
package cn.peltano.common.entity;

import java.io.Serializable;

/**
 * 排序规则. <br>
 */
public class OrderRule implements Serializable {

	private static final long serialVersionUID = 1L;

}
