/*
 * Plain data holder for one user's best score in one game type, with a row id, user name and user
 * id; ScoreUtil keeps one such row per user name and type.
 */
package com.dratalix.cfuture.thunder.gamecollection.db.vo;

/**
 * 排行榜实体类
 */
public class RankBoard {

	private Integer id;
	private String userName;
	private Float score;
	/**
	 * Game type number; the tests store time results under type 1 and step counts under type 2.
	 */
	private Integer type;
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

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
