// Stand-in for microlog4android's PropertyConfigurator: configuring starts the shared logger afresh,
// so appenders added by an earlier set-up do not write every line twice.
package com.google.code.microlog4android.config;

import android.content.Context;

import com.google.code.microlog4android.LoggerFactory;

public class PropertyConfigurator {

	private PropertyConfigurator() {
	}

	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator();
	}

	public void configure() {
		LoggerFactory.getLogger().removeAllAppenders();
	}
}
