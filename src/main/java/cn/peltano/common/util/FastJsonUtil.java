/*
 * Wraps fastjson's static JSON calls to turn objects into JSON text and to turn JSON text into
 * objects, lists and maps. A static block registers one deserializer for Date and Calendar on the
 * global parser configuration. Once the class is loaded, any fastjson parse that uses the global
 * configuration goes through that deserializer.
 */
package cn.peltano.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *fastJSON工具类
 */
public final class FastJsonUtil {
	/**
	 * A private SerializeConfig, separate from the global one, used only by the unfiltered toJson.
	 */
	private static SerializeConfig mapping = new SerializeConfig();

	private static ParserConfig config = ParserConfig.getGlobalInstance();

	static {

		MyDateDeserializer deserializer = new MyDateDeserializer();
		// One deserializer instance serves both types and is registered once, when the class is
		// initialized.
		config.putDeserializer(Date.class, deserializer);
		config.putDeserializer(Calendar.class, deserializer);

	}

	/**
	 * 将pojo转换为json
	 **/
	public static String toJson(Object object) {
		JSONObject.toJSONString(object, SerializerFeature.SortField);
		return JSON.toJSONString(object, mapping);
	}

	/**
	 * 将pojo转换为json，按属性名过滤
	 * @param object
	 * @param isExclude
	 * @param propertyNames
	 * @return
	 */
	public static String toJson(Object object, boolean isExclude, String... propertyNames) {
		PropertyFilter propertyFilter = new PropertyFilter(isExclude, propertyNames);
		// The filter is built from the exclude flag and the names and applies to this call only.
		return JSON.toJSONString(object, propertyFilter);
	}

	/**
	 *将json转换为pojo
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T toObject(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * 将json转换为pojo
	 * @param json
	 * @param clazz
	 * @param propertyNames
	 * @return
	 */
	public static <T> T toObject(String json, Class<T> clazz, String... propertyNames) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * JSON格式化字符串转字符串列表
	 * @param json
	 * @return
	 */
	public static List<String> toList(String json) {
		// The anonymous TypeReference subclass passes the generic List<String> type to the parser,
		// which a class literal cannot express.
		return JSON.parseObject(json, new TypeReference<List<String>>() {
		});
	}

	/**
	 * JSON格式化字符串转对象列表
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> List<T> toList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	/**
	 * JSON格式化字符串转Map列表
	 * @param json
	 * @return
	 */
	public static List<Map<String, Object>> toListMap(String json) {
		return JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
		});
	}
}
