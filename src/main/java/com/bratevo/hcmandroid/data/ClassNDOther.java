package com.bratevo.hcmandroid.data;

/**
 * One button slot of a device's "other" page. Only empty slots set bHaveCommand to false; a
 * filled slot keeps the default true and is shown.
 */
public class ClassNDOther
{
	public int nDeviceId;
	public int nId = -1;
	public String strText = "";
	public boolean bHaveCommand = true;
}
