/*
 * Declares six void callbacks for implementers, one taking a dim flag and command.
 */
package com.bratevo.hcmandroid.common;

public interface InterfaceTKP {

	void init();
	void getData();
	void showData();
	void registerEvent();
    public void exit();
    public void setCoverViewEnable(boolean dim, int command);
}
