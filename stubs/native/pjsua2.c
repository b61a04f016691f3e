/* Stand-in for the native pjsua2 library: MyApp's static block loads "pjsua2" by name.
 * It holds no native methods; the Java classes in stubs/java/org/pjsip/pjsua2 do the work. */
