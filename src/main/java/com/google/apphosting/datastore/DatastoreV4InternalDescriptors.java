/*
 * Builds the protobuf runtime descriptor for the datastore v4 schema from a serialized descriptor
 * and publishes it in a static field. The static initializer hands the protobuf library four
 * things: the serialized pieces, the name of the class that holds the one schema this one depends
 * on, that schema's file name, and a callback. The library parses and links the pieces, then
 * passes the finished descriptor to the callback, which stores it. Reading the field first runs
 * the initializer, so a reader never sees the field before the build has finished. If the build
 * fails, the failure is thrown as a class initialization error.
 */
package com.google.apphosting.datastore;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.ExtensionRegistry;

/**
 * Holds only static state. All the work happens once, in the static initializer, when the JVM
 * first initializes the class. Nothing here can rebuild the descriptor later, so a change to the
 * schema means replacing the serialized data in the initializer.
 */
public final class DatastoreV4InternalDescriptors {
  /**
   * Stays null until the build callback runs inside the static initializer. Outside code reaches
   * it only through a static access, which triggers that initializer first, so readers see it
   * already set. The protobuf library finds a dependency's descriptor by reading a public static
   * field named descriptor on the dependency's class, so the name, the visibility and the static
   * modifier must stay as they are for schemas that depend on this one.
   */
  public static Descriptors.FileDescriptor descriptor;

  static {
    // Serialized FileDescriptorProto for apphosting/datastore/datastore_v4.proto.
    String[] descriptorData = {
      "\n\'apphosting/datastore/datastore_v4.proto\022\027apphosting.datastore.v4\032$apphosting/datastore/entity_v4.proto\"\213\002\n\005Error\"\201\002\n\tErrorCode\022\017\n"
          + "\013BAD_REQUEST\020\001\022\032\n\026CONCURRENT_TRANSACTION\020\002\022\022\n\016INTERNAL_ERROR\020\003\022\016\n\nNEED_INDEX\020\004\022\013\n\007TIMEOUT\020\005\022\025\n\021PERMISSION_DENIED\020\006\022\022\n\016BIGTABLE_ERROR\020\007\022 \n\034COMMITTED_"
          + "BUT_STILL_APPLYING\020\b\022\027\n\023CAPABILITY_DISABLED\020\t\022\031\n\025TRY_ALTERNATE_BACKEND\020\n\022\025\n\021SAFE_TIME_TOO_OLD\020\013\"\226\001\n\fEntityResul"
          + "t\022/\n\006entity\030\001 \002(\0132\037.apphosting.datastore.v4.Entity\022\017\n\007version\030\002 \001(\003\022\016\n\006cursor\030\003 \001(\f\"4\n\nResultType\022\b"
          + "\n\004FULL\020\001\022\016\n\nPROJECTION\020\002\022\f\n\bKEY_ONLY\020\003\"\361\002\n\005Query\022?\n\nprojection\030\002 \003"
          + "(\0132+.apphosting.datastore.v4.PropertyExpression\0225\n\004kind\030\003 \003(\0132\'.apphosting.datastore.v4.KindExpression\022/\n\006filter\030\004 \001(\013"
          + "2\037.apphosting.datastore.v4.Filter\0225\n\005order\030\005 \003(\0132&.apphosting.datastore.v4.PropertyOrder\022<\n\bgroup_by\030\006 \003(\0132*.appho"
          + "sting.datastore.v4.PropertyReference\022\024\n\fstart_cursor\030\007 \001(\f\022\022\n\nend_cursor\030\b \001(\f\022\021\n\006offset\030\n \001(\005:\0010\022\r\n\005"
          + "limit\030\013 \001(\005\"\036\n\016KindExpression\022\f\n\004name\030\001 \002(\t\"!\n\021PropertyReference\022\f\n\004n"
          + "ame\030\002 \002(\t\"\323\001\n\022PropertyExpression\022<\n\bproperty\030\001 \002(\0132*.apphosting.datastore.v4."
          + "PropertyReference\022]\n\024aggregation_function\030\002 \001(\0162?.apphosting.datastore.v4.PropertyExpression.AggregationFunction\" \n"
          + "\023AggregationFunction\022\t\n\005FIRST\020\001\"\311\001\n\rPropertyOrder\022<\n\bproperty\030\001 \002(\0132*.apphosting.datastore."
          + "v4.PropertyReference\022N\n\tdirection\030\002 \001(\01620.apphosting.datastore.v4.PropertyOrder.Direction:\tASCENDING\"*\n\tDirection\022\r"
          + "\n\tASCENDING\020\001\022\016\n\nDESCENDING\020\002\"\246\002\n\006Filter\022B\n\020composite_filter\030\001 \001(\0132(.appho"
          + "sting.datastore.v4.CompositeFilter\022@\n\017property_filter\030\002 \001(\0132\'.apphosting.datastore.v4.PropertyFilter\022M\n\026bounding_cir"
          + "cle_filter\030\003 \001(\0132-.apphosting.datastore.v4.BoundingCircleFilter\022G\n\023bounding_box_filter\030\004 \001(\0132*.apphosting.datastore.v4."
          + "BoundingBoxFilter\"\234\001\n\017CompositeFilter\022C\n\boperator\030\001 \002(\01621.apphosting.datastore.v4.CompositeFilter.Operator\022/\n\006filter\030"
          + "\002 \003(\0132\037.apphosting.datastore.v4.Filter\"\023\n\bOperator\022\007\n\003AND\020\001\"\276\002\n\016PropertyFilter\022<\n\b"
          + "property\030\001 \002(\0132*.apphosting.datastore.v4.PropertyReference\022B\n\boperator\030\002 \002(\01620.apphosting.datastore.v4.PropertyFilter.Operator\022-\n\005val"
          + "ue\030\003 \002(\0132\036.apphosting.datastore.v4.Value\"{\n\bOperator\022\r\n\tLESS_THAN\020\001\022\026\n\022LESS_THAN_OR_EQUAL\020\002\022\020\n\fGREATER_THAN\020\003\022\031\n\025"
          + "GREATER_THAN_OR_EQUAL\020\004\022\t\n\005EQUAL\020\005\022\020\n\fHAS_ANCESTOR\020\013\"\236\001\n\024BoundingCircleFilter\022<\n\bproperty\030\001 \002(\013"
          + "2*.apphosting.datastore.v4.PropertyReference\0221\n\006center\030\002 \002(\0132!.apphosting.datastore.v4.GeoPoint\022\025\n\rradius_meters\030\003"
          + " \002(\001\"\275\001\n\021BoundingBoxFilter\022<\n\bproperty\030\001 \002(\0132*.apphosting.datastore.v4.Property"
          + "Reference\0224\n\tsouthwest\030\002 \002(\0132!.apphosting.datastore.v4.GeoPoint\0224\n\tnortheast\030"
          + "\003 \002(\0132!.apphosting.datastore.v4.GeoPoint\"\260\001\n\bGqlQuery\022\024\n\fquery_string\030\001 \002(\t\022\034\n\r"
          + "allow_literal\030\002 \001(\b:\005false\0226\n\bname_arg\030\003 \003(\0132$.apphosting.datastore.v4.GqlQueryArg\0228\n\nnumber_a"
          + "rg\030\004 \003(\0132$.apphosting.datastore.v4.GqlQueryArg\"Z\n\013GqlQueryArg\022\f\n\004name\030\001 \001(\t\022-\n\005value\030\002 \001(\0132\036.appho"
          + "sting.datastore.v4.Value\022\016\n\006cursor\030\003 \001(\f\"\251\003\n\020QueryResultBatch\022L\n\022entity_resul"
          + "t_type\030\001 \002(\01620.apphosting.datastore.v4.EntityResult.ResultType\022<\n\rentity_result\030\002 \003(\0132%.apphosting.datastore.v4.E"
          + "ntityResult\022\026\n\016skipped_cursor\030\003 \001(\f\022\022\n\nend_cursor\030\004 \001(\f\022O\n\fmore_results\030\005 \002(\0162"
          + "9.apphosting.datastore.v4.QueryResultBatch.MoreResultsType\022\032\n\017skipped_results\030\006 \001(\005:\0010\022\030\n\020sna"
          + "pshot_version\030\007 \001(\003\"V\n\017MoreResultsType\022\020\n\fNOT_FINISHED\020\001\022\034\n\030MORE_RESULTS"
          + "_AFTER_LIMIT\020\002\022\023\n\017NO_MORE_RESULTS\020\003\"\362\001\n\bMutation\022@\n\002op\030\001 \001(\0162+.app"
          + "hosting.datastore.v4.Mutation.Operation:\007UNKNOWN\022)\n\003key\030\002 \001(\0132\034.apphosting.datastore.v4.Key\022/\n\006entity\030\003 "
          + "\001(\0132\037.apphosting.datastore.v4.Entity\"H\n\tOperation\022\013\n\007UNKNOWN\020\000\022\n\n\006INSERT\020\001\022\n\n\006UPD"
          + "ATE\020\002\022\n\n\006UPSERT\020\003\022\n\n\006DELETE\020\004\"S\n\016MutationResult\022)\n\003key\030\003 \001(\0132\034.apphosting"
          + ".datastore.v4.Key\022\026\n\013new_version\030\004 \001(\003:\0010\"\244\002\n\022DeprecatedMutation\022/\n\006upsert\030"
          + "\001 \003(\0132\037.apphosting.datastore.v4.Entity\022/\n\006update\030\002 \003(\0132\037.apphosting.datastore.v4.Entity\022/\n\006insert\030\003"
          + " \003(\0132\037.apphosting.datastore.v4.Entity\0227\n\016insert_auto_id\030\004 \003(\0132\037.apphosting.datastore.v4.Entity\022,\n\006de"
          + "lete\030\005 \003(\0132\034.apphosting.datastore.v4.Key\022\024\n\005force\030\006 \001(\b:\005false\"\353\001\n\030DeprecatedMutationRe"
          + "sult\022\025\n\rindex_updates\030\001 \002(\005\0228\n\022insert_auto_id_key\030\002 \003(\0132\034.apphosting.datastore.v4.Key\022\026\n\016upsert_version\030\003 "
          + "\003(\003\022\026\n\016update_version\030\004 \003(\003\022\026\n\016insert_version\030\005 \003(\003\022\036\n\026insert_auto_id_version\030\006 \003(\003\022\026\n\016de"
          + "lete_version\030\007 \003(\003\"\265\001\n\013ReadOptions\022W\n\020read_consistency\030\001 \001(\01624.apphosting.datastore.v4.ReadOptions.ReadCo"
          + "nsistency:\007DEFAULT\022\023\n\013transaction\030\002 \001(\f\"8\n\017ReadConsistency\022\013\n\007DEFAULT\020\000\022\n\n\006STRON"
          + "G\020\001\022\f\n\bEVENTUAL\020\002\"v\n\rLookupRequest\022:\n\fread_options\030\001 \001(\0132$.apphosting.datastore.v4.ReadOptions\022)\n"
          + "\003key\030\003 \003(\0132\034.apphosting.datastore.v4.Key\"\256\001\n\016LookupResponse\0224\n\005found\030\001 \003(\0132%.apphosting"
          + ".datastore.v4.EntityResult\0226\n\007missing\030\002 \003(\0132%.apphosting.datastore.v4.EntityResult\022.\n\bdeferred\030\003 \003("
          + "\0132\034.apphosting.datastore.v4.Key\"\253\002\n\017RunQueryRequest\022:\n\fread_options\030\001 \001(\0132$.apphos"
          + "ting.datastore.v4.ReadOptions\022:\n\014partition_id\030\002 \001(\0132$.apphosting.datastore.v4.PartitionId\022-\n\005quer"
          + "y\030\003 \001(\0132\036.apphosting.datastore.v4.Query\0224\n\tgql_query\030\007 \001(\0132!.apphosting.datastore.v4.GqlQuery\022\035\n\025min_s"
          + "afe_time_seconds\030\004 \001(\003\022\034\n\024suggested_batch_size\030\005 \001(\005\"b\n\020RunQueryResponse\0228\n\005bat"
          + "ch\030\001 \002(\0132).apphosting.datastore.v4.QueryResultBatch\022\024\n\fquery_handle\030\002 \001(\f\",\n\024ContinueQueryReque"
          + "st\022\024\n\fquery_handle\030\001 \002(\f\"Q\n\025ContinueQueryResponse\0228\n\005batch\030\001 \002(\0132).apphosting.data"
          + "store.v4.QueryResultBatch\"S\n\027BeginTransactionRequest\022\032\n\013cross_group\030\001 \001(\b:\005false\022\034\n\rcro"
          + "ss_request\030\002 \001(\b:\005false\"/\n\030BeginTransactionResponse\022\023\n\013transaction\030\001 \002(\f\"&\n\017Ro"
          + "llbackRequest\022\023\n\013transaction\030\001 \002(\f\"\022\n\020RollbackResponse\"\300\002\n\rCommitRequest\022\023\n\013tran"
          + "saction\030\001 \001(\f\0223\n\bmutation\030\005 \003(\0132!.apphosting.datastore.v4.Mutation\022H\n\023deprecated_m"
          + "utation\030\002 \001(\0132+.apphosting.datastore.v4.DeprecatedMutation\022H\n\004mode\030\004 \001(\0162+.apphosting.datastore.v4.Commit"
          + "Request.Mode:\rTRANSACTIONAL\022\037\n\020ignore_read_only\030\006 \001(\b:\005false\"0\n\004Mode\022\021\n\rTRANSACTIONA"
          + "L\020\001\022\025\n\021NON_TRANSACTIONAL\020\002\"\300\001\n\016CommitResponse\022@\n\017mutation_result\030\003 \003(\0132\'.apph"
          + "osting.datastore.v4.MutationResult\022U\n\032deprecated_mutation_result\030\001 \001(\01321.apphosting.datastore.v4.Deprecate"
          + "dMutationResult\022\025\n\rindex_updates\030\004 \001(\005\"s\n\022AllocateIdsRequest\022.\n\ballocate\030\001 \003(\0132\034.a"
          + "pphosting.datastore.v4.Key\022-\n\007reserve\030\002 \003(\0132\034.apphosting.datastore.v4.Key\"F\n\023"
          + "AllocateIdsResponse\022/\n\tallocated\030\001 \003(\0132\034.apphosting.datastore.v4.Key2\355\005\n\022Data"
          + "storeV4Service\022y\n\020BeginTransaction\0220.apphosting.datastore.v4.BeginTransa"
          + "ctionRequest\0321.apphosting.datastore.v4.BeginTransactionResponse\"\000\022a\n\bRollback\022(.apphosting.datastore.v4.RollbackR"
          + "equest\032).apphosting.datastore.v4.RollbackResponse\"\000\022[\n\006Commit\022&.apphosting.datastore.v4.CommitRequest\032\'.apphost"
          + "ing.datastore.v4.CommitResponse\"\000\022a\n\bRunQuery\022(.apphosting.datastore.v4.RunQueryRequest\032).apphosting.datastore.v4"
          + ".RunQueryResponse\"\000\022p\n\rContinueQuery\022-.apphosting.datastore.v4.ContinueQueryRequest\032..apphosting.datastore.v4.Con"
          + "tinueQueryResponse\"\000\022[\n\006Lookup\022&.apphosting.datastore.v4.LookupRequest\032\'.apphosting.datastore.v4.LookupResponse\""
          + "\000\022j\n\013AllocateIds\022+.apphosting.datastore.v4.AllocateIdsRequest\032,.apphosting.datastore.v4.AllocateIdsResponse\"\000B#\n\037com.goo"
          + "gle.apphosting.datastore \001"
    };
    // The library calls this callback exactly once, after it has parsed the serialized bytes and
    // linked them against the dependency's descriptor. It is the only place the finished
    // descriptor is handed back, and therefore the only way the static field gets set.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          // The root argument is the fully linked descriptor for the whole file. Its message, enum
          // and service types can already be looked up by name once this method is entered.
          @Override
          public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            // Assigns the field through the class name, not a local variable, so the value is
            // visible to every later reader of the static field. The assignment happens while
            // class initialization is still in progress, so only code on this same thread could
            // observe the field before the initializer returns.
            DatastoreV4InternalDescriptors.descriptor = root;
            // Returning null tells the library that no extension registry is needed, so it keeps
            // the descriptor it has already parsed. A non-null registry would make the library
            // parse the same bytes a second time so that custom options carried as extensions are
            // resolved against that registry.
            return null;
          }
        };
    // The library joins the array elements in order into one string and turns each char into one
    // byte (ISO-8859-1), so the escapes in the literals stand for raw bytes. Reordering or editing
    // any element therefore corrupts the parse. The two string arrays that follow are paired by
    // index: the first names the class whose descriptor field supplies the dependency, and the
    // second names the proto file that the serialized data lists as its import. The library loads
    // that class by reflection, reads its descriptor field and links this schema against it. If
    // the bytes cannot be parsed or a dependency does not match, the exception escapes the static
    // initializer, and the JVM reports it as an initialization error on first use of this class.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData,
        DatastoreV4InternalDescriptors.class,
        new String[] {"com.google.apphosting.datastore.EntityV4InternalDescriptors"},
        new String[] {"apphosting/datastore/entity_v4.proto"},
        assigner);
  }
}
