/*
 * Serializable record pairing a score string with its user and app, filled by setters. toString
 * nests UserNode's own text, but AppNode defines no toString, so that part prints in the default
 * Object form.
 */
package app.game;

import java.io.Serializable;

public class ScoreNode implements Serializable{

	private UserNode userNode;

	private String score;

	private AppNode appNode;

	public void setUserNode(UserNode userNode) {
		this.userNode = userNode;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setAppNode(AppNode appNode) {
		this.appNode = appNode;
	}

	@Override
	public String toString() {
		return "ScoreNode [userNode=" + userNode + ", score=" + score + ", appNode=" + appNode + "]";
	}
	
	

}
