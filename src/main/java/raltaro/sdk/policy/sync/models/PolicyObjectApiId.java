package raltaro.sdk.policy.sync.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.mde.ColumnApiId;
import raltaro.sdk.rdbms.grpc.mde.TableApiId;

import lombok.Getter;

/** The table or the column that a policy sync applies to; exactly one of the two is set. */
@Getter
public final class PolicyObjectApiId {

  private TableApiId tableApiId;
  private ColumnApiId columnApiId;

  public static PolicyObjectApiId fromProto(
      raltaro.sdk.ocf.policy.grpc.mde.PolicyObjectApiId proto) throws ConversionException {
    PolicyObjectApiId apiId = new PolicyObjectApiId();
    if (proto.hasTableApiId()) {
      apiId.tableApiId = proto.getTableApiId();
    } else if (proto.hasColumnApiId()) {
      apiId.columnApiId = proto.getColumnApiId();
    } else {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    return apiId;
  }
}
