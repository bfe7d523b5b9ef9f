/*
 * Converts Open Graph share objects and actions into org.json values by walking their keys and
 * converting each value through valueToJson, which recurses into nested objects and lists and
 * hands photos to the image converter. Every public method first asks CrashShieldHandler whether
 * the class is flagged and returns null if so. Each also catches any Throwable, reports it to
 * handleThrowable and returns null, so callers must treat null as failure.
 */
package app.facebook.graph;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GraphObjectSerializer {

  /**
   * Marker type with no methods; valueToJson casts it to PhotoJsonConverter to reach imageToJson.
   */
  public interface JsonImageConverter {}

  /**
   * Returns null when CrashShieldHandler.isObjectCrashing reports true for this class, or when any Throwable occurs. The
   * throwable is passed to CrashShieldHandler.handleThrowable.
   */
  public static JSONObject graphObjectToJson(
      ShareOpenGraphObject graphObject, JsonImageConverter jsonImageConverter) {
    if (CrashShieldHandler.isObjectCrashing(GraphObjectSerializer.class)) {
      return null;
    }

    try {
      JSONObject outObject = new JSONObject();

      for (String key : graphObject.keySet()) {
        Object value = graphObject.get(key);
        outObject.put(key, valueToJson(value, jsonImageConverter));
      }
      return outObject;
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, GraphObjectSerializer.class);
      return null;
    }
  }

  /**
   * Same key-by-key conversion as graphObjectToJson, applied to an action's entries.
   */
  public static JSONObject graphActionToJson(
      ShareOpenGraphAction action, JsonImageConverter jsonImageConverter) {
    if (CrashShieldHandler.isObjectCrashing(GraphObjectSerializer.class)) {
      return null;
    }

    try {
      JSONObject outObject = new JSONObject();
      for (String key : action.keySet()) {
        Object value = action.get(key);
        outObject.put(key, valueToJson(value, jsonImageConverter));
      }
      return outObject;
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, GraphObjectSerializer.class);
      return null;
    }
  }

  public static Object valueToJson(Object value, JsonImageConverter jsonImageConverter) {
    if (CrashShieldHandler.isObjectCrashing(GraphObjectSerializer.class)) {
      return null;
    }

    try {
      if (value == null) {
        // Maps a Java null to JSONObject.NULL so the key stays in the output with a JSON null.
        return JSONObject.NULL;
      } else if (value instanceof String ||
              value instanceof Boolean ||
              value instanceof Double ||
              value instanceof Float ||
              value instanceof Integer ||
              value instanceof Long) {
        return value;
      } else if (value instanceof SharePhoto) {
        // A converter of any other class fails the cast, and the outer catch turns that into a
        // null result; with no converter the photo also converts to null.
        return jsonImageConverter != null ?
                ((PhotoJsonConverter) jsonImageConverter).imageToJson((SharePhoto) value) : null;
      } else if (value instanceof ShareOpenGraphObject) {
        return graphObjectToJson((ShareOpenGraphObject) value, jsonImageConverter);
      } else if (value instanceof List) {
        JSONArray array = null;
        // Lists carry their own crash-shield check and catch; if either stops the loop, array
        // stays null and null is returned for the whole list.
        if (!CrashShieldHandler.isObjectCrashing(GraphObjectSerializer.class)) {
          try {
            JSONArray outArray = new JSONArray();

            for (Object item : (List) value) {
              outArray.put(valueToJson(item, jsonImageConverter));
            }
            array = outArray;
          } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, GraphObjectSerializer.class);
          }
        }
        return array;
      }
      // Any other non-null type, such as a Map or a Short, lands here; the exception is caught
      // just below, so the caller gets null rather than a throw.
      throw new IllegalArgumentException("Invalid object found for JSON serialization: " +
          value.toString());
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, GraphObjectSerializer.class);
      return null;
    }
  }
}
