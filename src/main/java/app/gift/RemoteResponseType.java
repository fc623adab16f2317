/*
 * Subclasses Gson's TypeToken so that the generic argument of RemoteResponse<String> is kept for
 * parsing the gift response.
 */
package app.gift;

import com.google.gson.reflect.TypeToken;
import com.video.editor.effect.cut.dailygift.RemoteResponse;

public class RemoteResponseType extends TypeToken<RemoteResponse<String>> {

  public RemoteResponseType(GiftRepository giftRepository) {

  }
}
