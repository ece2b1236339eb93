/*
 * Custom fastjson deserializer that turns a parsed JSON value into a Date, or into a Calendar when
 * the target type is Calendar. A number is read as epoch milliseconds. Any other value is parsed
 * as text, with the pattern chosen by the text's length.
 */
package cn.peltano.common.util;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * <p>
 * fastjson 日期解析：数字为毫秒数，字符串为 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd；目标为 Calendar 时返回 Calendar
 * <p>
 */
public class MyDateDeserializer implements ObjectDeserializer {

	@SuppressWarnings("unchecked")
	@Override
	public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
		Object value = parser.parse();
		if (value == null) {
			return null;
		}
		Date date;
		if (value instanceof Number) {
			date = new Date(((Number) value).longValue());
		} else {
			String text = value.toString();
			// Length alone picks the pattern: a text of ten or fewer characters uses the date-only
			// form, and anything longer uses the date-time form.
			String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
			try {
				date = new SimpleDateFormat(pattern).parse(text);
			} catch (ParseException e) {
				throw new JSONException("can not parse date: " + text, e);
			}
		}
		// The Calendar uses the default time zone and locale and is then set to the parsed
		// instant.
		if (type == Calendar.class) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return (T) calendar;
		}
		return (T) date;
	}

	@Override
	public int getFastMatchToken() {
		// Tells fastjson that an integer literal is the leading token this deserializer expects.
		return JSONToken.LITERAL_INT;
	}

}
