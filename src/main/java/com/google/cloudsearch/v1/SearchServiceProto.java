/*
 * Builds the file descriptor for search_service.proto once, when the class loads, from its
 * serialized form and the already built descriptor of field_values.proto, then derives the
 * SearchResult descriptor, its reflection accessor table and the descriptor of its nested map
 * entry from it. The static fields are set in textual order, and each one reads the field above
 * it, so the static block must run before them.
 */
package com.google.cloudsearch.v1;

import com.google.appengine.repackaged.com.google.protobuf.Descriptors;
import com.google.appengine.repackaged.com.google.protobuf.GeneratedMessage;

/**
 * Holds the descriptor of google/cloudsearch/v1/search_service.proto and the descriptors and
 * field accessor table of SearchResult and its fields map entry. FieldValueList comes from
 * field_values.proto.
 */
public final class SearchServiceProto {
  /**
   * The class only holds static descriptors and is never instantiated.
   */
  private SearchServiceProto() {
  }

  private static final Descriptors.FileDescriptor descriptor;

  static {
    // Serialized FileDescriptorProto of google/cloudsearch/v1/search_service.proto.
    String[] descriptorData = {
      "\n*google/cloudsearch/v1/search_service.p" +
      "roto\022\025google.cloudsearch.v1\032(google/clou" +
      "dsearch/v1/field_values.proto\"\316\001\n\014Search" +
      "Result\022\016\n\006doc_id\030\001 \001(\t\022?\n\006fields\030\002 \003(\0132/" +
      ".google.cloudsearch.v1.SearchResult.Fiel" +
      "dsEntry\022\027\n\017next_page_token\030\003 \001(\t\032T\n\013Fiel" +
      "dsEntry\022\013\n\003key\030\001 \001(\t\0224\n\005value\030\002 \001(\0132%.go" +
      "ogle.cloudsearch.v1.FieldValueList:\0028\001B1" +
      "\n\031com.google.cloudsearch.v1B\022SearchServi" +
      "ceProtoP\001b\006proto3"
    };
    // The dependency array supplies the field_values.proto descriptor, so the FieldValueList type
    // named by the map entry can be resolved while the file is built.
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData, new Descriptors.FileDescriptor[] {FieldValuesProto.getDescriptor()});
  }

  /**
   * SearchResult is the first message type of the file, at index 0.
   */
  static final Descriptors.Descriptor internal_static_google_cloudsearch_v1_SearchResult_descriptor =
      descriptor.getMessageTypes().get(0);
  /**
   * Generated reflection pairs these accessor names with the descriptor's fields by position, so
   * they follow field order: doc_id, fields, next_page_token.
   */
  static final GeneratedMessage.FieldAccessorTable
      internal_static_google_cloudsearch_v1_SearchResult_fieldAccessorTable =
          new GeneratedMessage.FieldAccessorTable(
              internal_static_google_cloudsearch_v1_SearchResult_descriptor,
              new String[] {"DocId", "Fields", "NextPageToken"});
  /**
   * The fields map entry is the first nested type of SearchResult.
   */
  static final Descriptors.Descriptor
      internal_static_google_cloudsearch_v1_SearchResult_FieldsEntry_descriptor =
          internal_static_google_cloudsearch_v1_SearchResult_descriptor.getNestedTypes().get(0);
}
