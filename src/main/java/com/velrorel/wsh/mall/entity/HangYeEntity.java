/*
 * Forms a tree: each node has a string id and name, an int level and a list of child nodes of the
 * same type.
 */
package com.velrorel.wsh.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 行业
 */
public class HangYeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int level;
	/**
	 * A node with null sons and one with an empty list both have no children, so recursive walks
	 * over sons need a null test first; nothing here checks that a child's level follows its
	 * parent's.
	 */
	private List<HangYeEntity> sons;
	private String id;
	private String name;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public List<HangYeEntity> getSons() {
		return sons;
	}

	public void setSons(List<HangYeEntity> sons) {
		this.sons = sons;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
