/*
 * Serves as the image converter for GraphObjectSerializer, turning a SharePhoto into a JSON object
 * that holds only its image URL.
 */
package app.facebook.graph;

import android.net.Uri;

import com.facebook.FacebookException;
import com.facebook.internal.Utility;
import com.facebook.share.model.SharePhoto;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhotoJsonConverter implements GraphObjectSerializer.JsonImageConverter {

  /**
   * Rejects with FacebookException any URI that Utility.isWebUri does not accept. Otherwise returns {"url":
   * uri.toString()}.
   */
  public JSONObject imageToJson(SharePhoto photo) {
    Uri imageUri = photo.getImageUrl();
    if (!Utility.isWebUri(imageUri)) {
      throw new FacebookException("Only web images may be used in OG objects shared via the web dialog");
    }
    JSONObject imageJSON = new JSONObject();
    try {
      imageJSON.put("url", imageUri.toString());
    } catch (JSONException e) {
      // The checked JSONException is rethrown as an unchecked FacebookException with the original
      // as its cause, matching the rejection above.
      throw new FacebookException("Unable to attach images", e);
    }
    return imageJSON;
  }
}
