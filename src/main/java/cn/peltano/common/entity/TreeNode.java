/*
 * Contract for a serializable tree node that carries both a parent id and nested-set left/right
 * values, plus depth, child count, ordering and display flags. Children are managed through
 * addChild/removeChild and read or replaced as a list.
 */
package cn.peltano.common.entity;

import java.io.Serializable;
import java.util.List;

public interface TreeNode extends Serializable {
	
	String getId();
	
	void setId(String id);
	
	String getCode();
	
	void setCode(String code);
	
	String getName();
	
	void setName(String name);
	
	/** 节点类型 **/
	String getType();
	
	void setType(String type);
	
	/** 排序值 **/
	Integer getOrder();
	
	void setOrder(Integer order);
	
	/** 父节点ID **/
	String getParentId();
	
	void setParentId(String parentId);
	
	/** 左值（左右值算法） **/
	Long getLvalue();
	
	void setLvalue(Long lvalue);
	
	/** 右值（左右值算法） **/
	Long getRvalue();
	
	void setRvalue(Long rvalue);
	
	/** 层级/深度 **/
	Integer getLevel();
	
	void setLevel(Integer level);
	
	/** 直接子节点数量 **/
	Integer getSubnum();
	
	void setSubnum(Integer subnum);
	
	/** 节点图标 **/
	String getIcon();
	
	void setIcon(String icon);
	
	boolean isExpanded();
	
	void setExpanded(boolean expanded);
	
	boolean isLeaf();
	
	void setLeaf(boolean leaf);
	
	boolean isLoaded();
	
	void setLoaded(boolean loaded);
	
	/**
	 * getChildren and setChildren are generic in E, chosen by the caller, so the list's element
	 * type is not tied to the TreeNode accepted here.
	 */
	void addChild(TreeNode child);
	
	void removeChild(TreeNode child);
	
	<E extends TreeNode> List<E> getChildren();
	
	<E extends TreeNode> void setChildren(List<E> children);
}
