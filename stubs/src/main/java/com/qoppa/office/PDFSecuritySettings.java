package com.qoppa.office;

import com.qoppa.pdf.permissions.PasswordPermissions;

/**
 * Stand-in for the class of the commercial Qoppa library of that name: the passwords and
 * permissions that WordDocument.saveAsPDF encrypts a PDF with.
 */
public class PDFSecuritySettings {

	private String userPassword;
	private String ownerPassword;
	private PasswordPermissions permissions;
	
	public PDFSecuritySettings(String userPassword, String ownerPassword, PasswordPermissions permissions, int encryptType) {
		// the key is always 128 bits long, whatever encryptType asks
		this.userPassword = userPassword;
		this.ownerPassword = ownerPassword;
		this.permissions = permissions;
	}
	
	public String getUserPassword() {
		return userPassword;
	}
	
	public String getOwnerPassword() {
		return ownerPassword;
	}
	
	public PasswordPermissions getPermissions() {
		return permissions;
	}
	
}
