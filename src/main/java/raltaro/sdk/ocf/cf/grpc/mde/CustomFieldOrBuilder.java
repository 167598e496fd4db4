/*
 * Read-only accessors shared by a custom field message and its builder: id and API id
 * sub-messages, a name as text or bytes, and a type as enum or raw number.
 */
package raltaro.sdk.ocf.cf.grpc.mde;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface CustomFieldOrBuilder extends MessageOrBuilder {

  boolean hasId();

  CustomFieldId getId();

  CustomFieldIdOrBuilder getIdOrBuilder();

  boolean hasApiId();

  CustomFieldApiId getApiId();

  CustomFieldApiIdOrBuilder getApiIdOrBuilder();

  String getName();

  ByteString getNameBytes();

  int getCustomFieldTypeValue();

  CustomFieldType getCustomFieldType();
}
