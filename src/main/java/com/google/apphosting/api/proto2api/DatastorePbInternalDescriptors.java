/*
 * Builds the protocol buffer file descriptor for the datastore v3 API definition once, when the
 * class is initialized, and publishes it through a static field. A static initializer holds the
 * definition in serialized form. It hands that data, with the class and file names of four
 * dependency descriptor holders, to the protobuf runtime. The runtime parses and links the
 * definition and passes the finished descriptor back through a callback that stores it. Other code
 * reaches the message, enum and service definitions only by reading that field, and the first read
 * triggers the initializer.
 */
package com.google.apphosting.api.proto2api;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistry;

/**
 * Has no instance state: all the work happens in the static initializer, which the JVM runs once,
 * on first use of the class. If building the descriptor throws, the first use fails with
 * ExceptionInInitializerError. Every later use of the class then fails with NoClassDefFoundError
 * rather than retrying, so a corrupted descriptor string or an unloadable dependency shows up as a
 * class loading failure in whatever code touched this class first.
 */
public final class DatastorePbInternalDescriptors {
  /**
   * Stays null until the assigner below runs during static initialization, and then holds the
   * fully linked descriptor. The protobuf runtime reads a dependency's descriptor from a static
   * field with exactly this name, as it does for the four classes listed below. Renaming the
   * field, or reassigning it after initialization, would therefore affect any descriptor file that
   * names this class as a dependency, not just direct readers.
   */
  public static Descriptors.FileDescriptor descriptor;
  static {
    // Serialized descriptor of a proto file, with each char carrying one byte and octal escapes
    // standing in for non-printable bytes. The adjacent literals are joined at compile time into a
    // single array element. The runtime concatenates all elements in order before parsing, so
    // where the pieces are split does not matter, but their content must stay byte-exact. The
    // encoding is length-prefixed, so changing any readable name by hand would shift the bytes
    // after it and break parsing. The import paths in the data must match the file names passed to
    // the builder below.
    String[] descriptorData = {
      "\n" +
      "\'apphosting/datastore/datastore_v3.proto\022\027apphosting_datastore_v" +
      "3\032\035apphosting/api/api_base.proto\032 storag" +
      "e/onestore/v3/action.proto\032 storage/ones" +
      "tore/v3/entity.proto\032\"storage/onestore/v" +
      "3/snapshot.proto\"\177\n" +
      "\016InternalHeader\022\031\n" +
      "\021requesting_app_id\030\002" +
      " \001(\t\022\035\n" +
      "\025requesting_project_id\030\004 \001(\t\022\035\n" +
      "\025requesting_version_id\030\005 \001(\t\022\024\n" +
      "\fapi_settings\030\003 \001(\f\"\200\001\n" +
      "\013Transaction\0227\n" +
      "\006header\030\004 \001(\0132\'.apphosting_datastore_" +
      "v3.InternalHeader\022\016\n" +
      "\006handle\030\001 \002(\006\022\013\n" +
      "\003app\030\002 \002(\t\022\033\n" +
      "\014mark_changes\030\003 \001(\010:\005false\"\365\n" +
      "\n" +
      "\005Query\0227\n" +
      "\006header\030\' \001(\0132\'.apphosting_datastore_" +
      "v3.InternalHeader\022\013\n" +
      "\003app\030\001 \002(\t\022\022\n\n" +
      "name_space\030\035 \001(\t\022\014\n" +
      "\004kind\030\003 \001(\t\0220\n" +
      "\bancestor\030\021 \001(\0132\036.storage_onestore_v3.Re" +
      "ference\0225\n" +
      "\006filter\030\004 \003(\n" +
      "2%.apphosting_datastore_v3.Query.Filter\022" +
      "\024\n" +
      "\fsearch_query\030\010 \001(\t\0223\n" +
      "\005order\030\t \003(\n" +
      "2$.apphosting_datastore_v3.Query.Order\0221" +
      "\n" +
      "\004hint\030\022 \001(\0162#.apphosting_datastore_v3.Q" +
      "uery.Hint\022\r\n" +
      "\005count\030\027 \001(\005\022\021\n" +
      "\006offset\030\f" +
      " \001(\005:\0010\022\r\n" +
      "\005limit\030\020 \001(\005\022@\n" +
      "\017compiled_cursor\030\036 \001(\0132\'.apphosting_dat" +
      "astore_v3.CompiledCursor\022D\n" +
      "\023end_compiled_cursor\030\037" +
      " \001(\0132\'.apphosting_datastore_v3.CompiledCursor\022<\n" +
      "\017composite_index\030\023 \003(\013" +
      "2#.storage_onestore_v3.CompositeIndex\022#\n" +
      "\024require_perfect_plan\030\024 \001(\010:\005false\022\030\n" +
      "\tkeys_only\030\025 \001(\010:\005false\0229\n" +
      "\013transaction\030\026 \001(\0132$.apphosting_datasto" +
      "re_v3.Transaction\022\026\n" +
      "\007compile\030\031 \001(\010:\005false\022" +
      "\023\n" +
      "\013failover_ms\030\032 \001(\003\022\016\n" +
      "\006strong\030  \001(\010\022\025\n" +
      "\rproperty_name\030! \003(\t\022\036\n" +
      "\026group_by_property_name\030\" \003(\t\022\020\n" +
      "\bdistinct\030\030 \001(\010\022\035\n" +
      "\025min_safe_time_seconds\030# \001(\003\022\031\n" +
      "\021safe_replica_name\030$ \003(\t\022 \n" +
      "\016persist_offset\030% \001(\010:\004trueB\002\030\001\032\364\001\n" +
      "\006Filter\022:\n" +
      "\002op\030\006 \002(\016" +
      "2..apphosting_datastore_v3.Query.Filter.Operator\022/\n" +
      "\010property\030\016 \003(\0132\035.storage" +
      "_onestore_v3.Property\"}\n" +
      "\010Operator\022\r\n" +
      "\tLESS_THAN\020\001\022\026\n" +
      "\022LESS_THAN_OR_EQUAL\020\002\022\020\n" +
      "\fGREATER_THAN\020\003\022\031\n" +
      "\025GREATER_THAN_OR_EQUAL\020\004\022\t\n" +
      "\005EQUAL\020\005\022\006\n" +
      "\002IN\020\006\022\n" +
      "\n" +
      "\006EXISTS\020\007\032\223\001\n" +
      "\005Order\022\020\n" +
      "\bproperty\030\n" +
      " \002(\t\022L\n" +
      "\tdirection\030\013" +
      " \001(\0162..apphosting_datastore_v3.Query.Order.Direction:\tASCENDING\"*\n" +
      "\tDirection\022\r\n" +
      "\tASCENDING\020\001\022\016\n\n" +
      "DESCENDING\020\002\"=\n" +
      "\004Hint\022\017\n" +
      "\013ORDER_FIRST\020\001\022\022\n" +
      "\016ANCESTOR_FIRST\020\002\022\020\n" +
      "\fFILTER_FIRST\020\003\"\265\006\n\r" +
      "CompiledQuery\022G\n" +
      "\013primaryscan\030\001" +
      " \002(\n" +
      "22.apphosting_datastore_v3.CompiledQuery.PrimaryScan\022K\n\r" +
      "mergejoinscan\030\007 \003(\n" +
      "24.apphosting_datastore_v3.CompiledQuery.MergeJoinScan\022-\n" +
      "\tindex_def\030\025 \001(\0132\032.storag" +
      "e_onestore_v3.Index\022\021\n" +
      "\006offset\030\n" +
      " \001(\005:\0010\022\r\n" +
      "\005limit\030\013 \001(\005\022\021\n" +
      "\tkeys_only\030\f" +
      " \002(\b\022\025\n\r" +
      "property_name\030\030 \003(\t\022\033\n" +
      "\023distinct_infix_size\030\031 \001(\005\022I\n" +
      "\014entityfilter\030\r" +
      " \001(\n23.apphosting_datastore_v3.CompiledQuery.EntityFilter\022\022\n\n" +
      "plan_label\030\032 \001(\t\032\325\001\n" +
      "\013PrimaryScan\022\022\n\n" +
      "index_name\030\002 \001(\t\022\021\n" +
      "\tstart_key\030\003" +
      " \001(\t\022\027\n" +
      "\017start_inclusive\030\004" +
      " \001(\010\022\017\n" +
      "\007end_key\030\005" +
      " \001(\t\022\025\n\r" +
      "end_inclusive\030\006" +
      " \001(\010\022\033\n" +
      "\023start_postfix_value\030\026 \003(\t\022\031\n" +
      "\021end_postfix_value\030\027 \003(\t\022&\n" +
      "\036end_unapplied_log_timestamp_us\030\023 \001(\003\032V\n\r" +
      "MergeJoinScan\022\022\n\n" +
      "index_name\030\010 \002(\t\022\024\n" +
      "\fprefix_value\030\t" +
      " \003(\t\022\033\n" +
      "\014value_prefix\030\024 \001(\010:\005false\032g\n" +
      "\014EntityFilter\022\027\n" +
      "\010distinct\030\016 \001(\010:\005false\022\014\n" +
      "\004kind\030\021 \001(\t\0220\n" +
      "\bancestor\030\022 \001(\0132\036.storage_onestore_v3.Reference\"\232\004\n" +
      "\016CompiledCursor\022F\n" +
      "\010position\030\002" +
      " \001(\n" +
      "20.apphosting_datastore_v3.CompiledCursor.PositionB\002\030\001\022;\n" +
      "\020postfix_position\030\001 \001(\0132!.storage_onest" +
      "ore_v3.IndexPostfix\022=\n" +
      "\021absolute_position\030\003 \001(\0132\".stora" +
      "ge_onestore_v3.IndexPosition\032\303\002\n" +
      "\010Position\022\025\n" +
      "\tstart_key\030\033 \001(\tB\002\030\001\022S\n\n" +
      "indexvalue\030\035" +
      " \003(\n" +
      "2;.apphosting_datastore_v3.CompiledCursor.Position.IndexValueB\002\030\001\022" +
      "/\n" +
      "\003key\030  \001(\0132\036.storage_onestore_v3.ReferenceB\002\030\001\022!\n" +
      "\017start_inclusive\030\034 \001(\010:\004trueB\002\030\001\022\034\n" +
      "\020before_ascending\030! \001(\010B\002\030\001\032Y\n\n" +
      "IndexValue\022\024\n" +
      "\010property\030\036 \001(\tB\002\030\001\0225\n" +
      "\005value\030\037" +
      " \002(\0132\".storage_onestore_v3.PropertyValue" +
      "B\002\030\001\"%\n" +
      "\006Cursor\022\016\n" +
      "\006cursor\030\001 \002(\006\022\013\n" +
      "\003app\030\002 \001(\t\"\213\002\n" +
      "\005Error\"\201\002\n" +
      "\tErrorCode\022\017\n" +
      "\013BAD_REQUEST\020\001\022\032\n" +
      "\026CONCURRENT_TRANSACTION\020\002\022\022\n" +
      "\016INTERNAL_ERROR\020\003\022\016\n\n" +
      "NEED_INDEX\020\004\022\013\n" +
      "\007TIMEOUT\020\005\022\025\n" +
      "\021PERMISSION_DENIED\020\006\022\022\n" +
      "\016BIGTABLE_ERROR\020\007\022 \n" +
      "\034COMMITTED_BUT_STILL_APPLYING\020\010\022\027\n" +
      "\023CAPABILITY_DISABLED\020\t\022\031\n" +
      "\025TRY_ALTERNATE_BACKEND\020\n" +
      "\022\025\n" +
      "\021SAFE_TIME_TOO_OLD\020\013\"\267\002\n" +
      "\004Cost\022\024\n" +
      "\findex_writes\030\001 \001(\005\022\031\n" +
      "\021index_write_bytes\030\002 \001(\005\022\025\n\r" +
      "entity_writes\030\003 \001(\005\022\032\n" +
      "\022entity_write_bytes\030\004 \001(\005\022<\n" +
      "\ncommitcost\030\005 \001(\n" +
      "2(.apphosting_datastore_v3.Cost.CommitCost\022!\n" +
      "\031approximate_storage_delta\030\010 \001(\005\022\033\n" +
      "\023id_sequence_updates\030\t \001(\005\032M\n\n" +
      "CommitCost\022\035\n" +
      "\025requested_entity_puts\030\006 \001(\005\022 \n" +
      "\030requested_entity_deletes\030\007 \001(\005\"\361\001\n\n" +
      "GetRequest\0227\n" +
      "\006header\030\006 \001(\0132\'.apphosting_datastore_v3.InternalHeader\022+\n" +
      "\003key\030\001" +
      " \003(\0132\036.storage_onestore_v3.Reference\0229\n" +
      "\013transaction\030\002" +
      " \001(\0132$.apphosting_datastore_v3.Transaction\022\023\n" +
      "\013failover_ms\030\003 \001(\003\022\016\n" +
      "\006strong\030\004 \001(\010\022\035\n" +
      "\016allow_deferred\030\005 \001(\010:\005false\"\216\002\n" +
      "\013GetResponse\022;\n" +
      "\006entity\030\001" +
      " \003(\n" +
      "2+.apphosting_datastore_v3.GetResponse.Entity\0220\n" +
      "\010deferred\030\005" +
      " \003(\0132\036.storage_onestore_v3.Reference\022\026\n" +
      "\010in_order\030\006 \001(\010:\004true\032x\n" +
      "\006Entity\0220\n" +
      "\006entity\030\002" +
      " \001(\0132 .storage_onestore_v3.EntityProto\022+\n" +
      "\003key\030\004 \001(\0132\036.storage_onestore_v3.Reference\022\017\n" +
      "\007version\030\003 \001(\003\"\354\003\n\n" +
      "PutRequest\0227\n" +
      "\006header\030\013 \001(\0132\'.apphosting_datastore_v3.InternalHeader\0220\n" +
      "\006entity\030\001" +
      " \003(\0132 .storage_onestore_v3.EntityProto\0229\n" +
      "\013transaction\030\002" +
      " \001(\0132$.apphosting_datastore_v3.Transaction\022<\n" +
      "\017composite_index\030\003 \003(\0132#.storage_" +
      "onestore_v3.CompositeIndex\022\026\n" +
      "\007trusted\030\004 \001(\010:\005false\022\024\n" +
      "\005force\030\007 \001(\010:\005false\022\033\n" +
      "\014mark_changes\030\010 \001(\010:\005false\022/\n" +
      "\010snapshot\030\t \003(\0132\035.storage_onestore_" +
      "v3.Snapshot\022Q\n" +
      "\016auto_id_policy\030\n" +
      " \001(\01620" +
      ".apphosting_datastore_v3.PutRequest.AutoIdPolicy:\007CURRENT\"+\n" +
      "\014AutoIdPolicy\022\013\n" +
      "\007CURRENT\020\000\022\016\n\n" +
      "SEQUENTIAL\020\001\"x\n" +
      "\013PutResponse\022+\n" +
      "\003key\030\001 \003(\0132\036.storage_onestore_v3.Reference\022+\n" +
      "\004cost\030\002 \001(\0132\035.apphosting_datastore_v3.Cost\022\017\n" +
      "\007version\030\003 \003(\003\"\371\001\n" +
      "\014TouchRequest\0227\n" +
      "\006header\030\n" +
      " \001(\0132\'.apphosting_datastore_v3.InternalHeader\022+\n" +
      "\003key\030\001 \003(\0132\036.storage_onestore_v3.Reference\022<\n" +
      "\017composite_index\030\002 \003(\0132#.storage_one" +
      "store_v3.CompositeIndex\022\024\n" +
      "\005force\030\003 \001(\010:\005false\022/\n" +
      "\010snapshot\030\t \003(\0132\035.storage_onestore" +
      "_v3.Snapshot\"<\n\r" +
      "TouchResponse\022+\n" +
      "\004cost\030\001 \001(\0132\035.apphosting_datastore_v3.Cost\"\352\002\n\r" +
      "DeleteRequest\0227\n" +
      "\006header\030\n" +
      " \001(\0132\'.apphosting_datastore_v3.InternalHeader\022+\n" +
      "\003key\030\006 \003(\0132\036.storage_onestore_v3.Reference\0229\n" +
      "\013transaction\030\005" +
      " \001(\0132$.apphosting_datastore_v3.Transaction\022<\n" +
      "\017composite_index\030\013" +
      " \003(\0132#.storage_onestore_v3.CompositeIndex\022\026\n" +
      "\007trusted\030\004 \001(\010:\005false\022\024\n" +
      "\005force\030\007 \001(\010:\005false\022\033\n" +
      "\014mark_changes\030\010 \001(\010:\005false\022/\n" +
      "\010snapshot\030\t \003(\0132\035.storage_onestore_" +
      "v3.Snapshot\"N\n" +
      "\016DeleteResponse\022+\n" +
      "\004cost\030\001 \001(\0132\035.apphosting_datastore_v3.Cost\022\017\n" +
      "\007version\030\003 \003(\003\"\265\001\n" +
      "\013NextRequest\0227\n" +
      "\006header\030\005 \001(\0132\'.apphosting_datastore_v3.InternalHeader\022/\n" +
      "\006cursor\030\001 \002(\0132\037.apphosting_datastore_v3.Cursor\022\r\n" +
      "\005count\030\002 \001(\005\022\025\n" +
      "\006offset\030\004 \001(\005:\0010B\002\030\001\022\026\n" +
      "\007compile\030\003 \001(\010:\005false\"\273\004\n" +
      "\013QueryResult\022/\n" +
      "\006cursor\030\001 \001(\0132\037.apphosting_datastore_v3.Cursor\0220\n" +
      "\006result\030\002 \003(\0132 .storage_onestore_v" +
      "3.EntityProto\022\027\n" +
      "\017skipped_results\030\007 \001(\005\022\024\n" +
      "\fmore_results\030\003 \002(\010\022\021\n" +
      "\tkeys_only\030\004 \001(\010\022\022\n\n" +
      "index_only\030\t \001(\010\022\021\n" +
      "\tsmall_ops\030\n" +
      " \001(\010\022>\n" +
      "\016compiled_query\030\005 \001(\0132&.apphosting_datastore_v3.CompiledQuery\022@\n" +
      "\017compiled_cursor\030\006 \001(\0132\'.apphosting_dat" +
      "astore_v3.CompiledCursor\0222\n" +
      "\005index\030\010 \003(\0132#.storage_onestore_v3.Compos" +
      "iteIndex\022\017\n" +
      "\007version\030\013 \003(\003\022G\n" +
      "\026result_compiled_cursor\030\014 \003(\0132\'.apphosting_datastore_v3.CompiledCursor\022P\n" +
      "\037skipped_results_compiled_cursor\030\r" +
      " \001(\0132\'.apphosting_datastore_v3.CompiledCursor\"\344\001\n" +
      "\022AllocateIdsRequest\0227\n" +
      "\006header\030\004 \001(\0132\'.apphosting_datastore_v3.InternalHeader\0221\n" +
      "\tmodel_key\030\001 \001(\0132\036.storage_one" +
      "store_v3.Reference\022\014\n" +
      "\004size\030\002 \001(\003\022\013\n" +
      "\003max\030\003 \001(\003\022/\n" +
      "\007reserve\030\005 \003(\0132\036.storage_onest" +
      "ore_v3.Reference\022\026\n" +
      "\007trusted\030\006 \001(\010:\005false\"^\n" +
      "\023AllocateIdsResponse\022\r\n" +
      "\005start\030\001 \002(\003\022\013\n" +
      "\003end\030\002 \002(\003\022+\n" +
      "\004cost\030\003 \001(\0132\035.apphosting_datastore_v3.Cost\"F\n" +
      "\020CompositeIndices\0222\n" +
      "\005index\030\001" +
      " \003(\0132#.storage_onestore_v3.CompositeIndex\"\264\001\n" +
      "\021AddActionsRequest\0227\n" +
      "\006header\030\003 \001(\0132\'.apphosting_datastore_v3.InternalHeader\0229\n" +
      "\013transaction\030\001 \002(\0132$.apphosting_datastore_v3.Transaction\022+\n" +
      "\006action\030\002 \003(\0132\033.storage_onestore_v3.Action\"\024\n" +
      "\022AddActionsResponse\"\201\001\n" +
      "\027BeginTransactionRequest\0227\n" +
      "\006header\030\003 \001(\0132\'.apphosting_datastore_v3.InternalHeader\022\013\n" +
      "\003app\030\001 \002(\t\022 \n" +
      "\021allow_multiple_eg\030\002 \001(\010:\005false\"\324\001\n" +
      "\016CommitResponse\022+\n" +
      "\004cost\030\001 \001(\0132\035.apphosting_datastore_v3.Cost\022@\n" +
      "\007version\030\003 \003(\n" +
      "2/.apphosting_datastore_v3.CommitResponse.Version\032S\n" +
      "\007Version\0227\n" +
      "\017root_entity_key\030\004 \002(\0132\036.storag" +
      "e_onestore_v3.Reference\022\017\n" +
      "\007version\030\005 \002(\0032\254\013\n" +
      "\020DatastoreService\022R\n" +
      "\003Get\022#.apphosting_datastore_v3.GetRequest\032$.a" +
      "pphosting_datastore_v3.GetResponse\"\000\022R\n" +
      "\003Put\022#.apphosting_datastore_v3.PutRequest\032$.ap" +
      "phosting_datastore_v3.PutResponse\"\000\022X\n" +
      "\005Touch\022%.apphosting_datastore_v3.TouchRequest\032&" +
      ".apphosting_datastore_v3.TouchResponse\"\000\022[\n" +
      "\006Delete\022&.apphosting_datastore_v3.DeleteRequest\032\'." +
      "apphosting_datastore_v3.DeleteResponse\"\000\022R\n" +
      "\010RunQuery\022\036.apphosting_datastore_v3.Query" +
      "\032$.apphosting_datastore_v3.QueryResult\"\000\022g\n\n" +
      "AddActions\022*.apphosting_datastore_v3.AddActionsReques" +
      "t\032+.apphosting_datastore_v3.AddActionsResponse\"\000\022T\n" +
      "\004Next\022$.apphosting_datastore_v3.NextRequest\032$.apphosti" +
      "ng_datastore_v3.QueryResult\"\000\022M\n" +
      "\014DeleteCursor\022\037.apphosting_datastore_v3.Cursor\032\032" +
      ".apphosting.base.VoidProto\"\000\022l\n" +
      "\020BeginTransaction\0220.apphosting_datastor" +
      "e_v3.BeginTransactionRequest\032$.apphosting_datastore_v3.Trans" +
      "action\"\000\022Y\n" +
      "\006Commit\022$.apphosting_datastore_v3.Transaction\032\'.apph" +
      "osting_datastore_v3.CommitResponse\"\000\022N\n" +
      "\010Rollback\022$.apphosting_datastore_v3.Trans" +
      "action\032\032.apphosting.base.VoidProto\"\000\022j\n" +
      "\013AllocateIds\022+.apphosting_datastore_v3.All" +
      "ocateIdsRequest\032,.apphosting_datastore_v3.AllocateIdsRespon" +
      "se\"\000\022U\n" +
      "\013CreateIndex\022#.storage_onestore_v" +
      "3.CompositeIndex\032\037.apphosting.base.Integer64Proto\"\000\022P\n" +
      "\013UpdateIndex\022#.storage_onestore_v3.Composite" +
      "Index\032\032.apphosting.base.VoidProto\"\000\022W\n\n" +
      "GetIndices\022\034.apphosting.base.StringProto\032)" +
      ".apphosting_datastore_v3.CompositeIndices\"\000\022P\n" +
      "\013DeleteIndex\022#.storage_onestore_v3.Comp" +
      "ositeIndex\032\032.apphosting.base.VoidProto\"\000B6\n" +
      "\037com.google.apphosting.datastore\020\001 \001(\001B\rDatastoreV3Pb"
    };
    // Callback through which the runtime returns the built descriptor. The runtime supplies the
    // root only after parsing the data and resolving every type reference against the
    // dependencies. Storing it from inside the callback, rather than from a return value, is the
    // contract internalBuildGeneratedFileFrom offers, so the field is filled before that call
    // returns.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      // Receives the root file descriptor, with its message types, nested enums and service
      // definition already cross-linked to the dependency files. A non-null ExtensionRegistry
      // returned here would make the runtime re-parse the descriptor so custom options could be
      // resolved. Returning null skips that step, which leaves options that this file's own
      // dependencies do not define unresolved.
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        // Publishes the descriptor while static initialization of this class is still running, on
        // the thread doing the initialization. Other threads that read the field wait for
        // initialization to finish, so they see this value rather than null. If parsing or linking
        // throws before this line runs, the field stays null and class initialization fails as
        // described above.
        descriptor = root;
        // No extension registry, so the runtime keeps the descriptor exactly as parsed and does
        // not build it a second time.
        return null;
      }
    };
    // Parses descriptorData and loads each dependency class by name through the class loader of
    // DatastorePbInternalDescriptors. It reads each dependency's static descriptor and builds this
    // file against them, then calls the assigner. The two string arrays pair up by index, and each
    // has four entries. For example, index 0 links the ApiBasePbInternalDescriptors class to
    // apphosting/api/api_base.proto, which is where type references such as
    // .apphosting.base.VoidProto in the service definitions resolve. Reordering one array without
    // the other would mismatch those pairs, and adding an import to the data requires a matching
    // entry in both arrays.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        DatastorePbInternalDescriptors.class,
        new String[] {
          "com.google.apphosting.api.proto2api.ApiBasePbInternalDescriptors",
          "com.google.appengine.repackaged.com.google.storage.onestore.v3.proto2api.OnestoreActionInternalDescriptors",
          "com.google.appengine.repackaged.com.google.storage.onestore.v3.proto2api.OnestoreEntityInternalDescriptors",
          "com.google.appengine.repackaged.com.google.storage.onestore.v3.proto2api.OnestoreSnapshotInternalDescriptors" },
        new String[] {
          "apphosting/api/api_base.proto",
          "storage/onestore/v3/action.proto",
          "storage/onestore/v3/entity.proto",
          "storage/onestore/v3/snapshot.proto" },
        assigner);
  }
}
