package com.qoppa.pdf.permissions;

/**
 * Stand-in for the class of the commercial Qoppa library of that name: the permissions of a
 * password-protected PDF, all or none.
 */
public class PasswordPermissions {

	private boolean allowAll;
	
	public PasswordPermissions(boolean allowAll) {
		this.allowAll = allowAll;
	}
	
	public boolean isAllowAll() {
		return allowAll;
	}
	
}
