package app.facebook.graph;

import a5.i_2;

import android.net.Uri;

import com.facebook.internal.w_2;

import d4.g_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoJsonConverter implements GraphObjectSerializer.JsonImageConverter {

  /**
   * Rejects with g_2 any URI that w_2.C does not accept. Otherwise returns {"url":
   * uri.toString()}.
   */
  public JSONObject imageToJson(i_2 photo) {
    Uri imageUri = photo.c;
    if (!w_2.C(imageUri)) {
      throw new g_2("Only web images may be used in OG objects shared via the web dialog");
    }
    JSONObject imageJSON = new JSONObject();
    try {
      imageJSON.put("url", imageUri.toString());
    } catch (JSONException e) {
      throw new g_2("Unable to attach images", e);
    }
    return imageJSON;
  }
}
