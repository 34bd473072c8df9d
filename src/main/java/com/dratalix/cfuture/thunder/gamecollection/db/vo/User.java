/*
 * Plain data holder for a user, carrying only a row id and a user name.
 */
package com.dratalix.cfuture.thunder.gamecollection.db.vo;

/**
 * 用户实体类
 */
public class User {

	private Integer id;
	private String userName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
