/*
 * Checks how SyncRequest.fromProto turns a PolicySyncRequest into a SyncRequest, and how
 * RdbmsPolicySyncService reacts when that conversion or the datasource fails. fromProto is
 * expected to throw a ConversionException whose message is the description of one SdkErrorCode, so
 * each check compares against getDescription() rather than fixed text. The service tests pass a
 * Recorder as the response observer and read back three things: the gRPC status the call ended
 * with, whether it completed, and the datasource's call counter. TABLE and AUTH are the smallest
 * values that pass the id and auth checks, and each request adds or leaves out one of them.
 */
package raltaro.sdk.policy.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.Recorder;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufParameter;
import raltaro.sdk.grpc.common.TextParam;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.grpc.common.auth.Simple;
import raltaro.sdk.ocf.policy.grpc.PolicySyncRequest;
import raltaro.sdk.ocf.policy.grpc.PolicySyncResponse;
import raltaro.sdk.ocf.policy.grpc.mde.PolicyObjectApiId;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.policy.sync.requests.SyncRequest;
import raltaro.sdk.policy.sync.service.RdbmsPolicySyncService;
import raltaro.sdk.policy.sync.streams.PolicySyncMessage;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.rdbms.grpc.mde.TableApiId;

import io.grpc.Status;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules a policy sync request must meet, and how the service ends a call that breaks them. */
class PolicySyncTest {

  /**
   * Only the table part is set, and it is an empty default instance; that already passes the
   * object id check, which a PolicyObjectApiId with nothing set fails in the first test.
   */
  private static final PolicyObjectApiId TABLE =
      PolicyObjectApiId.newBuilder().setTableApiId(TableApiId.getDefaultInstance()).build();
  /**
   * Only the username is set; the merge test reads "sa" back through getAuth().getUsername().
   */
  private static final Auth AUTH =
      Auth.newBuilder().setSimple(Simple.newBuilder().setUsername("sa")).build();

  /** A datasource that supports no policy sync; it counts its calls. */
  static class Unsupported implements RdbmsDatasource<Configuration>, PolicySync<Configuration> {
    /**
     * Raised by both sync methods before they throw, so a test can tell whether the service
     * reached the datasource: 0 for a request rejected up front, 2 after one apply and one revoke.
     */
    int calls;

    @Override
    public Configuration createConfiguration() {
      return new Configuration();
    }

    @Override
    public void policySyncApply(SyncRequest<Configuration> r, Stream<PolicySyncMessage> s) {
      calls++;
      // The last test expects the service to report this exception as INVALID_ARGUMENT with the
      // POLICY_SYNC_NOT_SUPPORTED description.
      throw new UnsupportedOperationException();
    }

    @Override
    public void policySyncRevoke(SyncRequest<Configuration> r, Stream<PolicySyncMessage> s) {
      calls++;
      throw new UnsupportedOperationException();
    }
  }

  /**
   * Returns the message of the ConversionException that fromProto must throw; assertThrows fails
   * the test if the call returns normally or throws another type.
   */
  private static String failure(PolicySyncRequest request) {
    return assertThrows(
            ConversionException.class, () -> SyncRequest.fromProto(request, new Configuration()))
        .getMessage();
  }

  @Test
  void fromProtoChecksUpdatesBeforeAuthAndEachObjectId() {
    // The default request lacks both the updates and the auth, yet the expected code is the
    // updates one, so updates are checked first; each later request adds exactly what the one
    // before it missed.
    assertEquals(
        SdkErrorCode.MISSING_POLICY_SYNC_UPDATES.getDescription(),
        failure(PolicySyncRequest.getDefaultInstance()));
    assertEquals(
        SdkErrorCode.MISSING_POLICY_SYNC_AUTH.getDescription(),
        failure(PolicySyncRequest.newBuilder().addPolicyObjectApiId(TABLE).build()));
    assertEquals(
        SdkErrorCode.MISSING_OBJECT_ID.getDescription(),
        failure(
            PolicySyncRequest.newBuilder()
                .addPolicyObjectApiId(PolicyObjectApiId.getDefaultInstance())
                .setAuth(AUTH)
                .build()));
  }

  @Test
  void fromProtoMergesTheConfigurationAndKeepsAuth() throws ConversionException {
    ProtobufParameter uri =
        ProtobufParameter.newBuilder().setText(TextParam.newBuilder().setValue("jdbc:h2:mem:x")).build();
    Configuration configuration = new Configuration();
    SyncRequest<Configuration> request =
        SyncRequest.fromProto(
            PolicySyncRequest.newBuilder()
                .setConfiguration(ProtobufConfiguration.newBuilder().putParameters("jdbc_uri", uri))
                .addPolicyObjectApiId(TABLE)
                .setAuth(AUTH)
                .build(),
            configuration);
    // The parameter is read from the same Configuration that was passed in, so fromProto merges
    // the request's parameters into the caller's object.
    assertEquals(uri, configuration.getParameter("jdbc_uri"));
    assertEquals("sa", request.getAuth().getUsername());
    assertNotNull(request.getPolicyObjectApiIds().get(0).getTableApiId());
  }

  @Test
  void serviceEndsABadRequestWithoutCallingTheDatasource() {
    Unsupported datasource = new Unsupported();
    Recorder<PolicySyncResponse> recorder = new Recorder<>();
    // The request has auth but no policy object ids, so it fails the updates check; the call must
    // then end with INVALID_ARGUMENT before any datasource method runs.
    new RdbmsPolicySyncService<>(datasource)
        .policySyncApply(PolicySyncRequest.newBuilder().setAuth(AUTH).build(), recorder);
    assertEquals(Status.Code.INVALID_ARGUMENT, recorder.status().getCode());
    assertEquals(0, datasource.calls);
    assertFalse(recorder.completed);
  }

  @Test
  void serviceReportsAnUnsupportedSyncAsNotSupported() {
    Unsupported datasource = new Unsupported();
    PolicySyncRequest request =
        PolicySyncRequest.newBuilder().addPolicyObjectApiId(TABLE).setAuth(AUTH).build();
    RdbmsPolicySyncService<Unsupported> service = new RdbmsPolicySyncService<>(datasource);
    Recorder<PolicySyncResponse> apply = new Recorder<>();
    Recorder<PolicySyncResponse> revoke = new Recorder<>();
    service.policySyncApply(request, apply);
    service.policySyncRevoke(request, revoke);
    for (Recorder<PolicySyncResponse> recorder : List.of(apply, revoke)) {
      assertEquals(Status.Code.INVALID_ARGUMENT, recorder.status().getCode());
      assertEquals(
          SdkErrorCode.POLICY_SYNC_NOT_SUPPORTED.getDescription(),
          recorder.status().getDescription());
      assertFalse(recorder.completed);
    }
    // One apply and one revoke each reached the datasource once before its exception was reported.
    assertEquals(2, datasource.calls);
  }
}
