package raltaro.sdk.core.request.auth;

import lombok.Getter;

/** The credentials of a request: a username and password, or an access token. */
@Getter
public final class Auth {

  private String username;
  private String password;
  private String accessToken;

  public static Auth fromProto(raltaro.sdk.grpc.common.auth.Auth proto) {
    Auth auth = new Auth();
    if (proto.hasSimple()) {
      auth.username = proto.getSimple().getUsername();
      auth.password = proto.getSimple().getPassword();
    } else if (proto.hasOauth()) {
      auth.accessToken = proto.getOauth().getAccessToken();
    }
    return auth;
  }
}
