package app.facebook.graph;

import a5.g_2;
import a5.i_2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GraphObjectSerializer {

  public interface JsonImageConverter {}

  /**
   * Returns null when u4.a_2.b reports true for this class, or when any Throwable occurs. The
   * throwable is passed to u4.a_2.a.
   */
  public static JSONObject graphObjectToJson(
      g_2 graphObject, JsonImageConverter jsonImageConverter) {
    if (u4.a_2.b(GraphObjectSerializer.class)) {
      return null;
    }

    try {
      JSONObject outObject = new JSONObject();

      // Each value goes through valueToJson, so nested objects and lists are serialized
      // recursively.
      for (String key : graphObject.a.keySet()) {
        Object value = graphObject.a.get(key);
        outObject.put(key, valueToJson(value, jsonImageConverter));
      }
      return outObject;
    } catch (Throwable th) {
      u4.a_2.a(th, GraphObjectSerializer.class);
      return null;
    }
  }

  public static JSONObject graphActionToJson(
      a5.e_2 action, JsonImageConverter jsonImageConverter) {
    if (u4.a_2.b(GraphObjectSerializer.class)) {
      return null;
    }

    try {
      JSONObject outObject = new JSONObject();
      for (String key : action.a.keySet()) {
        Object value = action.a.get(key);
        outObject.put(key, valueToJson(value, jsonImageConverter));
      }
      return outObject;
    } catch (Throwable th) {
      u4.a_2.a(th, GraphObjectSerializer.class);
      return null;
    }
  }

  /**
   * Null becomes JSONObject.NULL so the key stays in the output. Strings, booleans and the four
   * listed numeric boxes pass through unchanged. Other types, such as Short, throw, and the caller
   * gets null.
   */
  public static Object valueToJson(Object value, JsonImageConverter jsonImageConverter) {
    if (u4.a_2.b(GraphObjectSerializer.class)) {
      return null;
    }

    try {
      if (value == null) {
        return JSONObject.NULL;
      } else if (value instanceof String ||
              value instanceof Boolean ||
              value instanceof Double ||
              value instanceof Float ||
              value instanceof Integer ||
              value instanceof Long) {
        return value;
      } else if (value instanceof i_2) {
        // The converter must be a PhotoJsonConverter; any other implementation fails the cast,
        // which is caught and yields null. Without a converter, images map to null.
        return jsonImageConverter != null ?
                ((PhotoJsonConverter) jsonImageConverter).imageToJson((i_2) value) : null;
      } else if (value instanceof g_2) {
        return graphObjectToJson((g_2) value, jsonImageConverter);
      } else if (value instanceof List) {
        // A failure while building the array leaves it null, so the whole list serializes as null.
        JSONArray array = null;
        if (!u4.a_2.b(GraphObjectSerializer.class)) {
          try {
            JSONArray outArray = new JSONArray();

            for (Object item : (List) value) {
              outArray.put(valueToJson(item, jsonImageConverter));
            }
            array = outArray;
          } catch (Throwable th) {
            u4.a_2.a(th, GraphObjectSerializer.class);
          }
        }
        return array;
      }
      throw new IllegalArgumentException("Invalid object found for JSON serialization: " +
          value.toString());
    } catch (Throwable th) {
      u4.a_2.a(th, GraphObjectSerializer.class);
      return null;
    }
  }
}
