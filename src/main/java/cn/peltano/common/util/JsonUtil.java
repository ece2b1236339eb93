/*
 * Serializes objects to JSON and reads JSON into objects, lists and sets with Jackson. Two static
 * mappers get identical settings from initJsonConfig in the static block. objectMapper serves the
 * plain calls, and objectMapperFilter serves the calls that include or exclude named properties.
 * Failures while writing or parsing are rethrown as RunException, keeping the original message and
 * cause.
 */
package cn.peltano.common.util;

import cn.peltano.common.exception.RunException;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * json序列化与反序列化
 *
 */
public final class JsonUtil {

	/**
	 * json转换
	 */
	private static final ObjectMapper objectMapper = new ObjectMapper();

	/**
	 * It is separate from objectMapper, so the filter provider that toObject sets on it leaves the
	 * plain calls unaffected.
	 */
	private static final ObjectMapper objectMapperFilter = new ObjectMapper();

	static {
		initJsonConfig(objectMapper);
		initJsonConfig(objectMapperFilter);
	}

	private static void initJsonConfig(ObjectMapper objectMapper) {

		// Dates are written as strings in the yyyy-MM-dd HH:mm:ss format set below, in GMT+08:00,
		// instead of epoch milliseconds.
		objectMapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
		objectMapper.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		objectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
		// Properties whose value is null are left out of the output entirely.
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		objectMapper.getDeserializationConfig().withoutFeatures(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
		// A bean with no serializable properties is written as {} instead of raising an error.
		objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		// JSON fields that have no matching property are ignored when reading.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Input may use single-quoted names and strings, such as {'id':1}.
		objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
	}

	/**
	 * 输出json
	 * 
	 * @param object
	 * @return
	 */
	public static String toJson(Object object) {
		try {
			return objectMapper.writeValueAsString(object);
		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

	/**
	 * 输出json
	 * 
	 * @param object
	 * @param isExclude
	 *            true表示propertyNames不输出,false表示只输出propertyNames
	 * @param propertyNames
	 *            字段名称
	 * @return
	 */
	public static String toJson(Object object, boolean isExclude, String... propertyNames) {
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		if (isExclude) {
			// The filter takes effect only on classes annotated @JsonFilter with the matching id.
			// For fields id, name and age and the names ["age"], "executeFilter" writes id and
			// name, while "includeFilter" writes only age.
			filterProvider.addFilter("executeFilter", SimpleBeanPropertyFilter.serializeAllExcept(propertyNames));
		} else {
			filterProvider.addFilter("includeFilter", SimpleBeanPropertyFilter.filterOutAllExcept(propertyNames));
		}

		try {
			// The filter goes with this call's writer only, so concurrent calls keep their own
			return objectMapperFilter.writer(filterProvider).writeValueAsString(object);
		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

	/**
	 * json转化
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T toObject(String json, Class<T> clazz) {
		try {
			return objectMapper.readValue(json, clazz);

		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

	/**
	 * json转化
	 * 
	 * @param json
	 * @param clazz
	 * @param isExclude
	 * @param propertyNames
	 * @return
	 */
	public static <T> T toObject(String json, Class<T> clazz, boolean isExclude, String... propertyNames) {
		SimpleFilterProvider filterProvider = new SimpleFilterProvider();
		if (isExclude) {
			filterProvider.addFilter("executeFilter", SimpleBeanPropertyFilter.serializeAllExcept(propertyNames));
		} else {
			filterProvider.addFilter("includeFilter", SimpleBeanPropertyFilter.serializeAllExcept(propertyNames));
		}
		// The provider stays installed on the shared objectMapperFilter after this call returns,
		// until the next call to this method replaces it.
		objectMapperFilter.setFilterProvider(filterProvider);

		try {
			return objectMapperFilter.readValue(json, clazz);

		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

	/**
	 * json转化
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 * @throws RunException
	 */
	public static <T> List<T> toList(String json, Class<T> clazz) throws RunException {
		try {
			TypeFactory t = TypeFactory.defaultInstance();
			// The collection type makes Jackson build an ArrayList of clazz; reading into a raw
			// List would instead give maps for object elements.
			return objectMapper.readValue(json, t.constructCollectionType(ArrayList.class, clazz));

		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

	/**
	 * json转化
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 * @throws RunException
	 */
	public static <T> Set<T> toSet(String json, Class<T> clazz) throws RunException {
		try {
			TypeFactory t = TypeFactory.defaultInstance();
			// Only comparable elements can be kept in a TreeSet; others keep their order in a
			// LinkedHashSet
			Class<? extends Set> setClass = Comparable.class.isAssignableFrom(clazz) ? TreeSet.class
					: LinkedHashSet.class;
			return objectMapper.readValue(json, t.constructCollectionType(setClass, clazz));

		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

	/**
	 * json转化
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 * @throws RunException
	 */
	public static <T, C> Set<T> toCollection(String json, Class<T> clazz, Class<? extends Set> collection)
			throws RunException {
		try {
			TypeFactory t = TypeFactory.defaultInstance();
			// The caller chooses the Set implementation, which Jackson instantiates and fills with
			// elements of clazz.
			return objectMapper.readValue(json, t.constructCollectionType(collection, clazz));

		} catch (Exception e) {
			throw new RunException(e.getMessage(), e);
		}
	}

}
