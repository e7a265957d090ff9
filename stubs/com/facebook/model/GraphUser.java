package com.facebook.model;

/**
 * Stand-in for the Facebook SDK's user type (com.facebook.model.GraphUser); the Facebook stand-in
 * never logs anybody in, so no instance is ever made.
 */
public interface GraphUser {
	/**
	 * Only two of the SDK's getters.
	 */
	String getId();

	String getName();
}
