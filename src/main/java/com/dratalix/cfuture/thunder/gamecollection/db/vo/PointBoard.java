/*
 * Plain data holder for one user's accumulated points, with a row id, the user's name and user id;
 * ScoreUtil finds it by user name and adds each finished game's score to the point field.
 */
package com.dratalix.cfuture.thunder.gamecollection.db.vo;

/**
 * 积分榜实体类
 */
public class PointBoard {

	private Integer id;
	private String userName;
	private Float point;
	private Integer userId;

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

	public Float getPoint() {
		return point;
	}

	public void setPoint(Float point) {
		this.point = point;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
