/*
 * Read-only accessors shared by the policy sync request message and its builder, matching the four
 * field names in MetadataSync's accessor table.
 */
package raltaro.sdk.ocf.policy.grpc;

import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufConfigurationOrBuilder;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.grpc.common.auth.AuthOrBuilder;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyApiId;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyApiIdOrBuilder;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyObjectApiId;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyObjectApiIdOrBuilder;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface PolicySyncRequestOrBuilder
        extends MessageOrBuilder {

    /**
     * Each singular sub-message has a has-check, a value getter and an OrBuilder getter; use the
     * has-check to learn whether the field was set.
     */
    boolean hasConfiguration();

    ProtobufConfiguration getConfiguration();

    ProtobufConfigurationOrBuilder getConfigurationOrBuilder();

    boolean hasAuth();

    Auth getAuth();

    AuthOrBuilder getAuthOrBuilder();

    boolean hasPolicyApiId();

    PolicyApiId getPolicyApiId();

    PolicyApiIdOrBuilder getPolicyApiIdOrBuilder();

    /**
     * Policy object API ids are reached as a list, by index, or by count; valid indexes run from
     * zero to count minus one.
     */
    List<
            PolicyObjectApiId>
    getPolicyObjectApiIdList();

    PolicyObjectApiId getPolicyObjectApiId(int index);

    int getPolicyObjectApiIdCount();

    List<
            ? extends
            PolicyObjectApiIdOrBuilder>
    getPolicyObjectApiIdOrBuilderList();

    PolicyObjectApiIdOrBuilder getPolicyObjectApiIdOrBuilder(
            int index);
}
