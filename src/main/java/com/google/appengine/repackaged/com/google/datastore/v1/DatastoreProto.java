/*
 * Builds, once at class load, the protobuf descriptor of a datastore proto from an embedded
 * serialized form, then derives a descriptor and a field accessor table for each of two message
 * types. Generated message classes in the package reach these through the package-private static
 * fields; the class itself is never instantiated.
 */
package com.google.appengine.repackaged.com.google.datastore.v1;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage;

/**
 * Holds the descriptor of google/datastore/v1/datastore.proto and the descriptors and field
 * accessor tables of its messages, RequestHeader and BeginTransactionRequest.
 */
public final class DatastoreProto {
  /**
   * Private so the holder cannot be instantiated; it only carries static state.
   */
  private DatastoreProto() {
  }

  /**
   * Assigned exactly once by the static block below, before any field that reads it.
   */
  private static final Descriptors.FileDescriptor descriptor;

  static {
    // Serialized FileDescriptorProto of google/datastore/v1/datastore.proto.
    String[] descriptorData = {
      "\n#google/datastore/v1/datastore.proto\022\023g" +
      "oogle.datastore.v1\"#\n\rRequestHeader\022\022\n\np" +
      "roject_id\030\001 \001(\t\"M\n\027BeginTransactionReque" +
      "st\0222\n\006header\030\004 \001(\0132\".google.datastore.v1" +
      ".RequestHeaderBK\n7com.google.appengine.r" +
      "epackaged.com.google.datastore.v1B\016Datas" +
      "toreProtoP\001b\006proto3"
    };
    // No dependency descriptors are passed. Java runs static initializers in textual order, so
    // this block must stay above the fields that call descriptor.getMessageTypes().
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData, new Descriptors.FileDescriptor[] {});
  }

  /**
   * Index 0 relies on the message order inside the serialized descriptor; reordering that data
   * would silently bind the wrong type.
   */
  static final Descriptors.Descriptor internal_static_google_datastore_v1_RequestHeader_descriptor =
      descriptor.getMessageTypes().get(0);
  /**
   * The camel-case name "ProjectId" selects the generated getProjectId/setProjectId accessors.
   */
  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_datastore_v1_RequestHeader_fieldAccessorTable =
          new GeneratedMessage.FieldAccessorTable(
              internal_static_google_datastore_v1_RequestHeader_descriptor,
              new String[] {"ProjectId"});
  /**
   * Index 1 is the second declared message type.
   */
  static final Descriptors.Descriptor
      internal_static_google_datastore_v1_BeginTransactionRequest_descriptor =
          descriptor.getMessageTypes().get(1);
  /**
   * "Header" binds the generated getHeader/setHeader accessors of that message.
   */
  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_datastore_v1_BeginTransactionRequest_fieldAccessorTable =
          new GeneratedMessage.FieldAccessorTable(
              internal_static_google_datastore_v1_BeginTransactionRequest_descriptor,
              new String[] {"Header"});
}
