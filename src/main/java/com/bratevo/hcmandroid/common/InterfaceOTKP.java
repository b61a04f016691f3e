package com.bratevo.hcmandroid.common;

import java.util.ArrayList;

/**
 * Data hand-over of the SNP-2 page logic classes (the O*Activity classes) to their screens.
 */
public interface InterfaceOTKP {

	Object setData();
	ArrayList<?> setArrayData();
}
