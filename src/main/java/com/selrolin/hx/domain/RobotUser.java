/*
 * Wraps a user name as a chat user, always stored lowercased.
 */
package com.selrolin.hx.domain;

import com.selrolin.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{
	
	public RobotUser(String username) {
		super(username.toLowerCase());
	}
}
