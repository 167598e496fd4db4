/*
 * Builds the protobuf file descriptor for the authentication schema once, when the class loads,
 * from an embedded serialized form that has no file dependencies. It then takes out the
 * descriptors of the Auth, Simple and OAuth messages and pairs each with a reflection accessor
 * table. MetadataSync passes getDescriptor() in as a dependency, so this class is initialized
 * before that schema is built.
 */
package raltaro.sdk.grpc.common.auth;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Authentication {
  private Authentication() {}

  /**
   * Adds nothing because this schema registers no extensions; the ExtensionRegistry overload below
   * widens its argument and delegates here.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  static final Descriptors.Descriptor internal_static_auth_Auth_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_auth_Auth_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_auth_Simple_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_auth_Simple_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_auth_OAuth_descriptor;
  static final GeneratedMessageV3.FieldAccessorTable internal_static_auth_OAuth_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  static {
    // The serialized file descriptor is split into string pieces that are joined before parsing,
    // and the pieces carry embedded byte lengths, so any hand edit that breaks those counts fails
    // at class load.
    java.lang.String[] descriptorData = {
      "\n"
          + "\021common/auth.proto\022\004auth\"Q\n"
          + "\004Auth\022\036\n"
          + "\006simple\030e"
          + " \001(\0132\f.auth.SimpleH\000\022\034\n"
          + "\005oauth\030f"
          + " \001(\0132\013.auth.OAuthH\000B\013\n"
          + "\tmechanism\",\n"
          + "\006Simple\022\020\n"
          + "\busername\030\001 \001(\t\022\020\n"
          + "\bpassword\030\002 \001(\t\"\034\n"
          + "\005OAuth\022\023\n"
          + "\013accessToken\030\001 \001(\tB0\n"
          + "\034alation.sdk.grpc.common.authB\016AuthenticationP\001b\006proto3"
    };
    // An empty dependency array means this schema resolves no type names from other files.
    descriptor =
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
            descriptorData, new Descriptors.FileDescriptor[] {});
    // Message types are fetched by position, so indexes 0, 1 and 2 must follow the order in which
    // Auth, Simple and OAuth appear in the serialized schema.
    internal_static_auth_Auth_descriptor = getDescriptor().getMessageTypes().get(0);
    // Accessor names are bound in order to the message's fields and then to its oneofs, so the
    // array length must equal the number of fields plus the number of oneofs.
    internal_static_auth_Auth_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_auth_Auth_descriptor, new java.lang.String[] {"Simple", "Oauth", "Mechanism"});
    internal_static_auth_Simple_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_auth_Simple_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_auth_Simple_descriptor, new java.lang.String[] {"Username", "Password"});
    internal_static_auth_OAuth_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_auth_OAuth_fieldAccessorTable =
        new GeneratedMessageV3.FieldAccessorTable(
            internal_static_auth_OAuth_descriptor, new java.lang.String[] {"AccessToken"});
  }
}
