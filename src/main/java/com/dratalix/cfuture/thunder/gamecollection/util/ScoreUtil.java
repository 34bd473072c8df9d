/*
 * Records one finished game for the user named in Public: it loads the rank row for that user name
 * and game type and the point row for that user name, then writes both. The rank row is inserted
 * when missing and otherwise rewritten only when the new score is strictly higher, so it always
 * holds the best score. The point row is inserted holding this score when missing, or has the
 * score added to it.
 */
package com.dratalix.cfuture.thunder.gamecollection.util;

import android.content.Context;

import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.db.MySqliteOpenHelper;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.PointBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.dao.RankBoardDAO;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.PointBoard;
import com.dratalix.cfuture.thunder.gamecollection.db.vo.RankBoard;

/**
 * 存储当前用户一局的成绩: 排行榜每种游戏只保留最高分, 积分则累加
 */
public class ScoreUtil {

	public static void saveScore(Context context, int type, float score) {
		RankBoardDAO rankBoardDAO = new RankBoardDAO(context);
		PointBoardDAO pointBoardDAO = new PointBoardDAO(context);
		// Both lookups match by user name, not by user id, even though the id from Public is
		// stored on newly inserted rows.
		String userName = Public.userName;
		RankBoard rankBoard = rankBoardDAO.findByCondition(new String[] { MySqliteOpenHelper.RankBoard.NAME, MySqliteOpenHelper.RankBoard.TYPE },
				new String[] { userName, "" + type });
		PointBoard pointBoard = pointBoardDAO.findByProperty(MySqliteOpenHelper.PointBoard.NAME, userName);
		// Example: with a stored 30, a new 90 rewrites the row to 90, while a new 20 or another 30
		// leaves it unchanged.
		if (rankBoard == null) {
			rankBoard = new RankBoard();
			rankBoard.setUserName(userName);
			rankBoard.setScore(score);
			rankBoard.setType(type);
			rankBoard.setUserId(Public.userId);
			rankBoardDAO.insert(rankBoard);
		} else if (rankBoard.getScore() < score) {
			// update只按id写分数
			rankBoard.setScore(score);
			rankBoardDAO.update(rankBoard);
		}
		if (pointBoard == null) {
			pointBoard = new PointBoard();
			pointBoard.setUserName(userName);
			pointBoard.setPoint(score);
			pointBoard.setUserId(Public.userId);
			pointBoardDAO.insert(pointBoard);
		} else {
			// Example: a stored total of 12.5 and a score of 3 are saved as 15.5; unlike the rank
			// row, this is written every time.
			pointBoard.setPoint(pointBoard.getPoint() + score);
			pointBoardDAO.update(pointBoard);
		}
	}
}
