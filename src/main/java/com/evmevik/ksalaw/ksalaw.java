/*
 * Application object shared by the shown screens. Each activity writes the user's choice through a
 * setter just before startActivity, and the next activity reads it with the getter in its
 * onCreate. The values live only in memory and start out null or zero.
 */
package com.evmevik.ksalaw;

import android.app.Application;

public class ksalaw extends Application {
	private String systemName;
	private String VMawad;
	private int recno;
	private String Madahno;
	private String SearchText;
	private int mno;

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getVMawad() {
		return VMawad;
	}

	public void setVMawad(String VMawad) {
		this.VMawad = VMawad;
	}

	public int getRecno() {
		return recno;
	}

	public void setRecno(int recno) {
		this.recno = recno;
	}

	public String getMadahno() {
		return Madahno;
	}

	public void setMadahno(String Mn) {
		this.Madahno = Mn;
	}

	public String getSearchText() {
		return SearchText;
	}

	public void setSearchText(String ST) {
		this.SearchText = ST;
	}

	public int getMno() {
		return mno;
	}

	public void setMno(int mn) {
		this.mno = mn;
	}

}
