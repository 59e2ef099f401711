package se.solvetec.android.bob.util;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Convenient methods that deal with JSON mappings.
 *
 * @param <T>
 *     The objects to map.
 */
public class JsonMapper<T> {

	private GsonBuilder gsonBuilder;

	/**
	 * Constructor.
	 */
	public JsonMapper() {
		// The builder keeps no state between calls; a new Gson is created for each conversion.
		gsonBuilder = new GsonBuilder();
	}

	/**
	 * Parses an InputStream and creates an object from the JSON result.
	 * @param inputStream
	 *     The data to parse.
	 * @param clazz
	 *     The resulting object type.
	 * @return
	 *     The resulting object.
	 * @throws IOException
	 */
	public T fromJson(InputStream inputStream, Class<T> clazz) throws IOException {
		// A null stream reads as an empty string, which Gson maps to null rather than an object.
		final String json = StreamUtils.readToString(inputStream);
		return this.gsonBuilder.create().fromJson(json, clazz);
	}

	/**
	 * Converts an object to a JSON string.
	 *
	 * @param o
	 *     The object to parse.
	 * @return
	 *     The resulting JSON string.
	 */
	public String toJson(T o) {
		return this.gsonBuilder.create().toJson(o);
	}

}
