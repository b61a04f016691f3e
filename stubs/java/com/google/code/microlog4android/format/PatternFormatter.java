// Stand-in for microlog4android's PatternFormatter: %d{ISO8601|date pattern} time, %P level, %m message,
// %T throwable (empty when none), %% a percent sign; any other text is copied.
package com.google.code.microlog4android.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PatternFormatter {

	private String pattern = "%m";

	public void setPattern(String pattern) {
		if (pattern != null)
			this.pattern = pattern;
	}

	public String format(String level, String message, Throwable t) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			if (c != '%' || i + 1 >= pattern.length()) {
				sb.append(c);
				continue;
			}
			char k = pattern.charAt(++i);
			switch (k) {
			case 'd': {
				String datePattern = "ISO8601";
				if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '{') {
					int end = pattern.indexOf('}', i + 1);
					if (end > 0) {
						datePattern = pattern.substring(i + 2, end);
						i = end;
					}
				}
				if (datePattern.equals("ISO8601"))
					datePattern = "yyyy-MM-dd HH:mm:ss,SSS";
				sb.append(new SimpleDateFormat(datePattern, Locale.US).format(new Date()));
				break;
			}
			case 'P':
				sb.append(level);
				break;
			case 'm':
				sb.append(message);
				break;
			case 'T':
				if (t != null)
					sb.append(t);
				break;
			case '%':
				sb.append('%');
				break;
			// microlog4android also has conversions such as %c client name, %r relative time and
			// %t thread. This stub has none of them and copies them as literal text.
			default:
				sb.append('%').append(k);
			}
		}
		return sb.toString();
	}
}
