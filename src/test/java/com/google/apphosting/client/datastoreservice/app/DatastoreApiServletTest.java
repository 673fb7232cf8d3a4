/*
 * Sends protobuf bodies over HTTP to a server started once through DevServer, with ADMIN placed in
 * the oauth.admins system property first. send does the raw request and returns status, content
 * type and body. post builds the dataset path for a version and a method. call adds the admin's
 * bearer header, requires a 200 protobuf answer and parses it. All tests share the one server and
 * its stored data, and the kinds and names each test writes differ from the other tests'. One test
 * starts a second server in development mode and stops it itself.
 */
package com.google.apphosting.client.datastoreservice.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.appengine.repackaged.com.google.protobuf.MessageLite;
import com.google.appengine.repackaged.com.google.protobuf.Parser;
import com.google.apphosting.client.datastoreservice.proto.DatastoreService;
import com.google.apphosting.datastore.DatastoreV4;
import com.google.apphosting.datastore.EntityV4;

import devhost.DevServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Protobuf requests over HTTP to the servlet, with the stand-ins installed by DevServer. */
public class DatastoreApiServletTest {
  /**
   * Each address is sent as the bearer token itself. Only ADMIN is named in oauth.admins, and the
   * tests show it may write while VIEWER may only read.
   */
  private static final String ADMIN = "admin@example.com";
  private static final String VIEWER = "viewer@example.com";
  /**
   * The version fills the first placeholder and the method name the second, under the fixed
   * dataset example-app. For example, ("v1", "lookup") gives
   * /datastore/v1/datasets/example-app/lookup.
   */
  private static final String DATASETS = "/datastore/%s/datasets/example-app/%s";
  /**
   * Shared by every test: started in startServer and stopped in stopServer.
   */
  private static Server server;

  @BeforeClass
  public static void startServer() throws Exception {
    // Set before the server is started, so it is in place for the first request.
    System.setProperty("oauth.admins", ADMIN);
    // Port 0 lets the system choose a free port; send reads the chosen port back from the server's
    // first connector.
    server = DevServer.start(0);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.stop();
  }

  /** An HTTP answer: status, content type and body. */
  private static final class Answer {
    int status;
    String contentType;
    byte[] body;

    /**
     * Decodes the body as UTF-8; the tests use it as an assertion message and to search error
     * texts.
     */
    String text() {
      return new String(body, StandardCharsets.UTF_8);
    }
  }

  private static Answer send(Server target, String method, String path, MessageLite request,
      String... headers) throws Exception {
    // A null message sends no body; any other message is serialized.
    return send(target, method, path, request == null ? null : request.toByteArray(), headers);
  }

  private static Answer send(Server target, String method, String path, byte[] body,
      String... headers) throws Exception {
    // The port actually bound, since the servers are started on port 0.
    int port = ((ServerConnector) target.getConnectors()[0]).getLocalPort();
    HttpURLConnection connection =
        (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    connection.setRequestMethod(method);
    // Every request starts with the protobuf content type; a Content-Type pair in headers replaces
    // it, because setRequestProperty overwrites a header of the same name.
    connection.setRequestProperty("Content-Type", "application/x-protobuf");
    // headers holds names and values in alternating slots, so ("Authorization", "Bearer x") sets
    // one header.
    for (int i = 0; i < headers.length; i += 2) {
      connection.setRequestProperty(headers[i], headers[i + 1]);
    }
    // With a null body output stays off, so a GET such as the one in uriChecksInProduction carries
    // no body.
    if (body != null) {
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body);
      }
    }
    Answer answer = new Answer();
    // getResponseCode sends the request and waits for the status, which must be known before the
    // stream is chosen.
    answer.status = connection.getResponseCode();
    answer.contentType = connection.getContentType();
    ByteArrayOutputStream received = new ByteArrayOutputStream();
    // For a status of 400 or more, HttpURLConnection's getInputStream throws, so the body is read
    // from the error stream instead.
    try (InputStream in = answer.status < 400
        ? connection.getInputStream() : connection.getErrorStream()) {
      byte[] buffer = new byte[65536];
      // Copies the body in chunks of up to 64 KiB until read reports the end of the stream.
      for (int n; (n = in.read(buffer)) > 0; ) {
        received.write(buffer, 0, n);
      }
    }
    answer.body = received.toByteArray();
    return answer;
  }

  private static Answer post(String version, String method, MessageLite request,
      String... headers) throws Exception {
    // For example, post("v1beta2", "commit", ...) posts to
    // /datastore/v1beta2/datasets/example-app/commit.
    return send(server, "POST", String.format(DATASETS, version, method), request, headers);
  }

  /** A call by the admin that must succeed. */
  private static <S> S call(String version, String method, MessageLite request, Parser<S> parser)
      throws Exception {
    // The server's answer text is the assertion message, so a wrong status shows the error body
    // the server sent.
    Answer answer = post(version, method, request, "Authorization", "Bearer " + ADMIN);
    assertEquals(answer.text(), 200, answer.status);
    // The content type must match exactly, with no charset added.
    assertEquals("application/x-protobuf", answer.contentType);
    return parser.parseFrom(answer.body);
  }

  /**
   * The key's partition names the dataset example-app, the same one the request path uses, and its
   * path is one element with a kind and a name.
   */
  private static EntityV4.Key key(String kind, String name) {
    return EntityV4.Key.newBuilder()
        .setPartitionId(EntityV4.PartitionId.newBuilder().setDatasetId("example-app"))
        .addPathElement(EntityV4.Key.PathElement.newBuilder().setKind(kind).setName(name))
        .build();
  }

  private static EntityV4.Value string(String value) {
    return EntityV4.Value.newBuilder().setStringValue(value).build();
  }

  private static EntityV4.Entity entity(EntityV4.Key key, EntityV4.Property... properties) {
    EntityV4.Entity.Builder entity = EntityV4.Entity.newBuilder().setKey(key);
    for (EntityV4.Property property : properties) {
      entity.addProperty(property);
    }
    return entity.build();
  }

  private static DatastoreService.LookupResponse lookup(String version, EntityV4.Key... keys)
      throws Exception {
    DatastoreService.LookupRequest.Builder request = DatastoreService.LookupRequest.newBuilder();
    for (EntityV4.Key key : keys) {
      request.addKey(key);
    }
    return call(version, "lookup", request.build(), DatastoreService.LookupResponse.PARSER);
  }

  /**
   * A single upsert in a non-transactional commit, written through the deprecated mutation field
   * that the v1beta1 and v1beta2 tests use.
   */
  private static DatastoreService.CommitRequest upsert(EntityV4.Entity entity) {
    return DatastoreService.CommitRequest.newBuilder()
        .setMode(DatastoreService.CommitRequest.Mode.NON_TRANSACTIONAL)
        .setDeprecatedMutation(DatastoreV4.DeprecatedMutation.newBuilder().addUpsert(entity))
        .build();
  }

  @Test
  public void eachVersionReadsBackWhatItWroteInItsOwnFormat() throws Exception {
    // The v1beta1 form: a multi property holding its tags as repeated values.
    EntityV4.Entity v1beta1 = entity(key("Tagged", "v1beta1"), EntityV4.Property.newBuilder()
        .setName("tags").setMulti(true).addValues(string("a")).addValues(string("b")).build());
    // The v1beta2 form: the same tags held as the elements of one list value.
    EntityV4.Property.Builder list = EntityV4.Property.newBuilder().setName("tags");
    list.getValueBuilder().addListValue(string("a")).addListValue(string("b"));
    EntityV4.Entity v1beta2 = entity(key("Tagged", "v1beta2"), list.build());
    // The v1beta3 form marks each list element as not indexed. The builder is reused, and the
    // v1beta2 entity, already built, does not change.
    list.getValueBuilder().clearListValue()
        .addListValue(string("a").toBuilder().setIndexed(false))
        .addListValue(string("b").toBuilder().setIndexed(false));
    EntityV4.Entity v1beta3 = entity(key("Tagged", "v1beta3"), list.build());

    // Each version writes its own entity; v1beta3 sends the newer mutation list with an explicit
    // UPSERT operation instead of the deprecated mutation.
    call("v1beta1", "commit", upsert(v1beta1), DatastoreV4.CommitResponse.PARSER);
    call("v1beta2", "commit", upsert(v1beta2), DatastoreV4.CommitResponse.PARSER);
    call("v1beta3", "commit", DatastoreService.CommitRequest.newBuilder()
        .setMode(DatastoreService.CommitRequest.Mode.NON_TRANSACTIONAL)
        .addMutation(DatastoreV4.Mutation.newBuilder()
            .setOp(DatastoreV4.Mutation.Operation.UPSERT).setEntity(v1beta3))
        .build(), DatastoreV4.CommitResponse.PARSER);

    assertEquals(v1beta1, lookup("v1beta1", v1beta1.getKey()).getFound(0).getEntity());
    assertEquals(v1beta2, lookup("v1beta2", v1beta2.getKey()).getFound(0).getEntity());
    assertEquals(v1beta3, lookup("v1beta3", v1beta3.getKey()).getFound(0).getEntity());
    // v1 returns the same form as v1beta3.
    assertEquals(v1beta3, lookup("v1", v1beta3.getKey()).getFound(0).getEntity());
    // Written by one version, read in another's format.
    assertEquals(v1beta2.getProperty(0),
        lookup("v1beta2", v1beta1.getKey()).getFound(0).getEntity().getProperty(0));
  }

  @Test
  public void lookupOfAMissingKeyReportsItMissing() throws Exception {
    // The key has no partition id; the missing result comes back with example-app filled in, as
    // the comparison with key("Tagged", "absent") shows.
    EntityV4.Key absent = key("Tagged", "absent").toBuilder().clearPartitionId().build();
    DatastoreService.LookupResponse response = lookup("v1beta2", absent);
    assertEquals(0, response.getFoundCount());
    assertEquals(key("Tagged", "absent"), response.getMissing(0).getEntity().getKey());
  }

  @Test
  public void transactionalCommitAndRollback() throws Exception {
    DatastoreService.BeginTransactionRequest begin =
        DatastoreService.BeginTransactionRequest.getDefaultInstance();
    // The transaction is an opaque handle that is passed back unchanged in commit and rollback.
    ByteString transaction = call("v1beta3", "beginTransaction", begin,
        DatastoreService.BeginTransactionResponse.PARSER).getTransaction();
    EntityV4.Entity account = entity(key("Account", "tx"), EntityV4.Property.newBuilder()
        .setName("owner").setValue(string("ann")).build());
    DatastoreV4.CommitResponse committed = call("v1beta3", "commit",
        DatastoreService.CommitRequest.newBuilder().setTransaction(transaction)
            .addMutation(DatastoreV4.Mutation.newBuilder()
                .setOp(DatastoreV4.Mutation.Operation.INSERT).setEntity(account))
            .build(), DatastoreV4.CommitResponse.PARSER);
    // A committed insert gets a positive new version.
    assertTrue(committed.getMutationResult(0).getNewVersion() > 0);
    DatastoreV4.EntityResult found = lookup("v1beta3", account.getKey()).getFound(0);
    assertEquals(account, found.getEntity());
    // The converted result keeps the version that the backend gave it.
    assertEquals(committed.getMutationResult(0).getNewVersion(), found.getVersion());

    // A second transaction must get its own handle. It is rolled back without any mutation.
    ByteString other = call("v1beta3", "beginTransaction", begin,
        DatastoreService.BeginTransactionResponse.PARSER).getTransaction();
    assertNotEquals(transaction, other);
    DatastoreService.RollbackRequest rollback =
        DatastoreService.RollbackRequest.newBuilder().setTransaction(other).build();
    call("v1beta3", "rollback", rollback, DatastoreService.RollbackResponse.PARSER);
    // The transaction is over: a second rollback is refused by the backend.
    Answer again = post("v1beta3", "rollback", rollback, "Authorization", "Bearer " + ADMIN);
    // The refusal comes back as status 400, with the canonical code name in the body.
    assertEquals(400, again.status);
    assertTrue(again.text(), again.text().contains("INVALID_ARGUMENT"));
  }

  /**
   * A query on one kind, with no filter, sent through v1beta2.
   */
  private static DatastoreService.RunQueryResponse queryKind(String kind) throws Exception {
    DatastoreService.RunQueryRequest.Builder request = DatastoreService.RunQueryRequest.newBuilder();
    request.getQueryBuilder().addKindBuilder().setName(kind);
    return call("v1beta2", "runQuery", request.build(), DatastoreService.RunQueryResponse.PARSER);
  }

  @Test
  public void runQueryContinuesPastOneBatchAndStopsAtTheSizeLimit() throws Exception {
    DatastoreV4.DeprecatedMutation.Builder many = DatastoreV4.DeprecatedMutation.newBuilder();
    // Twenty-five rows, all of which must come back in a single response that reports
    // NO_MORE_RESULTS.
    for (int i = 0; i < 25; i++) {
      many.addInsert(entity(key("Row", "row" + i)));
    }
    call("v1beta2", "commit", DatastoreService.CommitRequest.newBuilder()
        .setMode(DatastoreService.CommitRequest.Mode.NON_TRANSACTIONAL)
        .setDeprecatedMutation(many).build(), DatastoreV4.CommitResponse.PARSER);
    DatastoreV4.QueryResultBatch batch = queryKind("Row").getBatch();
    assertEquals(25, batch.getEntityResultCount());
    assertEquals(DatastoreV4.QueryResultBatch.MoreResultsType.NO_MORE_RESULTS,
        batch.getMoreResults());

    // Four entities of 8 MiB do not fit in the 30 MiB response limit.
    EntityV4.Property blob = EntityV4.Property.newBuilder().setName("data").setValue(
        EntityV4.Value.newBuilder().setBlobValue(ByteString.copyFrom(new byte[8 << 20]))
            .setIndexed(false)).build();
    for (int i = 0; i < 4; i++) {
      call("v1beta2", "commit", upsert(entity(key("Blob", "blob" + i), blob)),
          DatastoreV4.CommitResponse.PARSER);
    }
    batch = queryKind("Blob").getBatch();
    // Three 8 MiB entities make 24 MiB, which fits the 30 MiB limit; a fourth would make 32 MiB.
    // So three come back, and NOT_FINISHED tells the client there is more.
    assertEquals(3, batch.getEntityResultCount());
    assertEquals(DatastoreV4.QueryResultBatch.MoreResultsType.NOT_FINISHED, batch.getMoreResults());
  }

  @Test
  public void runQueryWithAncestorFilterOrderOffsetAndLimit() throws Exception {
    EntityV4.Key parent = key("Shelf", "top");
    DatastoreV4.DeprecatedMutation.Builder books = DatastoreV4.DeprecatedMutation.newBuilder();
    // Six books under Shelf/top with ids 1 to 6; book i has 100 * i pages, from 0 to 500.
    for (int i = 0; i < 6; i++) {
      EntityV4.Key.Builder child = parent.toBuilder();
      child.addPathElementBuilder().setKind("Book").setId(i + 1);
      books.addInsert(entity(child.build(), EntityV4.Property.newBuilder().setName("pages")
          .setValue(EntityV4.Value.newBuilder().setIntegerValue(100 * i)).build()));
    }
    // A Book that is not under the shelf, which the ancestor filter must leave out.
    books.addInsert(entity(key("Book", "elsewhere")));
    call("v1beta2", "commit", DatastoreService.CommitRequest.newBuilder()
        .setDeprecatedMutation(books).build(), DatastoreV4.CommitResponse.PARSER);

    DatastoreService.RunQueryRequest.Builder request = DatastoreService.RunQueryRequest.newBuilder();
    // The service must skip one result and then return at most three.
    DatastoreV4.Query.Builder query = request.getQueryBuilder().setOffset(1).setLimit(3);
    query.addKindBuilder().setName("Book");
    DatastoreV4.CompositeFilter.Builder and = query.getFilterBuilder()
        .getCompositeFilterBuilder().setOperator(DatastoreV4.CompositeFilter.Operator.AND);
    // The ancestor key leaves out its dataset; the service fills in the default one.
    and.addFilterBuilder().getPropertyFilterBuilder()
        .setOperator(DatastoreV4.PropertyFilter.Operator.HAS_ANCESTOR)
        .setValue(EntityV4.Value.newBuilder().setKeyValue(parent.toBuilder().clearPartitionId()))
        .getPropertyBuilder().setName("__key__");
    and.addFilterBuilder().getPropertyFilterBuilder()
        .setOperator(DatastoreV4.PropertyFilter.Operator.GREATER_THAN)
        .setValue(EntityV4.Value.newBuilder().setIntegerValue(0))
        .getPropertyBuilder().setName("pages");
    query.addOrderBuilder().setDirection(DatastoreV4.PropertyOrder.Direction.DESCENDING)
        .getPropertyBuilder().setName("pages");
    DatastoreV4.QueryResultBatch batch = call("v1beta2", "runQuery", request.build(),
        DatastoreService.RunQueryResponse.PARSER).getBatch();

    // Tracing the query: pages > 0 keeps 100 to 500 under the shelf; the descending order gives
    // 500, 400, 300, 200, 100; offset 1 skips 500, which is reported as one skipped result; limit
    // 3 keeps 400, 300, 200.
    assertEquals(1, batch.getSkippedResults());
    List<Long> pages = new ArrayList<Long>();
    for (DatastoreV4.EntityResult result : batch.getEntityResultList()) {
      pages.add(result.getEntity().getProperty(0).getValue().getIntegerValue());
    }
    assertEquals(Arrays.asList(400L, 300L, 200L), pages);
  }

  @Test
  public void unreadableRequestsAreInvalidArguments() throws Exception {
    // The second Content-Type pair replaces the protobuf type set in send, so the body is refused
    // before it is parsed.
    Answer wrongType = post("v1", "lookup", lookupRequest(), "Authorization", "Bearer " + ADMIN,
        "Content-Type", "application/json; charset=\"utf-8\"");
    assertEquals(400, wrongType.status);
    assertTrue(wrongType.text(), wrongType.text().contains("INVALID_ARGUMENT"));
    // The quotes of the message are escaped, so the JSON body stays well formed.
    assertTrue(wrongType.text(), wrongType.text().contains(
        "\"message\": \"unsupported content-type: application/json; charset=\\\"utf-8\\\"\"\n"));
    // Three bytes that cannot be parsed as a LookupRequest are also an invalid argument.
    Answer garbage = send(server, "POST", String.format(DATASETS, "v1", "lookup"),
        new byte[] {0x1a, 0x7f, 0x01}, "Authorization", "Bearer " + ADMIN);
    assertEquals(400, garbage.status);
    assertTrue(garbage.text(), garbage.text().contains("INVALID_ARGUMENT"));
  }

  @Test
  public void allocateIdsForMoreKeysThanOneBatch() throws Exception {
    DatastoreService.AllocateIdsRequest.Builder request =
        DatastoreService.AllocateIdsRequest.newBuilder();
    // Six hundred incomplete keys, each with only a kind and no partition, id or name.
    for (int i = 0; i < 600; i++) {
      request.addKeyBuilder().addPathElementBuilder().setKind("Auto");
    }
    DatastoreService.AllocateIdsResponse response = call("v1beta2", "allocateIds",
        request.build(), DatastoreService.AllocateIdsResponse.PARSER);
    Set<Long> ids = new HashSet<Long>();
    for (EntityV4.Key key : response.getKeyList()) {
      // The service fills in the default dataset on every allocated key.
      assertEquals("example-app", key.getPartitionId().getDatasetId());
      ids.add(key.getPathElement(0).getId());
    }
    // A repeated id would leave fewer than 600 entries in the set.
    assertEquals(600, ids.size());
  }

  @Test
  public void blindWriteOnV1beta1() throws Exception {
    // The value sits in the repeated values field, the v1beta1 form.
    EntityV4.Entity note = entity(key("Note", "blind"), EntityV4.Property.newBuilder()
        .setName("text").addValues(string("hello")).build());
    DatastoreService.BlindWriteResponse response = call("v1beta1", "blindWrite",
        DatastoreService.BlindWriteRequest.newBuilder()
            .setMutation(DatastoreV4.DeprecatedMutation.newBuilder().addUpsert(note)).build(),
        DatastoreService.BlindWriteResponse.PARSER);
    // One upsert version for the single upserted entity.
    assertEquals(1, response.getMutationResult().getUpsertVersionCount());
    assertEquals(note, lookup("v1beta1", note.getKey()).getFound(0).getEntity());
  }

  @Test
  public void uriChecksInProduction() throws Exception {
    String admin = "Bearer " + ADMIN;
    // A GET with no body is answered with 200 and the text "Valid RPC", and no lookup is run.
    Answer get = send(server, "GET", String.format(DATASETS, "v1", "lookup"), (byte[]) null,
        "Authorization", admin);
    assertEquals(200, get.status);
    assertEquals("Valid RPC", get.text());
    // An extra path segment, another app's dataset, or an unknown method is each refused with 400
    // and a plain-text body.
    for (String bad : new String[] {"/datastore/v1/datasets/example-app/lookup/extra",
        "/datastore/v1/datasets/other-app/lookup", "/datastore/v1/datasets/example-app/drop"}) {
      Answer answer = send(server, "POST", bad, lookupRequest(), "Authorization", admin);
      assertEquals(bad, 400, answer.status);
      assertTrue(answer.contentType.startsWith("text/plain"));
    }
    // Production also takes the plain form, and any letter case.
    assertEquals(200, send(server, "POST", "/datastore/v1/lookup", lookupRequest(),
        "Authorization", admin).status);
    assertEquals(200, send(server, "POST", "/datastore/V1/datasets/example-app/LookUp",
        lookupRequest(), "Authorization", admin).status);
  }

  private static DatastoreService.LookupRequest lookupRequest() {
    return DatastoreService.LookupRequest.newBuilder().addKey(key("Tagged", "absent")).build();
  }

  @Test
  public void developmentTakesOnlyTheDatasetFormWithItsExactCase() throws Exception {
    // Set before the second server starts and cleared in finally, so servers started later do not
    // see it.
    System.setProperty("runtime.environment", "Development");
    // A second server on its own port; the shared server keeps running alongside it.
    Server development = DevServer.start(0);
    try {
      String admin = "Bearer " + ADMIN;
      assertEquals(200, send(development, "POST", String.format(DATASETS, "v1", "lookup"),
          lookupRequest(), "Authorization", admin).status);
      // Development refuses both the plain path and a method name in different letter case, though
      // production accepts both.
      assertEquals(400, send(development, "POST", "/datastore/v1/lookup", lookupRequest(),
          "Authorization", admin).status);
      assertEquals(400, send(development, "POST", String.format(DATASETS, "v1", "LOOKUP"),
          lookupRequest(), "Authorization", admin).status);
    } finally {
      System.clearProperty("runtime.environment");
      development.stop();
    }
  }

  @Test
  public void authenticationErrorsInJsonOrProto() throws Exception {
    // With no Authorization header the request is refused with 403 and a JSON message.
    Answer anonymous = post("v1", "lookup", lookupRequest());
    assertEquals(403, anonymous.status);
    assertTrue(anonymous.text(), anonymous.text().contains("\"message\": \"Unauthorized.\""));

    DatastoreService.CommitRequest write = upsert(entity(key("Tagged", "viewer")));
    // VIEWER's commit is refused while its lookup passes, because a lookup needs only read
    // permission.
    Answer viewer = post("v1beta2", "commit", write, "Authorization", "Bearer " + VIEWER);
    assertEquals(403, viewer.status);
    assertTrue(viewer.text(), viewer.text().contains("permission as a viewer"));
    assertEquals(200, post("v1beta2", "lookup", lookupRequest(),
        "Authorization", "Bearer " + VIEWER).status);

    // With API_HEADER set to "1" the same refusal comes back as a serialized Error with status
    // 200; 7 is the canonical PERMISSION_DENIED code.
    Answer proto = post("v1beta2", "commit", write, "Authorization", "Bearer " + VIEWER,
        DatastoreApiServlet.API_HEADER, "1");
    assertEquals(200, proto.status);
    DatastoreService.Error error = DatastoreService.Error.PARSER.parseFrom(proto.body);
    assertEquals(7, error.getCode());
    assertTrue(error.getMessage().contains("permission as a viewer"));
  }

  @Test
  public void deadlineAlreadyPassed() throws Exception {
    // A deadline of -1 has already passed when the request arrives, so the service refuses the
    // call with 403 and DEADLINE_EXCEEDED instead of running it.
    Answer answer = post("v1", "lookup", lookupRequest(), "Authorization", "Bearer " + ADMIN,
        "X-Datastore-Deadline", "-1");
    assertEquals(403, answer.status);
    assertTrue(answer.text(), answer.text().contains("DEADLINE_EXCEEDED"));
  }

  @Test
  public void insertOfAnExistingKeyIsRefusedByTheBackend() throws Exception {
    DatastoreService.CommitRequest insert = DatastoreService.CommitRequest.newBuilder()
        .setMode(DatastoreService.CommitRequest.Mode.NON_TRANSACTIONAL)
        .setDeprecatedMutation(DatastoreV4.DeprecatedMutation.newBuilder()
            .addInsert(entity(key("Unique", "one"))))
        .build();
    call("v1beta2", "commit", insert, DatastoreV4.CommitResponse.PARSER);
    // Inserting the same key a second time is refused with 400 and INVALID_ARGUMENT.
    Answer again = post("v1beta2", "commit", insert, "Authorization", "Bearer " + ADMIN);
    assertEquals(400, again.status);
    assertTrue(again.text(), again.text().contains("INVALID_ARGUMENT"));
  }
}
