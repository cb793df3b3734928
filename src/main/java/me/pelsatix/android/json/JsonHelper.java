/*
 * Converts between JsonModel objects and org.json values, strings and bytes. Reading goes through
 * a Creator, which builds each model from a JsonObjectWrapper; writing creates an empty JSONObject
 * and lets the model populate it. A null array, object or model passes through each step as null
 * instead of throwing, while a null Creator throws. One static pretty-print flag controls every
 * string the two toString helpers produce.
 */
package me.pelsatix.android.json;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON string convert
 */
public class JsonHelper {

	/**
	 * Static and shared by all callers, so a change affects every later conversion in the process.
	 */
	private static boolean prettyPrint = false;

	public static <T extends JsonModel> T[] fromArray( JsonModel.Creator<T> jsonCreator,
													   JSONArray jsonArray ) {
		if( jsonCreator == null )
			throw new NullPointerException( "JSON_CREATOR must not be null!" );

		T[] models = null;
		if( jsonArray == null ) {
			models = null;
		} else {
			int size = jsonArray.length();
			// The Creator supplies the array because a generic T[] cannot be created directly; its
			// length equals the JSON array's.
			models = jsonCreator.createArray( size );
			for( int i = 0; i < size; i++ ) {
				// An element that is missing or not an object makes optJSONObject return null, and
				// the wrapper constructor then throws NullPointerException, so one bad element
				// stops the whole conversion.
				models[ i ] = jsonCreator.create( new JsonObjectWrapper( jsonArray.optJSONObject( i ) ) );
			}
		}
		return models;
	}

	public static <T extends JsonModel> ArrayList<T> fromList( JsonModel.Creator<T> jsonCreator,
															   JSONArray jsonArray ) {
		if( jsonCreator == null )
			throw new NullPointerException( "JSON_CREATOR must not be null!" );

		ArrayList<T> models = null;
		if( jsonArray == null ) {
			models = null;
		} else {
			int size = jsonArray.length();
			// Capacity is preset to the element count; an empty JSON array gives an empty list,
			// not null.
			models = new ArrayList<>( size );
			for( int i = 0; i < size; i++ ) {
				models.add( jsonCreator.create( new JsonObjectWrapper( jsonArray.optJSONObject( i ) ) ) );
			}
		}
		return models;
	}

	public static <T extends JsonModel> T fromObject( JsonModel.Creator<T> jsonCreator,
													  JSONObject jsonObject ) {
		if( jsonCreator == null )
			throw new NullPointerException( "JSON_CREATOR must not be null!" );
		return jsonObject == null ? null : jsonCreator.create( new JsonObjectWrapper( jsonObject ) );
	}

	public static <T extends JsonModel> byte[] toBytes( T model ) {
		String jsonString = jsonObjectToString( toJsonObject( model ) );
		// Encoded with the platform default charset, so the bytes follow the device setting; a
		// null model gives null.
		return jsonString == null ? null : jsonString.getBytes( Charset.defaultCharset() );
	}

	public static <T extends JsonModel> byte[] toBytes( T[] array ) {
		String jsonString = jsonArrayToString( toJsonArray( array ) );
		return jsonString == null ? null : jsonString.getBytes( Charset.defaultCharset() );
	}

	public static boolean isPrettyPrint() {
		return prettyPrint;
	}

	public static void setPrettyPrint( boolean prettyPrint ) {
		JsonHelper.prettyPrint = prettyPrint;
	}

	/**
	 * Same conversion and null handling as toBytes(model), with IOException declared.
	 */
	public static <T extends JsonModel> byte[] toBytesOrThrow( T model ) throws IOException {
		String jsonString = jsonObjectToString( toJsonObject( model ) );
		return jsonString == null ? null : jsonString.getBytes( Charset.defaultCharset() );
	}

	public static <T extends JsonModel> byte[] toBytesOrThrow( T[] array ) throws IOException {
		String jsonString = jsonArrayToString( toJsonArray( array ) );
		return jsonString == null ? null : jsonString.getBytes( Charset.defaultCharset() );
	}

	public static <T extends JsonModel> JSONArray toJsonArray( T[] array ) {
		JSONArray jsonArray = null;
		if( array == null ) {
			jsonArray = null;
		} else {
			jsonArray = new JSONArray();
			for( T t : array ) {
				// A null model becomes null through toJsonObject and is passed to put as it is.
				jsonArray.put( toJsonObject( t ) );
			}
		}
		return jsonArray;
	}

	public static <T extends JsonModel> String toJsonString( T[] array ) {
		return jsonArrayToString( toJsonArray( array ) );
	}

	public static <T extends JsonModel> JSONObject toJsonObject( T model ) {
		JSONObject jsonObject = null;
		if( model == null ) {
			jsonObject = null;
		} else {
			jsonObject = new JSONObject();
			// The model writes its own fields; the wrapper shares this JSONObject, so its puts
			// land in the returned object.
			model.populate( new JsonObjectWrapper( jsonObject ) );
		}
		return jsonObject;
	}

	public static <T extends JsonModel> String toJsonString( T model ) {
		return jsonObjectToString( toJsonObject( model ) );
	}

	static String jsonArrayToString( final JSONArray jsonArray ) {
		String jsonString = null;
		if( jsonArray == null ) {
			jsonString = null;
		} else if( prettyPrint ) {
			try {
				// Indents four spaces per level; on JSONException it falls back to the compact
				// form, so a string is still returned.
				jsonString = jsonArray.toString( 4 );
			} catch( JSONException e ) {
				e.printStackTrace();
				jsonString = jsonArray.toString();
			}
		} else {
			jsonString = jsonArray.toString();
		}
		return jsonString;
	}

	static String jsonObjectToString( final JSONObject jsonObject ) {
		String jsonString = null;
		if( jsonObject == null ) {
			jsonString = null;
		} else if( prettyPrint ) {
			try {
				jsonString = jsonObject.toString( 4 );
			} catch( JSONException e ) {
				e.printStackTrace();
				jsonString = jsonObject.toString();
			}
		} else {
			jsonString = jsonObject.toString();
		}
		return jsonString;
	}
}
