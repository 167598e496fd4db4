/*
 * Read-only accessors shared by the policy sync response message and its builder.
 */
package raltaro.sdk.ocf.policy.grpc;

import raltaro.sdk.ocf.policy.grpc.mde.ColumnLink;
import raltaro.sdk.ocf.policy.grpc.mde.ColumnLinkOrBuilder;
import raltaro.sdk.ocf.policy.grpc.mde.TableLink;
import raltaro.sdk.ocf.policy.grpc.mde.TableLinkOrBuilder;

import com.google.protobuf.MessageOrBuilder;

public interface PolicySyncResponseOrBuilder
        extends MessageOrBuilder {

    /**
     * Reports which of the two link fields holds the response, since TableLink and ColumnLink form
     * one group in MetadataSync's accessor table.
     */
    PolicySyncResponse.PolicySyncResponseCase getPolicySyncResponseCase();

    boolean hasTableLink();

    TableLink getTableLink();

    TableLinkOrBuilder getTableLinkOrBuilder();

    boolean hasColumnLink();

    ColumnLink getColumnLink();

    ColumnLinkOrBuilder getColumnLinkOrBuilder();
}
