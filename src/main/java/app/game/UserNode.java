/*
 * Serializable holder of a user's name and id, filled through setters; toString prints both, for
 * example UserNode [name=x, id=7].
 */
package app.game;

import java.io.Serializable;

public class UserNode implements Serializable{

	private String name;

	private String id;

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "UserNode [name=" + name + ", id=" + id + "]";
	}
	
	
}
