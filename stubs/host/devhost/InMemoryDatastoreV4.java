// Stand-in for the platform's datastore_v4 backend: an in-memory datastore served through the ApiProxy delegate.
package devhost;

import com.google.appengine.repackaged.com.google.protobuf.ByteString;
import com.google.appengine.repackaged.com.google.protobuf.InvalidProtocolBufferException;
import com.google.apphosting.api.ApiProxy;
import com.google.apphosting.datastore.DatastoreV4.*;
import com.google.apphosting.datastore.DatastoreV4.Error.ErrorCode;
import com.google.apphosting.datastore.DatastoreV4.QueryResultBatch.MoreResultsType;
import com.google.apphosting.datastore.EntityV4.Entity;
import com.google.apphosting.datastore.EntityV4.Key;
import com.google.apphosting.datastore.EntityV4.PartitionId;
import com.google.apphosting.datastore.EntityV4.Property;
import com.google.apphosting.datastore.EntityV4.Value;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

/**
 * Serves the datastore_v4 methods BeginTransaction, Commit, Lookup, RunQuery, ContinueQuery,
 * AllocateIds and Rollback from memory. Every call is synchronized on the instance.
 *
 * <p>Simplifications: a transaction is only a handle that is open or not (no isolation, no
 * conflicts); a commit that fails validation leaves its transaction open. A query's result set is
 * computed completely when it runs. A cursor is the decimal index of a position in the sorted
 * result set of its query (so start_cursor/end_cursor are only meaningful on an unchanged store).
 * Index updates are counted per write: the indexed values of the entity written plus those of the
 * entity it overwrote or deleted (each element of an indexed list counts once).
 */
public class InMemoryDatastoreV4 implements ApiProxy.Delegate {
  /**
   * Batches carry at most this fixed count of results; the platform backend chooses the size of
   * its batches itself.
   */
  public static final int BATCH_SIZE = 10;

  private static final String KEY_PROPERTY = "__key__";

  /** The results of a query not yet returned; base is the cursor position of results[0]. */
  private static final class QueryState {
    List<EntityResult> results;
    int base;
    int next;
    MoreResultsType finalType;
  }

  /** A malformed request, answered with BAD_REQUEST, is signalled by IllegalArgumentException. */
  private static void failIf(boolean condition, String message) {
    if (condition) {
      throw new IllegalArgumentException(message);
    }
  }

  /** The entities (with the version of the commit that wrote them) by normalized key. */
  private final Map<Key, EntityResult> store = new HashMap<>();
  private final Set<ByteString> transactions = new HashSet<>();
  private final Map<ByteString, QueryState> queries = new HashMap<>();
  private long nextId = 1;
  private long lastVersion = 0;
  private long nextHandle = 1;

  public InMemoryDatastoreV4() {
  }

  @Override
  public synchronized CompletableFuture<byte[]> makeAsyncCall(ApiProxy.Environment environment,
      String packageName, String methodName, byte[] request, ApiProxy.ApiConfig apiConfig) {
    CompletableFuture<byte[]> future = new CompletableFuture<>();
    try {
      future.complete(dispatch(packageName, methodName, request));
    } catch (IllegalArgumentException | InvalidProtocolBufferException e) {
      future.completeExceptionally(
          new ApiProxy.ApplicationException(ErrorCode.BAD_REQUEST_VALUE, e.getMessage()));
    } catch (RuntimeException e) {
      future.completeExceptionally(
          new ApiProxy.ApplicationException(ErrorCode.INTERNAL_ERROR_VALUE, e.toString()));
    }
    return future;
  }

  private byte[] dispatch(String packageName, String method, byte[] request)
      throws InvalidProtocolBufferException {
    // An unknown package or method becomes a BAD_REQUEST application error here, whereas the
    // platform raises ApiProxy.CallNotFoundException.
    failIf(!"datastore_v4".equals(packageName), "unknown package " + packageName);
    failIf(request == null, "missing request");
    switch (String.valueOf(method)) {
      case "BeginTransaction":
        BeginTransactionRequest.parseFrom(request);
        ByteString tx = newHandle("tx-");
        transactions.add(tx);
        return BeginTransactionResponse.newBuilder().setTransaction(tx).build().toByteArray();
      case "Rollback":
        failIf(!transactions.remove(RollbackRequest.parseFrom(request).getTransaction()),
            "unknown or finished transaction");
        return RollbackResponse.getDefaultInstance().toByteArray();
      case "Commit":
        return commit(CommitRequest.parseFrom(request)).toByteArray();
      case "Lookup":
        return lookup(LookupRequest.parseFrom(request)).toByteArray();
      case "RunQuery":
        return runQuery(RunQueryRequest.parseFrom(request)).toByteArray();
      case "ContinueQuery":
        ByteString handle = ContinueQueryRequest.parseFrom(request).getQueryHandle();
        QueryState state = queries.get(handle);
        failIf(state == null, "unknown query handle");
        return ContinueQueryResponse.newBuilder().setBatch(nextBatch(handle, state, 0)).build()
            .toByteArray();
      case "AllocateIds":
        return allocateIds(AllocateIdsRequest.parseFrom(request)).toByteArray();
      default:
        throw new IllegalArgumentException("unknown method " + method);
    }
  }

  private ByteString newHandle(String prefix) {
    return ByteString.copyFromUtf8(prefix + nextHandle++);
  }

  /** A transaction given (read_options.transaction or commit's) must be open. */
  private void checkTransaction(boolean given, ByteString tx) {
    failIf(given && !transactions.contains(tx), "unknown or finished transaction");
  }

  // ---- keys ----

  private static boolean isComplete(Key key) {
    int n = key.getPathElementCount();
    return n > 0 && (key.getPathElement(n - 1).hasId() || key.getPathElement(n - 1).hasName());
  }

  /** Checks that the path is non-empty, its ancestors complete, and if asked the key complete. */
  private static Key checkKey(Key key, boolean mustBeComplete) {
    failIf(key.getPathElementCount() == 0, "key has no path");
    for (int i = 0; i < key.getPathElementCount() - 1; i++) {
      Key.PathElement e = key.getPathElement(i);
      failIf(!e.hasId() && !e.hasName(), "incomplete ancestor in key path");
    }
    failIf(mustBeComplete && !isComplete(key), "incomplete key");
    return key;
  }

  /** The store's map key: the partition with both fields set, so absent equals empty. */
  private static Key norm(Key key) {
    PartitionId p = key.getPartitionId();
    return key.toBuilder().setPartitionId(PartitionId.newBuilder()
        .setDatasetId(p.getDatasetId()).setNamespace(p.getNamespace())).build();
  }

  private static boolean samePartition(PartitionId a, PartitionId b) {
    return a.getDatasetId().equals(b.getDatasetId()) && a.getNamespace().equals(b.getNamespace());
  }

  private Key withNewId(Key key) {
    Key.Builder b = key.toBuilder();
    b.getPathElementBuilder(b.getPathElementCount() - 1).clearName().setId(nextId++);
    return b.build();
  }

  /** Moves the id counter past the id of a complete key, so the id is never allocated. */
  private void reserve(Key key) {
    Key.PathElement last = key.getPathElement(key.getPathElementCount() - 1);
    if (last.hasId() && last.getId() >= nextId) {
      nextId = last.getId() + 1;
    }
  }

  // ---- Lookup, AllocateIds ----

  private LookupResponse lookup(LookupRequest req) {
    checkTransaction(req.getReadOptions().hasTransaction(), req.getReadOptions().getTransaction());
    LookupResponse.Builder resp = LookupResponse.newBuilder();
    // Every key is answered in this one response, as found or missing; the platform may also
    // return some keys as deferred, for a later lookup.
    for (Key key : req.getKeyList()) {
      EntityResult found = store.get(norm(checkKey(key, true)));
      if (found != null) {
        resp.addFound(found);
      } else {
        resp.addMissing(EntityResult.newBuilder().setEntity(Entity.newBuilder().setKey(key)));
      }
    }
    return resp.build();
  }

  private AllocateIdsResponse allocateIds(AllocateIdsRequest req) {
    for (Key key : req.getReserveList()) {
      reserve(checkKey(key, true));
    }
    AllocateIdsResponse.Builder resp = AllocateIdsResponse.newBuilder();
    for (Key key : req.getAllocateList()) {
      failIf(isComplete(checkKey(key, false)), "key to allocate is complete");
      resp.addAllocated(withNewId(key));
    }
    return resp.build();
  }

  // ---- Commit ----

  private enum Op { INSERT, UPDATE, UPSERT, DELETE }

  /**
   * Checks one write against the store as changed by the earlier writes of the same commit
   * ({@code staged}: map key -> new entity, or null when deleted), stages it and counts its index
   * updates. Returns the final key (with a new id for an insert with an incomplete key).
   */
  private Key stage(Op op, Key key, Entity entity, Map<Key, Entity> staged, int[] indexUpdates) {
    if (op != Op.DELETE) {
      failIf(entity == null || !entity.hasKey(), "entity without key");
      key = entity.getKey();
      if (op == Op.INSERT && !isComplete(checkKey(key, false))) {
        key = withNewId(key);
        entity = entity.toBuilder().setKey(key).build();
      }
    }
    failIf(key == null, "delete without key");
    Key k = norm(checkKey(key, true));
    Entity old = staged.containsKey(k) ? staged.get(k)
        : store.containsKey(k) ? store.get(k).getEntity() : null;
    failIf(op == Op.INSERT && old != null, "entity already exists");
    failIf(op == Op.UPDATE && old == null, "no entity to update");
    indexUpdates[0] += countIndexed(old) + countIndexed(entity);
    staged.put(k, entity);
    return key;
  }

  private CommitResponse commit(CommitRequest req) {
    checkTransaction(req.hasTransaction(), req.getTransaction());
    failIf(req.getMutationCount() > 0 && req.hasDeprecatedMutation(),
        "both mutation and deprecated_mutation set");
    Map<Key, Entity> staged = new LinkedHashMap<>();
    int[] indexUpdates = {0};
    List<Key> keys = new ArrayList<>();
    for (Mutation m : req.getMutationList()) {
      failIf(m.getOp() == Mutation.Operation.UNKNOWN, "mutation without operation");
      keys.add(stage(Op.valueOf(m.getOp().name()), m.hasKey() ? m.getKey() : null,
          m.hasEntity() ? m.getEntity() : null, staged, indexUpdates));
    }
    DeprecatedMutation dm = req.getDeprecatedMutation();
    dm.getUpsertList().forEach(e -> stage(Op.UPSERT, null, e, staged, indexUpdates));
    dm.getUpdateList().forEach(e -> stage(Op.UPDATE, null, e, staged, indexUpdates));
    dm.getInsertList().forEach(e -> stage(Op.INSERT, null, e, staged, indexUpdates));
    List<Key> autoIdKeys = new ArrayList<>();
    for (Entity e : dm.getInsertAutoIdList()) {
      failIf(!e.hasKey() || isComplete(checkKey(e.getKey(), false)),
          "insert_auto_id entity needs an incomplete key");
      autoIdKeys.add(stage(Op.INSERT, null, e, staged, indexUpdates));
    }
    dm.getDeleteList().forEach(k -> stage(Op.DELETE, k, null, staged, indexUpdates));

    // Everything is valid: apply all of it under one new version.
    long version = ++lastVersion;
    for (Map.Entry<Key, Entity> e : staged.entrySet()) {
      if (e.getValue() == null) {
        store.remove(e.getKey());
      } else {
        store.put(e.getKey(),
            EntityResult.newBuilder().setEntity(e.getValue()).setVersion(version).build());
        reserve(e.getKey());
      }
    }
    transactions.remove(req.getTransaction());

    CommitResponse.Builder resp = CommitResponse.newBuilder();
    if (!req.hasDeprecatedMutation()) {
      for (Key k : keys) {
        resp.addMutationResult(MutationResult.newBuilder().setKey(k).setNewVersion(version));
      }
      return resp.setIndexUpdates(indexUpdates[0]).build();
    }
    return resp.setDeprecatedMutationResult(DeprecatedMutationResult.newBuilder()
        .setIndexUpdates(indexUpdates[0])
        .addAllInsertAutoIdKey(autoIdKeys)
        .addAllUpsertVersion(Collections.nCopies(dm.getUpsertCount(), version))
        .addAllUpdateVersion(Collections.nCopies(dm.getUpdateCount(), version))
        .addAllInsertVersion(Collections.nCopies(dm.getInsertCount(), version))
        .addAllInsertAutoIdVersion(Collections.nCopies(dm.getInsertAutoIdCount(), version))
        .addAllDeleteVersion(Collections.nCopies(dm.getDeleteCount(), version))).build();
  }

  // ---- values ----

  /** Adds the indexed values of a value: list elements separately, entity values never. */
  private static void addIndexed(Value v, List<Value> out) {
    if (!v.getIndexed() || v.hasEntityValue()) {
      return;
    }
    if (v.getListValueCount() == 0) {
      out.add(v);
    }
    for (Value element : v.getListValueList()) {
      addIndexed(element, out);
    }
  }

  /** The indexed values of a property (null name: of all properties); __key__ is the key. */
  private static List<Value> indexedValues(Entity e, String name) {
    List<Value> out = new ArrayList<>();
    if (KEY_PROPERTY.equals(name)) {
      out.add(Value.newBuilder().setKeyValue(e.getKey()).build());
      return out;
    }
    for (Property p : e.getPropertyList()) {
      if ((name == null || p.getName().equals(name)) && p.hasValue()) {
        addIndexed(p.getValue(), out);
      }
    }
    return out;
  }

  private static int countIndexed(Entity e) {
    return e == null ? 0 : indexedValues(e, null).size();
  }

  /** null < integer/timestamp < boolean < string < blob < double < geo point < key. */
  private static int rank(Value v) {
    return v.hasIntegerValue() || v.hasTimestampMicrosecondsValue() ? 1
        : v.hasBooleanValue() ? 2 : v.hasStringValue() ? 3 : v.hasBlobValue() ? 4
        : v.hasDoubleValue() ? 5 : v.hasGeoPointValue() ? 6 : v.hasKeyValue() ? 7 : 0;
  }

  private static long integer(Value v) {
    return v.hasIntegerValue() ? v.getIntegerValue() : v.getTimestampMicrosecondsValue();
  }

  static int compareValues(Value a, Value b) {
    int c = Integer.compare(rank(a), rank(b));
    if (c != 0) {
      return c;
    }
    switch (rank(a)) {
      case 1: return Long.compare(integer(a), integer(b));
      case 2: return Boolean.compare(a.getBooleanValue(), b.getBooleanValue());
      case 3: return compareBytes(a.getStringValueBytes(), b.getStringValueBytes());
      case 4: return compareBytes(a.getBlobValue(), b.getBlobValue());
      case 5: return Double.compare(a.getDoubleValue(), b.getDoubleValue());
      case 6:
        c = Double.compare(a.getGeoPointValue().getLatitude(), b.getGeoPointValue().getLatitude());
        return c != 0 ? c : Double.compare(
            a.getGeoPointValue().getLongitude(), b.getGeoPointValue().getLongitude());
      case 7: return compareKeys(a.getKeyValue(), b.getKeyValue());
      default: return 0;
    }
  }

  private static int compareBytes(ByteString a, ByteString b) {
    return ByteString.unsignedLexicographicalComparator().compare(a, b);
  }

  /** Path element by element: kind, then id before name; a prefix sorts first. */
  static int compareKeys(Key a, Key b) {
    for (int i = 0; i < Math.min(a.getPathElementCount(), b.getPathElementCount()); i++) {
      Key.PathElement x = a.getPathElement(i);
      Key.PathElement y = b.getPathElement(i);
      int c = compareBytes(x.getKindBytes(), y.getKindBytes());
      c = c != 0 ? c : Boolean.compare(!x.hasId(), !y.hasId());
      c = c != 0 ? c : x.hasId() ? Long.compare(x.getId(), y.getId())
          : compareBytes(x.getNameBytes(), y.getNameBytes());
      if (c != 0) {
        return c;
      }
    }
    return Integer.compare(a.getPathElementCount(), b.getPathElementCount());
  }

  // ---- RunQuery, ContinueQuery ----

  /** Turns a filter into a test of entities, rejecting what is not supported. */
  private static Predicate<Entity> compile(Filter f) {
    if (f.hasCompositeFilter()) {
      failIf(f.getCompositeFilter().getOperator() != CompositeFilter.Operator.AND,
          "unsupported composite operator");
      Predicate<Entity> all = e -> true;
      for (Filter sub : f.getCompositeFilter().getFilterList()) {
        all = all.and(compile(sub));
      }
      return all;
    }
    failIf(!f.hasPropertyFilter(), "unsupported filter");
    PropertyFilter pf = f.getPropertyFilter();
    String name = pf.getProperty().getName();
    Value target = pf.getValue();
    PropertyFilter.Operator op = pf.getOperator();
    if (op == PropertyFilter.Operator.HAS_ANCESTOR) {
      failIf(!KEY_PROPERTY.equals(name) || !target.hasKeyValue(),
          "HAS_ANCESTOR needs __key__ and a key value");
      Key ancestor = checkKey(target.getKeyValue(), true);
      int n = ancestor.getPathElementCount();
      return e -> samePartition(e.getKey().getPartitionId(), ancestor.getPartitionId())
          && e.getKey().getPathElementCount() >= n
          && e.getKey().getPathElementList().subList(0, n).equals(ancestor.getPathElementList());
    }
    failIf(target.hasEntityValue() || target.getListValueCount() > 0,
        "filter value must be a single indexable value");
    return e -> {
      for (Value v : indexedValues(e, name)) {
        int c = compareValues(v, target);
        if (op == PropertyFilter.Operator.EQUAL ? c == 0
            : op == PropertyFilter.Operator.LESS_THAN ? c < 0
            : op == PropertyFilter.Operator.LESS_THAN_OR_EQUAL ? c <= 0
            : op == PropertyFilter.Operator.GREATER_THAN ? c > 0 : c >= 0) {
          return true;
        }
      }
      return false;
    };
  }

  /** The value an entity sorts by: its smallest ascending, its largest descending; or null. */
  private static Value sortValue(Entity e, PropertyOrder order) {
    int sign = order.getDirection() == PropertyOrder.Direction.DESCENDING ? -1 : 1;
    Value best = null;
    for (Value v : indexedValues(e, order.getProperty().getName())) {
      if (best == null || sign * compareValues(v, best) < 0) {
        best = v;
      }
    }
    return best;
  }

  private static int cursorIndex(ByteString cursor) {
    try {
      return Math.max(0, Integer.parseInt(cursor.toStringUtf8()));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("invalid cursor");
    }
  }

  private RunQueryResponse runQuery(RunQueryRequest req) {
    checkTransaction(req.getReadOptions().hasTransaction(), req.getReadOptions().getTransaction());
    // GQL queries, projections and group_by, which the platform's datastore_v4 runs, fail here
    // with BAD_REQUEST.
    failIf(req.hasGqlQuery(), "GQL queries are not supported");
    failIf(!req.hasQuery(), "no query");
    Query q = req.getQuery();
    failIf(q.getProjectionCount() > 0 || q.getGroupByCount() > 0,
        "projection and group_by are not supported");
    failIf(q.getKindCount() > 1, "at most one kind");
    String kind = q.getKindCount() == 1 ? q.getKind(0).getName() : null;
    Predicate<Entity> filter = q.hasFilter() ? compile(q.getFilter()) : e -> true;

    Comparator<EntityResult> order = (a, b) -> 0;
    for (PropertyOrder o : q.getOrderList()) {
      int sign = o.getDirection() == PropertyOrder.Direction.DESCENDING ? -1 : 1;
      order = order.thenComparing(
          (a, b) -> sign * compareValues(sortValue(a.getEntity(), o), sortValue(b.getEntity(), o)));
    }
    order = order.thenComparing(
        (a, b) -> compareKeys(a.getEntity().getKey(), b.getEntity().getKey()));

    List<EntityResult> matches = new ArrayList<>();
    for (EntityResult s : store.values()) {
      Key key = s.getEntity().getKey();
      boolean match = samePartition(key.getPartitionId(), req.getPartitionId())
          && (kind == null
              || kind.equals(key.getPathElement(key.getPathElementCount() - 1).getKind()))
          && filter.test(s.getEntity());
      for (PropertyOrder o : q.getOrderList()) {
        match = match && sortValue(s.getEntity(), o) != null;
      }
      if (match) {
        matches.add(s);
      }
    }
    matches.sort(order);

    int end = q.hasEndCursor()
        ? Math.min(matches.size(), cursorIndex(q.getEndCursor())) : matches.size();
    int start = Math.min(end, q.hasStartCursor() ? cursorIndex(q.getStartCursor()) : 0);
    int from = Math.min(end, start + Math.max(0, q.getOffset()));
    int to = q.hasLimit() ? Math.min(end, from + Math.max(0, q.getLimit())) : end;
    QueryState state = new QueryState();
    state.results = new ArrayList<>(matches.subList(from, to));
    state.base = from;
    state.finalType =
        to < end ? MoreResultsType.MORE_RESULTS_AFTER_LIMIT : MoreResultsType.NO_MORE_RESULTS;
    ByteString handle = newHandle("query-");
    queries.put(handle, state);
    RunQueryResponse.Builder resp =
        RunQueryResponse.newBuilder().setBatch(nextBatch(handle, state, from - start));
    return queries.containsKey(handle) ? resp.setQueryHandle(handle).build() : resp.build();
  }

  /** The next batch of a query; the query is forgotten once its last batch is returned. */
  private QueryResultBatch nextBatch(ByteString handle, QueryState state, int skipped) {
    QueryResultBatch.Builder batch = QueryResultBatch.newBuilder()
        .setEntityResultType(EntityResult.ResultType.FULL);
    if (skipped > 0) {
      batch.setSkippedResults(skipped);
    }
    int stop = Math.min(state.results.size(), state.next + BATCH_SIZE);
    for (; state.next < stop; state.next++) {
      batch.addEntityResult(state.results.get(state.next));
    }
    batch.setEndCursor(ByteString.copyFromUtf8(Integer.toString(state.base + state.next)));
    if (state.next < state.results.size()) {
      return batch.setMoreResults(MoreResultsType.NOT_FINISHED).build();
    }
    queries.remove(handle);
    return batch.setMoreResults(state.finalType).build();
  }
}
